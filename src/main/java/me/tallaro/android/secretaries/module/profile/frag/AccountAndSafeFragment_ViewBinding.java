/*
 * Connects AccountAndSafeFragment's annotated fields and click handlers to the views inside a
 * given root view. The constructor looks up each required view by id, stores the typed ones in the
 * fragment's fields, and gives the five clickable rows debouncing listeners that call the matching
 * fragment method. It keeps each clickable view so unbind can detach its listener. unbind clears
 * the fragment's view fields and every listener, and a second call throws IllegalStateException.
 */
package me.tallaro.android.secretaries.module.profile.frag;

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
   * Set to null by unbind, which then serves as the marker that the bindings are already cleared.
   */
  private AccountAndSafeFragment target;

  /**
   * Each of these five fields holds one clickable view so unbind can set its listener to null and
   * drop the reference.
   */
  private View view2131755213;
  private View view2131755217;
  private View view2131755219;
  private View view2131755221;
  private View view2131755216;

  @UiThread
  public AccountAndSafeFragment_ViewBinding(final AccountAndSafeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted string names the field in that error.
    target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
    // The phone row is looked up once and used twice: cast into the fragment's llBindPhone field
    // and given the onBindPhoneClick listener.
    view = Utils.findRequiredView(source, R.id.llBindPhone, "field 'llBindPhone' and method 'onBindPhoneClick'");
    target.llBindPhone = Utils.castView(view, R.id.llBindPhone, "field 'llBindPhone'", AutoLinearLayout.class);
    view2131755213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindPhoneClick();
      }
    });
    target.ivPhoneRight = Utils.findRequiredViewAsType(source, R.id.iv_phone_right, "field 'ivPhoneRight'", ImageView.class);
    target.switchWeiXin = Utils.findRequiredViewAsType(source, R.id.switchWeiXin, "field 'switchWeiXin'", ImageView.class);
    target.switchQQ = Utils.findRequiredViewAsType(source, R.id.switchQQ, "field 'switchQQ'", ImageView.class);
    target.switchWeiBo = Utils.findRequiredViewAsType(source, R.id.switchWeiBo, "field 'switchWeiBo'", ImageView.class);
    // The Weibo, QQ, WeChat and password rows have no fragment field; they are kept only here, in
    // view2131755221, view2131755219, view2131755217 and view2131755216.
    view2131755221 = view = Utils.findRequiredView(source, R.id.llBindWeibo, "method 'onBindWeiboClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindWeiboClick();
      }
    });
    view2131755219 = view = Utils.findRequiredView(source, R.id.llBindQQ, "method 'onBindQQClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindQQClick();
      }
    });
    view2131755217 = view = Utils.findRequiredView(source, R.id.llBindWeixin, "method 'onBindWeixinClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindWeixinClick();
      }
    });
    view2131755216 = view = Utils.findRequiredView(source, R.id.llUpdatePwd, "method 'onUpdatePwdClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdatePwdClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAndSafeFragment target = this.target;
    // Because target is cleared right after this check, any repeat call fails here instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBindPhone = null;
    target.llBindPhone = null;
    target.ivPhoneRight = null;
    target.switchWeiXin = null;
    target.switchQQ = null;
    target.switchWeiBo = null;

    view2131755213.setOnClickListener(null);
    view2131755213 = null;
    view2131755221.setOnClickListener(null);
    view2131755221 = null;
    view2131755219.setOnClickListener(null);
    view2131755219 = null;
    view2131755217.setOnClickListener(null);
    view2131755217 = null;
    view2131755216.setOnClickListener(null);
    view2131755216 = null;
  }
}
