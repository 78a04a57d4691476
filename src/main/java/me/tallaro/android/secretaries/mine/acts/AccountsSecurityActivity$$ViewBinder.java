/*
 * Wires AccountsSecurityActivity's views from a root view. It looks up the phone TextView into
 * tvPhone and hooks both settings rows to the activity's single onClick through debouncing
 * listeners, so that one handler tells the rows apart by view id. bind must run before the
 * activity reads tvPhone, and unbind clears only that field, leaving the listeners on the views.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class AccountsSecurityActivity$$ViewBinder<T extends me.tallaro.android.secretaries.mine.acts.AccountsSecurityActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the member in the error raised when this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.rl_update_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_login_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvPhone = null;
  }
}
