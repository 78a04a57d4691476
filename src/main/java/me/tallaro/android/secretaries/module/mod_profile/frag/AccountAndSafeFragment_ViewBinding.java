/*
 * Connects AccountAndSafeFragment to its inflated layout. The constructor looks up each required
 * view by id, assigns the annotated fields and attaches debouncing click listeners that forward to
 * the fragment's click methods. unbind reverses this by nulling the fields and detaching the
 * listeners. The two calls must pair up: construct once per view hierarchy, then unbind exactly
 * once.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class AccountAndSafeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as already
   * released.
   */
  private AccountAndSafeFragment target;

  /**
   * Click targets are kept only so unbind can remove their listeners; apart from llBindPhone, none
   * of them is a fragment field.
   */
  private View bindPhoneView;
  private View bindWeiboView;
  private View bindQQView;
  private View bindWeixinView;
  private View updatePwdView;

  @UiThread
  public AccountAndSafeFragment_ViewBinding(final AccountAndSafeFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the field or method when the id is missing from
    // the layout, so layout and fragment must stay in step.
    target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
    // One lookup serves both the llBindPhone field and the phone-row click handler, so the
    // description names both.
    view = Utils.findRequiredView(source, R.id.llBindPhone, "field 'llBindPhone' and method 'onBindPhoneClick'");
    target.llBindPhone = Utils.castView(view, R.id.llBindPhone, "field 'llBindPhone'", AutoLinearLayout.class);
    bindPhoneView = view;
    // Clicks go through ButterKnife's debouncing listener, which ignores further clicks arriving
    // before the first one's handling has finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindPhoneClick();
      }
    });
    target.ivPhoneRight = Utils.findRequiredViewAsType(source, R.id.iv_phone_right, "field 'ivPhoneRight'", ImageView.class);
    target.switchWeiXin = Utils.findRequiredViewAsType(source, R.id.switchWeiXin, "field 'switchWeiXin'", ImageView.class);
    target.switchQQ = Utils.findRequiredViewAsType(source, R.id.switchQQ, "field 'switchQQ'", ImageView.class);
    target.switchWeiBo = Utils.findRequiredViewAsType(source, R.id.switchWeiBo, "field 'switchWeiBo'", ImageView.class);
    // The Weibo, QQ, WeChat and password rows need only click handlers, so they are looked up
    // without being cast or stored on the fragment.
    view = Utils.findRequiredView(source, R.id.llBindWeibo, "method 'onBindWeiboClick'");
    bindWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindWeiboClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llBindQQ, "method 'onBindQQClick'");
    bindQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindQQClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llBindWeixin, "method 'onBindWeixinClick'");
    bindWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindWeixinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llUpdatePwd, "method 'onUpdatePwdClick'");
    updatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdatePwdClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAndSafeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is cleared before
    // any field is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its hierarchy is gone.
    target.tvBindPhone = null;
    target.llBindPhone = null;
    target.ivPhoneRight = null;
    target.switchWeiXin = null;
    target.switchQQ = null;
    target.switchWeiBo = null;

    // Listeners are removed so the views no longer reference the fragment through the anonymous
    // classes.
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
    bindWeiboView.setOnClickListener(null);
    bindWeiboView = null;
    bindQQView.setOnClickListener(null);
    bindQQView = null;
    bindWeixinView.setOnClickListener(null);
    bindWeixinView = null;
    updatePwdView.setOnClickListener(null);
    updatePwdView = null;
  }
}
