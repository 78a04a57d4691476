/*
 * Looks up the scroll view and title view by id in the given source and stores them on the
 * fragment. Clicks on the add-contact image are routed to the fragment's onClick. unbind nulls
 * both fields.
 */
package me.tallaro.android.secretaries.contact.homepage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.widget.PullToRefreshScrollView;

public class ContactFragment$$ViewBinder<T extends ContactFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id raises an error, and the quoted text names the field in that message.
    view = finder.findRequiredView(source, R.id.pull_to_refresh_scroll, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.pull_to_refresh_scroll, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.layout_title_content, "field 'mTitleView'");
    target.mTitleView = view;
    view = finder.findRequiredView(source, R.id.img_add_contact, "method 'onClick'");
    // The debouncing listener ignores rapid repeat clicks, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listener set in bind is not removed here.
    target.mScrollView = null;
    target.mTitleView = null;
  }
}
