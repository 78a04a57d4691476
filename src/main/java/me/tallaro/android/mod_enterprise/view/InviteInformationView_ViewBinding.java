/*
 * Binds InviteInformationView's name, phone and email inputs by id, and nulls them again on
 * unbind.
 */
package me.tallaro.android.mod_enterprise.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.mod_enterprise.R;

public class InviteInformationView_ViewBinding implements Unbinder {
  private InviteInformationView target;

  @UiThread
  public InviteInformationView_ViewBinding(InviteInformationView target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw.
    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", InputLayoutRatingCompt.class);
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", InputLayoutRatingCompt.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", InputLayoutRatingCompt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteInformationView target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these nulled, the view's getters fall back to empty strings.
    target.inputName = null;
    target.inputPhone = null;
    target.inputEmail = null;
  }
}
