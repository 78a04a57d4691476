/*
 * Binds a CreditInfoHeaderCompt. It looks up the score, signature, avatar and nickname views under
 * the source view and stores them in the target's fields. It also attaches click listeners to the
 * signature and avatar views, and both call the target's editSignature. The signature and avatar
 * views are kept so unbind can detach those listeners, after which the target's fields and these
 * references are cleared.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.SecretariesScoreView;
import me.tallaro.android.secretaries.R;

public class CreditInfoHeaderCompt_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a second unbind finds it null and throws.
     */
    private CreditInfoHeaderCompt target;

    /**
     * Kept only so unbind can remove the click listener attached in the constructor.
     */
    private View signatureView;
    private View logoView;

    @UiThread
    public CreditInfoHeaderCompt_ViewBinding(CreditInfoHeaderCompt target, View source) {
        this.target = target;

        target.scoreView = Utils.findRequiredViewAsType(source, R.id.ssv_score, "field 'scoreView'", SecretariesScoreView.class);

        // Found as a plain View first, so the same reference can both be cast into the field and
        // receive the click listener.
        View view = Utils.findRequiredView(source, R.id.stv_signature, "field 'signatureTextView' and method 'editSignature'");
        target.signatureTextView = Utils.castView(view, R.id.stv_signature, "field 'signatureTextView'", SignatureTextView.class);
        signatureView = view;

        // The binding library's debouncing listener filters taps that arrive in quick succession
        // before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.editSignature();
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.civ_logo, "field 'civLogo' and method 'editSignature'");
        target.civLogo = Utils.castView(view1, R.id.civ_logo, "field 'civLogo'", CircleImageView.class);
        logoView = view1;

        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.editSignature();
            }
        });
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreditInfoHeaderCompt target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding counts as cleared even if a later step in this method
        // fails.
        this.target = null;

        target.scoreView = null;
        target.signatureTextView = null;
        target.civLogo = null;
        target.tvNickname = null;

        // Detaching the listeners also drops their references to the target, along with the
        // cleared fields.
        signatureView.setOnClickListener(null);
        signatureView = null;
        logoView.setOnClickListener(null);
        logoView = null;
    }
}
