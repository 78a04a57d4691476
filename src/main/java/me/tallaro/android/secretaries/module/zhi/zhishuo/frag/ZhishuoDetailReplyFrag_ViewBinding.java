/*
 * Fills the three @BindView fields of ZhishuoDetailReplyFrag from a root view and clears them
 * again on unbind.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoFrameLayout;
import me.tallaro.android.secretaries.R;

public class ZhishuoDetailReplyFrag_ViewBinding implements Unbinder {
  private ZhishuoDetailReplyFrag target;

  @UiThread
  public ZhishuoDetailReplyFrag_ViewBinding(ZhishuoDetailReplyFrag target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing, with the field name in the message.
    target.reply_bottom = Utils.findRequiredView(source, R.id.reply_bottom, "field 'reply_bottom'");
    target.imgIdentify = Utils.findRequiredViewAsType(source, R.id.imgIdentify, "field 'imgIdentify'", CircleImageView.class);
    target.flIdentity = Utils.findRequiredViewAsType(source, R.id.fl_identity, "field 'flIdentity'", AutoFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhishuoDetailReplyFrag target = this.target;
    // A second unbind throws. The target is cleared before the fields, so this binding cannot be
    // used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reply_bottom = null;
    target.imgIdentify = null;
    target.flIdentity = null;
  }
}
