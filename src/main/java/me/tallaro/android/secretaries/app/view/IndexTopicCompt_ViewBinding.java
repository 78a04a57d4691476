/*
 * Connects an IndexTopicCompt to its inflated child views. The constructor looks up each of the
 * fourteen views by id under source and writes it into the matching field of target, and unbind
 * clears those fields again. The binding holds target only until unbind, which may run just once.
 */
package me.tallaro.android.secretaries.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.Constant11ImageView;
import me.tallaro.android.secretaries.R;

public class IndexTopicCompt_ViewBinding implements Unbinder {
  private IndexTopicCompt target;

  @UiThread
  public IndexTopicCompt_ViewBinding(IndexTopicCompt target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent under source or the
    // view has another type, so a layout missing any of these views breaks binding outright.
    target.imgUserIcon = Utils.findRequiredViewAsType(source, R.id.imgUserIcon, "field 'imgUserIcon'", CircleImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.imgOne, "field 'imgOne'", ImageView.class);
    // layoutImage is only shown and hidden, so it is bound as a plain View with no type check.
    target.layoutImage = Utils.findRequiredView(source, R.id.layoutImage, "field 'layoutImage'");
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", Constant11ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", Constant11ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", Constant11ImageView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexTopicCompt target = this.target;
    // Clearing target first makes any second call reach this check and throw instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserIcon = null;
    target.tvTag = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.imgOne = null;
    target.layoutImage = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.tvLike = null;
    target.tvComment = null;
    target.tvMore = null;
  }
}
