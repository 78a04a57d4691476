/*
 * Binds RegisterActivity's views with ButterKnife. The constructor looks up each view by id in
 * source and stores the phone field, the password and auth-code components and the register button
 * on the target. Clicks on the register button, the code button and the protocol text all go to
 * target.onClick. The three clicked views are also kept here so unbind can detach their listeners.
 * Unbind must follow the constructor and can run only once; afterwards the target's bound fields
 * are null.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View atOnceRegisterView;

  private View codeBtnView;

  private View protocolView;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when source has no view with this id or the view is not of the
    // given class; the description string names the field in that error.
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.inputPhone, "field 'inputPhone'", EditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.inputPassword, "field 'inputPassword'", PasswordCompt.class);
    target.getAuthCodeCompt = Utils.findRequiredViewAsType(source, R.id.getAuthCodeCompt, "field 'getAuthCodeCompt'", GetAuthCodeCompt.class);
    view = Utils.findRequiredView(source, R.id.atOnceRegister, "field 'atOnceRegister' and method 'onClick'");
    target.atOnceRegister = Utils.castView(view, R.id.atOnceRegister, "field 'atOnceRegister'", Button.class);
    atOnceRegisterView = view;
    // DebouncingOnClickListener ignores repeated clicks that come in quick succession, so
    // target.onClick is not run again for a rapid double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // code_btn has no field on the target; only its click is bound, so codeBtnView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.code_btn, "method 'onClick'");
    codeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Because target is nulled just below, a second unbind call throws here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPhone = null;
    target.inputPassword = null;
    target.getAuthCodeCompt = null;
    target.atOnceRegister = null;

    atOnceRegisterView.setOnClickListener(null);
    atOnceRegisterView = null;
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
  }
}
