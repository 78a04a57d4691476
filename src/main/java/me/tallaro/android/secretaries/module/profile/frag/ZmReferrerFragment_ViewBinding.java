/*
 * Binds the fragment's RecyclerView field and routes clicks on the invite entry to the fragment's
 * onClick. unbind clears both and throws if it is called a second time.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class ZmReferrerFragment_ViewBinding implements Unbinder {
  private ZmReferrerFragment target;

  /**
   * The invite entry has no field on the fragment, so this reference exists only so unbind can
   * remove its listener.
   */
  private View llGetRecommendView;

  @UiThread
  public ZmReferrerFragment_ViewBinding(final ZmReferrerFragment target, View source) {
    this.target = target;

    target.recyclerViewReferrer = Utils.findRequiredViewAsType(source, R.id.recyclerView_referrer, "field 'recyclerViewReferrer'", RecyclerView.class);
    // The view is looked up only for its click. It is never assigned to a fragment field.
    llGetRecommendView = Utils.findRequiredView(source, R.id.ll_get_recommend, "method 'onClick'");
    llGetRecommendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled before its field is cleared, so any later unbind throws.
    ZmReferrerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewReferrer = null;

    llGetRecommendView.setOnClickListener(null);
    llGetRecommendView = null;
  }
}
