/*
 * Binds DefaultRatingCompt's @Bind fields: bind looks up recycler_view and tv_title under source
 * and casts them into the target, with findRequiredView failing if either id is absent. unbind
 * nulls both fields again, so the target stops holding those views.
 */
package me.tallaro.android.secretaries.secretaries.rating.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;

public class DefaultRatingCompt$$ViewBinder<T extends DefaultRatingCompt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    // After this, DefaultRatingCompt.setData would throw on tvTitle, so setData must only be
    // called while the view is bound.
    target.recyclerView = null;
    target.tvTitle = null;
  }
}
