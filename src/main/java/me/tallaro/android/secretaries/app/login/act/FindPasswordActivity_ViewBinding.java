/*
 * Binds FindPasswordActivity's view fields and click handlers to views found under a layout root,
 * and clears them again on unbind. The reset and code buttons both route to the activity's single
 * onClick, which switches on the view id.
 */
package me.tallaro.android.secretaries.app.login.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.login.view.GetAuthCodeCompt;
import me.tallaro.android.secretaries.app.login.view.PasswordCompt;

public class FindPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private FindPasswordActivity target;

  /**
   * Kept so unbind can detach the listener set here.
   */
  private View resetPasswordView;

  private View codeButtonView;

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or its view has another type, naming the
    // field in the message.
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.inputPhone, "field 'inputPhone'", EditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.inputPassword, "field 'inputPassword'", PasswordCompt.class);
    target.inputPasswordAgain = Utils.findRequiredViewAsType(source, R.id.inputPasswordAgain, "field 'inputPasswordAgain'", PasswordCompt.class);
    target.getAuthCodeCompt = Utils.findRequiredViewAsType(source, R.id.getAuthCodeCompt, "field 'getAuthCodeCompt'", GetAuthCodeCompt.class);
    view = Utils.findRequiredView(source, R.id.resetPassword, "field 'resetPassword' and method 'onClick'");
    target.resetPassword = Utils.castView(view, R.id.resetPassword, "field 'resetPassword'", Button.class);
    resetPasswordView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after one already accepted,
    // then forwards to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The code button has no field in the activity, only this click binding.
    view = Utils.findRequiredView(source, R.id.code_btn, "method 'onClick'");
    codeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPhone = null;
    target.inputPassword = null;
    target.inputPasswordAgain = null;
    target.getAuthCodeCompt = null;
    target.resetPassword = null;

    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    codeButtonView.setOnClickListener(null);
    codeButtonView = null;
  }
}
