/*
 * Wires SecretDiskCompt's eight child views to its fields and clears them again. bind looks up
 * each view by resource id in source, fails with a message naming the field when one is absent,
 * then casts it to the field's type. unbind nulls the same eight fields so the target no longer
 * holds the views.
 */
package me.tallaro.android.secretaries.work.secretdisk.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

// Generated code from Butter Knife. Do not modify!
public class SecretDiskCompt$$ViewBinder<T extends SecretDiskCompt> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup pairs findRequiredView with castView; the quoted text only appears in the error
   * raised when an id is missing or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_file, "field 'ivFile'");
    target.ivFile = finder.castView(view, R.id.iv_file, "field 'ivFile'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_power, "field 'tvPower'");
    target.tvPower = finder.castView(view, R.id.tv_power, "field 'tvPower'");
    view = finder.findRequiredView(source, R.id.tv_file_number, "field 'tvFileNumber'");
    target.tvFileNumber = finder.castView(view, R.id.tv_file_number, "field 'tvFileNumber'");
    view = finder.findRequiredView(source, R.id.tv_file_size, "field 'tvFileSize'");
    target.tvFileSize = finder.castView(view, R.id.tv_file_size, "field 'tvFileSize'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.btn_setting_power, "field 'btnSettingPower'");
    target.btnSettingPower = finder.castView(view, R.id.btn_setting_power, "field 'btnSettingPower'");
    view = finder.findRequiredView(source, R.id.rl_all, "field 'rlAll'");
    target.rlAll = finder.castView(view, R.id.rl_all, "field 'rlAll'");
  }

  /**
   * Must reset exactly the fields bind set, so adding a bound field means adding it to both
   * methods.
   */
  @Override public void unbind(T target) {
    target.ivFile = null;
    target.tvName = null;
    target.tvPower = null;
    target.tvFileNumber = null;
    target.tvFileSize = null;
    target.tvTime = null;
    target.btnSettingPower = null;
    target.rlAll = null;
  }
}
