/*
 * Finds the group list view by its layout id in the given source and assigns it to the activity's
 * listView field; unbind sets the field back to null. The id is required, so binding fails on a
 * layout without it.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class SelectedOneGroupActivity$$ViewBinder<T extends me.tallaro.android.secretaries.contact.group.act.SelectedOneGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_selected_group, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.lv_selected_group, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
