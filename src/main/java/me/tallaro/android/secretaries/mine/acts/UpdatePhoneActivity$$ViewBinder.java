/*
 * Binds UpdatePhoneActivity's change button and phone number text into its fields. Button taps go
 * to onClick through a debouncing listener. Both lookups are required, and unbind sets both fields
 * back to null.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;

public class UpdatePhoneActivity$$ViewBinder<T extends UpdatePhoneActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_change_sure, "field 'btnChangeSure' and method 'onClick'");
    target.btnChangeSure = finder.castView(view, R.id.btn_change_sure, "field 'btnChangeSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The number view gets no listener; the activity only writes the current phone into it.
    view = finder.findRequiredView(source, R.id.tv_setting_number, "field 'tvSettingNumber'");
    target.tvSettingNumber = finder.castView(view, R.id.tv_setting_number, "field 'tvSettingNumber'");
  }

  @Override public void unbind(T target) {
    target.btnChangeSure = null;
    target.tvSettingNumber = null;
  }
}
