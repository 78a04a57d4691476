/*
 * Binds CreateActivityFragment's two image buttons to its OnCLick method. It keeps the views so
 * that unbind can detach their listeners again.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class CreateActivityFragment_ViewBinding implements Unbinder {
  private CreateActivityFragment target;

  private View onlineView;
  private View offlineView;

  @UiThread
  public CreateActivityFragment_ViewBinding(final CreateActivityFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_online, "method 'OnCLick'");
    onlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_offline, "method 'OnCLick'");
    offlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnCLick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of silently doing nothing. Nulling target first marks the
    // binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    onlineView.setOnClickListener(null);
    onlineView = null;
    offlineView.setOnClickListener(null);
    offlineView = null;
  }
}
