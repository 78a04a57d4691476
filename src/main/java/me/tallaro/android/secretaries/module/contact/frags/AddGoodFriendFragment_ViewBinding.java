/*
 * Connects the two option views to AddGoodFriendFragment.onClick through debouncing listeners. It
 * keeps the views so unbind can detach those listeners; unbind works once and throws on a second
 * call.
 */
package me.tallaro.android.secretaries.module.contact.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class AddGoodFriendFragment_ViewBinding implements Unbinder {
    private AddGoodFriendFragment target;

    private View viewSearchPhone;
    private View viewPhoneContact;

    @UiThread
    public AddGoodFriendFragment_ViewBinding(final AddGoodFriendFragment target, View source) {
        this.target = target;

        // Both views share the one target method, and onClick tells them apart by ID.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_search_phone, "method 'onClick'");
        viewSearchPhone = view;
        // DebouncingOnClickListener ignores further clicks on any bound view until a re-enable
        // posted to the main thread runs, which stops a double tap from starting two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone_contact, "method 'onClick'");
        viewPhoneContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // The listeners are cleared so the views no longer point back to the released fragment.
        viewSearchPhone.setOnClickListener(null);
        viewSearchPhone = null;
        viewPhoneContact.setOnClickListener(null);
        viewPhoneContact = null;
    }
}
