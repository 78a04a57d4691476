/*
 * Butter Knife binder that puts the pull_refresh_list view into TaskConfirmedFragment.mRefreshView
 * and sets that field back to null on unbind.
 */
package me.tallaro.android.secretaries.message.frags;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

public class TaskConfirmedFragment$$ViewBinder<T extends TaskConfirmedFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a layout without pull_refresh_list makes binding fail instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mRefreshView'");
    target.mRefreshView = finder.castView(view, R.id.pull_refresh_list, "field 'mRefreshView'");
  }

  @Override public void unbind(T target) {
    target.mRefreshView = null;
  }
}
