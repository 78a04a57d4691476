/*
 * Finds the activity's list and add button in the inflated layout, assigns them to its fields, and
 * sends add-button taps to the activity's onClick; unbind clears both fields.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.widgets.MyListView;

public class WorkExperienceActivity$$ViewBinder<T extends WorkExperienceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.workingExpList = finder.castView((View) finder.findRequiredView(source, R.id.working_experience_list, "field 'workingExpList'"), R.id.working_experience_list, "field 'workingExpList'");
    view = (View) finder.findRequiredView(source, R.id.btn_add_work_experience, "field 'btnAddWorkExperience' and method 'onClick'");
    target.btnAddWorkExperience = finder.castView(view, R.id.btn_add_work_experience, "field 'btnAddWorkExperience'");
    // The debouncing listener ignores repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be released while the activity object is still referenced.
    target.workingExpList = null;
    target.btnAddWorkExperience = null;
  }
}
