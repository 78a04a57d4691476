/*
 * Fills the fragment's four view fields by id from the root view. Each lookup is required to exist
 * and to have the declared type. unbind nulls the fields and the target reference, so a second
 * unbind throws.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.frag;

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

public class ZhishuoSearchFrag_ViewBinding implements Unbinder {
  private ZhishuoSearchFrag target;

  @UiThread
  public ZhishuoSearchFrag_ViewBinding(ZhishuoSearchFrag target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerViewMore = Utils.findRequiredViewAsType(source, R.id.recycler_more, "field 'recyclerViewMore'", RecyclerView.class);
    target.loadMoreRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.load_more_recycler_view, "field 'loadMoreRecyclerViewContainer'", LoadMoreRecyclerViewContainer.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhishuoSearchFrag target = this.target;
    // A null target means unbind has already run, so a repeated call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.recyclerViewMore = null;
    target.loadMoreRecyclerViewContainer = null;
    target.tvCancel = null;
  }
}
