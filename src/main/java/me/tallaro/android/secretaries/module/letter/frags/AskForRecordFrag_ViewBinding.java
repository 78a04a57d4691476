/*
 * Assigns AskForRecordFrag's tab layout and pager fields from the inflated root view and clears
 * them again on unbind.
 */
package me.tallaro.android.secretaries.module.letter.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.secretaries.R;

public class AskForRecordFrag_ViewBinding implements Unbinder {
  private AskForRecordFrag target;

  @UiThread
  public AskForRecordFrag_ViewBinding(AskForRecordFrag target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.mainVpContainer = Utils.findRequiredViewAsType(source, R.id.main_vp_container, "field 'mainVpContainer'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second call, since target is set to null the first time.
    AskForRecordFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mainVpContainer = null;
  }
}
