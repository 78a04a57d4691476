/*
 * Binds the activity's title text, search box, department list, member list, selected-count label
 * and confirm button from a view source into the target's fields, and sends confirm-button clicks
 * to the target's onClick. unbind nulls the same six fields so the target stops holding the views.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class MoreSelectCompanyFriendsActivity$$ViewBinder<T extends MoreSelectCompanyFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title_name, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.input_name, "field 'inputName'");
    target.inputName = finder.castView(view, R.id.input_name, "field 'inputName'");
    view = finder.findRequiredView(source, R.id.lv_department, "field 'lvDepartment'");
    target.lvDepartment = finder.castView(view, R.id.lv_department, "field 'lvDepartment'");
    view = finder.findRequiredView(source, R.id.lv_member, "field 'lvMember'");
    target.lvMember = finder.castView(view, R.id.lv_member, "field 'lvMember'");
    view = finder.findRequiredView(source, R.id.person_number, "field 'person'");
    target.person = finder.castView(view, R.id.person_number, "field 'person'");
    // The lookup message names both the field and the click method because this one view serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'sure' and method 'onClick'");
    target.sure = finder.castView(view, R.id.btn_sure, "field 'sure'");
    // The ButterKnife base listener calls doClick, which forwards the clicked view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here.
    target.tvTitle = null;
    target.inputName = null;
    target.lvDepartment = null;
    target.lvMember = null;
    target.person = null;
    target.sure = null;
  }
}
