/*
 * Binds FindJobActivity's banner and job list fields to views found in the given source and sends
 * clicks on the learn-about view to target.onClick; unbind clears both fields.
 */
package me.tallaro.android.secretaries.secretaries.search.acts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class FindJobActivity$$ViewBinder<T extends me.tallaro.android.secretaries.secretaries.search.acts.FindJobActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.banner_view, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner_view, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.list_recmd_job, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_recmd_job, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_learn_about, "method 'onClick'");
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap calls onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBanner = null;
    target.mListView = null;
  }
}
