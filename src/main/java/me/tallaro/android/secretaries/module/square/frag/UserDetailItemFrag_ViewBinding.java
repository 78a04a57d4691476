/*
 * Fills the fragment's recycler and load-more container fields from the inflated view by id, and
 * unbind clears them again. A missing view or a view of the wrong type fails with the quoted field
 * name.
 */
package me.tallaro.android.secretaries.module.square.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.refresh.LoadMoreRecyclerViewContainer;
import me.tallaro.android.secretaries.R;

public class UserDetailItemFrag_ViewBinding implements Unbinder {
  private UserDetailItemFrag target;

  @UiThread
  public UserDetailItemFrag_ViewBinding(UserDetailItemFrag target, View source) {
    this.target = target;

    target.recyclerJob = Utils.findRequiredViewAsType(source, R.id.recycler_job, "field 'recyclerJob'", RecyclerView.class);
    target.loadMoreRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.load_more_recycler_view, "field 'loadMoreRecyclerViewContainer'", LoadMoreRecyclerViewContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailItemFrag target = this.target;
    // The target is cleared on the first unbind, so calling unbind twice throws instead of running
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views it no longer shows.
    target.recyclerJob = null;
    target.loadMoreRecyclerViewContainer = null;
  }
}
