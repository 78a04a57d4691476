/*
 * Binds the views of a PersonAddEduExpFragment's layout to that fragment's fields and later clears
 * them. The constructor looks up each view by id in the source view and assigns it to the target.
 * unbind nulls the same fields and may be called only once per instance.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.secretaries.R;

public class PersonAddEduExpFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs and is null afterwards, which is how a second
   * unbind call is detected.
   */
  private PersonAddEduExpFragment target;

  @UiThread
  public PersonAddEduExpFragment_ViewBinding(PersonAddEduExpFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // type. The quoted field name goes into that error message.
    target.inputSchool = Utils.findRequiredViewAsType(source, R.id.input_school, "field 'inputSchool'", InputLayoutRatingCompt.class);
    target.inputMajor = Utils.findRequiredViewAsType(source, R.id.input_major, "field 'inputMajor'", InputLayoutRatingCompt.class);
    target.inputAttendTime = Utils.findRequiredViewAsType(source, R.id.input_attend_time, "field 'inputAttendTime'", InputLayoutRatingCompt.class);
    target.inputCompleteTime = Utils.findRequiredViewAsType(source, R.id.input_complete_time, "field 'inputCompleteTime'", InputLayoutRatingCompt.class);
    target.inputEducation = Utils.findRequiredViewAsType(source, R.id.input_education, "field 'inputEducation'", InputLayoutRatingCompt.class);
    target.inputDegree = Utils.findRequiredViewAsType(source, R.id.input_degree, "field 'inputDegree'", InputLayoutRatingCompt.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonAddEduExpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails the null check above.
    this.target = null;

    target.inputSchool = null;
    target.inputMajor = null;
    target.inputAttendTime = null;
    target.inputCompleteTime = null;
    target.inputEducation = null;
    target.inputDegree = null;
    target.btnSave = null;
    target.btnDelete = null;
  }
}
