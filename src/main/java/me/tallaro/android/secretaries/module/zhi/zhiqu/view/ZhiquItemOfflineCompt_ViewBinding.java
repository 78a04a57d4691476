/*
 * Unbinder that looks up the offline row's content and image compts by id in a source view,
 * requiring each to exist with its declared type, and nulls them on unbind.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class ZhiquItemOfflineCompt_ViewBinding implements Unbinder {
  private ZhiquItemOfflineCompt target;

  @UiThread
  public ZhiquItemOfflineCompt_ViewBinding(ZhiquItemOfflineCompt target, View source) {
    this.target = target;

    target.comptContent = Utils.findRequiredViewAsType(source, R.id.comptContent, "field 'comptContent'", ZhiquItemContentCompt.class);
    target.comptImage = Utils.findRequiredViewAsType(source, R.id.comptImage, "field 'comptImage'", ZhiquItemImageOfflineCompt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiquItemOfflineCompt target = this.target;
    // Guards against a double unbind: once target is cleared, the binding cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comptContent = null;
    target.comptImage = null;
  }
}
