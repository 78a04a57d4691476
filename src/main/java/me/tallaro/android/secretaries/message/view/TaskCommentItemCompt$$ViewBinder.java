/*
 * Fills the four view fields of a TaskCommentItemCompt from the views under source. Taps on
 * tv_reply are routed to target.onClick through a debouncing listener, which lets only one of
 * several rapid taps through. unbind clears the four fields but leaves the listener in place.
 */
package me.tallaro.android.secretaries.message.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class TaskCommentItemCompt$$ViewBinder<T extends TaskCommentItemCompt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_icon, "field 'mImgIcon'");
    target.mImgIcon = finder.castView(view, R.id.img_icon, "field 'mImgIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    // tv_reply gets only a click listener and no field. Like the other ids, it must exist in the
    // layout or findRequiredView fails.
    view = finder.findRequiredView(source, R.id.tv_reply, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mImgIcon = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvContent = null;
  }
}
