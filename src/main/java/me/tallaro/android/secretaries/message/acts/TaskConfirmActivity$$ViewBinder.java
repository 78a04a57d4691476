/*
 * Binds the confirm activity's tab layout and view pager to their views, and sends clicks on the
 * back view to the activity's onClick through ButterKnife's debouncing listener, which drops rapid
 * repeat taps. findRequiredView throws if an id is missing from the layout. unbind nulls both view
 * fields; the back view keeps its listener.
 */
package me.tallaro.android.secretaries.message.acts;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class TaskConfirmActivity$$ViewBinder<T extends TaskConfirmActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        target.mTabLayout = finder.castView((View) finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.tab_layout, "field 'mTabLayout'"), me.tallaro.android.secretaries.R.id.tab_layout, "field 'mTabLayout'");
        target.mViewPager = finder.castView((View) finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.vp_pager, "field 'mViewPager'"), me.tallaro.android.secretaries.R.id.vp_pager, "field 'mViewPager'");
        View view;
        view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTabLayout = null;
        // Only the bound fields are cleared here.
        target.mViewPager = null;
    }
}
