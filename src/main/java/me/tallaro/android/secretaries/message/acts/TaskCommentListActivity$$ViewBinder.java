/*
 * Binds the comment list activity's pull-to-refresh list and comment input to their views, and
 * sends clicks on the send view to the activity's onClick through ButterKnife's debouncing
 * listener, which drops rapid repeat taps. findRequiredView throws if an id is missing from the
 * layout. unbind nulls both view fields so the activity no longer holds those views.
 */
package me.tallaro.android.secretaries.message.acts;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class TaskCommentListActivity$$ViewBinder<T extends TaskCommentListActivity> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        target.mRefreshView = finder.castView((View) finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.pull_refresh_list, "field 'mRefreshView'"), me.tallaro.android.secretaries.R.id.pull_refresh_list, "field 'mRefreshView'");
        target.mEtComment = finder.castView((View) finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.et_comment, "field 'mEtComment'"), me.tallaro.android.secretaries.R.id.et_comment, "field 'mEtComment'");
        View view;
        view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.tv_send, "method 'onClick'");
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
        // Only the two fields are cleared here; the send view's listener stays on the view.
        target.mRefreshView = null;
        target.mEtComment = null;
    }
}
