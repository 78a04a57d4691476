/*
 * Resolves the seven views of a CompanyEvaluationItemCompt by id into its fields at bind time and
 * nulls them in unbind, so the row keeps none of those references afterwards. Unbinding a second
 * time throws IllegalStateException.
 */
package me.tallaro.android.secretaries.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.StarBar;
import me.tallaro.android.secretaries.R;

public class CompanyEvaluationItemCompt_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private CompanyEvaluationItemCompt target;

  @UiThread
  public CompanyEvaluationItemCompt_ViewBinding(CompanyEvaluationItemCompt target, View source) {
    this.target = target;

    // A missing id or a view of a different type makes the lookup fail with the quoted field
    // description, so the row layout must contain all seven ids.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ratingBarTeam = Utils.findRequiredViewAsType(source, R.id.rating_bar_team, "field 'ratingBarTeam'", StarBar.class);
    target.evaluationScore = Utils.findRequiredViewAsType(source, R.id.evaluation_score, "field 'evaluationScore'", TextView.class);
    target.labelDescription = Utils.findRequiredViewAsType(source, R.id.label_description, "field 'labelDescription'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyEvaluationItemCompt target = this.target;
    // Checked before anything else, so a repeated unbind fails without touching the
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.ratingBarTeam = null;
    target.evaluationScore = null;
    target.labelDescription = null;
    target.tvDescription = null;
    target.ivMore = null;
  }
}
