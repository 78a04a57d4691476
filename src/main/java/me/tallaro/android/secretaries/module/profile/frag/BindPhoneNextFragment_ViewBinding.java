/*
 * Butter Knife binding for BindPhoneNextFragment. The constructor finds each required view in
 * source, assigns the fragment's fields and attaches debounced click listeners that call
 * onConfirmClick and onCodeClick. unbind nulls those fields and detaches both listeners, throwing
 * on a second call because target is cleared first.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.view.GetCodeCompt;

public class BindPhoneNextFragment_ViewBinding implements Unbinder {
  private BindPhoneNextFragment target;

  /**
   * Kept so unbind can detach the click listener; code_btn has no field in the fragment, so
   * codeBtnView is its only reference.
   */
  private View btnConfirmView;

  private View codeBtnView;

  @UiThread
  public BindPhoneNextFragment_ViewBinding(final BindPhoneNextFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the description string names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onConfirmClick'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    target.comptCode = Utils.findRequiredViewAsType(source, R.id.comptCode, "field 'comptCode'", GetCodeCompt.class);
    view = Utils.findRequiredView(source, R.id.code_btn, "method 'onCodeClick'");
    codeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCodeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneNextFragment target = this.target;
    // A second unbind hits this guard, since target is set to null just below.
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
