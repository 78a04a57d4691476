/*
 * Binds the six views of SettingPhoneActivity to its fields by id and casts each to the field's
 * type. The country input and the confirm button are also click sources; each is routed through a
 * debouncing listener to the target's onClick, which tells them apart by view id. unbind nulls all
 * six fields, while the click listeners stay set on the views.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class SettingPhoneActivity$$ViewBinder<T extends SettingPhoneActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.country_style, "field 'countryStyle'");
    target.countryStyle = finder.castView(view, R.id.country_style, "field 'countryStyle'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.phone_number, "field 'tvPhoneNumber'");
    // This lookup also feeds the click wiring below, so the listener set next belongs to the
    // country input.
    view = finder.findRequiredView(source, R.id.input_country_name, "field 'inCountryName' and method 'onClick'");
    target.inCountryName = finder.castView(view, R.id.input_country_name, "field 'inCountryName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.count_down_input_layout, "field 'inPhone'");
    target.inPhone = finder.castView(view, R.id.count_down_input_layout, "field 'inPhone'");
    view = finder.findRequiredView(source, R.id.input_val_code, "field 'inValCode'");
    target.inValCode = finder.castView(view, R.id.input_val_code, "field 'inValCode'");
    // The confirm button gets the same forwarding, so the target's onClick must handle btn_sure as
    // well as input_country_name.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = finder.castView(view, R.id.btn_sure, "field 'sureBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.countryStyle = null;
    target.tvPhoneNumber = null;
    target.inCountryName = null;
    target.inPhone = null;
    target.inValCode = null;
    target.sureBtn = null;
  }
}
