/*
 * Connects JobDetailV2Frag to its inflated layout. The constructor looks up each bound view in
 * source, assigns it to the fragment's field, and routes clicks on the company name, the send
 * button and the collect container to the fragment's onClick. unbind reverses this by clearing the
 * fields and the three listeners, and clearing the stored target makes a second unbind fail.
 */
package me.tallaro.android.secretaries.module.job.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class JobDetailV2Frag_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeated call.
   */
  private JobDetailV2Frag target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewCompanyName;

  private View viewSend;

  private View viewCollect;

  @UiThread
  public JobDetailV2Frag_ViewBinding(final JobDetailV2Frag target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when the id is missing from source or the view has the wrong
    // type, so a layout mismatch fails at binding time.
    target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tv_job_name, "field 'tvJobName'", TextView.class);
    target.tvJobSalary = Utils.findRequiredViewAsType(source, R.id.tv_job_salary, "field 'tvJobSalary'", TextView.class);
    target.tvAddressYear = Utils.findRequiredViewAsType(source, R.id.tv_address_year, "field 'tvAddressYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName' and method 'onClick'");
    target.tvCompanyName = Utils.castView(view, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    viewCompanyName = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tvCondition'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.treatment_list, "field 'recyclerView'", RecyclerView.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    target.viewContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'viewContainer'", LinearLayout.class);
    // The collect container has no field and is looked up only to receive the click listener.
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onClick'");
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    JobDetailV2Frag target = this.target;
    // Clearing target first means any later unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJobName = null;
    target.tvJobSalary = null;
    target.tvAddressYear = null;
    target.tvCompanyName = null;
    target.tvCondition = null;
    target.recyclerView = null;
    target.tvCollection = null;
    target.tvSend = null;
    target.tvAddressDetail = null;
    target.viewContainer = null;

    // Removing the listeners drops their references to the fragment.
    viewCompanyName.setOnClickListener(null);
    viewCompanyName = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
  }
}
