/*
 * Binds the five view fields of CollectImageRightCompt, and routes taps on the picture to
 * browserPic and taps on the delete button to onDelete. Those two clicked views are kept in
 * picView and deleteView so unbind can detach the listeners it set.
 */
package me.tallaro.android.secretaries.module.mod_profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class CollectImageRightCompt_ViewBinding implements Unbinder {
  private CollectImageRightCompt target;

  private View picView;
  private View deleteView;

  @UiThread
  public CollectImageRightCompt_ViewBinding(final CollectImageRightCompt target, View source) {
    this.target = target;

    View view;
    // The lookup message names both the field and the method, so a missing id reports everything
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'browserPic'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    picView = view;
    // The debouncing listener ignores a second tap until the main thread has handled the first
    // one, so one viewer opens per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.browserPic();
      }
    });
    // These text views carry no click handling and are only looked up and typed.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tvComments'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onDelete'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectImageRightCompt target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tvTitle = null;
    target.tvComments = null;
    target.tvPublishTime = null;
    target.tvDelete = null;

    // Removing the listeners stops later taps from calling into the component once its fields are
    // null.
    picView.setOnClickListener(null);
    picView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
