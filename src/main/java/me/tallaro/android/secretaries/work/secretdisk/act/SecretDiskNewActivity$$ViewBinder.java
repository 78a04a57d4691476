/*
 * Binds SecretDiskNewActivity's tab strip, pager, size label and confirm button into its fields,
 * and sends clicks on the confirm button and the back image to the activity's single onClick. Each
 * listener is a DebouncingOnClickListener, so quick repeated taps are collapsed. unbind clears
 * only the four view fields.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;

public class SecretDiskNewActivity$$ViewBinder<T extends SecretDiskNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tabLayout = (TabLayout) finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
        target.viewPager = (ViewPager) finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
        target.tvNumber = (FontTextView) finder.castView(finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'"), R.id.tv_number, "field 'tvNumber'");
        // One lookup serves both the btnSure field and its click listener, so the view is found
        // once and then cast.
        View view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
        target.btnSure = (FontButton) finder.castView(view, R.id.btn_sure, "field 'btnSure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back image has no field; only its listener is attached, and the view variable is
        // reused for it.
        view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled here; the click listeners set in bind stay on the views.
        target.tabLayout = null;
        target.viewPager = null;
        target.tvNumber = null;
        target.btnSure = null;
    }
}
