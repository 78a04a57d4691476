/*
 * Binds the recycler_view of IndexInterestInfoCompt into the target and sends view_info taps
 * through a debouncing listener to target.onClick. The view_info view is held here only so that
 * unbind can detach that listener.
 */
package me.tallaro.android.secretaries.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class IndexInterestInfoCompt_ViewBinding implements Unbinder {
  private IndexInterestInfoCompt target;

  private View viewInfo;

  @UiThread
  public IndexInterestInfoCompt_ViewBinding(final IndexInterestInfoCompt target, View source) {
    this.target = target;

    View view;
    // The lookup throws with the quoted description if recycler_view is missing or is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_info, "method 'onClick'");
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexInterestInfoCompt target = this.target;
    // target is cleared before the fields, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewInfo.setOnClickListener(null);
    viewInfo = null;
  }
}
