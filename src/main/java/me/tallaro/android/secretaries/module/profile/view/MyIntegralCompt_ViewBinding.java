/*
 * Binds MyIntegralCompt's title, time and unread badge views from the inflated layout to the
 * view's fields, and clears them again on unbind.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.BadgeView;
import me.tallaro.android.secretaries.R;

public class MyIntegralCompt_ViewBinding implements Unbinder {
  private MyIntegralCompt target;

  @UiThread
  public MyIntegralCompt_ViewBinding(MyIntegralCompt target, View source) {
    // Keeps the target so that unbind can clear its fields and detect a repeated call.
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or its view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tvUnread'", BadgeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralCompt target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvUnread = null;
  }
}
