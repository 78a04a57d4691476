/*
 * Butter Knife binding for CompanyApproveFragment. The constructor looks up required views in the
 * source view, assigns them to the fragment's fields, and wires four clickable views to the
 * fragment's handlers through debouncing listeners. unbind nulls those fields, detaches the
 * listeners and clears the target. Because the target is cleared, a second unbind throws.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class CompanyApproveFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; null marks the bindings as already cleared.
   */
  private CompanyApproveFragment target;

  /**
   * Clickable views are kept only so that unbind can detach their listeners.
   */
  private View industryView;

  private View areaView;

  private View uploadView;

  private View submitView;

  @UiThread
  public CompanyApproveFragment_ViewBinding(final CompanyApproveFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the given description if the view is missing or has another type.
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.etNumberPeople = Utils.findRequiredViewAsType(source, R.id.et_number_people, "field 'etNumberPeople'", EditText.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etCreditCode = Utils.findRequiredViewAsType(source, R.id.et_credit_code, "field 'etCreditCode'", EditText.class);
    target.etLegalPerson = Utils.findRequiredViewAsType(source, R.id.et_legal_person, "field 'etLegalPerson'", EditText.class);
    target.imageBusiness = Utils.findRequiredViewAsType(source, R.id.image_business, "field 'imageBusiness'", ImageView.class);
    // The submit view is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    // The debouncing listener keeps a rapid double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry, "method 'llIndustry'");
    industryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llIndustry();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_area, "method 'llArea'");
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_business_license, "method 'uploadBusinessLicense'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadBusinessLicense();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyApproveFragment target = this.target;
    // Guards against a double unbind, since the fields below would otherwise be cleared again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndustry = null;
    target.tvArea = null;
    target.etNumberPeople = null;
    target.etCompanyName = null;
    target.etCreditCode = null;
    target.etLegalPerson = null;
    target.imageBusiness = null;
    target.submit = null;

    // Listeners are removed so the views no longer hold the fragment through the handlers.
    submitView.setOnClickListener(null);
    submitView = null;
    industryView.setOnClickListener(null);
    industryView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
