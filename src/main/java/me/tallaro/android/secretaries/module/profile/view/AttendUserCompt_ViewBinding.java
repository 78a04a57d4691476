/*
 * Fills AttendUserCompt's four view fields and routes taps on the call and SMS views to its
 * onClick. The two click views are kept in fields of this class because the target does not store
 * them, and unbind needs them to remove the listeners. unbind throws if it is called a second
 * time.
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
import me.tallaro.android.secretaries.R;

public class AttendUserCompt_ViewBinding implements Unbinder {
    private AttendUserCompt target;

    private View viewCall;

    private View viewSms;

    @UiThread
    public AttendUserCompt_ViewBinding(final AttendUserCompt target, View source) {
        this.target = target;

        View view;
        target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // line is looked up without a type check because the target field is a plain View.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        view = Utils.findRequiredView(source, R.id.tv_call, "method 'onClick'");
        viewCall = view;
        // DebouncingOnClickListener ignores a tap that arrives while an earlier debounced click is
        // still pending, so a quick double tap does not start the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sms, "method 'onClick'");
        viewSms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AttendUserCompt target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLetter = null;
        target.ivHead = null;
        target.tvName = null;
        target.line = null;

        // Removing the listeners stops later taps from calling onClick on a target whose fields
        // are now null.
        viewCall.setOnClickListener(null);
        viewCall = null;
        viewSms.setOnClickListener(null);
        viewSms = null;
    }
}
