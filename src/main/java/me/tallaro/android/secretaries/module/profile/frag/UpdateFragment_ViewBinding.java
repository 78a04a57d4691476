/*
 * Binds UpdateFragment to its layout. The constructor looks up the three SettingPasswordCompt
 * fields and the update button by id, stores them in the fragment and routes button clicks to
 * onUpdatePwdClick. The button view is also kept here so unbind can detach its listener. unbind
 * clears the fragment reference first, then the fragment's fields and the kept view; a second call
 * throws IllegalStateException.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.view.SettingPasswordCompt;

public class UpdateFragment_ViewBinding implements Unbinder {
  private UpdateFragment fragment;

  /**
   * Held only for unbind, which removes the click listener that captures fragment.
   */
  private View viewUpdatePwd;

  @UiThread
  public UpdateFragment_ViewBinding(final UpdateFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    fragment.comptoldPwd = Utils.findRequiredViewAsType(source, R.id.comptoldPwd, "field 'comptoldPwd'", SettingPasswordCompt.class);
    fragment.comptNewPwd = Utils.findRequiredViewAsType(source, R.id.comptNewPwd, "field 'comptNewPwd'", SettingPasswordCompt.class);
    fragment.comptNewRepeatPwd = Utils.findRequiredViewAsType(source, R.id.comptNewRepeatPwd, "field 'comptNewRepeatPwd'", SettingPasswordCompt.class);
    // The same lookup supplies the field and the click target, so the description names both.
    view = Utils.findRequiredView(source, R.id.btnUpdatePwd, "field 'btnUpdatePwd' and method 'onUpdatePwdClick'");
    fragment.btnUpdatePwd = Utils.castView(view, R.id.btnUpdatePwd, "field 'btnUpdatePwd'", Button.class);
    viewUpdatePwd = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so one quick double tap runs
    // onUpdatePwdClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onUpdatePwdClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.comptoldPwd = null;
    fragment.comptNewPwd = null;
    fragment.comptNewRepeatPwd = null;
    fragment.btnUpdatePwd = null;

    // The listener is removed while the view is still reachable; after the next line it could no
    // longer be detached.
    viewUpdatePwd.setOnClickListener(null);
    viewUpdatePwd = null;
  }
}
