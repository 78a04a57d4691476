/*
 * Looks up the search fragment's views in its layout and stores them in the fragment's fields,
 * then sets those fields back to null on unbind. The constructor must run on the UI thread and
 * receives the fragment's root view as source. Every lookup goes through ButterKnife's Utils,
 * which throws if an id is missing or its view has another class. unbind may run only once per
 * binding, because a second call finds target already null and throws.
 */
package me.tallaro.android.secretaries.module.search.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.AutoScrollView;
import me.tallaro.android.base.widget.refresh.LoadMoreRecyclerViewContainer;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.search.view.SearchListCompt;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent from source or the view is not of the given
    // class, so the layout must contain all fourteen ids.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", AutoLinearLayout.class);
    target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'llSearchResult'", AutoLinearLayout.class);
    target.llSearchMore = Utils.findRequiredViewAsType(source, R.id.ll_search_more, "field 'llSearchMore'", AutoLinearLayout.class);
    // The history list is bound from the generic recycler_view id, so renaming that id in the
    // layout breaks this field.
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerViewHistory'", RecyclerView.class);
    // Three SearchListCompt sections are bound, one for each result id.
    target.searchContacts = Utils.findRequiredViewAsType(source, R.id.search_contacts, "field 'searchContacts'", SearchListCompt.class);
    target.searchTopic = Utils.findRequiredViewAsType(source, R.id.search_topic, "field 'searchTopic'", SearchListCompt.class);
    target.searchInfo = Utils.findRequiredViewAsType(source, R.id.search_info, "field 'searchInfo'", SearchListCompt.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView,"field 'scrollView'", AutoScrollView.class);
    target.recyclerViewMore = Utils.findRequiredViewAsType(source, R.id.recycler_more, "field 'recyclerViewMore'", RecyclerView.class);
    target.loadMoreRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.load_more_recycler_view, "field 'loadMoreRecyclerViewContainer'", LoadMoreRecyclerViewContainer.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", AutoLinearLayout.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Clearing target first marks this binding as spent, so any later unbind call fails at the
    // check above.
    this.target = null;

    // Nulling every field releases the views, so the fragment no longer holds the old view
    // hierarchy. The fragment must not use these fields after unbind.
    target.etSearch = null;
    target.llSearchHistory = null;
    target.llSearchResult = null;
    target.llSearchMore = null;
    target.recyclerViewHistory = null;
    target.searchContacts = null;
    target.searchTopic = null;
    target.searchInfo = null;
    target.scrollView = null;
    target.recyclerViewMore = null;
    target.loadMoreRecyclerViewContainer = null;
    target.llEmpty = null;
    target.tvEmptyText = null;
    target.tvCancel = null;
  }
}
