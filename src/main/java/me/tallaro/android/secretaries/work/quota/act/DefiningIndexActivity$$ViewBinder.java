/*
 * Connects DefiningIndexActivity to its layout. bind stores the explanatory text view in
 * tvUnderstand and gives three rows a debounced listener that forwards each tap to the single
 * onClick, which tells them apart by view id. unbind clears only tvUnderstand, and the row
 * listeners stay on their views.
 */
package me.tallaro.android.secretaries.work.quota.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;

public class DefiningIndexActivity$$ViewBinder<T extends DefiningIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so each id below must
    // exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_understand_secretaries_index, "field 'tvUnderstand'");
    target.tvUnderstand = finder.castView(view, R.id.tv_understand_secretaries_index, "field 'tvUnderstand'");
    view = finder.findRequiredView(source, R.id.rl_company_index_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_secretaries_index_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_understand_secretaries_index, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvUnderstand = null;
  }
}
