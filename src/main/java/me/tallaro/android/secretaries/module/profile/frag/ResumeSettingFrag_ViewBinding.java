/*
 * Binds ResumeSettingFrag's switch and list views by id when constructed and clears them on
 * unbind, which may be called only once.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class ResumeSettingFrag_ViewBinding implements Unbinder {
  private ResumeSettingFrag target;

  @UiThread
  public ResumeSettingFrag_ViewBinding(ResumeSettingFrag target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or of another type; the quoted field name
    // is used in that error message.
    target.switchPerson = Utils.findRequiredViewAsType(source, R.id.switch_person, "field 'switchPerson'", SwitchCompat.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeSettingFrag target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before its fields are cleared, so any later call sees the bindings as
    // gone.
    this.target = null;

    target.switchPerson = null;
    target.recyclerView = null;
  }
}
