/*
 * Connects a SelectTimeQuantumDialog to its inflated view. bind looks up the picker and stores it
 * in the dialog's pvMinute field, then sends clicks on the confirm button, the cancel button and
 * the rl_all view to the dialog's single onClick method, which tells them apart by view id.
 * findRequiredView throws when an id is absent, so the layout must contain all four ids.
 */
package me.tallaro.android.secretaries.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class SelectTimeQuantumDialog$$ViewBinder<T extends SelectTimeQuantumDialog> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pv_minute, "field 'pvMinute'");
    target.pvMinute = finder.castView(view, R.id.pv_minute, "field 'pvMinute'");
    view = (View) finder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_cencel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_all, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears only the picker reference; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.pvMinute = null;
  }
}
