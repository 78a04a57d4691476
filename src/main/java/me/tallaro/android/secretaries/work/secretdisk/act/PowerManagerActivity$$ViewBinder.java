/*
 * Binds the read-only switch of PowerManagerActivity from a layout source into the activity's
 * field, and clears that field again on unbind.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class PowerManagerActivity$$ViewBinder<T extends PowerManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no
    // switch_read_only view.
    view = finder.findRequiredView(source, R.id.switch_read_only, "field 'switchReadOnly'");
    target.switchReadOnly = (SwitchCompat) finder.castView(view, R.id.switch_read_only, "field 'switchReadOnly'");
  }

  @Override
  public void unbind(T target) {
    target.switchReadOnly = null;
  }
}
