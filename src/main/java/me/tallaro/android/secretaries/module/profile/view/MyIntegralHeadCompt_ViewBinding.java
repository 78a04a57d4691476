/*
 * Binds MyIntegralHeadCompt's banner view from the inflated layout, and clears it again on unbind.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.banner.AutoScrollBannerView;
import me.tallaro.android.secretaries.R;

public class MyIntegralHeadCompt_ViewBinding implements Unbinder {
  private MyIntegralHeadCompt target;

  @UiThread
  public MyIntegralHeadCompt_ViewBinding(MyIntegralHeadCompt target, View source) {
    this.target = target;

    // The raw AutoScrollBannerView class is passed because a generic class literal cannot be
    // written.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", AutoScrollBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralHeadCompt target = this.target;
    // A repeated unbind throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
  }
}
