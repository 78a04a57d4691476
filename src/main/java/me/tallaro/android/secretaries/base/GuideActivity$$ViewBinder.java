/*
 * Binds the guide screen's banner and complete button to the activity's fields. It routes taps on
 * the complete button and the skip text to the activity's onClick, and unbind clears both fields.
 */
package me.tallaro.android.secretaries.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.banner_view, "field 'mBannerView'");
        target.mBannerView = finder.castView(view, R.id.banner_view, "field 'mBannerView'");
        view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onClick'");
        target.btnComplete = finder.castView(view, R.id.btn_complete, "field 'btnComplete'");
        // A debouncing listener drops taps that follow too quickly after one already handled, so a
        // double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The skip text is bound only for its click, not to a field, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.tv_skip, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the two fields are nulled. The click listeners stay on the views.
        target.mBannerView = null;
        target.btnComplete = null;
    }
}
