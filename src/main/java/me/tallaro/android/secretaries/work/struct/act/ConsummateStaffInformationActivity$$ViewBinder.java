/*
 * Looks up each of the activity's eleven input fields and its finish button by resource id and
 * stores them on the activity's fields. It also sends clicks on that button through a debouncing
 * listener to the activity's onClick. unbind later clears the same twelve references.
 */
package me.tallaro.android.secretaries.work.struct.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.widgets.InputLayout;

/**
 * Bound by ButterKnife to any ConsummateStaffInformationActivity, so subclasses reuse the same
 * field wiring.
 */
public class ConsummateStaffInformationActivity$$ViewBinder<T extends ConsummateStaffInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source layout, and the quoted text
    // names the field in that error. So each of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.input_name, "field 'inputName'");
    // castView converts the found View to the declared type of the target field, which is
    // InputLayout for every input here.
    target.inputName = finder.castView(view, R.id.input_name, "field 'inputName'");
    view = finder.findRequiredView(source, R.id.input_sex, "field 'inputSex'");
    target.inputSex = finder.castView(view, R.id.input_sex, "field 'inputSex'");
    view = finder.findRequiredView(source, R.id.input_identification_card, "field 'inputIdentificationCard'");
    target.inputIdentificationCard = finder.castView(view, R.id.input_identification_card, "field 'inputIdentificationCard'");
    view = finder.findRequiredView(source, R.id.input_address, "field 'inputAddress'");
    target.inputAddress = finder.castView(view, R.id.input_address, "field 'inputAddress'");
    view = finder.findRequiredView(source, R.id.input_period_of_validity, "field 'inputPeriodOfValidity'");
    target.inputPeriodOfValidity = finder.castView(view, R.id.input_period_of_validity, "field 'inputPeriodOfValidity'");
    view = finder.findRequiredView(source, R.id.input_phone, "field 'inputPhone'");
    target.inputPhone = finder.castView(view, R.id.input_phone, "field 'inputPhone'");
    view = finder.findRequiredView(source, R.id.input_work_property, "field 'inputWorkProperty'");
    target.inputWorkProperty = finder.castView(view, R.id.input_work_property, "field 'inputWorkProperty'");
    view = finder.findRequiredView(source, R.id.input_entry_time, "field 'inputEntryTime'");
    target.inputEntryTime = finder.castView(view, R.id.input_entry_time, "field 'inputEntryTime'");
    view = finder.findRequiredView(source, R.id.input_probation_period, "field 'inputProbationPeriod'");
    target.inputProbationPeriod = finder.castView(view, R.id.input_probation_period, "field 'inputProbationPeriod'");
    view = finder.findRequiredView(source, R.id.input_department, "field 'inputDepartment'");
    target.inputDepartment = finder.castView(view, R.id.input_department, "field 'inputDepartment'");
    view = finder.findRequiredView(source, R.id.input_job_name, "field 'inputJobName'");
    target.inputJobName = finder.castView(view, R.id.input_job_name, "field 'inputJobName'");
    // The description names both the field and the click method because the same view feeds the
    // field assignment and the listener below.
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onClick'");
    target.mBtnFinish = finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
    // The debouncing listener collapses rapid repeated taps so that a burst of taps reaches the
    // activity's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls every bound reference so the activity stops holding the views; the click listener set in
   * bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.inputName = null;
    target.inputSex = null;
    target.inputIdentificationCard = null;
    target.inputAddress = null;
    target.inputPeriodOfValidity = null;
    target.inputPhone = null;
    target.inputWorkProperty = null;
    target.inputEntryTime = null;
    target.inputProbationPeriod = null;
    target.inputDepartment = null;
    target.inputJobName = null;
    target.mBtnFinish = null;
  }
}
