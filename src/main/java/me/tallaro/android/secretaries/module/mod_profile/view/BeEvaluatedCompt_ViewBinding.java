/*
 * Resolves the eight view fields of BeEvaluatedCompt from the inflated item layout and nulls them
 * on unbind. Only fields are bound here; the toggle's click handling is attached by
 * BeEvaluatedCompt.setData, so unbind leaves that listener in place.
 */
package me.tallaro.android.secretaries.module.mod_profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.view.CompanyEvaluatedCompt;

public class BeEvaluatedCompt_ViewBinding implements Unbinder {
  private BeEvaluatedCompt target;

  @UiThread
  public BeEvaluatedCompt_ViewBinding(BeEvaluatedCompt target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, and the message names
    // the field.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", CircleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvEvaluatedType = Utils.findRequiredViewAsType(source, R.id.tv_evaluated_type, "field 'tvEvaluatedType'", TextView.class);
    // viewLine is declared as a plain View, so only its presence is checked and no cast is made.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // The layout must hold a CompanyEvaluatedCompt under this id, or binding fails here.
    target.comptEvaluation = Utils.findRequiredViewAsType(source, R.id.compt_evaluation, "field 'comptEvaluation'", CompanyEvaluatedCompt.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switch_compat, "field 'switchCompat'", CheckedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeEvaluatedCompt target = this.target;
    // Unbinding twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvEvaluatedType = null;
    target.viewLine = null;
    target.comptEvaluation = null;
    target.switchCompat = null;
  }
}
