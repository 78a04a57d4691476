/*
 * Binds the industry activity's views: it finds the industry list and the name input by their
 * layout ids in the given source and stores them in the activity's listView and InName fields.
 * unbind sets both fields back to null so the activity stops holding the views.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontEditText;

public class SelectedIndustryActivity$$ViewBinder<T extends me.tallaro.android.secretaries.contact.group.act.SelectedIndustryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, so both ids must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.lv_industry, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.lv_industry, "field 'listView'");
    view = finder.findRequiredView(source, R.id.input_name, "field 'InName'");
    target.InName = (FontEditText) finder.castView(view, R.id.input_name, "field 'InName'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.InName = null;
  }
}
