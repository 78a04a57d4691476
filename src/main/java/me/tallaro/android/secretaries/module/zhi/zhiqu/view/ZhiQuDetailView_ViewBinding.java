/*
 * Binds the views of a ZhiQuDetailView's layout into its fields and sends clicks on four views to
 * the target's single onClick, so that handler must tell them apart by the clicked view. The
 * constructor looks up each required view under source by id and fails if one is missing or has
 * the wrong type. It keeps the four clickable views in private fields. unbind undoes all of this
 * once: it clears the target's fields, removes the click listeners and drops the held views, and a
 * second call throws.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.MyWebView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.view.FlowLayout;

public class ZhiQuDetailView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as already cleared.
   */
  private ZhiQuDetailView target;

  /**
   * The clickable views are kept here as well as in the target because two of them (apply and
   * sign-in) have no target field, yet unbind still has to remove their listeners.
   */
  private View phoneView;

  private View allNumberView;

  private View applyView;

  private View signInView;

  @UiThread
  public ZhiQuDetailView_ViewBinding(ZhiQuDetailView target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    // findRequiredView runs first so the same View can fill ivPhone through castView and also
    // receive the click listener. The description string names both uses for the error message
    // raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onClick'");
    target.ivPhone = Utils.castView(view, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    phoneView = view;
    // DebouncingOnClickListener drops a click that follows an earlier one too closely, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    target.tvAllNumber = Utils.findRequiredViewAsType(source, R.id.tv_all_number, "field 'tvAllNumber'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_all_number, "field 'llAllNumber' and method 'onClick'");
    target.llAllNumber = Utils.castView(view, R.id.ll_all_number, "field 'llAllNumber'", AutoLinearLayout.class);
    allNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", MyWebView.class);
    target.zhiquDetailBottom = Utils.findRequiredViewAsType(source, R.id.zhiqu_detail_bottom, "field 'zhiquDetailBottom'", ZhiQuDetailBottomView.class);
    target.shareCompt = Utils.findRequiredViewAsType(source, R.id.share_compt, "field 'shareCompt'", ShareCompt.class);
    // tv_apply and ll_sign_in have no target field; they are looked up only to attach the shared
    // click handler.
    view = Utils.findRequiredView(source, R.id.tv_apply, "method 'onClick'");
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign_in, "method 'onClick'");
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiQuDetailView target = this.target;
    // Guards against a second unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.ivAddress = null;
    target.tvTime = null;
    target.tvAuthor = null;
    target.ivPhone = null;
    target.flowLayout = null;
    target.tvAllNumber = null;
    target.ivRight = null;
    target.llAllNumber = null;
    target.mWebView = null;
    target.zhiquDetailBottom = null;
    target.shareCompt = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the target.
    phoneView.setOnClickListener(null);
    phoneView = null;
    allNumberView.setOnClickListener(null);
    allNumberView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    signInView.setOnClickListener(null);
    signInView = null;
  }
}
