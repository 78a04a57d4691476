/*
 * Looks up the two required child views by id in the source view, casts them to their field types
 * and writes them into the target's package-visible fields. unbind clears those fields again.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.secretaries.R;

public class IdentityCompt_ViewBinding implements Unbinder {
  private IdentityCompt target;

  @UiThread
  public IdentityCompt_ViewBinding(IdentityCompt target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the quoted field name in the error message.
    target.imgUserIcon = Utils.findRequiredViewAsType(source, R.id.imgUserIcon, "field 'imgUserIcon'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityCompt target = this.target;
    // unbind may run only once, because the target reference is cleared just below. A second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserIcon = null;
    target.tvUserName = null;
  }
}
