/*
 * Wires the activity's four bound view fields from a source view hierarchy and clears them again.
 * bind looks up each id with findRequiredView and then casts the result to the field's declared
 * type. unbind nulls the same four fields, which drops the activity's references to those views.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.fontmanager.widgets.FontTextView;

public class SelectCompanyFriendsActivity$$ViewBinder<T extends me.tallaro.android.secretaries.contact.friends.act.SelectCompanyFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument names the field in the error that a missing view produces.
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title_name, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.input_name, "field 'inputName'");
    target.inputName = finder.castView(view, R.id.input_name, "field 'inputName'");
    view = finder.findRequiredView(source, R.id.lv_department, "field 'lvDepartment'");
    target.lvDepartment = finder.castView(view, R.id.lv_department, "field 'lvDepartment'");
    view = finder.findRequiredView(source, R.id.lv_member, "field 'lvMember'");
    target.lvMember = finder.castView(view, R.id.lv_member, "field 'lvMember'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.inputName = null;
    target.lvDepartment = null;
    target.lvMember = null;
  }
}
