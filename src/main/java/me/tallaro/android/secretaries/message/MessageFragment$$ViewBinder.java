/*
 * ButterKnife view binder for MessageFragment: bind finds the required R.id.list_message view in
 * source, reporting field mListMessage if it is absent, then casts it and assigns it; unbind nulls
 * the field so the fragment stops holding the view.
 */
package me.tallaro.android.secretaries.message;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

public class MessageFragment$$ViewBinder<T extends me.tallaro.android.secretaries.message.MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_message, "field 'mListMessage'");
    target.mListMessage = finder.castView(view, R.id.list_message, "field 'mListMessage'");
  }

  @Override
  public void unbind(T target) {
    target.mListMessage = null;
  }
}
