package me.tallaro.android.secretaries.module.profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

/**
 * Connects three views found in source to ZmInviteSuccessFrag.onClick and later detaches them.
 * findRequiredView throws if an id is absent. Each view gets a DebouncingOnClickListener, which
 * filters out repeated clicks arriving in quick succession. The views are kept in fields only so
 * that unbind can remove their listeners.
 */
public class ZmInviteSuccessFrag_ViewBinding implements Unbinder {
  private ZmInviteSuccessFrag target;

  private View btnShare;
  private View ivPhoneWay;
  private View ivMessageWay;

  @UiThread
  public ZmInviteSuccessFrag_ViewBinding(final ZmInviteSuccessFrag target, View source) {
    this.target = target;

    View view;
    // The text names the bound method and appears in the exception message if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    btnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone_way, "method 'onClick'");
    ivPhoneWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message_way, "method 'onClick'");
    ivMessageWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target doubles as the bound flag, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target = null;


    // Clearing the listeners drops the anonymous classes' references to the fragment, and nulling
    // the fields releases the views.
    btnShare.setOnClickListener(null);
    btnShare = null;
    ivPhoneWay.setOnClickListener(null);
    ivPhoneWay = null;
    ivMessageWay.setOnClickListener(null);
    ivMessageWay = null;
  }
}
