/*
 * Binds MyOriginateFragment's views. bind looks up each required view by id, casts it into the
 * matching target field and sends debounced clicks on the originate icon to target.onClick. unbind
 * sets the three fields back to null so the target no longer holds the views.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.act;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

public class MyOriginateFragment$$ViewBinder<T extends MyOriginateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.back_bound, "field 'image'");
    target.image = finder.castView(view, R.id.back_bound, "field 'image'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    // Only a click listener is attached here. The description string names the method in the error
    // raised when this id is missing.
    view = finder.findRequiredView(source, R.id.iv_my_originate, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View clicked
          ) {
            target.onClick(clicked);
          }
        });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.image = null;
    target.view = null;
  }
}
