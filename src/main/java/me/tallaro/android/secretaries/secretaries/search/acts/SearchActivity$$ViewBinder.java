/*
 * Binds the views and click handlers that SearchActivity declares with ButterKnife annotations.
 * bind looks up each required view in source, casts it, and stores it in the matching field of
 * target. It then attaches a debouncing click listener to six views, and every listener forwards
 * to the single target.onClick, which tells the views apart by id. unbind only nulls the five view
 * fields and leaves the click listeners attached to their views.
 */
package me.tallaro.android.secretaries.secretaries.search.acts;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.widget.ClearEditText;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an exception whose message includes the quoted description when
    // the id is absent from the layout, so every id bound here must exist in activity_search;
    // castView does the same when the view is not the field's type.
    target.ctv_contact = finder.<CheckedTextView>castView(finder.<View>findRequiredView(source, R.id.ctv_contact , "field 'ctv_contact'"), R.id.ctv_contact , "field 'ctv_contact'");
    target.ctv_group = finder.<CheckedTextView>castView(finder.<View>findRequiredView(source, R.id.ctv_group , "field 'ctv_group'"), R.id.ctv_group , "field 'ctv_group'");
    target.ctv_chat = finder.<CheckedTextView>castView(finder.<View>findRequiredView(source, R.id.ctv_chat , "field 'ctv_chat'"), R.id.ctv_chat , "field 'ctv_chat'");
    target.ctv_zhimi = finder.<CheckedTextView>castView(finder.<View>findRequiredView(source, R.id.ctv_zhimi , "field 'ctv_zhimi'"), R.id.ctv_zhimi , "field 'ctv_zhimi'");
    target.et_search = finder.<ClearEditText>castView(finder.<View>findRequiredView(source, R.id.et_search , "field 'et_search'"), R.id.et_search , "field 'et_search'");
    // The one local is reused for each click target because only the listener needs it after
    // lookup.
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    // DebouncingOnClickListener drops further clicks until the first one has been handled, so a
    // quick double tap fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search_work, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_contact_result, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_group_result, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_message_result, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_friend_result, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the view fields so the target no longer holds them after unbinding; the click listeners
   * set in bind stay in place.
   */
  @Override
  public void unbind(T target) {
    target.ctv_contact = null;
    target.ctv_group = null;
    target.ctv_chat = null;
    target.ctv_zhimi = null;
    target.et_search = null;
  }
}
