/*
 * Binds the fragment's tab layout and view pager by id and clears them again. The constructor
 * fails on a missing or wrongly typed view, and unbind may run only once, throwing
 * IllegalStateException if called again.
 */
package me.tallaro.android.secretaries.module.zhi.zhide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.secretaries.R;

public class ZhiDeContainerFragment_ViewBinding implements Unbinder {
  private ZhiDeContainerFragment target;

  @UiThread
  public ZhiDeContainerFragment_ViewBinding(ZhiDeContainerFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerZhide, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiDeContainerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the exception above instead of nulling
    // fields twice.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
