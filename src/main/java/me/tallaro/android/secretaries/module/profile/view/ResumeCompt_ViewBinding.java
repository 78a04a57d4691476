/*
 * Binds ResumeCompt's logo, title, view-link text and open switch from the inflated layout to its
 * fields. unbind clears all four fields, and a second call throws.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

/**
 * 简历item
 */
public class ResumeCompt_ViewBinding implements Unbinder {
  private ResumeCompt target;

  @UiThread
  public ResumeCompt_ViewBinding(ResumeCompt target, View source) {
    // Kept so that unbind can clear the fields and detect a repeated call.
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
    // The switch must be a SwitchCompat in the layout, or the typed lookup fails.
    target.switchResume = Utils.findRequiredViewAsType(source, R.id.switch_resume, "field 'switchResume'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeCompt target = this.target;
    // The first unbind sets target to null, so a later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, ResumeCompt's getters return null.
    target.ivLogo = null;
    target.tvTitle = null;
    target.tvLook = null;
    target.switchResume = null;
  }
}
