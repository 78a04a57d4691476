/*
 * Wires the two buttons of PublishTopChannelFrag's layout to its onClick. No views are stored in
 * the fragment's fields; only the two button references are kept here so that unbind can detach
 * their debouncing listeners and clear target, after which a second unbind throws.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class PublishTopChannelFrag_ViewBinding implements Unbinder {
  private PublishTopChannelFrag target;

  /**
   * Kept only so unbind can remove the listener set on this button.
   */
  private android.view.View viewBtnZhide;

  private android.view.View viewBtnZhiqu;

  @UiThread
  public PublishTopChannelFrag_ViewBinding(final PublishTopChannelFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout has no such view.
    view = Utils.findRequiredView(source, R.id.btnZhide, "method 'onClick'");
    viewBtnZhide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZhiqu, "method 'onClick'");
    viewBtnZhiqu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishTopChannelFrag target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBtnZhide.setOnClickListener(null);
    viewBtnZhide = null;
    viewBtnZhiqu.setOnClickListener(null);
    viewBtnZhiqu = null;
  }
}
