/*
 * Binds MainActivity's four view fields. bind looks up each id in source through the finder, which
 * fails with the given field description if the view is absent, and casts the view where the field
 * is narrower than View. unbind nulls the same four fields so the activity keeps no references to
 * its views.
 */
package me.tallaro.android.secretaries.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.widgets.MyTabHost;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.my_tab_host, "field 'mTabHost'");
        target.mTabHost = finder.castView(view, R.id.my_tab_host, "field 'mTabHost'");
        view = finder.findRequiredView(source, R.id.fl_tab_host, "field 'flTabHost'");
        target.flTabHost = view;
        view = finder.findRequiredView(source, R.id.kb_touch, "field 'kbTouch'");
        target.kbTouch = view;
        view = finder.findRequiredView(source, R.id.realtabcontent, "field 'viewContainer'");
        target.viewContainer = finder.castView(view, R.id.realtabcontent, "field 'viewContainer'");
    }

    @Override public void unbind(T target) {
        target.mTabHost = null;
        target.flTabHost = null;
        target.kbTouch = null;
        target.viewContainer = null;
    }
}
