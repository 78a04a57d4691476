/*
 * Wires a CompanyEvaluatedCompt to its four StarBar rating views and releases them again. The
 * constructor looks up each view by id under the given source view and stores it in the target's
 * fields. unbind clears those fields and can succeed only once per binding.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.StarBar;
import me.tallaro.android.secretaries.R;

public class CompanyEvaluatedCompt_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind; a null value here is how a repeated unbind is
     * detected.
     */
    private CompanyEvaluatedCompt target;

    @UiThread
    public CompanyEvaluatedCompt_ViewBinding(CompanyEvaluatedCompt target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a StarBar, so the layout must
        // contain all four.
        target.ratingBarTeam = Utils.findRequiredViewAsType(source, R.id.rating_bar_team, "field 'ratingBarTeam'", StarBar.class);
        target.ratingBarSkill = Utils.findRequiredViewAsType(source, R.id.rating_bar_skill, "field 'ratingBarSkill'", StarBar.class);
        target.ratingBarMorality = Utils.findRequiredViewAsType(source, R.id.rating_bar_morality, "field 'ratingBarMorality'", StarBar.class);
        target.ratingBarManner = Utils.findRequiredViewAsType(source, R.id.rating_bar_manner, "field 'ratingBarManner'", StarBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyEvaluatedCompt target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second call reaches the check above and throws.
        this.target = null;

        target.ratingBarTeam = null;
        target.ratingBarSkill = null;
        target.ratingBarMorality = null;
        target.ratingBarManner = null;
    }
}
