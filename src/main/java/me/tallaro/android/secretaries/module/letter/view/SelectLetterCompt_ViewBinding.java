/*
 * Connects SelectLetterCompt's annotated fields to views looked up in a source view, and attaches
 * the send text's click handler. Every lookup is required, so a missing id or a view of the wrong
 * type throws while binding. The send view is also kept here so unbind can remove its listener.
 * unbind sets each field to null, and calling it a second time throws IllegalStateException.
 */
package me.tallaro.android.secretaries.module.letter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class SelectLetterCompt_ViewBinding implements Unbinder {
    private SelectLetterCompt target;

    /**
     * Kept only so that unbind can detach the click listener from the same view.
     */
    private View viewTvSend;

    @UiThread
    public SelectLetterCompt_ViewBinding(final SelectLetterCompt target, View source) {
        this.target = target;

        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.tvWhere = Utils.findRequiredViewAsType(source, R.id.tv_where, "field 'tvWhere'", TextView.class);
        // One lookup serves both the tvSend field and the onClick handler, so both refer to the
        // same view instance.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        viewTvSend = view;
        // ButterKnife's debouncing listener drops repeated taps that arrive before the current one
        // is handled, and only then calls target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'tvEnterpriseName'", TextView.class);
        target.llPerson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'llPerson'", AutoLinearLayout.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        target.llPosition = Utils.findRequiredViewAsType(source, R.id.ll_position1, "field 'llPosition'", AutoLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectLetterCompt target = this.target;
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        // target is cleared before the fields, so a later unbind call fails at the check above.
        this.target = null;

        target.tvName = null;
        target.tvJob = null;
        target.tvPosition = null;
        target.tvWhere = null;
        target.tvSend = null;
        target.tvEnterpriseName = null;
        target.llPerson = null;
        target.ivSelect = null;
        target.llPosition = null;

        // Removing the listener ensures a click on the detached view can no longer reach the old
        // target.
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
    }
}
