/*
 * Binds CompanyDetailChildFrag's recyclerView to the view with id rv_edu_exp, throwing if it is
 * absent or of another type. unbind sets the field back to null.
 */
package me.tallaro.android.secretaries.module.job.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class CompanyDetailChildFrag_ViewBinding implements Unbinder {
    private CompanyDetailChildFrag target;

    @UiThread
    public CompanyDetailChildFrag_ViewBinding(CompanyDetailChildFrag target, View view) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.rv_edu_exp, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyDetailChildFrag target = this.target;
        // A second unbind call finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        this.target = null;
    }
}
