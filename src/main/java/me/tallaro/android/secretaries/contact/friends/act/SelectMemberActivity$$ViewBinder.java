/*
 * Binds the activity's lv_member ListView into its lvMember field. The lookup is required, so a
 * missing view fails with the quoted field description; unbind nulls the field so the activity no
 * longer holds the view.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class SelectMemberActivity$$ViewBinder<T extends SelectMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_member, "field 'lvMember'");
    target.lvMember = finder.castView(view, R.id.lv_member, "field 'lvMember'");
  }

  @Override
  public void unbind(T target) {
    target.lvMember = null;
  }
}
