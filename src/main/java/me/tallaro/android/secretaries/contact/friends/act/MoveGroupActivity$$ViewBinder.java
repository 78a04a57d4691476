/*
 * Binds MoveGroupActivity's list view from the inflated layout: bind looks up the required
 * refresh_view and casts it into refreshListView, and unbind clears that field again so the
 * activity no longer holds the view.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class MoveGroupActivity$$ViewBinder<T extends MoveGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.refresh_view, "field 'refreshListView'");
  }

  @Override public void unbind(T target) {
    target.refreshListView = null;
  }
}
