/*
 * Binds MessageFragment's three view fields and two click handlers from an inflated layout, and
 * undoes both in unbind. Listeners go through ButterKnife's debouncing listener, and the clickable
 * views are kept here so unbind can detach them.
 */
package me.tallaro.android.secretaries.app.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View ivLinkmanView;

  private View btnLoginView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.messageContentLayout = Utils.findRequiredView(source, R.id.load_more_list_view_ptr_frame, "field 'messageContentLayout'");
    target.loginContent = Utils.findRequiredView(source, R.id.login_content, "field 'loginContent'");
    // iv_linkMan serves as both the ivLinkman field and the gotoLinkMan click target, so it is
    // found once and cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_linkMan, "field 'ivLinkman' and method 'gotoLinkMan'");
    target.ivLinkman = Utils.castView(view, R.id.iv_linkMan, "field 'ivLinkman'", ImageView.class);
    ivLinkmanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLinkMan();
      }
    });
    // btn_login has no field on the fragment. Only its click to gotoLogin is bound.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'gotoLogin'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageContentLayout = null;
    target.loginContent = null;
    target.ivLinkman = null;

    // The listeners capture the fragment. Removing them stops the views from keeping it reachable.
    ivLinkmanView.setOnClickListener(null);
    ivLinkmanView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
