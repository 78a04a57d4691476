/*
 * Resolves the six views of a CompanyEvaluationCompt by id into its package-visible fields when
 * bound, and nulls them all in unbind. A binding can be unbound only once; a second call throws
 * IllegalStateException.
 */
package me.tallaro.android.secretaries.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.StarBar;
import me.tallaro.android.secretaries.R;

public class CompanyEvaluationCompt_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards.
   */
  private CompanyEvaluationCompt target;

  @UiThread
  public CompanyEvaluationCompt_ViewBinding(CompanyEvaluationCompt target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the layout lacks the id or holds a
    // view of another type, so the layout must define all six.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", CircleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ratingBarTeam = Utils.findRequiredViewAsType(source, R.id.rating_bar_team, "field 'ratingBarTeam'", StarBar.class);
    target.evaluationScore = Utils.findRequiredViewAsType(source, R.id.evaluation_score, "field 'evaluationScore'", TextView.class);
    target.tvObservation = Utils.findRequiredViewAsType(source, R.id.tv_observation, "field 'tvObservation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyEvaluationCompt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets a repeated unbind be detected.
    this.target = null;

    target.ivLogo = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.ratingBarTeam = null;
    target.evaluationScore = null;
    target.tvObservation = null;
  }
}
