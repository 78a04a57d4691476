/*
 * Binds the view with id lv_file from the activity's layout into its listView field, failing if
 * that view is absent, and clears the field again on unbind.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class GroupFileActivity$$ViewBinder<T extends me.tallaro.android.secretaries.contact.group.act.GroupFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_file, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_file, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
