/*
 * Butter Knife binding for MasterContainerFragment. The constructor finds the tab layout and view
 * pager in the inflated view and assigns them to the fragment's fields. unbind clears those fields
 * again.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.secretaries.R;

public class MasterContainerFragment_ViewBinding implements Unbinder {
  private MasterContainerFragment target;

  @UiThread
  public MasterContainerFragment_ViewBinding(MasterContainerFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterContainerFragment target = this.target;
    // A second unbind fails fast, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
