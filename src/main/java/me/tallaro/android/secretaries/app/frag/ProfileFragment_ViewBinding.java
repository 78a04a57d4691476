/*
 * Connects ProfileFragment's layout to its view fields and its onClick handler. The constructor
 * finds four views by id and stores them in the fragment's fields. It then gives fourteen views a
 * DebouncingOnClickListener that forwards each tap to target.onClick, and tvVip is both a field
 * and a click source. Each clickable view is also kept in a field here, so unbind can remove its
 * listener. unbind clears every reference the constructor set and may run only once.
 */
package me.tallaro.android.secretaries.app.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.secretaries.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second call fails the check there.
   */
  private ProfileFragment target;

  /**
   * These view fields exist only so unbind can detach the listeners attached in the constructor.
   */
  private View viewImgSetting;

  private View viewLayoutUser;

  private View viewTvMineFav;

  private View viewTvRealName;

  private View viewTvZhiQu;

  private View viewTvVip;

  private View viewTvWorkExp;

  private View viewTvJobApply;

  private View viewTvEduExp;

  private View viewTvRecommendLetter;

  private View viewTvCompanyEvaluation;

  private View viewTvResumePost;

  private View viewTvPersonEvaluation;

  private View viewTvAuth;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view is of another
    // class, and the quoted text names the field in that message.
    target.imgUserIcon = Utils.findRequiredViewAsType(source, R.id.imgUserIcon, "field 'imgUserIcon'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvComapnyName = Utils.findRequiredViewAsType(source, R.id.tvComapnyName, "field 'tvComapnyName'", TextView.class);
    // tvVip needs both a field and a listener, so it is found once, cast into the fragment's
    // field, and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tvVip, "field 'tvVip' and method 'onClick'");
    target.tvVip = Utils.castView(view, R.id.tvVip, "field 'tvVip'", TextView.class);
    viewTvVip = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views only forward clicks, so they are looked up without a cast into any
    // fragment field.
    view = Utils.findRequiredView(source, R.id.imgSetting, "method 'onClick'");
    viewImgSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutUser, "method 'onClick'");
    viewLayoutUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRealName, "method 'onClick'");
    viewTvRealName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJobApply, "method 'onClick'");
    viewTvJobApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAuth, "method 'onClick'");
    viewTvAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWorkExp, "method 'onClick'");
    viewTvWorkExp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEduExp, "method 'onClick'");
    viewTvEduExp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvResumePost, "method 'onClick'");
    viewTvResumePost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMineFav, "method 'onClick'");
    viewTvMineFav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvZhiQu, "method 'onClick'");
    viewTvZhiQu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRecommendLetter, "method 'onClick'");
    viewTvRecommendLetter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company_evaluation, "method 'onClick'");
    viewTvCompanyEvaluation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_evaluation, "method 'onClick'");
    viewTvPersonEvaluation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // target is cleared right after this check, so any later call fails here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so the fragment no longer holds the old layout's views.
    target.imgUserIcon = null;
    target.tvUserName = null;
    target.tvComapnyName = null;
    target.tvVip = null;

    // Removing each listener drops the anonymous listener's reference to target, which the view
    // would otherwise keep reachable.
    viewTvVip.setOnClickListener(null);
    viewTvVip = null;
    viewImgSetting.setOnClickListener(null);
    viewImgSetting = null;
    viewLayoutUser.setOnClickListener(null);
    viewLayoutUser = null;
    viewTvRealName.setOnClickListener(null);
    viewTvRealName = null;
    viewTvJobApply.setOnClickListener(null);
    viewTvJobApply = null;
    viewTvAuth.setOnClickListener(null);
    viewTvAuth = null;
    viewTvWorkExp.setOnClickListener(null);
    viewTvWorkExp = null;
    viewTvEduExp.setOnClickListener(null);
    viewTvEduExp = null;
    viewTvResumePost.setOnClickListener(null);
    viewTvResumePost = null;
    viewTvMineFav.setOnClickListener(null);
    viewTvMineFav = null;
    viewTvZhiQu.setOnClickListener(null);
    viewTvZhiQu = null;
    viewTvRecommendLetter.setOnClickListener(null);
    viewTvRecommendLetter = null;
    viewTvCompanyEvaluation.setOnClickListener(null);
    viewTvCompanyEvaluation = null;
    viewTvPersonEvaluation.setOnClickListener(null);
    viewTvPersonEvaluation = null;
  }
}
