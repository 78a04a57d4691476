/*
 * Attaches the layoutOpera view to its fragment field and detaches it again. unbind works once; a
 * second call finds target cleared and throws.
 */
package me.tallaro.android.secretaries.module.contact.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class AcceptFriendFragment_ViewBinding implements Unbinder {
    private AcceptFriendFragment target;

    @UiThread
    public AcceptFriendFragment_ViewBinding(AcceptFriendFragment target, View source) {
        this.target = target;

        // findRequiredView fails with the quoted field name if the layout has no view with this
        // ID.
        target.layoutOpera = Utils.findRequiredView(source, R.id.layoutOpera, "field 'layoutOpera'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be set to null first, which makes a repeat call
        // throw.
        AcceptFriendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutOpera = null;
    }
}
