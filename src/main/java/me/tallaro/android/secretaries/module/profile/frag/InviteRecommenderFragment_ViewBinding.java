/*
 * Butter Knife view binding for InviteRecommenderFragment. The constructor looks up each @BindView
 * id in the inflated source view and assigns it, cast to its declared type, to the matching
 * fragment field. findRequiredViewAsType throws when an id is missing or has the wrong type, so
 * the layout must contain all eight views. unbind clears every field so the fragment no longer
 * holds its views.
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

public class InviteRecommenderFragment_ViewBinding implements Unbinder {
  private InviteRecommenderFragment target;

  @UiThread
  public InviteRecommenderFragment_ViewBinding(InviteRecommenderFragment target, View source) {
    // The target is kept so that unbind can null the same fragment's fields later.
    this.target = target;

    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", InputLayoutRatingCompt.class);
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", InputLayoutRatingCompt.class);
    target.inputConnection = Utils.findRequiredViewAsType(source, R.id.input_connection, "field 'inputConnection'", InputLayoutRatingCompt.class);
    target.inputIdentityThen = Utils.findRequiredViewAsType(source, R.id.input_identity_then, "field 'inputIdentityThen'", InputLayoutRatingCompt.class);
    target.inputWorkPlaceThen = Utils.findRequiredViewAsType(source, R.id.input_workplace_then, "field 'inputWorkPlaceThen'", InputLayoutRatingCompt.class);
    target.inputTimeStart = Utils.findRequiredViewAsType(source, R.id.input_time_start, "field 'inputTimeStart'", InputLayoutRatingCompt.class);
    target.inputTimeEnd = Utils.findRequiredViewAsType(source, R.id.input_time_end, "field 'inputTimeEnd'", InputLayoutRatingCompt.class);
    target.btnInvite = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field 'btnInvite'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteRecommenderFragment target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call fails at the check above rather
    // than touching the fragment again.
    this.target = null;

    target.inputName = null;
    target.inputPhone = null;
    target.inputConnection = null;
    target.inputIdentityThen = null;
    target.inputWorkPlaceThen = null;
    target.inputTimeStart = null;
    target.inputTimeEnd = null;
    target.btnInvite = null;
  }
}
