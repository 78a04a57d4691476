/*
 * Binds OfferInfoView's five input rows, its remarks input, remarks text and title text by id, and
 * clears all eight on unbind.
 */
package me.tallaro.android.mod_enterprise.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.EmojiHiddenView;
import me.tallaro.android.mod_enterprise.R;

public class OfferInfoView_ViewBinding implements Unbinder {
  private OfferInfoView target;

  @UiThread
  public OfferInfoView_ViewBinding(OfferInfoView target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong type throws, and the message
    // names the field.
    target.inputPost = Utils.findRequiredViewAsType(source, R.id.input_post, "field 'inputPost'", InputLayoutRatingCompt.class);
    target.inputDepartment = Utils.findRequiredViewAsType(source, R.id.input_department, "field 'inputDepartment'", InputLayoutRatingCompt.class);
    target.inputEntryTime = Utils.findRequiredViewAsType(source, R.id.input_entry_time, "field 'inputEntryTime'", InputLayoutRatingCompt.class);
    target.inputCompanyAddress = Utils.findRequiredViewAsType(source, R.id.input_company_address, "field 'inputCompanyAddress'", InputLayoutRatingCompt.class);
    target.inputCompanyAddressDetail = Utils.findRequiredViewAsType(source, R.id.input_company_address_detail, "field 'inputCompanyAddressDetail'", InputLayoutRatingCompt.class);
    // The remarks input is bound as EmojiHiddenView, so the layout's view under this id must be of
    // that type.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edt_remarks, "field 'editText'", EmojiHiddenView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    target.tvOfferTitle = Utils.findRequiredViewAsType(source, R.id.tv_offer_title, "field 'tvOfferTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferInfoView target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these makes OfferInfoView's getters return empty strings. isNext and both setData
    // overloads dereference the fields, so they need the binding in place.
    target.inputPost = null;
    target.inputDepartment = null;
    target.inputEntryTime = null;
    target.inputCompanyAddress = null;
    target.inputCompanyAddressDetail = null;
    target.editText = null;
    target.tvRemarks = null;
    target.tvOfferTitle = null;
  }
}
