/*
 * Looks up rv_work_exp in the inflated view and stores it in the work-experience fragment's
 * rvWorkExp, then nulls that field on unbind. The lookup throws if the id is missing or the view
 * is not a RecyclerView.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class PersonWorkExpFragment_ViewBinding implements Unbinder {
  private PersonWorkExpFragment fragment;

  @UiThread
  public PersonWorkExpFragment_ViewBinding(PersonWorkExpFragment fragment, View source) {
    this.fragment = fragment;

    fragment.rvWorkExp = Utils.findRequiredViewAsType(source, R.id.rv_work_exp, "field 'rvWorkExp'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonWorkExpFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind fail at the check above.
    this.fragment = null;

    fragment.rvWorkExp = null;
  }
}
