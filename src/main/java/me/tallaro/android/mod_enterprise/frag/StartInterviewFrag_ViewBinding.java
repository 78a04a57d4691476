/*
 * Wires StartInterviewFrag's annotated fields and submit click to views found in the given root
 * view. unbind clears those references and detaches the click listener.
 */
package me.tallaro.android.mod_enterprise.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.mod_enterprise.R;
import me.tallaro.android.mod_enterprise.view.ContactsView;
import me.tallaro.android.mod_enterprise.view.InviteInformationView;
import me.tallaro.android.mod_enterprise.view.OfferInfoView;

public class StartInterviewFrag_ViewBinding implements Unbinder {
  private StartInterviewFrag target;

  private View viewBtnSubmit;

  @UiThread
  public StartInterviewFrag_ViewBinding(final StartInterviewFrag target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the view with that id is missing or not of the stated type.
    target.viewInviteInformation = Utils.findRequiredViewAsType(source, R.id.view_invite_information, "field 'viewInviteInformation'", InviteInformationView.class);
    target.viewOffer = Utils.findRequiredViewAsType(source, R.id.view_offer, "field 'viewOffer'", OfferInfoView.class);
    target.viewContacts = Utils.findRequiredViewAsType(source, R.id.view_contacts, "field 'viewContacts'", ContactsView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'viewSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // Kept so unbind can remove the click listener from this view.
    viewBtnSubmit = view;
    // The debounced listener forwards clicks to viewSubmit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartInterviewFrag target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewInviteInformation = null;
    target.viewOffer = null;
    target.viewContacts = null;
    target.btnSubmit = null;

    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
