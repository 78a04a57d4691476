/*
 * Wires four image views of the InviteSuccessFragment layout (iv_wechat, iv_qq, iv_tell,
 * iv_message) so that a debounced tap on any of them calls the fragment's onClick with the tapped
 * view. unbind undoes that wiring.
 */
package me.tallaro.android.secretaries.module.letter.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class InviteSuccessFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind. A null value marks the bindings as already released.
     */
    private InviteSuccessFragment target;

    /**
     * The four views are kept only so that unbind can detach their listeners.
     */
    private View wechatView;
    private View qqView;
    private View tellView;
    private View messageView;

    @UiThread
    public InviteSuccessFragment_ViewBinding(final InviteSuccessFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the onClick method, if the id is missing from the
        // layout. A layout mismatch therefore fails when the views are bound, not when the user
        // taps.
        view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onClick'");
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onClick'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_tell, "method 'onClick'");
        tellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_message, "method 'onClick'");
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws here instead of reaching the lines below, where the views are
        // already null and calling setOnClickListener on them would fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        wechatView.setOnClickListener(null);
        wechatView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        tellView.setOnClickListener(null);
        tellView = null;
        messageView.setOnClickListener(null);
        messageView = null;
    }
}
