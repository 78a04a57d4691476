/*
 * Binds the divider, index, title and subtitle views of a ZhishuoHotTopicCompt by resource id into
 * its fields, and nulls them in unbind, which succeeds only once.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class ZhishuoHotTopicCompt_ViewBinding implements Unbinder {
  private ZhishuoHotTopicCompt component;

  @UiThread
  public ZhishuoHotTopicCompt_ViewBinding(ZhishuoHotTopicCompt component, View view) {
    this.component = component;

    // The divider field is a plain View, so findRequiredView is used with no class check, while
    // the text fields are checked against TextView.
    component.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    component.tvIndex = Utils.findRequiredViewAsType(view, R.id.tvIndex, "field 'tvIndex'", TextView.class);
    component.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    component.tvSubTitle = Utils.findRequiredViewAsType(view, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhishuoHotTopicCompt component = this.component;
    // The first unbind clears the stored reference, so any later call throws here rather than
    // clearing the fields a second time.
    if (component == null) throw new IllegalStateException("Bindings already cleared.");
    this.component = null;

    component.divider = null;
    component.tvIndex = null;
    component.tvTitle = null;
    component.tvSubTitle = null;
  }
}
