/*
 * Binds the success screen's two text views to the fragment and routes clicks on the detail link
 * and the share view to the fragment's single OnClick method. Each clickable view is kept in a
 * field so that unbind can remove its listener. The constructor must run first, and unbind clears
 * the fields and listeners once, throwing if it is called again.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class PublishActivitySuccessFragment_ViewBinding implements Unbinder {
  private PublishActivitySuccessFragment target;

  /**
   * Retained only so unbind can detach the click listener from the detail link.
   */
  private View lookDetailView;

  /**
   * Retained only so unbind can detach the click listener from the share view.
   */
  private View shareView;

  @UiThread
  public PublishActivitySuccessFragment_ViewBinding(final PublishActivitySuccessFragment target,
      View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click binding, so the description names both.
    view = Utils.findRequiredView(source, R.id.tv_look_detail, "field 'tvLookDetail' and method 'OnClick'");
    target.tvLookDetail = Utils.castView(view, R.id.tv_look_detail, "field 'tvLookDetail'", TextView.class);
    lookDetailView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, which prevents
    // a double tap from opening the detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.tvPublishTip = Utils.findRequiredViewAsType(source, R.id.tv_publish_tip, "field 'tvPublishTip'", TextView.class);
    // The share view has no field in the fragment, so it is only looked up to attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'OnClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActivitySuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.tvLookDetail = null;
    target.tvPublishTip = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listeners after unbind.
    lookDetailView.setOnClickListener(null);
    lookDetailView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
