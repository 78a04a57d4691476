/*
 * Binds four text fields of an ItemCreateGroupBossCompt by id and attaches click handling to two
 * of them, tv_modify_member_remark and iv_member_name. Both clicks go to the target's single
 * onClick, which tells them apart by view id. unbind nulls the four fields but leaves the
 * listeners on the views.
 */
package me.tallaro.android.secretaries.contact.group.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.autofittextview.AutofitTextView;

public class ItemCreateGroupBossCompt$$ViewBinder<T extends ItemCreateGroupBossCompt> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_member_remark, "field 'memberRemark'");
    target.memberRemark = finder.castView(view, R.id.tv_member_remark, "field 'memberRemark'");
    view = finder.findRequiredView(source, R.id.tv_modify_member_remark, "field 'modifyRemark' and method 'onClick'");
    target.modifyRemark = finder.castView(view, R.id.tv_modify_member_remark, "field 'modifyRemark'");
    // DebouncingOnClickListener collapses repeat clicks that arrive in quick succession, so a
    // double tap leads to one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_member_phone, "field 'tvMemberPhone'");
    target.tvMemberPhone = finder.castView(view, R.id.tv_member_phone, "field 'tvMemberPhone'");
    // This view is cast to AutofitTextView. Its listener calls the same onClick as the remark
    // view, with the view itself as the argument.
    view = finder.findRequiredView(source, R.id.iv_member_name, "field 'memberName' and method 'onClick'");
    target.memberName = finder.castView(view, R.id.iv_member_name, "field 'memberName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.memberRemark = null;
    target.modifyRemark = null;
    target.tvMemberPhone = null;
    target.memberName = null;
  }
}
