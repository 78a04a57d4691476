/*
 * Binds the ListView with id list_view into SelectCurrentPositionActivity's listView field through
 * ButterKnife, failing when it is absent; unbind sets the field back to null.
 */
package me.tallaro.android.secretaries.secretaries.moments.act;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class SelectCurrentPositionActivity$$ViewBinder<T extends SelectCurrentPositionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
