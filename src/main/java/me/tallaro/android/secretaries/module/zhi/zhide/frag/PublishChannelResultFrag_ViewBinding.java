/*
 * Wires PublishChannelResultFrag to its views. The see-detail text is stored in the fragment's
 * field, and both it and the share text send clicks to the fragment's onClick. Each listener is a
 * DebouncingOnClickListener, which drops clicks that arrive in quick succession. The views are
 * kept here so unbind can remove their listeners, and unbind works once before it throws.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class PublishChannelResultFrag_ViewBinding implements Unbinder {
  private PublishChannelResultFrag target;

  private View viewSeeDetail;

  private View viewShare;

  @UiThread
  public PublishChannelResultFrag_ViewBinding(final PublishChannelResultFrag target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvSeeDetail, "field 'tvSeeDetail' and method 'onClick'");
    target.tvSeeDetail = Utils.castView(view, R.id.tvSeeDetail, "field 'tvSeeDetail'", TextView.class);
    viewSeeDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The share view has no field in the fragment, only a click handler, so this binding holds the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.tvShare, "method 'onClick'");
    viewShare = view;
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
    PublishChannelResultFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSeeDetail = null;

    // Removing the listeners stops clicks from reaching the fragment after unbind.
    viewSeeDetail.setOnClickListener(null);
    viewSeeDetail = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
