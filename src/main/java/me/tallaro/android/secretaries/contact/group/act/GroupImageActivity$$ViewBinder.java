/*
 * Binds the view with id gv_photo_album from the activity's layout into its gridView field,
 * failing if that view is absent, and clears the field on unbind.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class GroupImageActivity$$ViewBinder<T extends me.tallaro.android.secretaries.contact.group.act.GroupImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_photo_album, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gv_photo_album, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    target.gridView = null;
  }
}
