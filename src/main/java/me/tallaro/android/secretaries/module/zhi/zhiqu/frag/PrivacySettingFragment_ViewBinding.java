/*
 * Binds the switch, the info row and the identity view of PrivacySettingFragment by id, writing
 * straight into its package-visible fields. unbind clears those fields again.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.IdentityCompt;

public class PrivacySettingFragment_ViewBinding implements Unbinder {
  private PrivacySettingFragment target;

  @UiThread
  public PrivacySettingFragment_ViewBinding(PrivacySettingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong class. The strings name
    // the fields for that error message.
    target.scInfo = Utils.findRequiredViewAsType(source, R.id.switchPublicInfo, "field 'scInfo'", SwitchCompat.class);
    target.rlInfoShow = Utils.findRequiredViewAsType(source, R.id.rl_info_show, "field 'rlInfoShow'", AutoRelativeLayout.class);
    target.identityCompt = Utils.findRequiredViewAsType(source, R.id.identityCompt, "field 'identityCompt'", IdentityCompt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacySettingFragment target = this.target;
    // A second unbind throws. The local copy of target lets its fields be cleared after the
    // binding's own reference has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scInfo = null;
    target.rlInfoShow = null;
    target.identityCompt = null;
  }
}
