/*
 * Unbinder that assigns the online row's image and content compts from a source view by id, each
 * required with its declared type, and nulls both fields on unbind.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class ZhiquItemOnlineCompt_ViewBinding implements Unbinder {
  private ZhiquItemOnlineCompt target;

  @UiThread
  public ZhiquItemOnlineCompt_ViewBinding(ZhiquItemOnlineCompt target, View source) {
    this.target = target;

    target.comptImage = Utils.findRequiredViewAsType(source, R.id.comptImage, "field 'comptImage'", ZhiquItemImageOnlineCompt.class);
    target.comptContent = Utils.findRequiredViewAsType(source, R.id.comptContent, "field 'comptContent'", ZhiquItemContentCompt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiquItemOnlineCompt target = this.target;
    // Once target has been cleared, any further unbind call throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comptImage = null;
    target.comptContent = null;
  }
}
