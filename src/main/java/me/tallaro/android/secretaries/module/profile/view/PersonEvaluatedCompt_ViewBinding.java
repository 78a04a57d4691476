/*
 * Binds the six views of PersonEvaluatedCompt (avatar, title, time, related treaty, evaluation
 * type and appeal badge) to its fields from the inflated layout, and clears them on unbind.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.secretaries.R;

public class PersonEvaluatedCompt_ViewBinding implements Unbinder {
  private PersonEvaluatedCompt target;

  /**
   * Runs on the UI thread; each lookup fails if its id is missing from source or the view there
   * has the wrong type.
   */
  @UiThread
  public PersonEvaluatedCompt_ViewBinding(PersonEvaluatedCompt target, View source) {
    this.target = target;

    // The avatar is looked up as a CircleImageView, so the layout must use that widget for
    // iv_logo.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", CircleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRelative = Utils.findRequiredViewAsType(source, R.id.tv_relative, "field 'tvRelative'", TextView.class);
    target.tvEvaluatedType = Utils.findRequiredViewAsType(source, R.id.tv_evaluated_type, "field 'tvEvaluatedType'", TextView.class);
    target.tvObservation = Utils.findRequiredViewAsType(source, R.id.tv_observation, "field 'tvObservation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonEvaluatedCompt target = this.target;
    // A repeated unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the view no longer refers to the views it was bound to.
    target.ivLogo = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvRelative = null;
    target.tvEvaluatedType = null;
    target.tvObservation = null;
  }
}
