/*
 * Binds the layout's views to the fields of ZmRecommendLetterFragment and routes clicks on the
 * phone and grade rows to its OnCLick handler. The constructor looks up each id in the source
 * view. Butterknife's Utils throws if a required view is missing or has the wrong type. unbind
 * reverses every assignment and may run only once, since a second call throws.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.StarBar;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.secretaries.R;

public class ZmRecommendLetterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null on unbind, and that null is what marks the
   * bindings as cleared.
   */
  private ZmRecommendLetterFragment target;

  /**
   * The two clickable views are also kept here so unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View rlGradeView;
  private View tvPhoneView;

  @UiThread
  public ZmRecommendLetterFragment_ViewBinding(final ZmRecommendLetterFragment target, View source) {
    this.target = target;

    target.tvReferrerName = Utils.findRequiredViewAsType(source, R.id.tv_referrer_name, "field 'tvReferrerName'", TextView.class);
    target.tvPostCompany = Utils.findRequiredViewAsType(source, R.id.tv_post_company, "field 'tvPostCompany'", TextView.class);
    target.tvWorkContent = Utils.findRequiredViewAsType(source, R.id.tv_work_content, "field 'tvWorkContent'", TextView.class);
    // The description names both the field and the method, so a lookup failure reports both uses
    // of this view.
    rlGradeView = Utils.findRequiredView(source, R.id.rl_grade, "field 'rlGrade' and method 'OnCLick'");
    target.rlGrade = Utils.castView(rlGradeView, R.id.rl_grade, "field 'rlGrade'", AutoRelativeLayout.class);
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls OnCLick once.
    rlGradeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    target.starBar = Utils.findRequiredViewAsType(source, R.id.star_bar, "field 'starBar'", StarBar.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    // The phone row is bound the same way as the grade row: one lookup, then a cast for the field
    // and a listener for the method.
    tvPhoneView = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'OnCLick'");
    target.tvPhone = Utils.castView(tvPhoneView, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    target.tvMailbox = Utils.findRequiredViewAsType(source, R.id.tv_mailbox, "field 'tvMailbox'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvContentTip = Utils.findRequiredViewAsType(source, R.id.tv_content_tip, "field 'tvContentTip'", TextView.class);
    target.tvLetterContent = Utils.findRequiredViewAsType(source, R.id.tv_letter_content, "field 'tvLetterContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local and nulls the field first, so a repeated unbind hits the
    // check and throws instead of running again.
    ZmRecommendLetterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReferrerName = null;
    target.tvPostCompany = null;
    target.tvWorkContent = null;
    target.rlGrade = null;
    target.starBar = null;
    target.tvLevel = null;
    target.tvPhone = null;
    target.tvMailbox = null;
    target.tvAddress = null;
    target.tvContentTip = null;
    target.tvLetterContent = null;

    // Clearing the listeners means the views no longer hold callbacks that reach the fragment.
    rlGradeView.setOnClickListener(null);
    rlGradeView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
  }
}
