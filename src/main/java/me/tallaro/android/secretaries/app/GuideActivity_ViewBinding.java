/*
 * Binds GuideActivity's banner and complete button, and routes clicks on both btn_complete and
 * tv_skip to its onClick. The constructor looks up each required view and fails if one is missing.
 * It keeps the clickable views so that unbind can detach their listeners and clear every reference
 * it set.
 */
package me.tallaro.android.secretaries.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.banner.BannerView;
import me.tallaro.android.secretaries.R;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    private View view2131755277;
    private View view2131755276;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;

        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", BannerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
        target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
        view2131755277 = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first is
        // handled, so a quick double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_skip has no field on the activity; only its click is bound.
        view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onClick'");
        view2131755276 = view;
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
        GuideActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of touching views that
        // were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBannerView = null;
        target.btnComplete = null;

        view2131755277.setOnClickListener(null);
        view2131755277 = null;
        view2131755276.setOnClickListener(null);
        view2131755276 = null;
    }
}
