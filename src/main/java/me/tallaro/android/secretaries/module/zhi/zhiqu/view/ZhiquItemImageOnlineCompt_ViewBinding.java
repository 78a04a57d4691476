/*
 * Unbinder that assigns the online image compt's three view fields from a source view by id,
 * requiring each to be present with the expected type. Unbind clears its target reference first
 * and then nulls those fields, so later calls fail fast.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class ZhiquItemImageOnlineCompt_ViewBinding implements Unbinder {
  private ZhiquItemImageOnlineCompt target;

  @UiThread
  public ZhiquItemImageOnlineCompt_ViewBinding(ZhiquItemImageOnlineCompt target, View source) {
    this.target = target;

    target.imgZhiqu = Utils.findRequiredViewAsType(source, R.id.imgZhiqu, "field 'imgZhiqu'", ImageView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tvTop, "field 'tvTop'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tvBottom, "field 'tvBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiquItemImageOnlineCompt target = this.target;
    // Calling unbind after the bindings are cleared throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgZhiqu = null;
    target.tvTop = null;
    target.tvBottom = null;
  }
}
