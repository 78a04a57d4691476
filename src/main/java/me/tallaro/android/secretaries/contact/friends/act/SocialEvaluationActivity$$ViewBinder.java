/*
 * Binds the evaluation screen's pull-to-refresh list into the activity's refreshListView field,
 * and clears that field on unbind.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class SocialEvaluationActivity$$ViewBinder<T extends SocialEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in ButterKnife's error when no view with this id exists.
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.refresh_view, "field 'refreshListView'");
  }

  @Override public void unbind(T target) {
    target.refreshListView = null;
  }
}
