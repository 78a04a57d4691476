/*
 * Binds SelectFileActivity's tab strip, pager, title, storage browser view, top bar, size label
 * and confirm button into its seven fields. It also attaches debounced click listeners to the
 * confirm button, the back image and the right-side icon, all routed to the activity's one
 * onClick, which tells them apart by view id. unbind nulls the seven fields but leaves the
 * listeners on the views.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.work.secretdisk.view.InternalStorageFragment;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;

public class SelectFileActivity$$ViewBinder<T extends SelectFileActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tabLayout = (TabLayout) finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
        target.viewPager = (ViewPager) finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
        target.tvTitle = (FontTextView) finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The frame_layout view is cast to InternalStorageFragment, so the layout must declare
        // that view type at this id or the cast fails.
        target.frameLayout = (InternalStorageFragment) finder.castView(finder.findRequiredView(source, R.id.frame_layout, "field 'frameLayout'"), R.id.frame_layout, "field 'frameLayout'");
        // rlTop is kept so the activity can anchor its popup menu to the top bar.
        target.rlTop = (AutoRelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'"), R.id.rl_top, "field 'rlTop'");
        target.tvNumber = (FontTextView) finder.castView(finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'"), R.id.tv_number, "field 'tvNumber'");
        // The confirm button is looked up once and used both as the btnSure field and as the click
        // target.
        View view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
        target.btnSure = (FontButton) finder.castView(view, R.id.btn_sure, "field 'btnSure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The right-side icon gets only a listener; it opens the popup that switches between tab
        // mode and the storage browser.
        view = finder.findRequiredView(source, R.id.img_right_icon, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only fields are cleared; nothing here removes the click listeners.
     */
    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.viewPager = null;
        target.tvTitle = null;
        target.frameLayout = null;
        target.rlTop = null;
        target.tvNumber = null;
        target.btnSure = null;
    }
}
