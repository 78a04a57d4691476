/*
 * Finds the view with id list_view in the bound source and assigns it to the activity's listView
 * field. Unbinding sets that field to null. findRequiredView fails with the quoted field
 * description if the layout lacks that id.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

/**
 * ButterKnife 自动生成的代码
 */
public class CompanyEvaluationActivity$$ViewBinder<T extends me.tallaro.android.secretaries.contact.friends.act.CompanyEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
