/*
 * Binds PersonApproveFragment's fields to the views in its layout and wires three clickable views
 * to its submit, uploadIdentity and uploadIdentityBack methods. The constructor looks up each view
 * by id and fails if one is missing or has the wrong type. unbind clears every field and listener
 * so the fragment no longer holds its views. The clickable views are kept in their own fields
 * because unbind needs them after the target's fields are nulled, and two of them are not fragment
 * fields at all.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.ClearEditText;
import me.tallaro.android.secretaries.R;

public class PersonApproveFragment_ViewBinding implements Unbinder {
    private PersonApproveFragment target;

    private View viewFront;
    private View viewBehind;
    private View viewSubmit;

    @UiThread
    public PersonApproveFragment_ViewBinding(final PersonApproveFragment target, View source) {
        this.target = target;

        View view;
        target.inputName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'inputName'", ClearEditText.class);
        target.inputIdentity = Utils.findRequiredViewAsType(source, R.id.inputIdentity, "field 'inputIdentity'", ClearEditText.class);
        target.imageIdentity = Utils.findRequiredViewAsType(source, R.id.imageIdentity, "field 'imageIdentity'", ImageView.class);
        target.imageIdentityBack = Utils.findRequiredViewAsType(source, R.id.imageIdentityBack, "field 'imageIdentityBack'", ImageView.class);
        target.labelBehind = Utils.findRequiredViewAsType(source, R.id.label_behind, "field 'labelBehind'", TextView.class);
        target.labelFront = Utils.findRequiredViewAsType(source, R.id.label_front, "field 'labelFront'", TextView.class);
        // The submit view is looked up once and serves as both the submit field and the click
        // source for submit().
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
        viewSubmit = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_front, "method 'uploadIdentity'");
        viewFront = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadIdentity();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_behind, "method 'uploadIdentityBack'");
        viewBehind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.uploadIdentityBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonApproveFragment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputName = null;
        target.inputIdentity = null;
        target.imageIdentity = null;
        target.imageIdentityBack = null;
        target.labelBehind = null;
        target.labelFront = null;
        target.submit = null;

        // Removing the listeners stops the views from reaching the fragment through the anonymous
        // click handlers.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewFront.setOnClickListener(null);
        viewFront = null;
        viewBehind.setOnClickListener(null);
        viewBehind = null;
    }
}
