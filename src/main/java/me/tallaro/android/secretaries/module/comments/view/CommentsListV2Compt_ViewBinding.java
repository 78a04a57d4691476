/*
 * Fills the nine view fields of a CommentsListV2Compt from a source view and can clear them again.
 * ButterKnife.bind in that class creates this binding. unbind may be called once, and a second
 * call throws.
 */
package me.tallaro.android.secretaries.module.comments.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.view.CustomImageView;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.secretaries.R;

public class CommentsListV2Compt_ViewBinding implements Unbinder {

  private CommentsListV2Compt target;

  @UiThread
  public CommentsListV2Compt_ViewBinding(CommentsListV2Compt target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tvComments, "field 'tvComments'", TextView.class);
    target.tvFabulous = Utils.findRequiredViewAsType(source, R.id.tvFabulous, "field 'tvFabulous'", TextView.class);
    target.tvNiceName = Utils.findRequiredViewAsType(source, R.id.tvNiceName, "field 'tvNiceName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ivImages = Utils.findRequiredViewAsType(source, R.id.ivImages, "field 'ivImages'", CustomImageView.class);
    target.viewVoice = Utils.findRequiredViewAsType(source, R.id.viewVoice, "field 'viewVoice'", PlayVoiceView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivEye = Utils.findRequiredViewAsType(source, R.id.iv_eye, "field 'ivEye'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsListV2Compt target = this.target;
    // target is cleared before the fields, so a repeated unbind fails at once instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvComments = null;
    target.tvFabulous = null;
    target.tvNiceName = null;
    target.tvTime = null;
    target.ivImages = null;
    target.viewVoice = null;
    target.tvContent = null;
    target.ivEye = null;
  }
}
