/*
 * Connects IndexSettingActivity to its layout. bind stores two MyListView views in lvIndexSetting
 * and llView and forwards debounced taps on the task index button to onClick, and unbind nulls
 * both list fields.
 */
package me.tallaro.android.secretaries.work.quota.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.widgets.MyListView;

public class IndexSettingActivity$$ViewBinder<T extends IndexSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_index_setting, "field 'lvIndexSetting'");
    target.lvIndexSetting = finder.castView(view, R.id.lv_index_setting, "field 'lvIndexSetting'");
    // llView is cast to MyListView rather than a layout container, which matches the field type
    // declared in the activity.
    view = finder.findRequiredView(source, R.id.ll_add_view, "field 'llView'");
    target.llView = finder.castView(view, R.id.ll_add_view, "field 'llView'");
    view = finder.findRequiredView(source, R.id.btn_task_index, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.lvIndexSetting = null;
    target.llView = null;
  }
}
