/*
 * Wires MoveFileActivity to its layout. The refresh_view list becomes refreshListView, and the
 * new-folder and move buttons both call onClick, which branches on the view id. The debouncing
 * listener drops a tap that arrives before the previous one has been handled. Unbinding clears
 * only the list field.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

public class MoveFileActivity$$ViewBinder<T extends MoveFileActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.refreshListView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.refresh_view, "field 'refreshListView'"), R.id.refresh_view, "field 'refreshListView'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_new_file, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_move_file, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.refreshListView = null;
  }
}
