/*
 * Connects the fragment's annotated fields and click methods to views inside the given source
 * view. The constructor looks up btnConfirm, edtPhone, comptCode and code_btn by id, assigns the
 * three fields, and sets debouncing click listeners that call onConfirmClick and onCodeClick.
 * code_btn is kept only so its listener can be cleared later. unbind reverses all of it and may
 * run only once.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.view.GetCodeCompt;

public class BindPhoneNextFragment_ViewBinding implements Unbinder {
  private BindPhoneNextFragment target;

  private View btnConfirmView;

  private View codeBtnView;

  @UiThread
  public BindPhoneNextFragment_ViewBinding(final BindPhoneNextFragment target, View source) {
    this.target = target;

    View view;
    // The description string is what findRequiredView reports if the id is absent from source.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onConfirmClick'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    target.comptCode = Utils.findRequiredViewAsType(source, R.id.comptCode, "field 'comptCode'", GetCodeCompt.class);
    view = Utils.findRequiredView(source, R.id.code_btn, "method 'onCodeClick'");
    codeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCodeClick();
      }
    });
  }

  /**
   * Clearing target first makes a second call fail with IllegalStateException instead of running
   * on nulled views.
   */
  @Override
  @CallSuper
  public void unbind() {
    BindPhoneNextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
    target.edtPhone = null;
    target.comptCode = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
  }
}
