/*
 * Butter Knife binding for InviteReferrerFragment. The constructor looks up each required view in
 * the inflated layout and assigns it to the fragment's annotated field. It attaches a debouncing
 * click listener that forwards to the fragment's onClick for the five clickable ids: relationship,
 * start time, end time, invite and address book. unbind reverses this by nulling the fragment
 * fields and detaching each listener, and it may run only once per binding.
 */
package me.tallaro.android.secretaries.module.letter.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.view.ItemFunctionInputCompt;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class InviteReferrerFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private InviteReferrerFragment target;

    /**
     * Clickable views are kept here so unbind can still remove their listeners after the
     * fragment's own fields are cleared.
     */
    private View viewConnect;
    private View viewStartTime;
    private View viewEndTime;
    private View viewInvite;
    private View viewAddressBook;

    @UiThread
    public InviteReferrerFragment_ViewBinding(final InviteReferrerFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at bind time with this description if the id is missing or
        // the view has another type, so layout mismatches surface immediately.
        target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", ItemFunctionInputCompt.class);
        target.itemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'itemPhone'", ItemFunctionInputCompt.class);
        // Views that are both fields and click targets are looked up once and then cast, so the
        // listener goes on the same View the field holds.
        view = Utils.findRequiredView(source, R.id.item_connect, "field 'itemConnect' and method 'onClick'");
        target.itemConnect = Utils.castView(view, R.id.item_connect, "field 'itemConnect'", ItemFunctionInputCompt.class);
        viewConnect = view;
        // The debouncing listener drops repeat clicks until the next frame, so a quick double tap
        // reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.itemCompany = Utils.findRequiredViewAsType(source, R.id.item_company, "field 'itemCompany'", ItemFunctionInputCompt.class);
        target.itemIdentity = Utils.findRequiredViewAsType(source, R.id.item_identity, "field 'itemIdentity'", ItemFunctionInputCompt.class);
        view = Utils.findRequiredView(source, R.id.item_start_time, "field 'itemStartTime' and method 'onClick'");
        target.itemStartTime = Utils.castView(view, R.id.item_start_time, "field 'itemStartTime'", ItemFunctionInputCompt.class);
        viewStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_end_time, "field 'itemEndTime' and method 'onClick'");
        target.itemEndTime = Utils.castView(view, R.id.item_end_time, "field 'itemEndTime'", ItemFunctionInputCompt.class);
        viewEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.itemEnterprise = Utils.findRequiredViewAsType(source, R.id.item_enterprise, "field 'itemEnterprise'", ItemFunctionInputCompt.class);
        target.llPerson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'llPerson'", AutoLinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_invite, "field 'btnInvite' and method 'onClick'");
        target.btnInvite = Utils.castView(view, R.id.btn_invite, "field 'btnInvite'", AppCompatButton.class);
        viewInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.llEnterprise = Utils.findRequiredViewAsType(source, R.id.ll_enterprise, "field 'llEnterprise'", AutoLinearLayout.class);
        // The address-book link has no field; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.tv_address_book, "method 'onClick'");
        viewAddressBook = view;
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
        InviteReferrerFragment target = this.target;
        // A second call fails fast instead of touching the already-nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemName = null;
        target.itemPhone = null;
        target.itemConnect = null;
        target.itemCompany = null;
        target.itemIdentity = null;
        target.itemStartTime = null;
        target.itemEndTime = null;
        target.itemEnterprise = null;
        target.llPerson = null;
        target.btnInvite = null;
        target.llEnterprise = null;

        // Listeners are removed so the views stop holding the fragment through these anonymous
        // classes.
        viewConnect.setOnClickListener(null);
        viewConnect = null;
        viewStartTime.setOnClickListener(null);
        viewStartTime = null;
        viewEndTime.setOnClickListener(null);
        viewEndTime = null;
        viewInvite.setOnClickListener(null);
        viewInvite = null;
        viewAddressBook.setOnClickListener(null);
        viewAddressBook = null;
    }
}
