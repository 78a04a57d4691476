/*
 * Copies the five child views of AnonymousEvaluationCompt into that class's package-visible
 * fields, and clears them again on unbind. The constructor looks up each view by id in source and
 * checks its type. unbind nulls the same fields and can succeed only once, because a second call
 * finds target already cleared and throws.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.secretaries.R;

public class AnonymousEvaluationCompt_ViewBinding implements Unbinder {
    private AnonymousEvaluationCompt target;

    @UiThread
    public AnonymousEvaluationCompt_ViewBinding(AnonymousEvaluationCompt target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has the wrong type; the
        // quoted field name only labels that error.
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        target.civLogo = Utils.findRequiredViewAsType(source, R.id.civ_logo, "field 'civLogo'", CircleImageView.class);
        target.tvAnonymousName = Utils.findRequiredViewAsType(source, R.id.tv_anonymous_name, "field 'tvAnonymousName'", TextView.class);
        target.tvAnonymousDesc = Utils.findRequiredViewAsType(source, R.id.tv_anonymous_desc, "field 'tvAnonymousDesc'", TextView.class);
        target.tvAnonymousDate = Utils.findRequiredViewAsType(source, R.id.tv_anonymous_date, "field 'tvAnonymousDate'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        AnonymousEvaluationCompt target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means any later unbind call fails at the check above.
        this.target = null;

        target.tvLabel = null;
        target.civLogo = null;
        target.tvAnonymousName = null;
        target.tvAnonymousDesc = null;
        target.tvAnonymousDate = null;
    }
}
