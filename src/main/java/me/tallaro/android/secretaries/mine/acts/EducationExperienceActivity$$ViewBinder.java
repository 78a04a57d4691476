/*
 * Wires EducationExperienceActivity's list and add button to the views found by id in the source,
 * and sends clicks on the button through a debouncing listener to the activity's onClick. unbind
 * nulls both fields so the activity no longer holds the views.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.widgets.MyListView;

public class EducationExperienceActivity$$ViewBinder<T extends EducationExperienceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.education_experience_list, "field 'educationExpList'");
    target.educationExpList = finder.castView(view, R.id.education_experience_list, "field 'educationExpList'");
    view = finder.findRequiredView(source, R.id.btn_add_education_experience, "field 'btnAddEducation' and method 'onClick'");
    target.btnAddEducation = finder.castView(view, R.id.btn_add_education_experience, "field 'btnAddEducation'");
    // The listener is set on the same view just cast into btnAddEducation, so the field and the
    // click source are one widget.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.educationExpList = null;
    target.btnAddEducation = null;
  }
}
