/*
 * Assigns the disc list view and the title bar layout to SecretDiskActivity's fields. Clicks on
 * the back image, the filter text and the sort text all go to the activity's single onClick, which
 * tells them apart by view id. unbind clears only the two fields; the three click listeners stay
 * on their views.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;

public class SecretDiskActivity$$ViewBinder<T extends SecretDiskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so a layout missing any of these five ids makes bind fail
    // with the quoted field or method description.
    view = finder.findRequiredView(source, R.id.lv_department, "field 'lvDepartment'");
    target.lvDepartment = (ListView) finder.castView(view, R.id.lv_department, "field 'lvDepartment'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (AutoRelativeLayout) finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sort, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lvDepartment = null;
    target.rlTitle = null;
  }
}
