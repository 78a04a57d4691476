/*
 * Binds CompanyAddressListActivity to its layout. It finds the not-active count text view by id
 * and stores it in the activity's field. Clicks on three rows go to the activity's single onClick,
 * and unbind clears the field.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;

public class CompanyAddressListActivity$$ViewBinder<T extends CompanyAddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain every id used here.
    view = finder.findRequiredView(source, R.id.tv_number_not_active, "field 'tvNotActiveNumber'");
    target.tvNotActiveNumber = finder.castView(view, R.id.tv_number_not_active, "field 'tvNotActiveNumber'");
    view = finder.findRequiredView(source, R.id.rl_invite_staff_join, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that follow in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_staff_use_secretaries_count, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_admin_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the bound field is cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvNotActiveNumber = null;
  }
}
