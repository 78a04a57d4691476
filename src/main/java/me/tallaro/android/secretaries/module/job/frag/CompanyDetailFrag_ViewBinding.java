/*
 * Connects CompanyDetailFrag's annotated view fields and its click handler to the views of an
 * inflated layout, and disconnects them again. The constructor looks up each view by id with its
 * expected type and writes it into the fragment. It attaches a debouncing listener to the
 * interview-comment view that forwards to the fragment's onClick. unbind nulls every field and
 * removes that listener. It may run only once per binding.
 */
package me.tallaro.android.secretaries.module.job.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.base.widget.HeaderViewPager;
import me.tallaro.android.secretaries.R;

public class CompanyDetailFrag_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private CompanyDetailFrag target;

  /**
   * Kept so unbind can detach the click listener; the fragment has no field for this view.
   */
  private View interviewCommentView;

  @UiThread
  public CompanyDetailFrag_ViewBinding(final CompanyDetailFrag target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of another type throws IllegalStateException; the quoted text names
    // the field in that message.
    target.headerViewPager = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'headerViewPager'", HeaderViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompanyLogo'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    // Looked up only to receive the click listener; it is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_interview_comment, "method 'onClick'");
    interviewCommentView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so quick double taps reach onClick
    // once.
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
    CompanyDetailFrag target = this.target;
    // A second unbind call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerViewPager = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ivCompanyLogo = null;
    target.tvCompanyName = null;
    target.tvAddress = null;
    target.tvIndustry = null;

    // Removing the listener releases its captured reference to the fragment.
    interviewCommentView.setOnClickListener(null);
    interviewCommentView = null;
  }
}
