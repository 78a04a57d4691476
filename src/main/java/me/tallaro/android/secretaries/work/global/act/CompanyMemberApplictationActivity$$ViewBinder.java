/*
 * Binds the pull-to-refresh list with id refresh_view into
 * CompanyMemberApplictationActivity.refreshListView, failing if the layout lacks it, and clears
 * that field on unbind.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

public class CompanyMemberApplictationActivity$$ViewBinder<T extends CompanyMemberApplictationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.refresh_view, "field 'refreshListView'");
  }

  /**
   * Nulls the reference so the activity no longer holds the list view after unbind.
   */
  @Override public void unbind(T target) {
    target.refreshListView = null;
  }
}
