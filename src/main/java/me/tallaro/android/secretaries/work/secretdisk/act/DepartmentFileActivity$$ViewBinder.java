/*
 * Wires the views of the department file screen into the activity. Each required view is looked up
 * by id in the source, cast and stored in a target field. The upload icon, back button, filter
 * text and sort text all send their clicks to the target's single onClick. unbind clears only the
 * stored fields, since the click-only views were never kept.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

public class DepartmentFileActivity$$ViewBinder<T extends DepartmentFileActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the given field or method description when
        // the id is missing from the layout, so the layout must contain every id bound here.
        view = (View) finder.findRequiredView(source, R.id.refresh_view, "field 'refreshListView'");
        target.refreshListView = (PullToRefreshListView) finder.castView(view, R.id.refresh_view, "field 'refreshListView'");
        view = (View) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        target.rlTitle = (AutoRelativeLayout) finder.castView(view, R.id.rl_title, "field 'rlTitle'");
        view = (View) finder.findRequiredView(source, R.id.iv_upload, "field 'ivUpload' and method 'onClick'");
        target.ivUpload = (ImageView) finder.castView(view, R.id.iv_upload, "field 'ivUpload'");
        // DebouncingOnClickListener ignores a second click that arrives before clicks are
        // re-enabled after the first, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_select, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_sort, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the three stored views are cleared; the listeners set on views stay attached to
        // them.
        target.refreshListView = null;
        target.rlTitle = null;
        target.ivUpload = null;
    }
}
