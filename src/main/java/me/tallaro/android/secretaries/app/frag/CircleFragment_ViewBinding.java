/*
 * Binds a CircleFragment's tab layout, two image buttons and ViewPager by resource id. It attaches
 * click listeners to the two buttons that forward to onViewClicked. unbind nulls the fields and
 * then removes both listeners, using the views it kept. A second unbind throws, because the target
 * is cleared first.
 */
package me.tallaro.android.secretaries.app.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class CircleFragment_ViewBinding implements Unbinder {
    private CircleFragment target;

    /**
     * The button views are kept so that unbind can detach their listeners after the target's
     * fields are nulled.
     */
    private View imgSearchView;
    private View imgPublishView;

    @UiThread
    public CircleFragment_ViewBinding(final CircleFragment target, View source) {
        this.target = target;

        View view;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        // Looked up as a plain View first, since the same view serves both the field and the click
        // binding; castView then checks it is an ImageView.
        view = Utils.findRequiredView(source, R.id.imgSearch, "field 'imgSearch' and method 'onViewClicked'");
        target.imgSearch = Utils.castView(view, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
        imgSearchView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread
        // runs the post that re-enables them, so a fast double tap starts the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgPublish, "field 'imgPublish' and method 'onViewClicked'");
        target.imgPublish = Utils.castView(view, R.id.imgPublish, "field 'imgPublish'", ImageView.class);
        imgPublishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.imgSearch = null;
        target.imgPublish = null;
        target.viewPager = null;

        // Detaching the listeners stops them from calling onViewClicked on the fragment after
        // unbind.
        imgSearchView.setOnClickListener(null);
        imgSearchView = null;
        imgPublishView.setOnClickListener(null);
        imgPublishView = null;
    }
}
