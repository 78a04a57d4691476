/*
 * Binds the four form sections and the submit button of StartOfferFrag from the layout view, and
 * sends submit clicks to viewSubmit. unbind clears every bound field and the click listener, and a
 * second call to unbind throws.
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
import me.tallaro.android.mod_enterprise.view.SalaryView;

public class StartOfferFrag_ViewBinding implements Unbinder {

    private StartOfferFrag target;

    /**
     * The submit button is kept here so unbind can remove its listener.
     */
    private View viewBtnSubmit;

    @UiThread
    public StartOfferFrag_ViewBinding(final StartOfferFrag target, View source) {
        this.target = target;

        View view;
        // Each required view must be present with the given type; the text names the field for
        // error messages.
        target.viewInviteInformation = Utils.findRequiredViewAsType(source, R.id.view_invite_information, "field 'viewInviteInformation'", InviteInformationView.class);
        target.viewOffer = Utils.findRequiredViewAsType(source, R.id.view_offer, "field 'viewOffer'", OfferInfoView.class);
        target.viewSalary = Utils.findRequiredViewAsType(source, R.id.view_salary, "field 'viewSalary'", SalaryView.class);
        target.viewContacts = Utils.findRequiredViewAsType(source, R.id.view_contacts, "field 'viewContacts'", ContactsView.class);
        // The button is found once and used both as the field and as the click source.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'viewSubmit'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        viewBtnSubmit = view;
        // DebouncingOnClickListener drops quick repeat taps before viewSubmit runs.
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
        StartOfferFrag target = this.target;
        // A second unbind throws instead of acting on a cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewInviteInformation = null;
        target.viewOffer = null;
        target.viewSalary = null;
        target.viewContacts = null;
        target.btnSubmit = null;

        // Removing the listener stops the button from holding a reference back to the fragment.
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
    }
}
