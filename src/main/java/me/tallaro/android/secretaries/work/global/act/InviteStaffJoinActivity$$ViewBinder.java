/*
 * Connects the invite screen's layout to InviteStaffJoinActivity. bind finds the company name
 * label, the invite switch and the company block, casts them and stores them in the activity's
 * fields. It gives the invite button a debounced listener that calls onClick. unbind nulls the
 * three fields, but the button's listener stays attached.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;

public class InviteStaffJoinActivity$$ViewBinder<T extends InviteStaffJoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    // The explicit type argument tells castView which view class to return. A view of another
    // class makes bind fail with the quoted field name.
    target.tvCompanyName = finder.<FontTextView>castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.switch_invite_staff_join, "field 'switchInviteStaffJoin'");
    target.switchInviteStaffJoin = finder.<SwitchCompat>castView(view, R.id.switch_invite_staff_join, "field 'switchInviteStaffJoin'");
    view = finder.findRequiredView(source, R.id.ll_company, "field 'lLCompany'");
    target.lLCompany = finder.<LinearLayout>castView(view, R.id.ll_company, "field 'lLCompany'");
    view = finder.findRequiredView(source, R.id.btn_invite_staff_join, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvCompanyName = null;
    target.switchInviteStaffJoin = null;
    target.lLCompany = null;
  }
}
