/*
 * Binds the title, view-all text and horizontal RecyclerView of a ZhishuoLikeTopicCompt by
 * resource id into its fields, and nulls them in unbind, which succeeds only once.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class ZhishuoLikeTopicCompt_ViewBinding implements Unbinder {
  private ZhishuoLikeTopicCompt component;

  @UiThread
  public ZhishuoLikeTopicCompt_ViewBinding(ZhishuoLikeTopicCompt component, View view) {
    this.component = component;

    component.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    component.tvView = Utils.findRequiredViewAsType(view, R.id.tvView, "field 'tvView'", TextView.class);
    // The RecyclerView must be bound before the component's init configures it, because init reads
    // recyclerLike right after ButterKnife.bind.
    component.recyclerLike = Utils.findRequiredViewAsType(view, R.id.recycler_like, "field 'recyclerLike'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhishuoLikeTopicCompt component = this.component;
    if (component == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference first turns a repeated unbind into the exception above.
    this.component = null;

    component.tvTitle = null;
    component.tvView = null;
    component.recyclerLike = null;
  }
}
