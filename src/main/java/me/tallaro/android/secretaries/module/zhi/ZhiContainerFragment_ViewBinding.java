/*
 * Connects ZhiContainerFragment to its layout: it fills the tab bar, pager and both button fields,
 * and routes clicks on the two buttons to the fragment's onClick. The button views are also kept
 * here, so unbind can remove their click listeners after clearing the fragment's fields.
 */
package me.tallaro.android.secretaries.module.zhi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.secretaries.R;

public class ZhiContainerFragment_ViewBinding implements Unbinder {
  private ZhiContainerFragment target;

  private View viewHaveToSay;

  private View viewPublish;

  @UiThread
  public ZhiContainerFragment_ViewBinding(final ZhiContainerFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerZhi, "field 'viewPager'", ViewPager.class);
    // The view is fetched once, then cast for the field and kept for unbind, so the field and the
    // listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_have_to_say, "field 'tvHaveToSay' and method 'onClick'");
    target.tvHaveToSay = Utils.castView(view, R.id.tv_have_to_say, "field 'tvHaveToSay'", TextView.class);
    viewHaveToSay = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. doClick
    // passes the clicked view on so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onClick'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tvHaveToSay = null;
    target.tvPublish = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, which they
    // hold through the final target parameter.
    viewHaveToSay.setOnClickListener(null);
    viewHaveToSay = null;
    viewPublish.setOnClickListener(null);
    viewPublish = null;
  }
}
