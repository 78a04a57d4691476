/*
 * Binds the views of a ZhideNewsItemCompt item layout to that object's fields, and releases them
 * again. The constructor looks up each view by id under the given source view and stores it in the
 * matching field of the target. unbind reverses this by clearing every field it set and dropping
 * the target reference, so a second unbind call fails.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.RoundImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class ZhideNewsItemCompt_ViewBinding implements Unbinder {
  /**
   * Lets unbind reach the bound object. It is set to null once bindings are cleared, which also
   * serves as the already-unbound marker.
   */
  private ZhideNewsItemCompt target;

  @UiThread
  public ZhideNewsItemCompt_ViewBinding(ZhideNewsItemCompt target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class.
    // The quoted text names the field in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rImg1 = Utils.findRequiredViewAsType(source, R.id.rImg1, "field 'rImg1'", RoundImageView.class);
    target.rImg2 = Utils.findRequiredViewAsType(source, R.id.rImg2, "field 'rImg2'", RoundImageView.class);
    target.rImg3 = Utils.findRequiredViewAsType(source, R.id.rImg3, "field 'rImg3'", RoundImageView.class);
    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layoutImage, "field 'layoutImage'", AutoLinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.imgMore, "field 'imgMore'", ImageView.class);
    target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layoutMore, "field 'layoutMore'", AutoLinearLayout.class);
    target.rImgOne = Utils.findRequiredViewAsType(source, R.id.rImgOne, "field 'rImgOne'", RoundImageView.class);
    // This lookup has no type check, so a view of any class is accepted for this id.
    target.tvBaseLine = Utils.findRequiredView(source, R.id.tv_base_line, "field 'tvBaseLine'");
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  /**
   * Subclasses that override this must call super so these fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ZhideNewsItemCompt target = this.target;
    // Prevents double unbinding: after the first call, target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rImg1 = null;
    target.rImg2 = null;
    target.rImg3 = null;
    target.layoutImage = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.imgMore = null;
    target.layoutMore = null;
    target.rImgOne = null;
    target.tvBaseLine = null;
    target.tvStatus = null;
  }
}
