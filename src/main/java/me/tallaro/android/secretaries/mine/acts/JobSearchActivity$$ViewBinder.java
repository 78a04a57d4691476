/*
 * Binds JobSearchActivity's search result list, recommendation list and search field to the views
 * found by id in the source, with no click bindings. unbind nulls all three fields so the activity
 * no longer references the views.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.widget.ClearEditText;
import me.tallaro.widgets.MyListView;

public class JobSearchActivity$$ViewBinder<T extends JobSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_job_search_result, "field 'mListResult'");
    target.mListResult = finder.castView(view, R.id.list_job_search_result, "field 'mListResult'");
    view = finder.findRequiredView(source, R.id.list_job_recommand, "field 'mListRecommand'");
    target.mListRecommand = finder.castView(view, R.id.list_job_recommand, "field 'mListRecommand'");
    view = finder.findRequiredView(source, R.id.et_job_search, "field 'etJobSearch'");
    target.etJobSearch = finder.castView(view, R.id.et_job_search, "field 'etJobSearch'");
  }

  /**
   * After this runs, the activity sees null in all three fields.
   */
  @Override public void unbind(T target) {
    target.mListResult = null;
    target.mListRecommand = null;
    target.etJobSearch = null;
  }
}
