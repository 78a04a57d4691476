/*
 * Generated view binding for the work-experience fragment: the constructor looks up all seven
 * views in the inflated layout by id and assigns them to the fragment's fields. Each lookup is
 * required and typed, so a missing or mistyped view fails at bind time. unbind nulls those fields
 * so the views can be released.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.secretaries.R;

public class PersonAddWorkExpFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second call is detected.
   */
  private PersonAddWorkExpFragment target;

  @UiThread
  public PersonAddWorkExpFragment_ViewBinding(PersonAddWorkExpFragment target, View source) {
    this.target = target;

    // Each string names the field so a lookup failure can report which binding broke.
    target.inputCompany = Utils.findRequiredViewAsType(source, R.id.input_company, "field 'inputCompany'", InputLayoutRatingCompt.class);
    target.inputPost = Utils.findRequiredViewAsType(source, R.id.input_post, "field 'inputPost'", InputLayoutRatingCompt.class);
    target.inputEntryTime = Utils.findRequiredViewAsType(source, R.id.input_entry_time, "field 'inputEntryTime'", InputLayoutRatingCompt.class);
    target.inputLeavetime = Utils.findRequiredViewAsType(source, R.id.input_leave_time, "field 'inputLeavetime'", InputLayoutRatingCompt.class);
    target.inputContent = Utils.findRequiredViewAsType(source, R.id.input_content, "field 'inputContent'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonAddWorkExpFragment target = this.target;
    // Unbinding twice throws rather than silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputCompany = null;
    target.inputPost = null;
    target.inputEntryTime = null;
    target.inputLeavetime = null;
    target.inputContent = null;
    target.btnSave = null;
    target.btnDelete = null;
  }
}
