/*
 * Binds NoticePublishStep2Activity's publish button, privacy switch and photo container by
 * resource id, and routes clicks on the publish button and take-picture layout to its onClick.
 * Each lookup is required, so bind must follow setting the content view.
 */
package me.tallaro.android.secretaries.work.notice.acts;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class NoticePublishStep2Activity$$ViewBinder<T extends me.tallaro.android.secretaries.work.notice.acts.NoticePublishStep2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description when the id is missing, and castView converts
    // the view to the field's type.
    view = finder.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onClick'");
    target.btnPublish = finder.castView(view, R.id.btn_publish, "field 'btnPublish'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.switch_notice_protect, "field 'switchNoticeProtect'");
    target.switchNoticeProtect = finder.castView(view, R.id.switch_notice_protect, "field 'switchNoticeProtect'");
    view = finder.findRequiredView(source, R.id.photo_container, "field 'photoContainer'");
    target.photoContainer = finder.castView(view, R.id.photo_container, "field 'photoContainer'");
    // The take-picture layout gets only a debounced click handler and no field.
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
   * Clears the three field references; click listeners on the views remain attached.
   */
  @Override public void unbind(T target) {
    target.btnPublish = null;
    target.switchNoticeProtect = null;
    target.photoContainer = null;
  }
}
