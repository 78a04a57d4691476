/*
 * Binds the refresh list view of a NoticeFragment by id, requiring that view to exist. unbind
 * clears the field again so the fragment no longer holds the view.
 */
package me.tallaro.android.secretaries.work.notice.frags;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

public class NoticeFragment$$ViewBinder<T extends me.tallaro.android.secretaries.work.notice.frags.NoticeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.refresh_list, "field 'refreshListView'");
    target.refreshListView = (PullToRefreshListView) finder.castView(view, R.id.refresh_list, "field 'refreshListView'");
  }

  @Override public void unbind(T target) {
    target.refreshListView = null;
  }
}
