/*
 * Binds the department detail screen's views for ButterKnife. bind looks up each required view in
 * the source by resource id, casts it and stores it in the target's matching field. For the three
 * action text views it also installs a debouncing click listener that forwards to the target's
 * single onClick. unbind nulls the same six fields.
 */
package me.tallaro.android.secretaries.work.struct.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.LetterView;

public class DepartmentDetailActivity$$ViewBinder<T extends DepartmentDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted description when the id is absent from the layout, so
    // every binding here is mandatory.
    view = finder.findRequiredView(source, R.id.lv_staffs, "field 'lvStaffs'");
    target.lvStaffs = finder.castView(view, R.id.lv_staffs, "field 'lvStaffs'");
    view = finder.findRequiredView(source, R.id.id_letterview, "field 'letterView'");
    target.letterView = finder.castView(view, R.id.id_letterview, "field 'letterView'");
    view = finder.findRequiredView(source, R.id.tv_add_staff, "field 'addStaff' and method 'onClick'");
    target.addStaff = finder.castView(view, R.id.tv_add_staff, "field 'addStaff'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the next main-loop pass, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All three buttons share one handler, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_son_department, "field 'addSonDepartment' and method 'onClick'");
    target.addSonDepartment = finder.castView(view, R.id.tv_add_son_department, "field 'addSonDepartment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_set_department, "field 'setDpartment' and method 'onClick'");
    target.setDpartment = finder.castView(view, R.id.tv_set_department, "field 'setDpartment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_search, "field 'searchText'");
    target.searchText = finder.castView(view, R.id.input_search, "field 'searchText'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.lvStaffs = null;
    target.letterView = null;
    target.addStaff = null;
    target.addSonDepartment = null;
    target.setDpartment = null;
    target.searchText = null;
  }
}
