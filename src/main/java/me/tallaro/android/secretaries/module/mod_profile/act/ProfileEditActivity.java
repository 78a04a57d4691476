/*
 * Lets the user edit a profile: it loads the profile for the resume id passed in the intent, fills
 * the form, and submits the changes. It also loads the education and work-experience option lists
 * at the same time. Picker dialogs and picker activities write their choices into both the
 * on-screen field and mUserInfoEntity. Typed text is copied into that entity only when Save passes
 * validation. Save runs check, then setEntityData, then uploadImage; uploadImage first uploads a
 * newly picked avatar if there is one, and then calls editUserInfo. On success editUserInfo posts
 * a ProfileUpdateEvent carrying the entity and closes the screen.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;

import framework.util.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.act.SelectIndustryActivity;
import me.tallaro.android.base.activity.BaseActivity;
import me.tallaro.android.base.dialog.ChooseItem;
import me.tallaro.android.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.dialog.SelectAddressDialog;
import me.tallaro.android.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.base.dialog.SelectSingleRowDialog;
import me.tallaro.android.base.entity.GetIndustryTypesEntity;
import me.tallaro.android.base.entity.IndustryEntity;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.entity.profile.ResumeidEntity;
import me.tallaro.android.base.entity.profile.UserInfoEntity;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.UploadTask;
import me.tallaro.android.base.utils.ValidationUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.ClearEditText;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.wheel.model.AreaModel;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.util.TextJoinUtils;
import me.tallaro.android.secretaries.module.job.acts.IndustryActivity;
import me.tallaro.android.secretaries.module.mod_profile.event.ProfileUpdateEvent;
import me.tallaro.android.secretaries.module.square.view.SimpleToolbar;
import me.tallaro.sharesdk.UserInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 类名: ProfileEditActivity
 */

public class ProfileEditActivity extends BaseActivity {

