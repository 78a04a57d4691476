/*
 * Binds the views of a ProfileEditActivity layout to the activity's fields and sends clicks on
 * five views to the activity's single onClick method, following ButterKnife's Unbinder contract.
 * The constructor looks up each view by id inside source and fails if a view is absent or has the
 * wrong type. It also keeps its own references to the clickable views. unbind clears both the
 * activity's fields and those click listeners, and it may be called only once per binding.
 */
package me.tallaro.android.secretaries.module.profile.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.square.view.SimpleToolbar;

public class ProfileEditActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity. It is set to null by unbind, which is how a second
   * unbind call is detected.
   */
  private ProfileEditActivity target;

  /**
   * These five fields hold the clickable views so unbind can remove their listeners after the
   * activity's fields are cleared. The left title text view has no field on the activity, so
   * txtLeftTitleView is the only reference to it.
   */
  private View imgUserIconView;

  private View ctvManView;

  private View ctvWomanView;

  private View btnSaveView;

  private View txtLeftTitleView;

  @UiThread
  public ProfileEditActivity_ViewBinding(final ProfileEditActivity target, View source) {
    this.target = target;

    View view;
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
    // Clickable views are found once as a plain View and then cast. The same instance therefore
    // backs both the activity field and the listener registration.
    view = Utils.findRequiredView(source, R.id.imgUserIcon, "field 'imgUserIcon' and method 'onClick'");
    target.imgUserIcon = Utils.castView(view, R.id.imgUserIcon, "field 'imgUserIcon'", CircleImageView.class);
    imgUserIconView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step runs on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same target.onClick and passes the clicked view, so the
        // activity must branch on that view to tell them apart.
        target.onClick(p0);
      }
    });
    target.nameRatingCompt = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'nameRatingCompt'", InputLayoutRatingCompt.class);
    view = Utils.findRequiredView(source, R.id.ctv_man, "field 'ctvMan' and method 'onClick'");
    target.ctvMan = Utils.castView(view, R.id.ctv_man, "field 'ctvMan'", CheckedTextView.class);
    ctvManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_woman, "field 'ctvWoman' and method 'onClick'");
    target.ctvWoman = Utils.castView(view, R.id.ctv_woman, "field 'ctvWoman'", CheckedTextView.class);
    ctvWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emailRatingCompt = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'emailRatingCompt'", InputLayoutRatingCompt.class);
    target.eduRatingCompt = Utils.findRequiredViewAsType(source, R.id.input_edu, "field 'eduRatingCompt'", InputLayoutRatingCompt.class);
    target.jobExpRatingCompt = Utils.findRequiredViewAsType(source, R.id.input_job_exp, "field 'jobExpRatingCompt'", InputLayoutRatingCompt.class);
    target.anonymityRatingCompt = Utils.findRequiredViewAsType(source, R.id.input_anonymity, "field 'anonymityRatingCompt'", InputLayoutRatingCompt.class);
    target.companyRatingCompt = Utils.findRequiredViewAsType(source, R.id.input_company, "field 'companyRatingCompt'", InputLayoutRatingCompt.class);
    target.postRatingCompt = Utils.findRequiredViewAsType(source, R.id.input_post, "field 'postRatingCompt'", InputLayoutRatingCompt.class);
    target.areaRatingCompt = Utils.findRequiredViewAsType(source, R.id.input_area, "field 'areaRatingCompt'", InputLayoutRatingCompt.class);
    target.industryRatingCompt = Utils.findRequiredViewAsType(source, R.id.input_industry, "field 'industryRatingCompt'", InputLayoutRatingCompt.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // headLayout and container are bound as plain View, so no cast is made and no type check can
    // fail.
    target.headLayout = Utils.findRequiredView(source, R.id.head_layout, "field 'headLayout'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    // txt_left_title is bound only for its click. The description names a method rather than a
    // field, because the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.txt_left_title, "method 'onClick'");
    txtLeftTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileEditActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later call fails the check above.
    this.target = null;

    target.imgBackground = null;
    target.imgUserIcon = null;
    target.nameRatingCompt = null;
    target.ctvMan = null;
    target.ctvWoman = null;
    target.emailRatingCompt = null;
    target.eduRatingCompt = null;
    target.jobExpRatingCompt = null;
    target.anonymityRatingCompt = null;
    target.companyRatingCompt = null;
    target.postRatingCompt = null;
    target.areaRatingCompt = null;
    target.industryRatingCompt = null;
    target.btnSave = null;
    target.headLayout = null;
    target.mToolbar = null;
    target.appBarLayout = null;
    target.container = null;

    // Listeners are detached through the references this binding holds, since the activity's
    // fields are already null at this point.
    imgUserIconView.setOnClickListener(null);
    imgUserIconView = null;
    ctvManView.setOnClickListener(null);
    ctvManView = null;
    ctvWomanView.setOnClickListener(null);
    ctvWomanView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    txtLeftTitleView.setOnClickListener(null);
    txtLeftTitleView = null;
  }
}
