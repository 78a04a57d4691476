/*
 * Shows an online resume and sends each of its sections off for editing. On start it sets the
 * title, requests the resume from the backend and shows add hints. When the response arrives, the
 * JSON is parsed into onlineResumeEntity. initData fills the header and expected-work views,
 * initListView builds the list adapters and skill rows, and checkSettingView picks content or hint
 * for each section. Taps go through onClick to H5 pages or native editors keyed by the resume id,
 * and an editor returning RESULT_OK triggers a full reload.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.UploadListener;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.secretaries.base.h5.H5UrlConst;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.dialog.SelectSinglePictureDialog;
import me.tallaro.android.secretaries.common.utils.DateUtils;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.entity.AreaEntity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.mine.adapter.ResumeListAdaper;
import me.tallaro.android.secretaries.mine.adapter.ResumeSkillListAdaper;
import me.tallaro.android.secretaries.mine.entity.OnlineResumeEntity;
import me.tallaro.android.secretaries.mine.entity.ResumeListInfo;
import me.tallaro.android.secretaries.mine.entity.SkillListInfo;
import me.tallaro.android.secretaries.mine.request.OnlineResumeRequest;
import me.tallaro.android.secretaries.mine.request.UpdateAvatarRequest;
import me.tallaro.android.secretaries.tools.AreaUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.widgets.MyListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

/**
 * Description :我的在线简历
 */
