/*
 * Binds the views of a FormCommitResultFragment and routes four clickable views to its handler
 * methods. Only the email checkbox is also stored in a fragment field. The other three views are
 * looked up solely to attach listeners. Each clicked view is kept in a field so that unbind can
 * detach its listener, and unbind throws if it is called a second time.
 */
package me.tallaro.android.mod_enterprise.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.mod_enterprise.R;

public class FormCommitResultFragment_ViewBinding implements Unbinder {
  private FormCommitResultFragment target;

  /**
   * These four fields are kept only so that unbind can remove each listener.
   */
  private View viewCtvEmail;

  private View viewTvClose;

  private View viewViewSms;

  private View viewIvCall;

  @UiThread
  public FormCommitResultFragment_ViewBinding(final FormCommitResultFragment target,
      View source) {
    this.target = target;

    View view;
    // ctv_email is both a field and a click target, which is why it is first found as a plain View
    // and then cast.
    view = Utils.findRequiredView(source, R.id.ctv_email, "field 'ctvEmail' and method 'ctvEmail'");
    target.ctvEmail = Utils.castView(view, R.id.ctv_email, "field 'ctvEmail'", CheckedTextView.class);
    viewCtvEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ctvEmail();
      }
    });
    // tv_close, view_sms and iv_call are required to exist in the layout even though the fragment
    // keeps no field for them.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'close'");
    viewTvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_sms, "method 'viewSms'");
    viewViewSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewSms();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "method 'ivCall'");
    viewIvCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivCall();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FormCommitResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // ctvEmail is the only fragment field this binding sets, so it is the only one cleared.
    target.ctvEmail = null;

    viewCtvEmail.setOnClickListener(null);
    viewCtvEmail = null;
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
    viewViewSms.setOnClickListener(null);
    viewViewSms = null;
    viewIvCall.setOnClickListener(null);
    viewIvCall = null;
  }
}
