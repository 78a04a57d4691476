/*
 * Binds the avatar, three text views and the follow button of a MasterListItemCompt. It also
 * attaches a click handler to the follow button that calls the row's onAttention. unbind clears
 * the fields and removes that handler, which is why the button view is kept in its own field.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.secretaries.R;

public class MasterListItemCompt_ViewBinding implements Unbinder {
  private MasterListItemCompt target;

  /**
   * Held separately so unbind can still detach the listener after target.tvAttention has been
   * nulled.
   */
  private View attentionView;

  @UiThread
  public MasterListItemCompt_ViewBinding(final MasterListItemCompt target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", CircleImageView.class);
    target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tvMasterName, "field 'tvMasterName'", TextView.class);
    target.tvMasterCate = Utils.findRequiredViewAsType(source, R.id.tvMasterCate, "field 'tvMasterCate'", TextView.class);
    target.tvMasterIntro = Utils.findRequiredViewAsType(source, R.id.tvMasterIntro, "field 'tvMasterIntro'", TextView.class);
    // The view is found as a plain View first, because it serves both the tvAttention field and
    // the click binding. castView then checks that it is a TextView.
    View view = Utils.findRequiredView(source, R.id.tvAttention, "field 'tvAttention' and method 'onAttention'");
    target.tvAttention = Utils.castView(view, R.id.tvAttention, "field 'tvAttention'", TextView.class);
    attentionView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its re-enable
    // post, so a quick double tap calls onAttention only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttention();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterListItemCompt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvMasterName = null;
    target.tvMasterCate = null;
    target.tvMasterIntro = null;
    target.tvAttention = null;

    // Removing the listener drops the anonymous handler's captured reference to target, which
    // would otherwise keep the row reachable from the button.
    attentionView.setOnClickListener(null);
    attentionView = null;
  }
}
