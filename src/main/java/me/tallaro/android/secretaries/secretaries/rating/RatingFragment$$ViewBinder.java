/*
 * Binds a RatingFragment to its layout. bind stores the required recycler view on the target and
 * sends debounced clicks on the start-rating view to target.onClick. unbind clears only the
 * recycler view reference.
 */
package me.tallaro.android.secretaries.secretaries.rating;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class RatingFragment$$ViewBinder<T extends RatingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // If recycler_view is absent, findRequiredView fails with this field description.
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_start_rating, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
