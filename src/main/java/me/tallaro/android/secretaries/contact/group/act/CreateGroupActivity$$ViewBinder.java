/*
 * Binds CreateGroupActivity's two layout rows to its boss and staff fields and sends taps on
 * either to the activity's single onClick. bind must run after the content view exists, because
 * findRequiredView looks each id up in source. unbind clears both fields again.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;

public class CreateGroupActivity$$ViewBinder<T extends CreateGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_mine_boss, "field 'boss' and method 'onClick'");
    target.boss = finder.castView(view, R.id.ll_mine_boss, "field 'boss'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap starts the next
    // screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_staff, "field 'staff' and method 'onClick'");
    target.staff = finder.castView(view, R.id.ll_mine_staff, "field 'staff'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.boss = null;
    target.staff = null;
  }
}