    /**
     * Request code for the post picker (IndustryActivity). The industry picker uses the literal
     * 1103 instead, and onActivityResult tells the two results apart by these codes.
     */
    private static final int REQUEST_JOB = 2;

    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.head_layout)
    View headLayout;
    @BindView(R.id.etName)
    ClearEditText etName;
    @BindView(R.id.etSex)
    TextView etSex;
    @BindView(R.id.etEmail)
    ClearEditText etEmail;
    @BindView(R.id.etAnonymity)
    ClearEditText etAnonymity;
    @BindView(R.id.etEdu)
    TextView etEdu;
    @BindView(R.id.etJobExp)
    TextView etJobExp;
    @BindView(R.id.etCompany)
    ClearEditText etCompany;
    @BindView(R.id.etPost)
    TextView etPost;
    @BindView(R.id.etArea)
    TextView etArea;
    @BindView(R.id.etIndustry)
    TextView etIndustry;
    @BindView(R.id.imgUserIcon)
    CircleImageView imgUserIcon;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.imgBackground)
    ImageView imgBackground;

    /**
     * Holds the profile being edited, shared by setUI, the picker callbacks, setEntityData and
     * editUserInfo. setUI replaces it with whatever the server returned, which may be null, so
     * writers call newUserInfo first.
     */
    private UserInfoEntity mUserInfoEntity;

    private SelectAddressDialog mAddressDialog;
    private CmChooseDialogFragment mSexDialog;
    private SelectSingleRowDialog mEduDialog;
    private SelectSingleRowDialog mJobDialog;

    /**
     * Defaults to 0 when the intent carries no extra. It is sent to getUserInfo and editUserInfo,
     * and is replaced by the id the server returns after a successful save.
     */
    private long mResumeId = 0;
    /**
     * The avatar picked in this session and not yet uploaded. When it is null, Save skips the
     * upload and sends the headUrl already held in mUserInfoEntity.
     */
    private LocalMedia mCurUserIcon;

    /**
     * Built lazily by uploadImage and cleared by showPictureDialog, so it always wraps the most
     * recently picked picture.
     */
    private UploadTask mUploadImageTask;

    /**
     * Filled asynchronously by getEducationExp and getWorkExps. A dialog opened before those
     * requests finish is shown with whatever the lists hold at that moment, possibly nothing.
     */
    private List<ClassicConstantEntity> mEduExpList = new ArrayList<>();
    private List<ClassicConstantEntity> mJobExpList = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_profile_edit;
    }

    @Override
    protected boolean needButterKnife() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // A missing extra yields 0, the same as the field's initial value.
            mResumeId = getIntent().getLongExtra("extra_resume_id", 0);
        }
        // Gives picker callbacks an entity to write into before the network load returns; setUI
        // later replaces it.
        mUserInfoEntity = new UserInfoEntity();
        // Watchers are attached before getUserInfo() fills the fields, so the asynchronous setText
        // calls in setUI re-run check() and can enable Save. Every field read by check() is
        // watched, including the picker fields (sex, education, experience, post).
        etName.addTextChangedListener(mWatcher);
        etSex.addTextChangedListener(mWatcher);
        etEmail.addTextChangedListener(mWatcher);
        etEdu.addTextChangedListener(mWatcher);
        etJobExp.addTextChangedListener(mWatcher);
        etPost.addTextChangedListener(mWatcher);
        etAnonymity.addTextChangedListener(mWatcher);
        etCompany.addTextChangedListener(mWatcher);
        etArea.addTextChangedListener(mWatcher);
        etIndustry.addTextChangedListener(mWatcher);
        setFilter();
        setSupportActionBar(mToolbar);
        // Hides the default up arrow; the toolbar's own left image is swapped by the offset
        // listener below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows negative as it
                // collapses. The back icon turns black once more than half the header height has
                // scrolled away. Example: header height 600 gives a threshold of -300, so an
                // offset of -350 shows black and -200 shows white. The integer division truncates
                // toward zero, so a height of 601 also gives -300.
                if (verticalOffset <= -headLayout.getHeight() / 2) {
                    mToolbar.setLeftImage(R.mipmap.ic_back_black);
                } else {
                    mToolbar.setLeftImage(R.mipmap.ic_back_white);
                }
            }
        });

        // The three requests run concurrently. Only getUserInfo calls showLoading, but each of the
        // three calls dismissLoading on completion.
        getEducationExp();
        getWorkExps();
        getUserInfo();
    }

    private void setFilter() {
        // The filter sees each inserted chunk (a typed character or a whole paste). If the chunk
        // fails isChnEngNum, returning an empty string discards all of it; returning source keeps
        // it unchanged. So a paste containing one disallowed character inserts nothing. The same
        // filter array is shared by the name and nickname fields.
        InputFilter[] filters = {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if (!ValidationUtils.isChnEngNum(source.toString())) {
                    return "";
                }
                return source;
            }
        }};
        etName.setFilters(filters);
        etAnonymity.setFilters(filters);
    }

    /**
     * 确保 mUserInfoEntity 不为空
     */
    private void  newUserInfo(){
        // Needed because setUI assigns the server result even when it is null.
        if(mUserInfoEntity == null){
            mUserInfoEntity = new UserInfoEntity();
        }
    }

    private void getUserInfo() {
        showLoading();
        RepoProvider.getInstance().getProfileRepo().getUserInfo(mResumeId)
                .subscribe(new RxSubscribe<UserInfoEntity>() {
                    @Override
                    protected void _onNext(UserInfoEntity userInfoEntity) {
                        // setUI's setText calls trigger mWatcher, so the Save button state is
                        // recomputed from the loaded values.
                        setUI(userInfoEntity);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getApplicationContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    private void getWorkExps() {
        // Uses the "jobExperience" category; each emission replaces the list contents rather than
        // appending to them.
        RepoProvider.getInstance().getCommentRepo().getClassifys("jobExperience").subscribe(new RxSubscribe<List<ClassicConstantEntity>>() {
            @Override
            protected void _onNext(List<ClassicConstantEntity> classicConstantEntities) {
                mJobExpList.clear();
                mJobExpList.addAll(classicConstantEntities);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getApplicationContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }

    private void getEducationExp() {
        // Same pattern as getWorkExps, for the "education" category feeding the education dialog.
        RepoProvider.getInstance().getCommentRepo().getClassifys("education").subscribe(new RxSubscribe<List<ClassicConstantEntity>>() {
            @Override
            protected void _onNext(List<ClassicConstantEntity> classicConstantEntities) {
                mEduExpList.clear();
                mEduExpList.addAll(classicConstantEntities);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getApplicationContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }

    /**
     * @param userInfoEntity
     */
    private void setUI(UserInfoEntity userInfoEntity) {
        // Assigned before the null check, so a null result also clears the previously held entity.
        mUserInfoEntity = userInfoEntity;
        if (userInfoEntity == null) {
            return;
        }
        // When a features bean exists, the first non-empty of userImageSource, userImage3,
        // userImage2 and userImage is used for both the avatar and the blurred-style background.
        // If all are empty, the images are left unchanged and headUrl is not consulted. headUrl is
        // used only when there is no features bean.
        UserInfoEntity.FeaturesBean featuresBean = userInfoEntity.getFeatures();
        if (featuresBean != null) {
            String userImageSource = featuresBean.getUserImageSource();
            String userImage3 = featuresBean.getUserImage3();
            String userImage2 = featuresBean.getUserImage2();
            String userImage = featuresBean.getUserImage();
            if (!TextUtils.isEmpty(userImageSource)) {
                ImageLoader.loadAvatar(imgUserIcon, userImageSource);
                ImageLoader.loadBackground(imgBackground, userImageSource);
            } else if (!TextUtils.isEmpty(userImage3)) {
                ImageLoader.loadAvatar(imgUserIcon, userImage3);
                ImageLoader.loadBackground(imgBackground, userImage3);
            } else if (!TextUtils.isEmpty(userImage2)) {
                ImageLoader.loadAvatar(imgUserIcon, userImage2);
                ImageLoader.loadBackground(imgBackground, userImage2);
            } else if (!TextUtils.isEmpty(userImage)) {
                ImageLoader.loadAvatar(imgUserIcon, userImage);
                ImageLoader.loadBackground(imgBackground, userImage);
            }
        } else {
            String headUrl = userInfoEntity.getHeadUrl();
            if (!TextUtils.isEmpty(headUrl)) {
                ImageLoader.loadAvatar(imgUserIcon, headUrl);
                ImageLoader.loadBackground(imgBackground, headUrl);
            }
        }
        String realName = userInfoEntity.getRealName();
        if (!TextUtils.isEmpty(realName)) {
            etName.setText(realName);
            // The clear icon is hidden after a programmatic fill; it is a property of the
            // ClearEditText widget.
            etName.setClearDrawableVisible(false);
        }

        int sex = userInfoEntity.getSex();
        // The stored sex is compared against the Gender enum ordinals. Any other value leaves
        // etSex empty, which keeps check() false until the user picks a sex.
        if (sex == UserInfo.Gender.MALE.ordinal()) {
            etSex.setText(getString(R.string.man));
        } else if (sex == UserInfo.Gender.FEMALE.ordinal()) {
            etSex.setText(getString(R.string.woman));
        }
        String email = userInfoEntity.getEmail();
        if (!TextUtils.isEmpty(email)) {
            etEmail.setText(email);
            etEmail.setClearDrawableVisible(false);
        }
        String educationName = userInfoEntity.getEducationName();
        if (!TextUtils.isEmpty(educationName)) {
            etEdu.setText(educationName);
        }
        String workYearName = userInfoEntity.getWorkYearName();
        if (!TextUtils.isEmpty(workYearName)) {
            etJobExp.setText(workYearName);
        }
        String nickName = userInfoEntity.getNickName();
        if (!TextUtils.isEmpty(nickName)) {
            etAnonymity.setText(nickName);
            etAnonymity.setClearDrawableVisible(false);
        }
        String companyName = userInfoEntity.getCompanyName();
        if (!TextUtils.isEmpty(companyName)) {
            etCompany.setText(companyName);
            etCompany.setClearDrawableVisible(false);
        }
        String postion = userInfoEntity.getPostion();
        if (!TextUtils.isEmpty(postion)) {
            etPost.setText(postion);
        }
        String province = userInfoEntity.getProvince();
        String city = userInfoEntity.getCity();
        // The area is shown only when both province and city are present, joined by a tab, the
        // same format the area dialog writes.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            etArea.setText(province + "\t" + city);
        }
        String industry = userInfoEntity.getIndustry();
        if (!TextUtils.isEmpty(industry)) {
            etIndustry.setText(industry);
        }
    }

    /**
     * Only afterTextChanged does work: it re-runs check() after every edit to a watched field and
     * enables or disables Save accordingly.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            btnSave.setEnabled(check());
        }
    };

    private boolean check() {
        // Trimmed lengths of the name and nickname must each be between 2 and 36 inclusive.
        // Example: " ab " trims to 2 and passes, "a" fails, and 37 characters fail.
        int nameLength = etName.getText().toString().trim().length();
        if (nameLength < 2 || nameLength > 36) {
            return false;
        }
        int anonymousLenth = etAnonymity.getText().toString().trim().length();
        if (anonymousLenth < 2 || anonymousLenth > 36) {
            return false;
        }
        // Every remaining field must be non-blank after trimming. The email format and the
        // character set are not checked here; the Save click handler checks them.
        if (TextUtils.isEmpty(etSex.getText().toString().trim())
                || TextUtils.isEmpty(etEmail.getText().toString().trim())
                || TextUtils.isEmpty(etEdu.getText().toString().trim())
                || TextUtils.isEmpty(etJobExp.getText().toString().trim())
                || TextUtils.isEmpty(etAnonymity.getText().toString().trim())
                || TextUtils.isEmpty(etCompany.getText().toString().trim())
                || TextUtils.isEmpty(etPost.getText().toString().trim())
                || TextUtils.isEmpty(etArea.getText().toString().trim())
                || TextUtils.isEmpty(etIndustry.getText().toString().trim())) {
            return false;
        }
        return true;
    }

    private void editUserInfo() {
        newUserInfo();
        // The id sent is always mResumeId, overriding any id the loaded entity carried.
        mUserInfoEntity.setResumeId(mResumeId);
        // Province and city are sent as codes, which the area dialog writes. Industry and post are
        // sent as names, while education and work years are sent as ids set by their dialogs.
        // headUrl is either the loaded value or the URL set after an upload.
        RepoProvider.getInstance().getProfileRepo().editUserInfo(mUserInfoEntity.getResumeId()
                ,mUserInfoEntity.getHeadUrl()
                , mUserInfoEntity.getRealName()
                , mUserInfoEntity.getNickName()
                , mUserInfoEntity.getSex()
                , mUserInfoEntity.getProvinceCode()
                , mUserInfoEntity.getCityCode()
                , mUserInfoEntity.getCompanyName()
                , mUserInfoEntity.getPostion()
                , mUserInfoEntity.getIndustry()
                , mUserInfoEntity.getEmail()
                , mUserInfoEntity.getEducationId()
                , mUserInfoEntity.getWorkYearId())
                .subscribe(new RxSubscribe<ResumeidEntity>() {
                    @Override
                    protected void _onNext(ResumeidEntity userInfositoryEntity) {
                        // Keeps the server-assigned id on the entity before it is broadcast, so
                        // listeners of ProfileUpdateEvent receive the saved id.
                        mResumeId = userInfositoryEntity.getResumeId();
                        mUserInfoEntity.setResumeId(mResumeId);
                        EventBus.getDefault().post(new ProfileUpdateEvent(mUserInfoEntity));
                        finish();
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getApplicationContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        // Re-enables the Save button that uploadImage disabled; the activity may
                        // already be finishing at this point after a success.
                        btnSave.setEnabled(true);
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    private void uploadImage() {
        // Loading is shown and Save disabled here for both paths, so editUserInfo itself never
        // calls showLoading.
        showLoading();
        btnSave.setEnabled(false);
        if (mCurUserIcon == null) {
            editUserInfo();
        } else {
            // The task and its one-item list are built on the first save after a picture is
            // picked. Later saves reuse the same task until another picture is picked.
            if (mUploadImageTask == null) {
                List<LocalMedia> lists = new ArrayList<>();
                lists.add(mCurUserIcon);
                mUploadImageTask = new UploadTask(this, new UploadTask.UploadCallback() {
                    @Override
                    public void uploadFinish() {
                        // Each UploadTask callback is posted to the main thread before it touches
                        // views or mUserInfoEntity.
                        TaskExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                newUserInfo();
                                // The uploaded URLs are joined with commas into headUrl,
                                // overwriting any URL loaded earlier, and only then is the profile
                                // submitted.
                                mUserInfoEntity.setHeadUrl(TextJoinUtils.join(mUploadImageTask.getImageUrls(), ","));
                                editUserInfo();
                            }
                        });
                    }

                    @Override
                    public void pictureIllegal(List<Integer> errorIndexList) {
                        TaskExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(getApplicationContext(), R.string.error_tip_image_porn);
                                dismissLoading();
                                btnSave.setEnabled(true);
                            }
                        });
                    }

                    @Override
                    public void checkError(int errorCode, final String message) {
                        TaskExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(getApplicationContext(), message);
                                dismissLoading();
                                btnSave.setEnabled(true);
                            }
                        });
                    }
                }, lists);
            }
            // A reused task is executed again with the same picture, so retrying after an error
            // re-uploads that picture.
            TaskExecutor.executeTask(mUploadImageTask);
        }
    }

    /**
     * 多余的字段校验在按钮点击事件中
     */
    private void setEntityData() {
        // Copies only the free-text fields into the entity. Sex, education, work years, area and
        // industry were already written by their pickers. Post was written by its picker and is
        // overwritten here with the field's trimmed text.
        newUserInfo();
        mUserInfoEntity.setRealName(etName.getText().toString().trim());
        mUserInfoEntity.setEmail(etEmail.getText().toString().trim());
        mUserInfoEntity.setNickName(etAnonymity.getText().toString().trim());
        mUserInfoEntity.setCompanyName(etCompany.getText().toString().trim());
        mUserInfoEntity.setPostion(etPost.getText().toString().trim());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result from SelectIndustryActivity. Only the industry name is kept, both on screen and
        // in the entity.
        if (requestCode == 1103
                && resultCode == RESULT_OK) {
            if (data != null) {
                GetIndustryTypesEntity industryTypesEntity = data.getParcelableExtra("industry_entity");
                if (industryTypesEntity != null) {
                    etIndustry.setText(industryTypesEntity.getIndustryName());
                    mUserInfoEntity.setIndustry(industryTypesEntity.getIndustryName());
                }
            }

        } else if (requestCode == REQUEST_JOB
                && resultCode == RESULT_OK) {
            // Result from IndustryActivity. A non-empty title becomes the post text, and an empty
            // title leaves the post unchanged.
            IndustryEntity entity = data.getParcelableExtra("industry_info_extra_entity");
            if (entity != null) {
                String title = entity.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    etPost.setText(title);
                    mUserInfoEntity.setPostion(title);
                }
            }
        }
    }

    @OnClick({R.id.txt_left_title
            , R.id.layoutSex
            , R.id.layoutEdu
            , R.id.layoutJobExp
            , R.id.layoutArea
            , R.id.layoutIndustry
            , R.id.layoutPost
            , R.id.btnSave
            , R.id.imgUserIcon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_left_title:
                // The toolbar's left title behaves like the back key and asks for confirmation
                // before closing.
                showFinishDialog();
                break;
            case R.id.layoutSex:
                showSexDialog();
                break;
            case R.id.layoutEdu:
                showEduDialog();
                break;
            case R.id.layoutJobExp:
                showJobExpDialog();
                break;
            case R.id.layoutPost:
                startActivityForResult(new Intent(this, IndustryActivity.class), REQUEST_JOB);
                break;
            case R.id.layoutArea:
                showAreaDialog();
                break;
            case R.id.layoutIndustry:
                startActivityForResult(new Intent(ProfileEditActivity.this, SelectIndustryActivity.class), 1103);
                break;
            case R.id.btnSave:
                // Re-runs check() before saving. Then the name and nickname must pass isChnEngNum
                // and the email must pass isEmail, each failure showing its own toast.
                // setEntityData must run before uploadImage so the typed text is in the entity
                // when editUserInfo sends it.
                if (check()) {
                    String name = etName.getText().toString().trim();
                    String anonymity = etAnonymity.getText().toString().trim();
                    if (!ValidationUtils.isChnEngNum(name)) {
                        ToastUtils.show(this, R.string.input_name_chn_eng_num);
                        return;
                    }
                    if (!ValidationUtils.isChnEngNum(anonymity)) {
                        ToastUtils.show(this, R.string.input_anyc_chn_eng_num);
                        return;
                    }
                    if (!ValidationUtils.isEmail(etEmail.getText().toString().trim())) {
                        ToastUtils.show(this, R.string.input_email_tip);
                        return;
                    }

                    setEntityData();
                    uploadImage();
                }
                break;
            case R.id.imgUserIcon:
                showPictureDialog();
                break;
            default:
                break;
        }
    }

    private void showPictureDialog() {
        SelectSinglePictureDialog.show(this, new SelectSinglePictureDialog.PictureChooseCallback() {
            @Override
            public void onPictureSelect(List<LocalMedia> datas) {
                if (!CollectionUtils.isEmpty(datas)) {
                    // Only the first selected item is used. Clearing the task forces uploadImage
                    // to build a new one that wraps this picture.
                    mCurUserIcon = datas.get(0);
                    mUploadImageTask = null;
                    // The preview path prefers the compressed file, then the cropped file, then
                    // the original path, taking the first non-empty one.
                    String path = mCurUserIcon.getCompressPath();
                    if (TextUtils.isEmpty(path)) {
                        path = mCurUserIcon.getCutPath();
                    }
                    if (TextUtils.isEmpty(path)) {
                        path = mCurUserIcon.getPath();
                    }
                    ImageLoader.loadAvatar(imgUserIcon, path);
                    ImageLoader.loadBackground(imgBackground, path);
                }
            }
        });
    }

    private void showSexDialog() {
        // Built once and reused. The listener writes the chosen label to the field and stores 0
        // for position 0 and 1 for position 1; other positions only close the dialog.
        if (mSexDialog == null) {
            CmChooseDialogFragment.ChooseDialogBuilder chooseDialogBuilder = new CmChooseDialogFragment.ChooseDialogBuilder();
            List<ChooseItem> chooseItemList = new ArrayList<>();
            chooseItemList.add(new ChooseItem("男"));
            chooseItemList.add(new ChooseItem("女"));
            chooseDialogBuilder.setItems((ArrayList) chooseItemList);
            mSexDialog = chooseDialogBuilder.build();

            mSexDialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
                @Override
                public void onItemClick(Object data, int position) {
                    ChooseItem chooseItem = (ChooseItem) data;
                    if (position == 0) {
                        etSex.setText(chooseItem.getName());
                        newUserInfo();
                        mUserInfoEntity.setSex(0);
                    } else if (position == 1) {
                        etSex.setText(chooseItem.getName());
                        newUserInfo();
                        mUserInfoEntity.setSex(1);
                    }
                    mSexDialog.dismiss();
                }
            });
        }
        mSexDialog.show(getSupportFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
    }

    private void showEduDialog() {
        if (mEduDialog == null) {
            mEduDialog = new SelectSingleRowDialog();
        }
        // The dialog instance is reused, but its callback is reassigned on every open. The choice
        // writes the shown text, the entity's education name and its id.
        mEduDialog.setCallback(new SelectSingleRowDialog.SelectSingleCallback() {
            @Override
            public void choose(String text, long value) {
                etEdu.setText(text);
                newUserInfo();
                mUserInfoEntity.setEducationName(text);
                mUserInfoEntity.setEducationId(value);
            }
        });
        mEduDialog.show(getSupportFragmentManager(), mEduExpList);
    }

    private void showJobExpDialog() {
        if (mJobDialog == null) {
            mJobDialog = new SelectSingleRowDialog();
        }
        // Same pattern as the education dialog, writing the work-year name and id.
        mJobDialog.setCallback(new SelectSingleRowDialog.SelectSingleCallback() {
            @Override
            public void choose(String text, long value) {
                etJobExp.setText(text);
                newUserInfo();
                mUserInfoEntity.setWorkYearName(text);
                mUserInfoEntity.setWorkYearId(value);
            }
        });
        mJobDialog.show(getSupportFragmentManager(), mJobExpList);
    }

    private void showAreaDialog() {
        if (mAddressDialog == null) {
            mAddressDialog = new SelectAddressDialog();
            mAddressDialog.setCallback(new SelectAddressDialog.SelectAddressCallback() {
                @Override
                public void address(AreaModel province, AreaModel city, AreaModel town) {
                    // The entity is updated before the null check below, and the codes must be
                    // numeric strings or Long.parseLong throws NumberFormatException. The field
                    // shows "province<tab>city" only when all three areas are non-null.
                    mUserInfoEntity.setProvince(province.getName());
                    mUserInfoEntity.setProvinceCode(Long.parseLong(province.getCode()));
                    mUserInfoEntity.setCity(city.getName());
                    mUserInfoEntity.setCityCode(Long.parseLong(city.getCode()));
                    if (city != null && province != null && town != null) {
                        etArea.setText(province.getName() + "\t" + city.getName());
                    }
                    mAddressDialog.dismiss();
                }
            });
            // The dialog only offers province and city, without the district column.
            mAddressDialog.setShowDistrict(false);
        }
        mAddressDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it goes through the same confirmation as the
        // toolbar's left title.
        showFinishDialog();
    }

    private void showFinishDialog() {
        // A new dialog is built on each request. Its primary button dismisses it and finishes the
        // activity, discarding unsaved edits.
        final CmDialogFragment dialog = CmDialogFragment.getInstance("", "是否退出编辑？", "否", "是");
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }
}
