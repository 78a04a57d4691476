/*
 * Wires a MessageSearchActivity to its layout. bind looks up the search box and the
 * pull-to-refresh list by id and stores them in the activity's fields, then routes clicks on the
 * cancel view to the activity's onClick through a debouncing listener. unbind nulls the two fields
 * again.
 */
package me.tallaro.android.secretaries.message.acts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;
import me.tallaro.android.base.widget.ClearEditText;

public class MessageSearchActivity$$ViewBinder<T extends MessageSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent, so the layout must contain et_search,
        // list_view and tv_cancel before bind runs.
        target.mEtSearch = finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'"), R.id.et_search, "field 'mEtSearch'");
        target.mRefreshView = finder.castView((View) finder.findRequiredView(source, R.id.list_view, "field 'mRefreshView'"), R.id.list_view, "field 'mRefreshView'");
        ((View) finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the two fields are cleared here; the click listener set in bind is left on the
        // cancel view.
        target.mEtSearch = null;
        target.mRefreshView = null;
    }
}
