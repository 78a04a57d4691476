/*
 * Binds the search screen's views into FriendSearchResultActivity: bind looks up each required
 * view by id, casts it and stores it on the target's fields, then routes cancel-view clicks to
 * target.onClick; unbind nulls the three stored fields.
 */
package me.tallaro.android.secretaries.contact.homepage.acts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.ClearEditText;
import me.tallaro.widgets.MyListView;

public class FriendSearchResultActivity$$ViewBinder<T extends me.tallaro.android.secretaries.contact.homepage.acts.FriendSearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not the field's type, so layout mismatches fail at bind time.
    view = (View) finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = (ClearEditText) finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = (View) finder.findRequiredView(source, R.id.tv_search_content, "field 'mTvSearchContent'");
    target.mTvSearchContent = (FontTextView) finder.castView(view, R.id.tv_search_content, "field 'mTvSearchContent'");
    view = (View) finder.findRequiredView(source, R.id.list_search_result, "field 'list_search_result'");
    target.list_search_result = (MyListView) finder.castView(view, R.id.list_search_result, "field 'list_search_result'");
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    // The debouncing listener ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEtSearch = null;
    target.mTvSearchContent = null;
    target.list_search_result = null;
  }
}
