/*
 * Fills seven view fields of a MessageSwipeItemCompt by resource id and attaches click listeners
 * to three views: the stick-top text, the item area and the delete text. Each of the three
 * listeners calls the target's single onClick, which tells them apart by view id. Bind has to run
 * before the fields or clicks are used. Unbind nulls the seven fields.
 */
package me.tallaro.android.secretaries.message.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.swipe.SwipeLayout;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.widget.BadgeView;
import me.tallaro.fontmanager.widgets.FontTextView;

public class MessageSwipeItemCompt$$ViewBinder<T extends MessageSwipeItemCompt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.img_icon, "field 'mImgIcon'");
    target.mImgIcon = finder.castView(view, R.id.img_icon, "field 'mImgIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_unread, "field 'mTvUnreadCount'");
    target.mTvUnreadCount = finder.castView(view, R.id.tv_unread, "field 'mTvUnreadCount'");
    // The stick-top view is both stored in a field and given a click listener, so the same view
    // reference serves both steps before the variable is reused.
    view = finder.findRequiredView(source, R.id.tv_stick_top, "field 'mTvStickTop' and method 'onClick'");
    target.mTvStickTop = finder.castView(view, R.id.tv_stick_top, "field 'mTvStickTop'");
    // DebouncingOnClickListener ignores further clicks until the main thread next runs its queue,
    // so a rapid double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_next, "field 'mImgNext'");
    target.mImgNext = finder.castView(view, R.id.img_next, "field 'mImgNext'");
    // The item area and the delete text get listeners only and no fields; the target reaches them
    // solely through the view passed to onClick.
    view = finder.findRequiredView(source, R.id.layout_item, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the click listeners stay attached to the views and still hold the
    // target.
    target.mSwipeLayout = null;
    target.mImgIcon = null;
    target.mTvTitle = null;
    target.mTvType = null;
    target.mTvUnreadCount = null;
    target.mTvStickTop = null;
    target.mImgNext = null;
  }
}
