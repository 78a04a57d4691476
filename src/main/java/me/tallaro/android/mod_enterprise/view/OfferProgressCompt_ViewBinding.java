/*
 * Looks up four child views of an OfferProgressCompt by resource id and writes them into its
 * fields, then sets those fields back to null on unbind. The constructor must run before the
 * fields are read. unbind works only once: it nulls the stored target first, so a second call
 * throws IllegalStateException.
 */
package me.tallaro.android.mod_enterprise.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.mod_enterprise.R;

public class OfferProgressCompt_ViewBinding implements Unbinder {
    private OfferProgressCompt target;

    @UiThread
    public OfferProgressCompt_ViewBinding(OfferProgressCompt target, View source) {
        this.target = target;

        // ButterKnife throws if the id is absent from source or the view is not of the given
        // class; the quoted string names the field in that error.
        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.imgLine = Utils.findRequiredViewAsType(source, R.id.imgLine, "field 'imgLine'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OfferProgressCompt target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgStatus = null;
        target.tvStatus = null;
        target.tvTime = null;
        target.imgLine = null;
    }
}
