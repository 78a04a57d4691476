/*
 * Binding that ButterKnife uses for SettingPasswordCompt. It fills in the component's two view
 * fields and wires the toggle click to onPwdClick, and unbind reverses all of this. The binding
 * keeps the target and the clicked view only until unbind clears them.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class SettingPasswordCompt_ViewBinding implements Unbinder {
  private SettingPasswordCompt target;

  private View viewIvPwd;

  @UiThread
  public SettingPasswordCompt_ViewBinding(final SettingPasswordCompt target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the layout lacks the id or the view has the wrong type, so
    // a layout change shows up at bind time.
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivPwd, "field 'ivPwd' and method 'onPwdClick'");
    target.ivPwd = Utils.castView(view, R.id.ivPwd, "field 'ivPwd'", CheckedTextView.class);
    viewIvPwd = view;
    // A debouncing listener drops repeat clicks that arrive in quick succession, so one fast
    // double tap does not toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPwdClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPasswordCompt target = this.target;
    // A second unbind call throws, because the target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPassword = null;
    target.ivPwd = null;

    viewIvPwd.setOnClickListener(null);
    viewIvPwd = null;
  }
}
