/*
 * Binds the four views MasterSearchFrag uses to its package-private fields, starting from a root
 * view, and clears them again on unbind. findRequiredViewAsType fails with an error naming the
 * field when an id is missing or the view has another type. unbind may run only once: target is
 * nulled first, so a second call throws IllegalStateException.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.refresh.LoadMoreRecyclerViewContainer;
import me.tallaro.android.secretaries.R;

public class MasterSearchFrag_ViewBinding implements Unbinder {
  private MasterSearchFrag target;

  @UiThread
  public MasterSearchFrag_ViewBinding(MasterSearchFrag target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerViewMore = Utils.findRequiredViewAsType(source, R.id.recycler_more, "field 'recyclerViewMore'", RecyclerView.class);
    target.loadMoreRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.load_more_recycler_view, "field 'loadMoreRecyclerViewContainer'", LoadMoreRecyclerViewContainer.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterSearchFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what lets a repeated unbind be detected.
    this.target = null;

    target.etSearch = null;
    target.recyclerViewMore = null;
    target.loadMoreRecyclerViewContainer = null;
    target.tvCancel = null;
  }
}
