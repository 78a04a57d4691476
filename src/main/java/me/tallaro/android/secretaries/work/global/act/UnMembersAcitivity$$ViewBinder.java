/*
 * Binds UnMembersAcitivity's views through ButterKnife. bind looks up the pull-to-refresh list and
 * the notify button in the source, casts them onto the target's fields, and routes the button's
 * clicks to target.onClick. unbind clears both fields.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

public class UnMembersAcitivity$$ViewBinder<T extends UnMembersAcitivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.refreshListView =
            (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source,
                R.id.refresh_view, "field 'refreshListView'"),
                R.id.refresh_view, "field 'refreshListView'");
        // One lookup serves both the btn field and the click listener, so the description string
        // names both.
        View view = (View) finder.findRequiredView(source, R.id.btn_notify, "field 'btn' and method 'onClick'");
        target.btn = (FontButton) finder.castView(view, R.id.btn_notify, "field 'btn'");
        // The listener passes each click it accepts on to the activity's onClick handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the two fields are cleared; the click listener set in bind stays on the view.
     */
    @Override
    public void unbind(T target) {
        target.refreshListView = null;
        target.btn = null;
    }
}
