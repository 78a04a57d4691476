/*
 * Binds CompanySettingActivity's start and end time text views into its fields. Clicks on them and
 * on the finish button go to the activity's onClick. Every id must be in the layout, or binding
 * fails with the quoted description. unbind clears the two time fields.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;

public class CompanySettingActivity$$ViewBinder<T extends CompanySettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each time label is both a field and a click target, so it is cast into the field and then
    // given a debounced listener.
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The finish button gets a listener only; the activity keeps no reference to it.
    view = finder.findRequiredView(source, R.id.btn_finish_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvStartTime = null;
    target.tvEndTime = null;
  }
}
