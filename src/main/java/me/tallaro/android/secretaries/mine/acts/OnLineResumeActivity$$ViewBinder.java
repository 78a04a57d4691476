/*
 * Binds OnLineResumeActivity's view fields to its inflated layout and sends clicks on the resume's
 * edit and add areas to the activity's single onClick handler. bind looks up each id in the given
 * source through the ButterKnife Finder, casts the view to the field's widget type and stores it
 * on the target. The fourteen clickable views also get a listener that forwards to
 * target.onClick(view), which then branches on the view id. unbind clears the same twenty-nine
 * fields, so the fields are only usable between a bind and the matching unbind.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.widgets.MyListView;

/**
 * Generic over T, so a subclass of the activity gets the same bindings; every id bound here must
 * exist in the target's layout.
 */
public class OnLineResumeActivity$$ViewBinder<T extends OnLineResumeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which throws with the quoted field description when the id
   * is absent, and castView, which reports the same description when the widget type does not
   * match. A layout change that renames or retypes one of these views therefore fails here at bind
   * time rather than at first use.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable view: it holds the looked-up view just long enough to store it in
    // its field and attach its click listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_user_logo, "field 'ivUserLogo' and method 'onClick'");
    target.ivUserLogo = (CircleImageView) finder.castView(view, R.id.iv_user_logo, "field 'ivUserLogo'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before it has been
    // re-enabled after the previous one, so a quick double tap opens one screen, not two. doClick
    // passes the tapped view on, and its id selects the branch in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The "edit" views open an editor for their section. Each of their ids is a case label in the
    // activity's onClick switch, so the listener needs no per-view code.
    view = (View) finder.findRequiredView(source, R.id.base_message_edit, "field 'baseMessageEdit' and method 'onClick'");
    target.baseMessageEdit = (FontTextView) finder.castView(view, R.id.base_message_edit, "field 'baseMessageEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Display-only fields: lookup and cast, no listener. initData writes their text, and
    // tvUserExpectWork's text later decides whether the expected-work content or its add hint is
    // visible.
    target.tvUserName = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserSex = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_sex, "field 'tvUserSex'"), R.id.tv_user_sex, "field 'tvUserSex'");
    target.tvUserMaxEducation = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_max_education, "field 'tvUserMaxEducation'"), R.id.tv_user_max_education, "field 'tvUserMaxEducation'");
    target.tvUserWorkingYear = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_working_year, "field 'tvUserWorkingYear'"), R.id.tv_user_working_year, "field 'tvUserWorkingYear'");
    target.tvUserInCity = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_in_city, "field 'tvUserInCity'"), R.id.tv_user_in_city, "field 'tvUserInCity'");
    target.tvUserPhone = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_relation_phone, "field 'tvUserPhone'"), R.id.tv_user_relation_phone, "field 'tvUserPhone'");
    target.tvUserMail = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_relation_mail, "field 'tvUserMail'"), R.id.tv_user_relation_mail, "field 'tvUserMail'");
    view = (View) finder.findRequiredView(source, R.id.working_experience_edit, "field 'workingExpEdit' and method 'onClick'");
    target.workingExpEdit = (FontTextView) finder.castView(view, R.id.working_experience_edit, "field 'workingExpEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.education_experience_edit, "field 'educationExpEdit' and method 'onClick'");
    target.educationExpEdit = (FontTextView) finder.castView(view, R.id.education_experience_edit, "field 'educationExpEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.expect_working_edit, "field 'expectWorkingEdit' and method 'onClick'");
    target.expectWorkingEdit = (FontTextView) finder.castView(view, R.id.expect_working_edit, "field 'expectWorkingEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvUserExpectWork = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_expect_working, "field 'tvUserExpectWork'"), R.id.tv_user_expect_working, "field 'tvUserExpectWork'");
    target.tvUserWorkAll = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_working_all, "field 'tvUserWorkAll'"), R.id.tv_user_working_all, "field 'tvUserWorkAll'");
    view = (View) finder.findRequiredView(source, R.id.project_experience_edit, "field 'pjxperienceEdit' and method 'onClick'");
    target.pjxperienceEdit = (FontTextView) finder.castView(view, R.id.project_experience_edit, "field 'pjxperienceEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The list fields get their adapters only in initListView, after a resume has loaded.
    target.workingExpList = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.working_experience_list, "field 'workingExpList'"), R.id.working_experience_list, "field 'workingExpList'");
    target.educationExpeList = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.education_experience_list, "field 'educationExpeList'"), R.id.education_experience_list, "field 'educationExpeList'");
    target.pjExperienceList = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.project_experience_list, "field 'pjExperienceList'"), R.id.project_experience_list, "field 'pjExperienceList'");
    // The add containers are both click targets and hosts for the hint view that initAllAddView
    // inflates into them. The listener sits on the container, so the id onClick receives is the
    // container's.
    view = (View) finder.findRequiredView(source, R.id.ll_working_experience_add, "field 'llWorkAdd' and method 'onClick'");
    target.llWorkAdd = (AutoLinearLayout) finder.castView(view, R.id.ll_working_experience_add, "field 'llWorkAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_education_experience_add, "field 'llEducationAdd' and method 'onClick'");
    target.llEducationAdd = (AutoLinearLayout) finder.castView(view, R.id.ll_education_experience_add, "field 'llEducationAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_expect_working_add, "field 'llExpectAdd' and method 'onClick'");
    target.llExpectAdd = (AutoLinearLayout) finder.castView(view, R.id.ll_expect_working_add, "field 'llExpectAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // llExpectContent has no listener; checkSettingView only shows or hides it opposite
    // llExpectAdd.
    target.llExpectContent = (AutoLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_expect_working_content, "field 'llExpectContent'"), R.id.ll_expect_working_content, "field 'llExpectContent'");
    view = (View) finder.findRequiredView(source, R.id.ll_project_experience_add, "field 'llpjExperienceAdd' and method 'onClick'");
    target.llpjExperienceAdd = (AutoLinearLayout) finder.castView(view, R.id.ll_project_experience_add, "field 'llpjExperienceAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.skills_evaluate_edit, "field 'skillsEvaluateEdit' and method 'onClick'");
    target.skillsEvaluateEdit = (FontTextView) finder.castView(view, R.id.skills_evaluate_edit, "field 'skillsEvaluateEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.myself_describe_edit, "field 'myselfDescribeEdit' and method 'onClick'");
    target.myselfDescribeEdit = (FontTextView) finder.castView(view, R.id.myself_describe_edit, "field 'myselfDescribeEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // skillsEvaluateList receives the skill adapter built from the latest load.
    // tvMyselfDescribeContent's text, not a row count, chooses between it and llMyselfDescribeAdd.
    target.skillsEvaluateList = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.skills_evaluate_list, "field 'skillsEvaluateList'"), R.id.skills_evaluate_list, "field 'skillsEvaluateList'");
    target.tvMyselfDescribeContent = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.myself_describe_content, "field 'tvMyselfDescribeContent'"), R.id.myself_describe_content, "field 'tvMyselfDescribeContent'");
    view = (View) finder.findRequiredView(source, R.id.ll_myself_describe_add, "field 'llMyselfDescribeAdd' and method 'onClick'");
    target.llMyselfDescribeAdd = (AutoLinearLayout) finder.castView(view, R.id.ll_myself_describe_add, "field 'llMyselfDescribeAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_skills_evaluate_add, "field 'llSkillsEvaluateAdd' and method 'onClick'");
    target.llSkillsEvaluateAdd = (AutoLinearLayout) finder.castView(view, R.id.ll_skills_evaluate_add, "field 'llSkillsEvaluateAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls all twenty-nine fields assigned in bind, so the activity stops holding the views. The
   * click listeners set in bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivUserLogo = null;
    target.baseMessageEdit = null;
    target.tvUserName = null;
    target.tvUserSex = null;
    target.tvUserMaxEducation = null;
    target.tvUserWorkingYear = null;
    target.tvUserInCity = null;
    target.tvUserPhone = null;
    target.tvUserMail = null;
    target.workingExpEdit = null;
    target.educationExpEdit = null;
    target.expectWorkingEdit = null;
    target.tvUserExpectWork = null;
    target.tvUserWorkAll = null;
    target.pjxperienceEdit = null;
    target.workingExpList = null;
    target.educationExpeList = null;
    target.pjExperienceList = null;
    target.llWorkAdd = null;
    target.llEducationAdd = null;
    target.llExpectAdd = null;
    target.llExpectContent = null;
    target.llpjExperienceAdd = null;
    target.skillsEvaluateEdit = null;
    target.myselfDescribeEdit = null;
    target.skillsEvaluateList = null;
    target.tvMyselfDescribeContent = null;
    target.llMyselfDescribeAdd = null;
    target.llSkillsEvaluateAdd = null;
  }
}
