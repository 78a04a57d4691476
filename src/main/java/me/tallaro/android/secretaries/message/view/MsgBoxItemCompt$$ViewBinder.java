/*
 * Fills six view fields of a MsgBoxItemCompt by resource id and puts one click listener on the
 * item area, which calls the target's onClick. Bind has to run before the fields are read. Unbind
 * nulls the six fields and leaves the listener attached.
 */
package me.tallaro.android.secretaries.message.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.RoundImageView;

public class MsgBoxItemCompt$$ViewBinder<T extends MsgBoxItemCompt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_send_name, "field 'mTvSendName'");
    target.mTvSendName = finder.castView(view, R.id.tv_send_name, "field 'mTvSendName'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.img_cover, "field 'mImgCover'");
    target.mImgCover = finder.castView(view, R.id.img_cover, "field 'mImgCover'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
    // The item area gets a listener but no field; DebouncingOnClickListener drops repeat clicks
    // until the main thread next runs its queue.
    view = finder.findRequiredView(source, R.id.layout_item, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listener on the item area still points at the target.
    target.mTvTime = null;
    target.mTvSendName = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mImgCover = null;
    target.mTvTips = null;
  }
}
