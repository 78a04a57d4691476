/*
 * Binds the fragment's reply_bottom view from the layout and clears it again on unbind.
 */
package me.tallaro.android.secretaries.module.master.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class MasterArticleReplayFrag_ViewBinding implements Unbinder {
  private MasterArticleReplayFrag target;

  @UiThread
  public MasterArticleReplayFrag_ViewBinding(MasterArticleReplayFrag target, View source) {
    this.target = target;

    // findRequiredView looks the view up by id; the field name is the label used in the error
    // raised when it is missing.
    target.reply_bottom = Utils.findRequiredView(source, R.id.reply_bottom, "field 'reply_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterArticleReplayFrag target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reply_bottom = null;
  }
}
