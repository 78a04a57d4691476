/*
 * Binds PersonApproveResultFragment's image, state text, hint text and re-verify button to their
 * layout views and routes clicks on the button to the fragment's onClick. unbind nulls those
 * fields, detaches the listener and throws if it is called twice.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class PersonApproveResultFragment_ViewBinding implements Unbinder {
    private PersonApproveResultFragment target;

    private View viewReApprove;

    @UiThread
    public PersonApproveResultFragment_ViewBinding(final PersonApproveResultFragment target, View source) {
        this.target = target;

        View view;
        target.ivImages = Utils.findRequiredViewAsType(source, R.id.iv_images, "field 'ivImages'", ImageView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvStateHint = Utils.findRequiredViewAsType(source, R.id.tv_state_hint, "field 'tvStateHint'", TextView.class);
        // The button is kept both as tvReApprove and in viewReApprove, so unbind can still remove
        // its listener after the fragment field is cleared.
        view = Utils.findRequiredView(source, R.id.btn_sumbit, "field 'tvReApprove' and method 'onClick'");
        target.tvReApprove = Utils.castView(view, R.id.btn_sumbit, "field 'tvReApprove'", TextView.class);
        viewReApprove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed through so onClick can switch on its id.
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonApproveResultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImages = null;
        target.tvState = null;
        target.tvStateHint = null;
        target.tvReApprove = null;

        viewReApprove.setOnClickListener(null);
        viewReApprove = null;
    }
}
