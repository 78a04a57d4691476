package me.tallaro.android.secretaries.module.profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

/**
 * Binds rvEduExp from the inflated view; unbind() may run once and clears the field afterwards.
 */
public class PersonEduExpFragment_ViewBinding implements Unbinder {
  private PersonEduExpFragment fragment;

  @UiThread
  public PersonEduExpFragment_ViewBinding(PersonEduExpFragment fragment, View source) {
    this.fragment = fragment;

    fragment.rvEduExp = Utils.findRequiredViewAsType(source, R.id.rv_edu_exp, "field 'rvEduExp'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonEduExpFragment fragment = this.fragment;
    // A second unbind() throws, because the first call already dropped the fragment reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.rvEduExp = null;
  }
}
