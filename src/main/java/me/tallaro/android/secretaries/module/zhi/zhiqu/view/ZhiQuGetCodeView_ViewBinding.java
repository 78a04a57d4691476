/*
 * Fills ZhiQuGetCodeView's inputCode and mTvCountDown from the inflated layout by id, failing if
 * either view is missing or has another type. unbind nulls both fields and may run only once.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class ZhiQuGetCodeView_ViewBinding implements Unbinder {
  private ZhiQuGetCodeView target;

  @UiThread
  public ZhiQuGetCodeView_ViewBinding(ZhiQuGetCodeView target, View source) {
    this.target = target;

    target.inputCode = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'inputCode'", EditText.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.code_btn, "field 'mTvCountDown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiQuGetCodeView target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputCode = null;
    target.mTvCountDown = null;
  }
}
