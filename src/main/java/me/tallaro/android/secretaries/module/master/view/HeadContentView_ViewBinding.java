/*
 * Binds the time, author and edit text views of a HeadContentView by id and nulls them on unbind.
 * Only fields are bound here; no click listeners are attached. A missing id makes construction
 * fail, and a repeated unbind throws.
 */
package me.tallaro.android.secretaries.module.master.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class HeadContentView_ViewBinding implements Unbinder {
  private HeadContentView target;

  @UiThread
  public HeadContentView_ViewBinding(HeadContentView target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadContentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvAuthor = null;
    target.tvEdit = null;
  }
}
