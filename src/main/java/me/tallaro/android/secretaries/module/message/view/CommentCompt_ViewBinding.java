/*
 * Wires the five views of a CommentCompt. The constructor looks up each id in source and assigns
 * it to the matching package-private field, and unbind sets those fields back to null so the row
 * no longer holds them.
 */
package me.tallaro.android.secretaries.module.message.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.secretaries.R;

public class CommentCompt_ViewBinding implements Unbinder {
  private CommentCompt target;

  @UiThread
  public CommentCompt_ViewBinding(CommentCompt target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, and the error
    // message names the field.
    target.civLogo = Utils.findRequiredViewAsType(source, R.id.civ_logo, "field 'civLogo'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentCompt target = this.target;
    // Each binding can be released once. A second call throws, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civLogo = null;
    target.tvNickname = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvReply = null;
  }
}
