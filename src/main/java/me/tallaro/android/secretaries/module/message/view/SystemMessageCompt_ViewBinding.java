/*
 * Binds and releases the three text views of a SystemMessageCompt. The constructor finds tv_title,
 * tv_desc and tv_time in source and stores them on the target, and unbind clears them.
 */
package me.tallaro.android.secretaries.module.message.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class SystemMessageCompt_ViewBinding implements Unbinder {
  private SystemMessageCompt target;

  @UiThread
  public SystemMessageCompt_ViewBinding(SystemMessageCompt target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageCompt target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.tvTime = null;
  }
}
