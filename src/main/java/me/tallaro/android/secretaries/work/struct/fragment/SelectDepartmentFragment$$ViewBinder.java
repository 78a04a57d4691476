/*
 * Butter Knife binder for SelectDepartmentFragment. bind finds the lv_department list and the
 * btn_new_build_department button in the source view, stores the list in the fragment's
 * lvDepartment field and sends button clicks through a debouncing listener to the fragment's
 * onClick. unbind clears the list reference.
 */
package me.tallaro.android.secretaries.work.struct.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.widgets.MyListView;

public class SelectDepartmentFragment$$ViewBinder<T extends SelectDepartmentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, so the bound layout must contain both ids.
    view = finder.castView((View) finder.findRequiredView(source, R.id.lv_department, "field 'lvDepartment'"), R.id.lv_department, "field 'lvDepartment'");
    target.lvDepartment = (MyListView) view;
    view = (View) finder.findRequiredView(source, R.id.btn_new_build_department, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the list field is nulled; the button keeps its click listener.
    target.lvDepartment = null;
  }
}
