/*
 * Connects a SelectAddressDialog to its inflated layout. bind looks up the three picker views by
 * id and stores them in the target's fields, then gives the confirm, cancel and outer layout views
 * debounced click listeners that all forward to target.onClick. unbind clears only the three
 * picker fields and leaves the click listeners on the views.
 */
package me.tallaro.android.secretaries.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class SelectAddressDialog$$ViewBinder<T extends me.tallaro.android.secretaries.dialog.SelectAddressDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the description string names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.pv_province, "field 'pvProvince'");
    target.pvProvince = finder.castView(view, R.id.pv_province, "field 'pvProvince'");
    view = finder.findRequiredView(source, R.id.pv_city, "field 'pvCity'");
    target.pvCity = finder.castView(view, R.id.pv_city, "field 'pvCity'");
    view = finder.findRequiredView(source, R.id.pv_area, "field 'pvArea'");
    target.pvArea = finder.castView(view, R.id.pv_area, "field 'pvArea'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    // DebouncingOnClickListener, from ButterKnife, drops repeated taps that arrive in quick
    // succession, so one tap on confirm produces a single onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // All three clickable views route to the same target.onClick, which tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.btn_cencel, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_all, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the picker fields are nulled, because they are the only references this binder stored on
   * the target.
   */
  @Override public void unbind(T target) {
    target.pvProvince = null;
    target.pvCity = null;
    target.pvArea = null;
  }
}
