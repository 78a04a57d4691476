/*
 * Connects ComplainReportFrag's four annotated view fields and its submit click handler to an
 * inflated layout, and disconnects them again. The submit button is looked up once and used twice:
 * it is cast into the btnSubmit field and it receives a debouncing listener that forwards to
 * onClick. unbind nulls the fields and removes that listener. A second call throws.
 */
package me.tallaro.android.secretaries.module.job.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class ComplainReportFrag_ViewBinding implements Unbinder {
  private ComplainReportFrag target;

  /**
   * Kept separately so unbind can remove the listener after target.btnSubmit has been nulled.
   */
  private View btnSubmitView;

  @UiThread
  public ComplainReportFrag_ViewBinding(final ComplainReportFrag target, View source) {
    this.target = target;

    View view;
    target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rvLabel'", RecyclerView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.tvTextNumber = Utils.findRequiredViewAsType(source, R.id.tv_text_number, "field 'tvTextNumber'", TextView.class);
    // One lookup serves both the field and the click handler; the message text names both in case
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    // castView throws if the view with this id is not a Button.
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainReportFrag target = this.target;
    // Nulling target first lets a second unbind call fail immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLabel = null;
    target.edtContent = null;
    target.tvTextNumber = null;
    target.btnSubmit = null;

    // Detaching the listener drops its reference to the fragment.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
