/*
 * Unbinder for the publish card that assigns its six views by id and attaches a debouncing click
 * listener to the attendee label, which calls gotoAttenUser on the card. It keeps its own
 * reference to that clickable view so unbind can still remove the listener after nulling the
 * card's fields. The debouncing listener drops clicks that follow too closely on one already being
 * handled.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class ZhiquItemPublishCompt_ViewBinding implements Unbinder {
  private ZhiquItemPublishCompt target;

  private View attendUserView;

  @UiThread
  public ZhiquItemPublishCompt_ViewBinding(ZhiquItemPublishCompt target, View source) {
    this.target = target;

    View view;
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFocusNum = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'tvFocusNum'", TextView.class);
    target.tvAttendNum = Utils.findRequiredViewAsType(source, R.id.tv_attend_num, "field 'tvAttendNum'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // The attendee label is fetched as a plain View so one reference can serve the typed field,
    // the stored view and the listener. The description names both the field and the method, so a
    // missing id is reported against both uses.
    view = Utils.findRequiredView(source, R.id.tv_attend_user, "field 'tvAttendUser' and method 'gotoAttenUser'");
    target.tvAttendUser = Utils.castView(view, R.id.tv_attend_user, "field 'tvAttendUser'", TextView.class);
    // This reference is kept here because unbind nulls the card's field but still needs this view
    // to detach the listener.
    attendUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This call goes through the captured constructor parameter rather than this.target, so it
        // would still reach the card after unbind. Removing the listener in unbind is what stops
        // it.
        target.gotoAttenUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiquItemPublishCompt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo = null;
    target.tvTitle = null;
    target.tvFocusNum = null;
    target.tvAttendNum = null;
    target.tvStatus = null;
    target.tvAttendUser = null;

    // Clearing the listener frees the view from the anonymous listener, which holds a reference to
    // the card.
    attendUserView.setOnClickListener(null);
    attendUserView = null;
  }
}
