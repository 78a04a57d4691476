/*
 * Binds NoticePublishStep1Activity's views by resource id into its annotated fields and routes
 * clicks on the next button and the take-picture layout to its onClick. bind must run after the
 * content view is set, since every lookup is required. unbind clears the stored view fields
 * afterwards.
 */
package me.tallaro.android.secretaries.work.notice.acts;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class NoticePublishStep1Activity$$ViewBinder<T extends me.tallaro.android.secretaries.work.notice.acts.NoticePublishStep1Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, and castView
    // converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.photo_container, "field 'photoContainer'");
    target.photoContainer = finder.castView(view, R.id.photo_container, "field 'photoContainer'");
    view = finder.findRequiredView(source, R.id.et_notice_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_notice_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.et_notice_author, "field 'etAuthor'");
    target.etAuthor = finder.castView(view, R.id.et_notice_author, "field 'etAuthor'");
    view = finder.findRequiredView(source, R.id.et_notice_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_notice_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // Both clickable views share the same debounced listener type, so quick repeated taps do not
    // reach onClick more than once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // The take-picture layout only gets a click handler, so unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.layout_take_picture, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Only the five field references are nulled; listeners already attached to the views are left in
   * place.
   */
  @Override public void unbind(T target) {
    target.photoContainer = null;
    target.etContent = null;
    target.etAuthor = null;
    target.etTitle = null;
    target.btnNext = null;
  }
}
