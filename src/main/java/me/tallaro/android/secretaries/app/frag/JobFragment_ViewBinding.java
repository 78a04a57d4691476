/*
 * Binds JobFragment's view fields from an inflated layout and routes clicks on four views to the
 * fragment's single onViewClicked handler. The constructor fills the fields and attaches the
 * listeners. unbind later nulls those fields and detaches every listener. Each clickable view is
 * kept in a field of this binding so unbind can reach it after the fragment's own references are
 * cleared.
 */
package me.tallaro.android.secretaries.app.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.refresh.LoadMoreRecyclerViewContainer;
import me.tallaro.android.base.widget.refresh.PtrClassicFrameLayout;
import me.tallaro.android.secretaries.R;

public class JobFragment_ViewBinding implements Unbinder {
  private JobFragment target;

  /**
   * Kept only so unbind can detach the listener. The same holds for the other three View fields
   * below.
   */
  private View tvLocationView;

  private View layoutJobNameView;

  private View layoutSalaryView;

  private View imgSearchView;

  @UiThread
  public JobFragment_ViewBinding(final JobFragment target, View source) {
    this.target = target;

    View view;
    target.layoutFilter = Utils.findRequiredView(source, R.id.layoutFilter, "field 'layoutFilter'");
    target.tvCircle = Utils.findRequiredViewAsType(source, R.id.tvCircle, "field 'tvCircle'", TextView.class);
    // tvLocation is both a field and a click target, so it is found once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tvLocation, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    tvLocationView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tvIndustry field is filled from the R.id.tvJobName view, not from a view with a matching
    // id.
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tvJobName, "field 'tvIndustry'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tvSalary, "field 'tvSalary'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.loadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.load_more_recycler_view, "field 'loadMoreRecyclerView'", LoadMoreRecyclerViewContainer.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
    // layoutJobName, layoutSalary and imgSearch have no field on the fragment. Only their click
    // listeners are bound, and all three share onViewClicked, so that method must tell them apart
    // by the view passed in.
    view = Utils.findRequiredView(source, R.id.layoutJobName, "method 'onViewClicked'");
    layoutJobNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSalary, "method 'onViewClicked'");
    layoutSalaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSearch, "method 'onViewClicked'");
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JobFragment target = this.target;
    // Clearing target before the other steps makes a second unbind throw instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutFilter = null;
    target.tvCircle = null;
    target.tvLocation = null;
    target.tvIndustry = null;
    target.tvSalary = null;
    target.recyclerView = null;
    target.loadMoreRecyclerView = null;
    target.ptrFrameLayout = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // it reachable.
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    layoutJobNameView.setOnClickListener(null);
    layoutJobNameView = null;
    layoutSalaryView.setOnClickListener(null);
    layoutSalaryView = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
  }
}
