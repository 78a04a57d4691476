/*
 * Binds UpdatePasswordActivity's three password inputs and confirm button into its fields. It
 * routes confirm-button clicks to onClick through a debouncing listener. Each lookup is required,
 * so the layout must contain all four ids, and unbind sets all four fields back to null.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.widgets.InputLayout;

public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_old_password, "field 'ilOldPassword'");
    target.ilOldPassword = finder.castView(view, R.id.input_old_password, "field 'ilOldPassword'");
    view = finder.findRequiredView(source, R.id.input_new_password, "field 'ilNewPassword'");
    target.ilNewPassword = finder.castView(view, R.id.input_new_password, "field 'ilNewPassword'");
    view = finder.findRequiredView(source, R.id.input_confirm_password, "field 'ilConfirmPassword'");
    target.ilConfirmPassword = finder.castView(view, R.id.input_confirm_password, "field 'ilConfirmPassword'");
    // The confirm button is both stored as btnConfirm, which the activity's text watcher enables
    // and disables, and given the click listener.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ilOldPassword = null;
    target.ilNewPassword = null;
    target.ilConfirmPassword = null;
    target.btnConfirm = null;
  }
}
