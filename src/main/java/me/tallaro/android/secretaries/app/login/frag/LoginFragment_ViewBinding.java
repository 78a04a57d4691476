/*
 * Binds LoginFragment's views from an inflated root and wires up its clicks. The constructor
 * stores the title bar, the pager and the login button in the fragment's fields. It also puts
 * debouncing listeners on five views, and all of them forward to the one target.onClick, which has
 * to tell them apart by view id. unbind reverses all of this and may run only once per binding.
 */
package me.tallaro.android.secretaries.app.login.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CmTitleBar;
import me.tallaro.android.secretaries.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a null here means the binding has already been released.
   */
  private LoginFragment target;

  /**
   * These fields hold the clickable views only so that unbind can remove their listeners; btnLogin
   * is the only one also stored on the fragment.
   */
  private View btnLoginView;
  private View btnRegisterView;
  private View imgLoginWechatView;
  private View imgLoginWeiboView;
  private View imgLoginQQView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // has another type, so a layout that drops one of these ids fails at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", CmTitleBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // The login button is looked up once and serves both as the fragment's btnLogin field and as a
    // click source, which is why the description mentions both.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // The listener captures the final target, so each click view refers to the fragment until
    // unbind removes this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegister, "method 'onClick'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgLoginWechat, "method 'onClick'");
    imgLoginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgLoginWeibo, "method 'onClick'");
    imgLoginWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgLoginQQ, "method 'onClick'");
    imgLoginQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second call throws instead of quietly doing nothing, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.viewPager = null;
    target.btnLogin = null;

    // The listeners are removed before the view references are dropped, so the fragment's onClick
    // cannot be reached from these views afterwards.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    imgLoginWechatView.setOnClickListener(null);
    imgLoginWechatView = null;
    imgLoginWeiboView.setOnClickListener(null);
    imgLoginWeiboView = null;
    imgLoginQQView.setOnClickListener(null);
    imgLoginQQView = null;
  }
}
