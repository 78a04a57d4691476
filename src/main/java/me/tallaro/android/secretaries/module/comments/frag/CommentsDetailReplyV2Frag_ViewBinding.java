/*
 * Binds CommentsDetailReplyV2Frag's reply_bottom field to the view with id reply_bottom and clears
 * it again on unbind. The constructor fails through Utils.findRequiredView if that view is missing
 * from the source. unbind drops its target reference before nulling the field, so each binding can
 * be cleared only once.
 */
package me.tallaro.android.secretaries.module.comments.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class CommentsDetailReplyV2Frag_ViewBinding implements Unbinder {
  private CommentsDetailReplyV2Frag target;

  @UiThread
  public CommentsDetailReplyV2Frag_ViewBinding(CommentsDetailReplyV2Frag target, View source) {
    this.target = target;

    target.reply_bottom = Utils.findRequiredView(source, R.id.reply_bottom, "field 'reply_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsDetailReplyV2Frag target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reply_bottom = null;
  }
}
