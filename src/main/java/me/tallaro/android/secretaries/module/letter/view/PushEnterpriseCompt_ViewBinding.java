/*
 * ButterKnife binding for PushEnterpriseCompt. It fills tvTitle, tvType and tvSend from source by
 * id and clears them on unbind.
 */
package me.tallaro.android.secretaries.module.letter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class PushEnterpriseCompt_ViewBinding implements Unbinder {
  private PushEnterpriseCompt target;

  @UiThread
  public PushEnterpriseCompt_ViewBinding(PushEnterpriseCompt target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another class. The quoted name
    // identifies the field in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushEnterpriseCompt target = this.target;
    // Setting target to null on the first unbind makes any repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvType = null;
    target.tvSend = null;
  }
}
