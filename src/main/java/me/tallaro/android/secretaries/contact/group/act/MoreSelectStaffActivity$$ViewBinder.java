/*
 * Binds the activity's views once its layout is inflated. bind looks up each required view by
 * resource id through the Finder, casts it to the widget type of the field and stores it in the
 * matching activity field. It also routes confirm button clicks to the activity's onClick, and
 * unbind later clears the same fields.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.LetterView;

public class MoreSelectStaffActivity$$ViewBinder<T extends MoreSelectStaffActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every listed id
    // must exist in the inflated layout before bind runs.
    view = (View) finder.findRequiredView(source, R.id.tv_title_name, "field 'tvDepartmentName'");
    target.tvDepartmentName = (FontTextView) finder.castView(view, R.id.tv_title_name, "field 'tvDepartmentName'");
    view = (View) finder.findRequiredView(source, R.id.lv_department, "field 'mContactListView'");
    target.mContactListView = (ListView) finder.castView(view, R.id.lv_department, "field 'mContactListView'");
    view = (View) finder.findRequiredView(source, R.id.id_letterview, "field 'mLetterListView'");
    target.mLetterListView = (LetterView) finder.castView(view, R.id.id_letterview, "field 'mLetterListView'");
    view = (View) finder.findRequiredView(source, R.id.person_number, "field 'person'");
    target.person = (FontTextView) finder.castView(view, R.id.person_number, "field 'person'");
    view = (View) finder.findRequiredView(source, R.id.btn_sure, "field 'sure' and method 'onClick'");
    target.sure = (FontButton) finder.castView(view, R.id.btn_sure, "field 'sure'");
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // fast repeated taps on confirm reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.input_name, "field 'InName'");
    target.InName = (FontEditText) finder.castView(view, R.id.input_name, "field 'InName'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so the activity holds no view references after unbinding.
    target.tvDepartmentName = null;
    target.mContactListView = null;
    target.mLetterListView = null;
    target.person = null;
    target.sure = null;
    target.InName = null;
  }
}
