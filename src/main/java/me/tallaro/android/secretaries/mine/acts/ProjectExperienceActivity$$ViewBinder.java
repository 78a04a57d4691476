/*
 * Binds the project list and the add button of ProjectExperienceActivity, and routes the button's
 * clicks through a debouncing listener to onClick. unbind nulls both fields.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class ProjectExperienceActivity$$ViewBinder<T extends ProjectExperienceActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.project_experience_list, "field 'projectExpList'");
    target.projectExpList = finder.castView(view, R.id.project_experience_list, "field 'projectExpList'");
    // One lookup serves both as the button field and as the click source. If the id is absent,
    // findRequiredView fails with the quoted description.
    view = finder.findRequiredView(source, R.id.btn_add_project_experience, "field 'btnAddProject' and method 'onClick'");
    target.btnAddProject = finder.castView(view, R.id.btn_add_project_experience, "field 'btnAddProject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.projectExpList = null;
    target.btnAddProject = null;
  }
}