public class OnLineResumeActivity extends CmTitleBarActivity {
    /**
     * Request code for the H5 edit pages launched from onClick. onActivityResult reloads the
     * resume when such a page returns RESULT_OK, as it does for 0, TO_SKILLS_EVALUATE and
     * ADD_SKILLS_EVALUATE.
     */
    public static final int REQUEST_CODE_TO_H5 = 20;
    /**
     * The annotated fields below are assigned by OnLineResumeActivity$$ViewBinder, and the same
     * ids carry its click listeners.
     */
    @Bind(R.id.iv_user_logo)
    CircleImageView ivUserLogo;
    @Bind(R.id.base_message_edit)
    FontTextView baseMessageEdit;
    @Bind(R.id.tv_user_name)
    FontTextView tvUserName;
    @Bind(R.id.tv_user_sex)
    FontTextView tvUserSex;
    @Bind(R.id.tv_user_max_education)
    FontTextView tvUserMaxEducation;
    @Bind(R.id.tv_user_working_year)
    FontTextView tvUserWorkingYear;
    @Bind(R.id.tv_user_in_city)
    FontTextView tvUserInCity;
    @Bind(R.id.tv_user_relation_phone)
    FontTextView tvUserPhone;
    @Bind(R.id.tv_user_relation_mail)
    FontTextView tvUserMail;
    @Bind(R.id.working_experience_edit)
    FontTextView workingExpEdit;
    @Bind(R.id.education_experience_edit)
    FontTextView educationExpEdit;
    @Bind(R.id.expect_working_edit)
    FontTextView expectWorkingEdit;
    @Bind(R.id.tv_user_expect_working)
    FontTextView tvUserExpectWork;
    @Bind(R.id.tv_user_working_all)
    FontTextView tvUserWorkAll;
    @Bind(R.id.project_experience_edit)
    FontTextView pjxperienceEdit;
    @Bind(R.id.working_experience_list)
    MyListView workingExpList;
    @Bind(R.id.education_experience_list)
    MyListView educationExpeList;
    @Bind(R.id.project_experience_list)
    MyListView pjExperienceList;
    @Bind(R.id.ll_working_experience_add)
    AutoLinearLayout llWorkAdd;
    @Bind(R.id.ll_education_experience_add)
    AutoLinearLayout llEducationAdd;
    @Bind(R.id.ll_expect_working_add)
    AutoLinearLayout llExpectAdd;
    @Bind(R.id.ll_expect_working_content)
    AutoLinearLayout llExpectContent;
    @Bind(R.id.ll_project_experience_add)
    AutoLinearLayout llpjExperienceAdd;
    @Bind(R.id.skills_evaluate_edit)
    FontTextView skillsEvaluateEdit;
    @Bind(R.id.myself_describe_edit)
    FontTextView myselfDescribeEdit;
    @Bind(R.id.skills_evaluate_list)
    MyListView skillsEvaluateList;
    @Bind(R.id.myself_describe_content)
    FontTextView tvMyselfDescribeContent;
    @Bind(R.id.ll_myself_describe_add)
    AutoLinearLayout llMyselfDescribeAdd;
    @Bind(R.id.ll_skills_evaluate_add)
    AutoLinearLayout llSkillsEvaluateAdd;
    /**
     * Skill rows built from the last loaded resume and handed to SkillsEvaluateEditActivity. It is
     * null until a load succeeds and is replaced by a new list on each load.
     */
    private  ArrayList<SkillListInfo> skillList;
    /**
     * Request codes for the skill editor and the add-skill screen; RESULT_OK on either leads to a
     * reload.
     */
    public static final int TO_SKILLS_EVALUATE = 10;
    public static final int ADD_SKILLS_EVALUATE = 11;
    /**
     * Extra keys. RESUME_ID has the same value as the literal "resume_id" used in other branches
     * of onClick, so a receiver reads the same key whichever form set it.
     */
    public static final String SKILL_INFO = "skill_list_info";
    public static final String RESUME_ID = "resume_id";
    public static final String SKILLS_EVALUATE_DATA = "skills_edaluate_data";
    /**
     * Last parsed resume. It is null until a load returns a non-empty body. Every launch in
     * onClick checks it before reading getResume().getId() and leaves out the id or URL extra
     * while it is null.
     */
    OnlineResumeEntity onlineResumeEntity;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_on_line_resume;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        // loadResume only starts an asynchronous request, so initAllAddView runs at once with no
        // adapters set. Every hint stays visible until the response arrives and initData calls
        // initAllAddView again.
        setCmTitle(R.string.on_line_resume);
        loadResume();
        initAllAddView();
    }

    /**
     * Fetches the resume and redraws the page from it. Called at start and after an editor returns
     * RESULT_OK. The loading indicator shown here is dismissed on each exit: empty body, parsed
     * body or error.
     */
    private void loadResume() {

        showLoading();
        MtopRequestSender.send(new OnlineResumeRequest(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                // An empty body keeps the previous entity and views unchanged, so a reload that
                // returns nothing leaves the last shown resume on screen.
                if (TextUtils.isEmpty(data)) {
                    dismissLoading();
                    return;
                }

                // Stored in the field before the redraw, so later clicks and the avatar update use
                // this resume's id.
                onlineResumeEntity = JSON.parseObject(data, OnlineResumeEntity.class);
                initData(onlineResumeEntity);
                dismissLoading();

            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String retCode, String retMsg) throws Exception {
                // On error only the backend message is shown; entity and views keep their earlier
                // state.
                ToastUtils.show(OnLineResumeActivity.this, retMsg);
                dismissLoading();
            }
        });
    }

    /**
     * Opens the H5 preview. The right title text is set only at the end of initData, so this entry
     * appears once a resume has loaded. The current time fills the second format argument, so each
     * launch's URL differs.
     */
    @Override
    public void onRightTextClick() {
        Intent intent = new Intent(this, H5Activity.class);
        intent.putExtra("title", getString(R.string.resume_preview));
        intent.putExtra("variable_force_title", true);
        intent.putExtra("update", 2);
        if (onlineResumeEntity != null) {
            intent.putExtra("web_url", String.format(H5UrlConst.PREVIEW_PAGE_URL, onlineResumeEntity.getResume().getId(), System.currentTimeMillis()));

        }
        startActivity(intent);
    }

    /**
     * Single handler for all fourteen bound click targets; the view id picks the branch. H5 pages
     * use REQUEST_CODE_TO_H5 and the work and education editors use 0, so a save on either path
     * reloads the page. The project editor is started without a request code, so it does not.
     */
    @OnClick({R.id.iv_user_logo, R.id.working_experience_edit,
            R.id.education_experience_edit, R.id.expect_working_edit,
            R.id.project_experience_edit, R.id.skills_evaluate_edit, R.id.myself_describe_edit,
            R.id.base_message_edit, R.id.ll_working_experience_add, R.id.ll_education_experience_add,
            R.id.ll_expect_working_add, R.id.ll_project_experience_add,
            R.id.ll_skills_evaluate_add, R.id.ll_myself_describe_add
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_user_logo:

                // Avatar change. The picked file is shown in ivUserLogo at once, before the
                // upload, and is then uploaded through FileUploadMgr. Only after the upload
                // succeeds is the returned URL stored on the resume with UpdateAvatarRequest. If
                // either step fails, the local picture stays on screen until the page is next
                // reloaded.
                SelectSinglePictureDialog.show(this, new SelectSinglePictureDialog.PictureChooseCallback() {
                    @Override
                    public void onPictureSelect(String path) {
                        final UploadFileInfo uploadFileInfo = new UploadFileInfo();
                        uploadFileInfo.setBizCode("-1");
                        uploadFileInfo.setFilePath(path);

                        BitmapLoader.load(ivUserLogo, path);

                        FileUploadMgr.getInstance().addTask(uploadFileInfo, new UploadListener() {
                            @Override
                            public void onError(String errMsg) {
                                ToastUtils.show(OnLineResumeActivity.this, errMsg);
                            }

                            @Override
                            public void onSuccess(String url) {
                                // Without a loaded resume there is no id to attach the URL to, so
                                // the uploaded file's URL is dropped.
                                if (onlineResumeEntity == null) {
                                    return;
                                }
                                UpdateAvatarRequest updateAvatarRequest = new UpdateAvatarRequest();
                                updateAvatarRequest.setId(onlineResumeEntity.getResume().getId());
                                updateAvatarRequest.setAvatarUrl(url);
                                MtopRequestSender.send(updateAvatarRequest, new MtopInfoCallback() {
                                    @Override
                                    public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                                        // Success only shows a toast; the page is not reloaded,
                                        // and the image shown is still the local file loaded
                                        // before the upload.
                                        ToastUtils.show(OnLineResumeActivity.this, getString(R.string.resume_avatar_success));

                                    }

                                    @Override
                                    public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String retCode, String retMsg) throws Exception {
                                        ToastUtils.show(OnLineResumeActivity.this, retMsg);
                                        Logger.e(imtopDataObject.toString() + retMsg);

                                    }
                                });
                            }
                        });
                    }
                });
                break;
            case R.id.base_message_edit:
                // Opens the H5 base-info editor. With no loaded entity the intent carries no
                // web_url.
                Intent baseMessageIntent = new Intent(this, H5Activity.class);
                baseMessageIntent.putExtra("title", getString(R.string.base_message));
                baseMessageIntent.putExtra("variable_force_title", true);
                if (onlineResumeEntity != null) {
                    baseMessageIntent.putExtra("web_url", String.format(H5UrlConst.BASE_INFO_EDIT_URL, onlineResumeEntity.getResume().getId(), System.currentTimeMillis()));
                }
                startActivityForResult(baseMessageIntent, REQUEST_CODE_TO_H5);
                break;
            case R.id.ll_working_experience_add:
                Intent addWorkExperiencetIntent = new Intent(this, H5Activity.class);
                addWorkExperiencetIntent.putExtra("variable_force_title", true);
                addWorkExperiencetIntent.putExtra("title", getString(R.string.working_experience));
                if (onlineResumeEntity != null) {
                    addWorkExperiencetIntent.putExtra("web_url", String.format(H5UrlConst.WORK_EXPERIENCE_ADD_URL, onlineResumeEntity.getResume().getId(), System.currentTimeMillis()));
                }
                startActivityForResult(addWorkExperiencetIntent, REQUEST_CODE_TO_H5);
                break;
            case R.id.working_experience_edit:
                // The native editor gets the current list and the resume id. The cast requires the
                // list object returned by getWorkExperienceList to be Serializable at runtime, or
                // it throws ClassCastException before the launch.
                Intent workExperiencetIntent = new Intent(this, WorkExperienceActivity.class);
                if (onlineResumeEntity != null) {
                    workExperiencetIntent.putExtra("exist_experience", (Serializable) onlineResumeEntity.getWorkExperienceList());
                    workExperiencetIntent.putExtra("resume_id", onlineResumeEntity.getResume().getId());
                }
                startActivityForResult(workExperiencetIntent, 0);
                break;
            case R.id.ll_education_experience_add:
                Intent educationExperienceIntent = new Intent(this, H5Activity.class);
                educationExperienceIntent.putExtra("variable_force_title", true);
                educationExperienceIntent.putExtra("title", getString(R.string.add_education_experience));
                if (onlineResumeEntity != null) {
                    educationExperienceIntent.putExtra("web_url", String.format(H5UrlConst.EDUCATION_EXPERIENCE_ADD_URL, onlineResumeEntity.getResume().getId(), System.currentTimeMillis()));
                }
                startActivityForResult(educationExperienceIntent, REQUEST_CODE_TO_H5);
                break;
            case R.id.education_experience_edit:
                // Same pattern as work experience: the current education list as a Serializable
                // extra, plus the resume id, with request code 0 so a save reloads.
                Intent eduExperienceIntent = new Intent(this, EducationExperienceActivity.class);
                if (onlineResumeEntity != null) {
                    eduExperienceIntent.putExtra("exist_experience", (Serializable) onlineResumeEntity.getEducationExperienceList());
                    eduExperienceIntent.putExtra("resume_id", onlineResumeEntity.getResume().getId());
                }
                startActivityForResult(eduExperienceIntent, 0);
                break;
            case R.id.ll_expect_working_add:
            // Add and edit share one branch. The URL takes the expect-work id as its second
            // argument, 0 when there is none yet.
            case R.id.expect_working_edit:
                Intent expectWorkIntent = new Intent(this, H5Activity.class);
                expectWorkIntent.putExtra("variable_force_title", true);
                expectWorkIntent.putExtra("title", getString(R.string.add_expect_working));
                if (onlineResumeEntity != null) {
                    OnlineResumeEntity.ExpectWorkBean expectWorkBean = onlineResumeEntity.getExpectWork();
                    expectWorkIntent.putExtra("web_url", String.format(H5UrlConst.EXPECT_WORK_EDIT_URL, onlineResumeEntity.getResume().getId(), expectWorkBean == null ? 0 : expectWorkBean.getId(), System.currentTimeMillis()));
                }
                startActivityForResult(expectWorkIntent, REQUEST_CODE_TO_H5);

                break;
            case R.id.ll_project_experience_add:
                Intent addPjExperienceIntent = new Intent(this, H5Activity.class);
                addPjExperienceIntent.putExtra("variable_force_title", true);
                addPjExperienceIntent.putExtra("title", getString(R.string.add_project_experience));
                if (onlineResumeEntity != null) {
                    addPjExperienceIntent.putExtra("web_url", String.format(H5UrlConst.PROJECT_EXPERIENCE_ADD_URL, onlineResumeEntity.getResume().getId(), System.currentTimeMillis()));
                }
                startActivityForResult(addPjExperienceIntent, REQUEST_CODE_TO_H5);

                break;
            case R.id.project_experience_edit:
                // The project list editor is opened with startActivity, so no result comes back
                // and the page is not reloaded on return. It receives the existing list but no
                // resume id.
                Intent pjExperienceIntent = new Intent(this, ProjectExperienceActivity.class);
                if (onlineResumeEntity != null) {
                    pjExperienceIntent.putExtra("exist_experience", (Serializable) onlineResumeEntity.getProjectExperienceList());
                }
                startActivity(pjExperienceIntent);


                break;
            case R.id.skills_evaluate_edit:
                Intent skillEvaluateIntent = new Intent(this, SkillsEvaluateEditActivity.class);
                // If no resume has loaded yet, skillList is null and the editor receives a null
                // extra.
                skillEvaluateIntent.putParcelableArrayListExtra(SKILL_INFO,skillList);
                if (onlineResumeEntity != null) {
                    skillEvaluateIntent.putExtra("resume_id", onlineResumeEntity.getResume().getId());
                }
                startActivityForResult(skillEvaluateIntent,TO_SKILLS_EVALUATE);

                break;
            case R.id.ll_skills_evaluate_add:
                // Adding a skill opens AddWorkExperienceActivity with the resume id under
                // RESUME_ID. RESULT_OK under ADD_SKILLS_EVALUATE then reloads the page.
                Intent addEvaluateIntent = new Intent(this, AddWorkExperienceActivity.class);
                if (onlineResumeEntity != null) {
                    addEvaluateIntent.putExtra(RESUME_ID, onlineResumeEntity.getResume().getId());
                }
                startActivityForResult(addEvaluateIntent,ADD_SKILLS_EVALUATE);

                break;
            // Edit and add for the self description both open the page built from
            // SELF_DESCRIBTION_ADD_URL; only the tapped view differs.
            case R.id.myself_describe_edit:
                Intent mySelfDescribeIntent = new Intent(this, H5Activity.class);
                mySelfDescribeIntent.putExtra("variable_force_title", true);
                mySelfDescribeIntent.putExtra("title", getString(R.string.myself_describe));
                if (onlineResumeEntity != null) {
                    mySelfDescribeIntent.putExtra("web_url", String.format(H5UrlConst.SELF_DESCRIBTION_ADD_URL, onlineResumeEntity.getResume().getId(), System.currentTimeMillis()));
                }
                startActivityForResult(mySelfDescribeIntent, REQUEST_CODE_TO_H5);
                break;
            case R.id.ll_myself_describe_add:
                Intent addMySelfDescribeIntent = new Intent(this, H5Activity.class);
                addMySelfDescribeIntent.putExtra("variable_force_title", true);
                addMySelfDescribeIntent.putExtra("title", getString(R.string.myself_describe));
                if (onlineResumeEntity != null) {
                    addMySelfDescribeIntent.putExtra("web_url", String.format(H5UrlConst.SELF_DESCRIBTION_ADD_URL, onlineResumeEntity.getResume().getId(), System.currentTimeMillis()));
                }
                startActivityForResult(addMySelfDescribeIntent, REQUEST_CODE_TO_H5);
                break;
        }
    }

    /**
     * Inflates the hint view into each of the six add containers, but only when a container has no
     * first child, so the second call from initData does not stack duplicates. It then lets
     * checkSettingView choose what is visible. Each removeAllViews call runs only on a container
     * already found empty.
     */
    private void initAllAddView() {
        if (llWorkAdd.getChildAt(0) == null) {
            ResumeListInfo resumeListInfo = new ResumeListInfo();
            resumeListInfo.setHead(getString(R.string.add_working_experience));
            resumeListInfo.setTheme(getString(R.string.working_experience_add_one));
            resumeListInfo.setContent(getString(R.string.working_experience_add_two));
            llWorkAdd.removeAllViews();
            llWorkAdd.addView(addSpecification(resumeListInfo, this));
        }
        if (llEducationAdd.getChildAt(0) == null) {
            ResumeListInfo resumeListInfo = new ResumeListInfo();
            resumeListInfo.setHead(getString(R.string.add_education_experience));
            resumeListInfo.setTheme(getString(R.string.education_experience_add_one));
            resumeListInfo.setContent(getString(R.string.education_experience_add_two));
            llEducationAdd.removeAllViews();
            llEducationAdd.addView(addSpecification(resumeListInfo, this));
        }
        if (llExpectAdd.getChildAt(0) == null) {
            ResumeListInfo resumeListInfo = new ResumeListInfo();
            resumeListInfo.setHead(getString(R.string.add_expect_working));
            resumeListInfo.setTheme(getString(R.string.expect_working_add_one));
            resumeListInfo.setContent(getString(R.string.expect_working_add_two));
            llExpectAdd.removeAllViews();
            llExpectAdd.addView(addSpecification(resumeListInfo, this));
        }
        if (llpjExperienceAdd.getChildAt(0) == null) {
            ResumeListInfo resumeListInfo = new ResumeListInfo();
            resumeListInfo.setHead(getString(R.string.add_project_experience));
            resumeListInfo.setTheme(getString(R.string.project_experience_add_one));
            resumeListInfo.setContent(getString(R.string.project_experience_add_two));
            llpjExperienceAdd.removeAllViews();
            llpjExperienceAdd.addView(addSpecification(resumeListInfo, this));
        }
        if (llSkillsEvaluateAdd.getChildAt(0) == null) {
            ResumeListInfo resumeListInfo = new ResumeListInfo();
            resumeListInfo.setHead(getString(R.string.add_skills_evaluate));
            resumeListInfo.setTheme(getString(R.string.skills_evaluate_add_one));
            resumeListInfo.setContent(getString(R.string.skills_evaluate_add_two));
            llSkillsEvaluateAdd.removeAllViews();
            llSkillsEvaluateAdd.addView(addSpecification(resumeListInfo, this));
        }
        if (llMyselfDescribeAdd.getChildAt(0) == null) {
            ResumeListInfo resumeListInfo = new ResumeListInfo();
            resumeListInfo.setHead(getString(R.string.add_myself_describe));
            resumeListInfo.setTheme(getString(R.string.myself_describe_add_one));
            resumeListInfo.setContent(getString(R.string.myself_describe_add_two));
            llMyselfDescribeAdd.removeAllViews();
            llMyselfDescribeAdd.addView(addSpecification(resumeListInfo, this));
        }
        checkSettingView();
    }

    /**
     * Chooses content or hint for each section from the current state. List sections use their
     * adapter's row count; expected work and self description use whether their text view is
     * empty. It must run after initListView and initData have set adapters and text, or it judges
     * stale data.
     */
    private void checkSettingView() {
        int workListCount = workingExpList.getCount();
        if (workListCount == 0) {
            workingExpList.setVisibility(View.GONE);
            llWorkAdd.setVisibility(View.VISIBLE);

        } else {
            workingExpList.setVisibility(View.VISIBLE);
            llWorkAdd.setVisibility(View.GONE);
        }
        if (educationExpeList.getCount() == 0) {
            educationExpeList.setVisibility(View.GONE);
            llEducationAdd.setVisibility(View.VISIBLE);
        } else {
            educationExpeList.setVisibility(View.VISIBLE);
            llEducationAdd.setVisibility(View.GONE);
        }
        if (skillsEvaluateList.getCount() == 0) {
            skillsEvaluateList.setVisibility(View.GONE);
            llSkillsEvaluateAdd.setVisibility(View.VISIBLE);
        } else {
            skillsEvaluateList.setVisibility(View.VISIBLE);
            llSkillsEvaluateAdd.setVisibility(View.GONE);
        }
        // The project section only toggles pjxperienceEdit: shown when there are no rows, hidden
        // otherwise. llpjExperienceAdd and pjExperienceList are left as they are.
        if (pjExperienceList.getCount() == 0) {
            pjxperienceEdit.setVisibility(View.VISIBLE);

        } else {
            pjxperienceEdit.setVisibility(View.GONE);
        }
        // Expected work counts as filled when tvUserExpectWork has text, that is when the loaded
        // bean had a job title. An empty title shows the add hint even if other expected-work
        // fields are set.
        if (!TextUtils.isEmpty(tvUserExpectWork.getText())) {

            llExpectContent.setVisibility(View.VISIBLE);
            llExpectAdd.setVisibility(View.GONE);

        } else {
            llExpectContent.setVisibility(View.GONE);
            llExpectAdd.setVisibility(View.VISIBLE);

        }

        if (!TextUtils.isEmpty(tvMyselfDescribeContent.getText())) {
            tvMyselfDescribeContent.setVisibility(View.VISIBLE);
            llMyselfDescribeAdd.setVisibility(View.GONE);
        } else {
            tvMyselfDescribeContent.setVisibility(View.GONE);
            llMyselfDescribeAdd.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Copies the parsed resume into the header views and the expected-work summary, then rebuilds
     * the lists and visibility and shows the preview entry in the title bar. A null entity changes
     * nothing.
     */
    private void initData(OnlineResumeEntity onlineResumeEntity) {
        if (onlineResumeEntity != null) {
            final OnlineResumeEntity.ResumeBean resumeBean = onlineResumeEntity.getResume();
            if (resumeBean != null) {
                tvUserName.setText(resumeBean.getName());

                // getGender is switched on directly, so a null gender would throw here. UNKNOWN
                // clears the label rather than leaving the earlier one.
                switch (resumeBean.getGender()) {
                    case MAN:
                        tvUserSex.setText(R.string.man);
                        break;
                    case WOMAN:
                        tvUserSex.setText(R.string.woman);
                        break;
                    case UNKNOWN:
                        tvUserSex.setText("");
                        break;
                }
                // A stored avatar URL wins. Otherwise a default picture is chosen by gender, with
                // UNKNOWN using the same picture as MAN.
                if (!TextUtils.isEmpty(resumeBean.getAvatarUrl())) {
                    BitmapLoader.load(ivUserLogo, resumeBean.getAvatarUrl());
                } else {
                    switch (resumeBean.getGender()) {
                        case MAN:
                            ivUserLogo.setImageResource(R.mipmap.ic_my_resume_boy);
                            break;
                        case WOMAN:
                            ivUserLogo.setImageResource(R.mipmap.ic_my_resume_girl);
                            break;
                        case UNKNOWN:
                            ivUserLogo.setImageResource(R.mipmap.ic_my_resume_boy);
                            break;
                    }
                }
                // Education and work years are only written when non-empty, so on a reload an
                // empty value leaves the earlier text in place.
                String educationName = resumeBean.getEducationName();
                if (!TextUtils.isEmpty(educationName)) {
                    tvUserMaxEducation.setText(educationName);

                }
                String workYearName = resumeBean.getWorkYearName();
                if (!TextUtils.isEmpty(workYearName)) {
                    tvUserWorkingYear.setText(workYearName);
                }
                // 优先显示城市，如果没有城市则显示省份
                AreaEntity areaCity = AreaUtils.findByCode(resumeBean.getCityCode());
                if (areaCity != null) {
                    tvUserInCity.setText(areaCity.getName());
                } else {
                    // Province is the fallback. If neither code resolves, the city view keeps
                    // whatever text it had.
                    AreaEntity areaProvince = AreaUtils.findByCode(resumeBean.getProvinceCode());
                    if (areaProvince != null) {
                        tvUserInCity.setText(areaProvince.getName());
                    }
                }
                // Phone, email and self description are written unconditionally. checkSettingView
                // later reads the self-description text to choose between it and its add hint.
                tvUserPhone.setText(resumeBean.getTel());
                tvUserMail.setText(resumeBean.getEmail());
                tvMyselfDescribeContent.setText(resumeBean.getSelfDescription());
            }
            final OnlineResumeEntity.ExpectWorkBean expectWorkBean = onlineResumeEntity.getExpectWork();
            if (expectWorkBean != null) {
                tvUserExpectWork.setText(expectWorkBean.getJobTitle());
                // Builds "state/place/salary". A missing job state or salary is replaced by a
                // default string. A missing city falls back to the province, and the place segment
                // and its slash are left out when neither resolves. Example: state null, city
                // found as C, salary S gives "<default state>/C/S"; with no city or province match
                // it gives "<default state>/S".
                StringBuilder builder = new StringBuilder();
                if (expectWorkBean.getJobStateName() != null) {
                    builder.append(expectWorkBean.getJobStateName()).append("/");
                } else {
                    builder.append(getString(R.string.mine_resume_job_state_1)).append("/");
                }
                AreaEntity entityCity = AreaUtils.findByCode(String.valueOf(expectWorkBean.getCityCode()));
                if (entityCity != null) {
                    builder.append(entityCity.getName()).append("/");
                } else {
                    AreaEntity entityProvince = AreaUtils.findByCode(expectWorkBean.getProvinceCode());
                    if (entityProvince != null) {
                        builder.append(entityProvince.getName()).append("/");
                    }
                }

                if (expectWorkBean.getExpectSalaryName() != null) {
                    builder.append(expectWorkBean.getExpectSalaryName());
                } else {
                    builder.append(getString(R.string.mine_resume_salary_1));
                }
                tvUserWorkAll.setText(builder.toString());

            }
            // Order matters: adapters and texts must be in place before initAllAddView runs
            // checkSettingView, and the preview text is set only once data has loaded.
            initListView(onlineResumeEntity);
            initAllAddView();
            setCmTitleRightText(R.string.on_line_resume_preview);
        }
    }


    /**
     * Converts each resume list into ResumeListInfo rows and installs new adapters on every call,
     * so a reload replaces the previous rows entirely. A null list gives an empty adapter, which
     * checkSettingView treats as an empty section.
     */
    private void initListView(final OnlineResumeEntity onlineResumeEntity) {
        if (onlineResumeEntity != null) {
            List<OnlineResumeEntity.WorkExperienceListBean> workExperienceList = onlineResumeEntity.getWorkExperienceList();
            List<ResumeListInfo> workList = new ArrayList<>();
            if (workExperienceList != null) {
                for (OnlineResumeEntity.WorkExperienceListBean bean : workExperienceList) {
                    ResumeListInfo info = new ResumeListInfo();
                    info.setHead(DateUtils.formatRange(bean.getEntryTime(), bean.getLeaveTime()));
                    info.setTheme(bean.getCompanyName() + "/" + bean.getPosition());
                    info.setContent(bean.getWorkContent());
                    workList.add(info);
                }
            }
            List<OnlineResumeEntity.EducationExperienceListBean> eduExperienceBeanList = onlineResumeEntity.getEducationExperienceList();
            List<ResumeListInfo> eduList = new ArrayList<>();
            if (eduExperienceBeanList != null) {
                for (OnlineResumeEntity.EducationExperienceListBean eduBean : eduExperienceBeanList) {
                    ResumeListInfo info = new ResumeListInfo();
                    // getGraduationYear must hold a decimal integer string. Long.parseLong throws
                    // on null or any other text, which aborts this method and the rest of
                    // initData.
                    info.setHead(getString(R.string.graduation_year, DateUtils.formatYear(Long.parseLong(eduBean.getGraduationYear()))));
                    info.setTheme(eduBean.getSchoolName());
                    info.setContent(eduBean.getSpecialty());
                    eduList.add(info);
                }
            }
            List<OnlineResumeEntity.ProjectExperienceListBean> projectExperienceListBeanList = onlineResumeEntity.getProjectExperienceList();
            List<ResumeListInfo> pjList = new ArrayList<>();
            if (projectExperienceListBeanList != null) {
                for (OnlineResumeEntity.ProjectExperienceListBean pjBean : projectExperienceListBeanList) {
                    ResumeListInfo info = new ResumeListInfo();
                    // The project id is kept on the row so the edit listener below can put it in
                    // the edit URL.
                    info.setId(String.valueOf(pjBean.getId()));
                    // Each end goes through getDateStr, so an unparsable time is treated as 0 and
                    // an empty formatted result shows as "今".
                    info.setHead(getDateStr(pjBean.getStartTime()) + "至" + getDateStr(pjBean.getEndTime()));
                    info.setTheme(getString(R.string.project_name_, pjBean.getProjectName()));
                    info.setContent(getString(R.string.project_obligation_, pjBean.getDuty()));
                    pjList.add(info);
                }
            }
            ResumeListAdaper workExperienceListAdaper = new ResumeListAdaper(this, workList);
            ResumeListAdaper eduListAdaper = new ResumeListAdaper(this, eduList);
            ResumeListAdaper pjExperienceAdaper = new ResumeListAdaper(this, pjList);
            // Only project rows get an edit action, enabled by setVisibilityEdit below. The
            // listener reads the onlineResumeEntity parameter, which is non-null inside this
            // branch. It starts the H5 project editor with request code 0, so a save reloads the
            // page.
            pjExperienceAdaper.setOnEditClickListener(new ResumeListAdaper.OnEditClickListener() {
                @Override
                public void onEditClick(ResumeListInfo info) {
                    Intent intent=new Intent(OnLineResumeActivity.this,H5Activity.class);
                    intent.putExtra("variable_force_title",true);
                    intent.putExtra("title",getString(R.string.project_experience));
                    intent.putExtra("web_url",String.format(H5UrlConst.PROJECT_EXPERIENCE_EDIT_URL,onlineResumeEntity.getResume().getId(),info.getId(),System.currentTimeMillis()));
                    startActivityForResult(intent,0);

                }
            });
            pjExperienceAdaper.setVisibilityEdit(true);
            workingExpList.setHaveScrollbar(false);
            educationExpeList.setHaveScrollbar(false);
            pjExperienceList.setHaveScrollbar(false);
            workingExpList.setAdapter(workExperienceListAdaper);
            educationExpeList.setAdapter(eduListAdaper);
            pjExperienceList.setAdapter(pjExperienceAdaper);

            List<OnlineResumeEntity.SkillEstimateListBean> skillEstimateListBeanList =onlineResumeEntity.getSkillEstimateList();
            // Replaced rather than cleared, so skillList always matches exactly the latest
            // response.
            skillList=new ArrayList<>();
            if (skillEstimateListBeanList!=null){
                for (OnlineResumeEntity.SkillEstimateListBean skillEstimate:skillEstimateListBeanList){
                    SkillListInfo skillListInfo=new SkillListInfo();
                    OnlineResumeEntity.SkillEstimateListBean.SkillExp skillExp=skillEstimate.getSkillExp();
                    // Each of the five levels maps to its label string. The level's getStatus()
                    // then drives the progress value computed below.
                    switch (skillExp){
                        case UNDERSTAND:
                            skillListInfo.setRankName(getString(R.string.know));
                            break;
                        case FAMILIAR:
                            skillListInfo.setRankName(getString(R.string.familiar));
                            break;
                        case MASTER:
                            skillListInfo.setRankName(getString(R.string.grasp));
                            break;
                        case PROFICIENT:
                            skillListInfo.setRankName(getString(R.string.master));
                            break;
                        case EXPERTS:
                            skillListInfo.setRankName(getString(R.string.specialist));
                            break;
                    }
                    // The rank is fixed at 5 steps, so progress is status times max/5 with integer
                    // division. If getMax() is 100, step is 20 and status 3 gives 60. If max were 99,
                    // step would be 19 and the top status 5 would reach 95, not 99.
                    skillListInfo.setRank("5");
                    int step=skillListInfo.getMax()/Integer.parseInt(skillListInfo.getRank());
                    skillListInfo.setProgress(skillExp.getStatus()*step);
                    skillListInfo.setName(skillEstimate.getSkillName());
                    skillList.add(skillListInfo);
                }

            }
            ResumeSkillListAdaper skillsEvaluateAdapter = new ResumeSkillListAdaper(this, skillList);
            skillsEvaluateList.setHaveScrollbar(false);
            skillsEvaluateList.setAdapter(skillsEvaluateAdapter);

        }
    }

    /**
     * Parses the string as a long for DateUtils.formatDate. Null or non-numeric input is caught,
     * its stack trace printed and the value treated as 0. When formatDate returns an empty string,
     * the fixed text "今" is returned instead.
     */
    public String getDateStr(String time) {
        long timeLong = 0;
        try {
            timeLong = Long.parseLong(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String dateStr = DateUtils.formatDate(timeLong);
        return TextUtils.isEmpty(dateStr) ? "今" : dateStr;
    }

    /**
     * Inflates the shared hint layout and maps the info's head, theme and content onto its three
     * text views; with a null info, the layout's own texts remain. The view is inflated without a
     * parent, and the caller attaches it to its add container.
     */
    private View addSpecification(ResumeListInfo resumeListInfo, Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_on_line_resume_add_module, null);
        FontTextView addTheme = (FontTextView) view.findViewById(R.id.add_theme);
        FontTextView addContentOne = (FontTextView) view.findViewById(R.id.add_content_one);
        FontTextView addContentTwo = (FontTextView) view.findViewById(R.id.add_content_two);
        if (resumeListInfo != null) {

            addTheme.setText(resumeListInfo.getHead());
            addContentOne.setText(resumeListInfo.getTheme());
            addContentTwo.setText(resumeListInfo.getContent());
        }
        return view;
    }

    /**
     * Reloads the whole resume when any of the four known request codes returns RESULT_OK.
     * Cancelled results and other codes leave the page as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                case REQUEST_CODE_TO_H5:
                case TO_SKILLS_EVALUATE:
                case ADD_SKILLS_EVALUATE:
                    loadResume();

                    break;
            }

        }
    }


}
