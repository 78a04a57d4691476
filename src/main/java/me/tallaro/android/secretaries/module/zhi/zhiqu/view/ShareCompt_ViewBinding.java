/*
 * Connects ShareCompt's two share items to its onClick through debouncing listeners, and keeps
 * both views so that unbind can detach them. The constructor fails at once through
 * findRequiredView if the layout lacks either id. Unbind works only once; a second call throws
 * IllegalStateException because target is already null.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class ShareCompt_ViewBinding implements Unbinder {
  private ShareCompt target;

  private View viewWeixin;

  private View viewWeixinFriend;

  @UiThread
  public ShareCompt_ViewBinding(final ShareCompt target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_weixin, "method 'onClick'");
    viewWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin_friend, "method 'onClick'");
    viewWeixinFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Nulling target first marks the binding as spent. Removing the listeners then stops the views
    // from calling into the old ShareCompt.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewWeixin.setOnClickListener(null);
    viewWeixin = null;
    viewWeixinFriend.setOnClickListener(null);
    viewWeixinFriend = null;
  }
}
