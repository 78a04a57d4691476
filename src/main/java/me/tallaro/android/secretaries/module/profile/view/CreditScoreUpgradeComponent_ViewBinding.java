/*
 * Binds a CreditScoreUpgradeComponent by finding its logo, title, score, new-task, upgrade and
 * condition views under the source view and storing them in the component's fields. unbind clears
 * them and throws if the binding was already cleared.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class CreditScoreUpgradeComponent_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state guards against unbinding twice.
   */
  private CreditScoreUpgradeComponent target;

  @UiThread
  public CreditScoreUpgradeComponent_ViewBinding(CreditScoreUpgradeComponent target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_grade_name, "field 'tvGradeName'", TextView.class);
    target.tvGradeScore = Utils.findRequiredViewAsType(source, R.id.tv_grade_score, "field 'tvGradeScore'", TextView.class);
    target.tvNewTask = Utils.findRequiredViewAsType(source, R.id.tv_new_task, "field 'tvNewTask'", TextView.class);
    // The upgrade view must be a CheckedTextView because the component toggles its checked state;
    // a view of any other type makes this lookup throw.
    target.tvUpgrade = Utils.findRequiredViewAsType(source, R.id.tv_upgrade, "field 'tvUpgrade'", CheckedTextView.class);
    target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tvCondition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditScoreUpgradeComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call reaches the check above and throws.
    this.target = null;

    target.ivLogo = null;
    target.tvGradeName = null;
    target.tvGradeScore = null;
    target.tvNewTask = null;
    target.tvUpgrade = null;
    target.tvCondition = null;
  }
}
