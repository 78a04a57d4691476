/*
 * Binds the fragment's viewZhiqu field to the view_zhiqu view in the given layout and clears it on
 * unbind; findRequiredViewAsType throws if that view is missing or of another type.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhiqu.view.ZhiQuDetailView;

public class ZhiQuDetailFrag_ViewBinding implements Unbinder {
  private ZhiQuDetailFrag target;

  @UiThread
  public ZhiQuDetailFrag_ViewBinding(ZhiQuDetailFrag target, View source) {
    this.target = target;

    target.viewZhiqu = Utils.findRequiredViewAsType(source, R.id.view_zhiqu, "field 'viewZhiqu'", ZhiQuDetailView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiQuDetailFrag target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewZhiqu = null;
  }
}
