/*
 * Binds the reply_bottom field of TopicDetailReplyFrag to the view with that id, failing if the
 * layout lacks it, and clears the field on unbind.
 */
package me.tallaro.android.secretaries.module.square.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class TopicDetailReplyFrag_ViewBinding implements Unbinder {
  private TopicDetailReplyFrag target;

  @UiThread
  public TopicDetailReplyFrag_ViewBinding(TopicDetailReplyFrag target, View source) {
    this.target = target;

    target.reply_bottom = Utils.findRequiredView(source, R.id.reply_bottom, "field 'reply_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailReplyFrag target = this.target;
    // Unbinding works only once, because target is cleared and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reply_bottom = null;
  }
}
