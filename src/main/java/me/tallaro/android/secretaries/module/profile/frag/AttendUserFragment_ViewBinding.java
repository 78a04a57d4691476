/*
 * Binds AttendUserFragment's rvLinkMan field to the RecyclerView with that id in the root view,
 * failing if the view is absent or of another type; unbind clears the field and the fragment
 * reference, and a second unbind throws IllegalStateException.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class AttendUserFragment_ViewBinding implements Unbinder {
  private AttendUserFragment target;

  @UiThread
  public AttendUserFragment_ViewBinding(AttendUserFragment target, View source) {
    this.target = target;

    target.rvLinkMan = Utils.findRequiredViewAsType(source, R.id.rv_link_man, "field 'rvLinkMan'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLinkMan = null;
  }
}
