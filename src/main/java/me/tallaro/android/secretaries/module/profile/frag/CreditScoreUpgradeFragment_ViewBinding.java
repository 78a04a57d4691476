/*
 * Binds and releases the fragment's RecyclerView field. The constructor finds R.id.recycler_view
 * in the source view and assigns it to the target. unbind nulls that field and the target
 * reference, and throws IllegalStateException if it is called a second time.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class CreditScoreUpgradeFragment_ViewBinding implements Unbinder {
  private CreditScoreUpgradeFragment target;

  @UiThread
  public CreditScoreUpgradeFragment_ViewBinding(CreditScoreUpgradeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditScoreUpgradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
