/*
 * Binds BlackListActivity's pull-to-refresh list and the rlDelete layout into their fields, and
 * sends debounced clicks on iv_delete to the activity's onClick. Both fields must be bound before
 * the activity builds its adapter; unbind nulls them but leaves the click listener set.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class BlackListActivity$$ViewBinder<T extends me.tallaro.android.secretaries.mine.acts.BlackListActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is looked up by refresh_view but stored as refreshListView; the quoted name is what
    // an error for a missing id reports.
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.refresh_view, "field 'refreshListView'");
    view = finder.findRequiredView(source, R.id.rl_delete, "field 'rlDelete'");
    target.rlDelete = finder.castView(view, R.id.rl_delete, "field 'rlDelete'");
    view = finder.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.refreshListView = null;
    target.rlDelete = null;
  }
}
