/*
 * Wires the six view fields of CompanyEvaluationCompt to their layout ids on bind, and clears all
 * six on unbind. Four of them are text views and two are list views.
 */
package me.tallaro.android.secretaries.contact.friends.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.MyListView;

/**
 * Auto-generated file.  Do not modify.
 */
public class CompanyEvaluationCompt$$ViewBinder<T extends me.tallaro.android.secretaries.contact.friends.view.CompanyEvaluationCompt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the inflated layout must contain all six ids, or bind fails.
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.<FontTextView>castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_employment_time, "field 'tvEmploymentTime'");
    target.tvEmploymentTime = finder.<FontTextView>castView(view, R.id.tv_employment_time, "field 'tvEmploymentTime'");
    view = finder.findRequiredView(source, R.id.tv_job_name, "field 'tvJobName'");
    target.tvJobName = finder.<FontTextView>castView(view, R.id.tv_job_name, "field 'tvJobName'");
    view = finder.findRequiredView(source, R.id.tv_job_duty, "field 'tvJobDuty'");
    target.tvJobDuty = finder.<FontTextView>castView(view, R.id.tv_job_duty, "field 'tvJobDuty'");
    // The two list fields are cast to MyListView, which the layout's views must match.
    view = finder.findRequiredView(source, R.id.lv_project_experience, "field 'lvProjectExperience'");
    target.lvProjectExperience = finder.<MyListView>castView(view, R.id.lv_project_experience, "field 'lvProjectExperience'");
    view = finder.findRequiredView(source, R.id.lv_evaluation_results, "field 'lvEvaluationResults'");
    target.lvEvaluationResults = finder.<MyListView>castView(view, R.id.lv_evaluation_results, "field 'lvEvaluationResults'");
  }

  @Override
  public void unbind(T target) {
    // All six references are dropped, so the views can be released after unbind.
    target.tvCompanyName = null;
    target.tvEmploymentTime = null;
    target.tvJobName = null;
    target.tvJobDuty = null;
    target.lvProjectExperience = null;
    target.lvEvaluationResults = null;
  }
}
