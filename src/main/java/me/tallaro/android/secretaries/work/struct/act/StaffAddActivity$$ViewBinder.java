/*
 * Wires StaffAddActivity's layout views into its fields and clears them again. bind looks up each
 * required view by id in the source, casts it to the field's type and stores it. The save button
 * and the job section also get a debouncing click listener that forwards to target.onClick, so
 * both clicks share one handler that branches on the view id. unbind nulls the same nine fields
 * that bind filled, so after it the target's view fields read null.
 */
package me.tallaro.android.secretaries.work.struct.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

// Generated code from Butter Knife. Do not modify!
public class StaffAddActivity$$ViewBinder<T extends me.tallaro.android.secretaries.work.struct.act.StaffAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.input_user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.input_user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.input_user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.input_user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.input_user_job, "field 'userJob'");
    target.userJob = finder.castView(view, R.id.input_user_job, "field 'userJob'");
    view = finder.findRequiredView(source, R.id.switch_manager_mode, "field 'managerSwitch'");
    target.managerSwitch = finder.castView(view, R.id.switch_manager_mode, "field 'managerSwitch'");
    view = finder.findRequiredView(source, R.id.switch_phone_gone, "field 'hideSwitch'");
    target.hideSwitch = finder.castView(view, R.id.switch_phone_gone, "field 'hideSwitch'");
    // The view is cast for the field, but the listener is attached to the uncast view, so the
    // click reaches onClick with the button as its argument.
    view = finder.findRequiredView(source, R.id.add_staff_save, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = finder.castView(view, R.id.add_staff_save, "field 'saveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_user_jobSection, "field 'jobSection' and method 'onClick'");
    // jobSection is declared as a plain View, so it is stored without a cast.
    target.jobSection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_department, "field 'mTvSelectDepartment'");
    target.mTvSelectDepartment = finder.castView(view, R.id.tv_select_department, "field 'mTvSelectDepartment'");
    view = finder.findRequiredView(source, R.id.img_next, "field 'mImgNext'");
    target.mImgNext = finder.castView(view, R.id.img_next, "field 'mImgNext'");
  }

  /**
   * Nulls exactly the fields bind set, in the same order; click listeners set in bind are left on
   * the views.
   */
  @Override public void unbind(T target) {
    target.userName = null;
    target.userPhone = null;
    target.userJob = null;
    target.managerSwitch = null;
    target.hideSwitch = null;
    target.saveBtn = null;
    target.jobSection = null;
    target.mTvSelectDepartment = null;
    target.mImgNext = null;
  }
}
