/*
 * Binds the fragment's seven view fields to views found by id in the inflated layout, and sets
 * them back to null on unbind. The constructor looks up each id as a required view of the stated
 * type, and the quoted field name is passed with each lookup. unbind may run only once: it clears
 * target before the fields and throws if target is already null.
 */
package me.tallaro.android.secretaries.module.job.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.refresh.LoadMoreRecyclerViewContainer;
import me.tallaro.android.secretaries.R;

public class SearchJobFragment_ViewBinding implements Unbinder {
  private SearchJobFragment target;

  /**
   * source is the inflated root the ids are resolved in, so it must come from the layout that
   * contains all seven ids.
   */
  @UiThread
  public SearchJobFragment_ViewBinding(SearchJobFragment target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerViewHistory'", RecyclerView.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", AutoLinearLayout.class);
    target.recyclerJob = Utils.findRequiredViewAsType(source, R.id.recycler_job, "field 'recyclerJob'", RecyclerView.class);
    target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'llSearchResult'", AutoLinearLayout.class);
    target.loadMoreRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.load_more_recycler_view, "field 'loadMoreRecyclerViewContainer'", LoadMoreRecyclerViewContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchJobFragment target = this.target;
    // A second unbind throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the fragment first, then clears each view field.
    this.target = null;

    target.etSearch = null;
    target.tvCancel = null;
    target.recyclerViewHistory = null;
    target.llSearchHistory = null;
    target.recyclerJob = null;
    target.llSearchResult = null;
    target.loadMoreRecyclerViewContainer = null;
  }
}
