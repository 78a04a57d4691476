/*
 * Finds the view with id refresh_view and assigns it to the activity's refreshListView field, and
 * clears that field on unbind. findRequiredView fails with the quoted field description if the
 * layout has no such id, so the activity can rely on the field being set.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

/**
 * ButterKnife 自动生成的代码
 */
public class DeepenUnderstandActivity$$ViewBinder<T extends me.tallaro.android.secretaries.contact.friends.act.DeepenUnderstandActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.refresh_view, "field 'refreshListView'");
  }

  @Override public void unbind(T target) {
    target.refreshListView = null;
  }
}
