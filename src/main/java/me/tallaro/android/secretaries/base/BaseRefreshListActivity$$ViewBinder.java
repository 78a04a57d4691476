/*
 * Binds the pull-to-refresh list from the inflated layout to the activity's mRefreshView field,
 * and unbind clears that field again.
 */
package me.tallaro.android.secretaries.base;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class BaseRefreshListActivity$$ViewBinder<T extends BaseRefreshListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required view lookup, so binding fails when the layout has no pull_refresh_list view.
        view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'mRefreshView'");
        target.mRefreshView = finder.castView(view, R.id.pull_refresh_list, "field 'mRefreshView'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the field is null, so later calls on the activity must not use it.
        target.mRefreshView = null;
    }
}
