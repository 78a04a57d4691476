/*
 * Binds the eight view fields of CollectImageBottomCompt, and routes taps on the three thumbnails
 * to browserPic01, browserPic02 and browserPic03 and taps on the delete button to onDelete. The
 * four clicked views are kept in their own fields so unbind can detach the listeners it set. The
 * card-wide click listener that the component sets on itself is not touched here.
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

public class CollectImageBottomCompt_ViewBinding implements Unbinder {
  private CollectImageBottomCompt target;

  /**
   * Held so unbind can remove the click listeners, because the matching target fields are nulled
   * before that step.
   */
  private View pic01View;
  private View pic02View;
  private View pic03View;
  private View deleteView;

  @UiThread
  public CollectImageBottomCompt_ViewBinding(final CollectImageBottomCompt target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first so one reference serves both the typed field and the listener;
    // the message names both the field and the method that depend on the id.
    view = Utils.findRequiredView(source, R.id.iv_pic_01, "field 'ivPic01' and method 'browserPic01'");
    target.ivPic01 = Utils.castView(view, R.id.iv_pic_01, "field 'ivPic01'", ImageView.class);
    pic01View = view;
    // DebouncingOnClickListener ignores further taps until the main thread has handled the current
    // one, so a quick double tap runs browserPic01 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.browserPic01();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_02, "field 'ivPic02' and method 'browserPic02'");
    target.ivPic02 = Utils.castView(view, R.id.iv_pic_02, "field 'ivPic02'", ImageView.class);
    pic02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.browserPic02();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_03, "field 'ivPic03' and method 'browserPic03'");
    target.ivPic03 = Utils.castView(view, R.id.iv_pic_03, "field 'ivPic03'", ImageView.class);
    pic03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.browserPic03();
      }
    });
    // These three text views have no click handling, so they are only looked up and typed.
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
    // picLayout is a plain View, so no cast is made.
    target.picLayout = Utils.findRequiredView(source, R.id.ll_pic, "field 'picLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectImageBottomCompt target = this.target;
    // Throws on a second unbind, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic01 = null;
    target.ivPic02 = null;
    target.ivPic03 = null;
    target.tvTitle = null;
    target.tvComments = null;
    target.tvPublishTime = null;
    target.tvDelete = null;
    target.picLayout = null;

    // Removing the listeners stops later taps on these views from calling into the component after
    // unbind.
    pic01View.setOnClickListener(null);
    pic01View = null;
    pic02View.setOnClickListener(null);
    pic02View = null;
    pic03View.setOnClickListener(null);
    pic03View = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
