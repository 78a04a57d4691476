/*
 * Binds the label, the action text and the RecyclerView of an InterestContentCompt by id when its
 * init calls ButterKnife.bind. unbind nulls those fields again.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class InterestContentCompt_ViewBinding implements Unbinder {
  private InterestContentCompt target;

  @UiThread
  public InterestContentCompt_ViewBinding(InterestContentCompt target, View source) {
    this.target = target;

    target.tvInterest = Utils.findRequiredViewAsType(source, R.id.tvInterest, "field 'tvInterest'", TextView.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tvView, "field 'tvView'", TextView.class);
    // recyclerContent has to resolve here, because init sets the layout manager and decoration on
    // it right after binding.
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recyclerContent, "field 'recyclerContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestContentCompt target = this.target;
    // A second unbind throws IllegalStateException, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInterest = null;
    target.tvView = null;
    target.recyclerContent = null;
  }
}
