/*
 * Binds four child views of a ZhiShuoLikeCompt, looked up by resource id, into the component's
 * fields, and clears those fields again in unbind. The constructor runs on the UI thread once the
 * component's layout is inflated, and unbind can succeed only once.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.secretaries.R;

public class ZhiShuoLikeCompt_ViewBinding implements Unbinder {
  private ZhiShuoLikeCompt component;

  @UiThread
  public ZhiShuoLikeCompt_ViewBinding(ZhiShuoLikeCompt component, View view) {
    this.component = component;

    // findRequiredViewAsType throws if the id is missing from the view tree or the view is not of
    // the given class, and the quoted field name appears in that error message.
    component.ivhead = Utils.findRequiredViewAsType(view, R.id.imgIcon, "field 'ivhead'", CircleImageView.class);
    component.ivDelete = Utils.findRequiredViewAsType(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    component.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    component.tvLook = Utils.findRequiredViewAsType(view, R.id.tvLook, "field 'tvLook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiShuoLikeCompt component = this.component;
    if (component == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the stored reference before clearing the fields makes a second unbind call fail at
    // the check above instead of silently clearing again.
    this.component = null;

    component.ivhead = null;
    component.ivDelete = null;
    component.tvTitle = null;
    component.tvLook = null;
  }
}
