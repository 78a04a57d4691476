/*
 * ButterKnife binding for HeadSelectLetterView. It fills tvEnterprise, ryEnterprise and tvPerson
 * from source by id, and unbind sets them back to null.
 */
package me.tallaro.android.secretaries.module.letter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class HeadSelectLetterView_ViewBinding implements Unbinder {
  private HeadSelectLetterView target;

  @UiThread
  public HeadSelectLetterView_ViewBinding(HeadSelectLetterView target, View source) {
    this.target = target;

    // Each required lookup fails when the id is absent or the view is not of the requested class,
    // with the quoted field name in the message.
    target.tvEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_enterprise, "field 'tvEnterprise'", TextView.class);
    target.ryEnterprise = Utils.findRequiredViewAsType(source, R.id.ry_enterprise, "field 'ryEnterprise'", RecyclerView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadSelectLetterView target = this.target;
    // target is cleared on the first unbind, so a second call throws rather than repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEnterprise = null;
    target.ryEnterprise = null;
    target.tvPerson = null;
  }
}
