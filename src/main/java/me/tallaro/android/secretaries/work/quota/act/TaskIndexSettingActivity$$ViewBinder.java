/*
 * Connects TaskIndexSettingActivity's annotated fields and click handler to its layout through
 * ButterKnife. bind looks up each required view by id and casts it into the matching field. It
 * also gives the add button a debouncing click listener that forwards to onClick. unbind sets the
 * three fields back to null so the activity stops holding those views.
 */
package me.tallaro.android.secretaries.work.quota.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class TaskIndexSettingActivity$$ViewBinder<T extends TaskIndexSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switch_task_is_all_day, "field 'switchTaskIsAllDay'");
    target.switchTaskIsAllDay = finder.castView(view, R.id.switch_task_is_all_day, "field 'switchTaskIsAllDay'");
    view = finder.findRequiredView(source, R.id.lv_index_setting, "field 'lvIndexSetting'");
    target.lvIndexSetting = finder.castView(view, R.id.lv_index_setting, "field 'lvIndexSetting'");
    view = finder.findRequiredView(source, R.id.ll_two_view, "field 'addTwoView'");
    target.addTwoView = finder.castView(view, R.id.ll_two_view, "field 'addTwoView'");
    // The button is looked up only to attach its listener and is not stored, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.btn_task_index, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.switchTaskIsAllDay = null;
    target.lvIndexSetting = null;
    target.addTwoView = null;
  }
}
