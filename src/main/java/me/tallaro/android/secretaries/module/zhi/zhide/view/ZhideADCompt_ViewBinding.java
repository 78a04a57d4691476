/*
 * Binds ZhideADCompt's five fields to its layout's children by id, casting each to its declared
 * type, and clears them in unbind. No click listeners are set up, and a missing id throws
 * IllegalStateException during binding.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.RoundImageView;
import me.tallaro.android.secretaries.R;

public class ZhideADCompt_ViewBinding implements Unbinder {
  private ZhideADCompt target;

  @UiThread
  public ZhideADCompt_ViewBinding(ZhideADCompt target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'imgCover'", RoundImageView.class);
    target.tvAD = Utils.findRequiredViewAsType(source, R.id.tvAD, "field 'tvAD'", TextView.class);
    target.tvADName = Utils.findRequiredViewAsType(source, R.id.tvADName, "field 'tvADName'", TextView.class);
    // tvBaseLine is fetched as a plain View, so the layout may use any view type for that id.
    target.tvBaseLine = Utils.findRequiredView(source, R.id.tv_base_line, "field 'tvBaseLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhideADCompt target = this.target;
    // A second unbind throws, because the first call nulls target, which serves as the cleared
    // flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgCover = null;
    target.tvAD = null;
    target.tvADName = null;
    target.tvBaseLine = null;
  }
}
