/*
 * Finds the refresh layout, contact ListView and letter BladeView of a CircleContactFragment by
 * resource id and assigns them to its fields; unbind sets them back to null. The fragment's init
 * uses all three, so binding has to come first. A second unbind throws, because the stored target
 * is cleared on the first.
 */
package me.tallaro.android.secretaries.app.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.BladeView;
import me.tallaro.android.base.widget.refresh.PtrClassicFrameLayout;
import me.tallaro.android.secretaries.R;

public class CircleContactFragment_ViewBinding implements Unbinder {
    private CircleContactFragment target;

    @UiThread
    public CircleContactFragment_ViewBinding(CircleContactFragment target, View source) {
        this.target = target;

        // Throws if refreshLayout is missing or is not a PtrClassicFrameLayout.
        target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'ptrFrameLayout'", PtrClassicFrameLayout.class);
        target.listContact = Utils.findRequiredViewAsType(source, R.id.listContact, "field 'listContact'", ListView.class);
        target.bladeView = Utils.findRequiredViewAsType(source, R.id.bladeView, "field 'bladeView'", BladeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleContactFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptrFrameLayout = null;
        target.listContact = null;
        target.bladeView = null;
    }
}
