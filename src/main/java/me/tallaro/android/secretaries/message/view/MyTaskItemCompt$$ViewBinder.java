/*
 * Connects the views of an inflated MyTaskItemCompt to its fields and click handler. bind looks up
 * each required id under source, casts the view to the field's type and stores it on target. It
 * also attaches debounced listeners, each of which calls target.onClick. unbind later sets those
 * twelve fields back to null. bind can only succeed after the item layout has been inflated into
 * source, because every lookup here is required.
 */
package me.tallaro.android.secretaries.message.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class MyTaskItemCompt$$ViewBinder<T extends MyTaskItemCompt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is not
    // found under source. A layout missing any of these ids therefore breaks binding at once
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.img_icon, "field 'mImgIcon'");
    // castView casts to the field's declared type. If the layout puts a view of another type under
    // this id, it fails with the same field description.
    target.mImgIcon = finder.castView(view, R.id.img_icon, "field 'mImgIcon'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'mTvAuthor'");
    target.mTvAuthor = finder.castView(view, R.id.tv_author, "field 'mTvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_task, "field 'mTvTask'");
    target.mTvTask = finder.castView(view, R.id.tv_task, "field 'mTvTask'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    // The description names both the field and the method because this one view fills mTvContent
    // and also gets a click listener.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent' and method 'onClick'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    // The debouncing listener drops a click that comes right after another handled click, so a
    // quick double tap reaches target.onClick only once. The clicked view is passed on so that the
    // handler can tell the sources apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_accessory, "field 'mLayoutAccessory' and method 'onClick'");
    target.mLayoutAccessory = finder.castView(view, R.id.layout_accessory, "field 'mLayoutAccessory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.img_accessory, "field 'mImgAccessory'");
    target.mImgAccessory = finder.castView(view, R.id.img_accessory, "field 'mImgAccessory'");
    view = finder.findRequiredView(source, R.id.tv_file_name, "field 'mTvFileName'");
    target.mTvFileName = finder.castView(view, R.id.tv_file_name, "field 'mTvFileName'");
    view = finder.findRequiredView(source, R.id.tv_file_size, "field 'mTvFileSize'");
    target.mTvFileSize = finder.castView(view, R.id.tv_file_size, "field 'mTvFileSize'");
    view = finder.findRequiredView(source, R.id.tv_reply_count, "field 'mTvReplyCount'");
    target.mTvReplyCount = finder.castView(view, R.id.tv_reply_count, "field 'mTvReplyCount'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvComfirm' and method 'onClick'");
    target.mTvComfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvComfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_task_status, "field 'mTvTaskStatus'");
    target.mTvTaskStatus = finder.castView(view, R.id.tv_task_status, "field 'mTvTaskStatus'");
    // layout_top and layout_reply get only a click listener and no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.layout_top, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_reply, "method 'onClick'");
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
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.mImgIcon = null;
    target.mTvAuthor = null;
    target.mTvTask = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mLayoutAccessory = null;
    target.mImgAccessory = null;
    target.mTvFileName = null;
    target.mTvFileSize = null;
    target.mTvReplyCount = null;
    target.mTvComfirm = null;
    target.mTvTaskStatus = null;
  }
}
