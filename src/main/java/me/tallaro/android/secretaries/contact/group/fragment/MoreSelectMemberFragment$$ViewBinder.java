/*
 * ButterKnife binder that looks up the required lv_member view in the source, casts it and stores
 * it in the fragment's lvMember field; unbind clears the field so the fragment holds no view after
 * teardown.
 */
package me.tallaro.android.secretaries.contact.group.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class MoreSelectMemberFragment$$ViewBinder<T extends MoreSelectMemberFragment> implements ButterKnife.ViewBinder<T> {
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
