/*
 * Binds IndexFragment to its layout: three required views go into its list and refresh fields.
 * tv_search gets a debounced click that calls onSerch and a long click that calls switchEnv.
 * unbind nulls those fields and removes both listeners from tv_search. It may run only once, since
 * it clears target first and throws on a second call.
 */
package me.tallaro.android.secretaries.app.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.refresh.LoadMoreRecyclerViewContainer;
import me.tallaro.android.base.widget.refresh.PtrClassicFrameLayout;
import me.tallaro.android.secretaries.R;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  private View viewTvSearch;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    target.loadMoreRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.load_more_recycler_view, "field 'loadMoreRecyclerViewContainer'", LoadMoreRecyclerViewContainer.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The description string is used in the exception that findRequiredView throws when tv_search
    // is missing.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSerch' and method 'switchEnv'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSerch();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // switchEnv's result decides whether the long press is consumed; true stops the normal
        // click from also firing on release.
        return target.switchEnv();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMoreRecyclerViewContainer = null;
    target.ptrFrameLayout = null;
    target.recyclerView = null;

    viewTvSearch.setOnClickListener(null);
    viewTvSearch.setOnLongClickListener(null);
    viewTvSearch = null;
  }
}
