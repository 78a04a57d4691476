/*
 * Binds the divider, icon, title and create label of a ZhishuoSearchCompt by resource id into its
 * fields, and nulls them in unbind, which can succeed only once.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class ZhishuoSearchCompt_ViewBinding implements Unbinder {
  private ZhishuoSearchCompt component;

  @UiThread
  public ZhishuoSearchCompt_ViewBinding(ZhishuoSearchCompt component, View view) {
    this.component = component;

    // The divider is stored as a plain View, so it is looked up without a class check; the other
    // three lookups fail if the view has the wrong type.
    component.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
    component.imgIcon = Utils.findRequiredViewAsType(view, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    component.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    component.tvCreate = Utils.findRequiredViewAsType(view, R.id.tvCreate, "field 'tvCreate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhishuoSearchCompt component = this.component;
    // A second unbind finds the reference already cleared and throws instead of nulling the fields
    // again.
    if (component == null) throw new IllegalStateException("Bindings already cleared.");
    this.component = null;

    component.divider = null;
    component.imgIcon = null;
    component.tvTitle = null;
    component.tvCreate = null;
  }
}
