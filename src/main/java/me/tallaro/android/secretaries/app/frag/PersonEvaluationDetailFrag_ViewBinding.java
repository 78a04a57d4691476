/*
 * A ButterKnife-style binder for PersonEvaluationDetailFrag. The constructor finds each bound view
 * in the inflated layout, casts it and assigns it to the fragment's fields, then sends clicks on
 * view_treaty to onClick. unbind reverses this once: it clears the fields, removes the click
 * listener, and throws if it is called a second time.
 */
package me.tallaro.android.secretaries.app.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.secretaries.R;

public class PersonEvaluationDetailFrag_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run. The second-call check relies on this.
   */
  private PersonEvaluationDetailFrag target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewTreaty;

  @UiThread
  public PersonEvaluationDetailFrag_ViewBinding(final PersonEvaluationDetailFrag target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout, and the message uses the
    // description string, for example field 'switchOpen'.
    target.switchOpen = Utils.findRequiredViewAsType(source, R.id.switch_open, "field 'switchOpen'", SwitchCompat.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvObservation = Utils.findRequiredViewAsType(source, R.id.tv_observation, "field 'tvObservation'", TextView.class);
    // Bound as a plain View because the field is declared as View and needs no cast.
    target.viewObservation = Utils.findRequiredView(source, R.id.view_observation, "field 'viewObservation'");
    target.tvObservationDesc = Utils.findRequiredViewAsType(source, R.id.tv_observation_desc, "field 'tvObservationDesc'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvEvaluatedType = Utils.findRequiredViewAsType(source, R.id.tv_evaluated_type, "field 'tvEvaluatedType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_treaty, "method 'onClick'");
    viewTreaty = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so the treaty
    // detail is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonEvaluationDetailFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind fails at the check above.
    this.target = null;

    target.switchOpen = null;
    target.tvOpen = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvObservation = null;
    target.viewObservation = null;
    target.tvObservationDesc = null;
    target.tvContent = null;
    target.tvTitle = null;
    target.tvDuration = null;
    target.tvEvaluatedType = null;

    viewTreaty.setOnClickListener(null);
    viewTreaty = null;
  }
}
