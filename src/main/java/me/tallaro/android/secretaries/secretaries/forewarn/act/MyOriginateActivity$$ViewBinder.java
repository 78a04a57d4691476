/*
 * Binds the lv_view list of a MyOriginateActivity: bind finds it in the source, fails if it is
 * absent, casts it and stores it in listView, and unbind sets the field back to null.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.act;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class MyOriginateActivity$$ViewBinder<T extends MyOriginateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
