/*
 * Connects a DefaultRatingActivity to its inflated views. bind finds the required list view and
 * stores it in lvDefaultRating. It also routes clicks on the self-evaluation row to target.onClick
 * through a debouncing listener.
 */
package me.tallaro.android.secretaries.secretaries.rating.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.widgets.MyListView;

public class DefaultRatingActivity$$ViewBinder<T extends DefaultRatingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_default_rating, "field 'lvDefaultRating'");
        target.lvDefaultRating = (MyListView) finder.castView(view, R.id.lv_default_rating, "field 'lvDefaultRating'");
        view = finder.findRequiredView(source, R.id.ll_myself_evaluation, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the list field is cleared. The click listener stays on its view and still captures
        // the target.
        target.lvDefaultRating = null;
    }
}
