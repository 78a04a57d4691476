/*
 * Connects a FileFragment to its layout: bind finds the pull-to-refresh list and the back text
 * view by id, casts them into the target's refreshListView and tv_back fields, and unbind sets
 * both fields to null so the views are released.
 */
package me.tallaro.android.secretaries.work.secretdisk.frag;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class FileFragment$$ViewBinder<T extends me.tallaro.android.secretaries.work.secretdisk.frag.FileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.refresh_view, "field 'refreshListView'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
  }

  @Override
  public void unbind(T target) {
    target.refreshListView = null;
    target.tv_back = null;
  }
}
