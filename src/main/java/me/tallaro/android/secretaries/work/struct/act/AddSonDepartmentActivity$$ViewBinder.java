/*
 * Connects AddSonDepartmentActivity's five view fields and its onClick handler to the activity's
 * layout. bind finds each required view by id and casts it into its field. It also gives the save
 * button and the parent-department row a debouncing listener that passes the view to
 * target.onClick. unbind clears only the five fields.
 */
package me.tallaro.android.secretaries.work.struct.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

// Generated code from Butter Knife. Do not modify!
public class AddSonDepartmentActivity$$ViewBinder<T extends AddSonDepartmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_department_name, "field 'inputDepartmentName'");
    target.inputDepartmentName = finder.castView(view, R.id.input_department_name, "field 'inputDepartmentName'");
    view = finder.findRequiredView(source, R.id.tv_up_department_name, "field 'tvUpDepartmentName'");
    target.tvUpDepartmentName = finder.castView(view, R.id.tv_up_department_name, "field 'tvUpDepartmentName'");
    view = finder.findRequiredView(source, R.id.iv_up_department_right, "field 'ivUpDepartmentRight'");
    target.ivUpDepartmentRight = finder.castView(view, R.id.iv_up_department_right, "field 'ivUpDepartmentRight'");
    view = finder.findRequiredView(source, R.id.switch_contain_son_staff, "field 'switchCompat'");
    target.switchCompat = finder.castView(view, R.id.switch_contain_son_staff, "field 'switchCompat'");
    // The save button is both a field and a click source, so one lookup serves both, and the
    // message names both uses.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap on save does
    // not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The row is looked up only for its click and is stored in no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.rl_up_department, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Listeners set in bind stay on the views; only the fields are released.
   */
  @Override public void unbind(T target) {
    target.inputDepartmentName = null;
    target.tvUpDepartmentName = null;
    target.ivUpDepartmentRight = null;
    target.switchCompat = null;
    target.mBtnSave = null;
  }
}
