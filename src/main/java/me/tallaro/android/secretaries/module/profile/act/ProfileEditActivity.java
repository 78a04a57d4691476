/*
 * Lets the user fill in or edit the profile tied to a resume id, which is read from the launching
 * intent. init starts three requests: the education options, the work-experience options and the
 * current user info, which setUI copies into the form. From then on one UserInfoEntity is the
 * shared state that the dialogs, the picker activities and the save path all write into. Saving
 * checks the fields, copies the typed text into the entity, uploads a newly picked icon first when
 * there is one, and then submits the entity. On success the returned resume id is stored, the
 * entity is posted on the EventBus and the screen closes.
 */
package me.tallaro.android.secretaries.module.profile.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.entity.LocalMedia;

import framework.util.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.act.SelectIndustryActivity;
import me.tallaro.android.base.activity.BaseActivity;
import me.tallaro.android.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.dialog.SelectAddressDialog;
import me.tallaro.android.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.base.dialog.SelectSingleRowDialog;
import me.tallaro.android.base.entity.GetIndustryTypesEntity;
import me.tallaro.android.base.entity.JobPositionEntity;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.entity.profile.ResumeidEntity;
import me.tallaro.android.base.entity.profile.UserInfoEntity;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.utils.PhoneUtils;
import me.tallaro.android.base.utils.UploadTask;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.wheel.model.AreaModel;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;
import me.tallaro.android.secretaries.module.job.acts.IndustryV2Activity;
import me.tallaro.android.secretaries.module.profile.userinfo.UserInfoHolder;
import me.tallaro.android.secretaries.module.square.view.SimpleToolbar;
import me.tallaro.sharesdk.UserInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善/编辑个人信息
 */

public class ProfileEditActivity extends BaseActivity {

    /**
     * Views injected by ButterKnife, which needButterKnife() turns on; the InputLayoutRatingCompt
     * rows give access to their text and, for picker rows, to a click callback.
     */
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.container)
    View container;
    @BindView(R.id.head_layout)
    View headLayout;
    @BindView(R.id.toolbar)
    SimpleToolbar mToolbar;
    @BindView(R.id.imgBackground)
    ImageView imgBackground;
    @BindView(R.id.imgUserIcon)
    CircleImageView imgUserIcon;
    @BindView(R.id.input_name)
    InputLayoutRatingCompt nameRatingCompt;
    @BindView(R.id.ctv_man)
    CheckedTextView ctvMan;
    @BindView(R.id.ctv_woman)
    CheckedTextView ctvWoman;
    @BindView(R.id.input_edu)
    InputLayoutRatingCompt eduRatingCompt;
    @BindView(R.id.input_job_exp)
    InputLayoutRatingCompt jobExpRatingCompt;
    @BindView(R.id.input_anonymity)
    InputLayoutRatingCompt anonymityRatingCompt;
    @BindView(R.id.input_area)
    InputLayoutRatingCompt areaRatingCompt;
    @BindView(R.id.input_company)
    InputLayoutRatingCompt companyRatingCompt;
    @BindView(R.id.input_post)
    InputLayoutRatingCompt postRatingCompt;
    @BindView(R.id.input_industry)
    InputLayoutRatingCompt industryRatingCompt;
    @BindView(R.id.input_email)
    InputLayoutRatingCompt emailRatingCompt;
    @BindView(R.id.btnSave)
    Button btnSave;


    /**
     * Request code for the position picker; the industry picker uses the literal 1103 both in
     * initCallback and in onActivityResult, so those two places must change together.
     */
    private static final int REQUEST_JOB = 2;

    private CmChooseDialogFragment mSexDialog;
    /**
     * Each dialog is created on first use and then kept for reuse.
     */
    private SelectSingleRowDialog mEduDialog, mJobDialog;
    private SelectAddressDialog mAddressDialog;
    /**
     * Upload task for the picked icon; it stays null until the first save that has an icon, and it
     * is reset to null whenever a new icon is picked.
     */
    private UploadTask mUploadImageTask;

    /**
     * The icon picked most recently; when it is null, saving skips the upload and submits the
     * entity with whatever head URL it already holds.
     */
    private LocalMedia mCurUserIcon;
    /**
     * Resume id sent with both the fetch and the save; it defaults to 0 when the intent has no
     * "extra_resume_id" extra and is replaced by the id that the save response returns.
     */
    private long mResumeId = 0;

    /**
     * Option lists for the education and experience dialogs; a dialog opened before its fetch
     * finishes shows whatever the list holds at that moment, which may be nothing.
     */
    private List<ClassicConstantEntity> mEduExpList = new ArrayList<>();
    private List<ClassicConstantEntity> mJobExpList = new ArrayList<>();

    /**
     * Collects every edited value and is what editUserInfo submits; setUI replaces it with the
     * fetched entity, which may be null, so most writers call newUserInfo first.
     */
    private UserInfoEntity mUserInfoEntity;



    /**
     * One watcher shared by several rows, so that an edit to any of them re-evaluates check() and
     * enables or disables the save button to match.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            btnSave.setEnabled(check());
        }
    };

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

        // With no extra present, getLongExtra returns the fallback 0, and both the fetch and the
        // save then run with resume id 0.
        if (getIntent() != null){
            mResumeId = getIntent().getLongExtra("extra_resume_id", 0);
        }
        // Created up front so that the callbacks have an entity to write into even before
        // getUserInfo responds.
        mUserInfoEntity = new UserInfoEntity();
        // The save button's state follows edits to these five rows only; sex, education,
        // experience, email and position reach check() only the next time it runs.
        nameRatingCompt.addTextChangedListener(mWatcher);
        anonymityRatingCompt.addTextChangedListener(mWatcher);
        companyRatingCompt.addTextChangedListener(mWatcher);
        areaRatingCompt.addTextChangedListener(mWatcher);
        industryRatingCompt.addTextChangedListener(mWatcher);
        setFilter();

        // The toolbar has no up arrow; leaving the screen goes through the txt_left_title click
        // and onBackPressed, and both of them open the confirmation dialog.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);



        // The three requests run at the same time. Only getUserInfo calls showLoading, but the
        // completion of each one calls dismissLoading.
        getEducationExp();
        getWorkExps();
        getUserInfo();

        mToolbar.setClipToPadding(true);
        // Makes the status bar fully translucent, so the header draws beneath it; the toolbar
        // margin set further down compensates for this.
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);

        // Gives the container a bottom margin equal to the navigation bar height, so its bottom
        // edge clears that bar; if the layout params are not margin params, nothing changes.
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams temp = (ViewGroup.MarginLayoutParams) layoutParams;
            int height = getNavigationBarHeight(getWindowManager());
            temp.bottomMargin = height;
        }

        ViewGroup.LayoutParams layoutParams1 = mToolbar.getLayoutParams();
        // Only on API levels above KITKAT (19) is the toolbar moved down by the status bar height,
        // which keeps it out from under the translucent status bar.
        if (layoutParams1 instanceof ViewGroup.MarginLayoutParams && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
            ViewGroup.MarginLayoutParams temp1 = (ViewGroup.MarginLayoutParams) layoutParams1;
            temp1.topMargin = getStatusBarHeight(this);
        }
        initCallback();

    }

    /**
     * The filter checks each inserted chunk as a whole: if PhoneUtils.isChnEngNum rejects it, the
     * chunk is replaced by "" and the field keeps its old text; if it passes, it is kept
     * unchanged. Name and nickname share the same filter array.
     */
    private void setFilter() {
        InputFilter[] inputFilters = new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (PhoneUtils.isChnEngNum(source.toString())){
                            return source;
                        } else {
                            return "";
                        }
                    }
                }
        };
        // setFilters replaces any filters the EditText already had, including one declared in the
        // layout.
        nameRatingCompt.getEditText().setFilters(inputFilters);
        anonymityRatingCompt.getEditText().setFilters(inputFilters);
    }

    //将跟用户有关的实体类，对象创建起来
    private void newUserInfo() {
        // Needed because setUI can leave mUserInfoEntity null when the fetch returns null.
        if (mUserInfoEntity == null){
            mUserInfoEntity = new UserInfoEntity();
        }
    }
    //获取用户信息，通过简历id获取最新数据
    private void getUserInfo() {
        // This loading indicator is dismissed by whichever of the three fetches completes first.
        showLoading();
        RepoProvider.getInstance().getProfileRepo().getUserInfo(mResumeId).subscribe(
                new RxSubscribe<UserInfoEntity>() {
                    @Override
                    protected void _onNext(UserInfoEntity userInfoEntity) {
                        setUI(userInfoEntity);//对页面赋值
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        // On failure the form stays empty, and mUserInfoEntity keeps the blank
                        // instance created in init.
                        ToastUtils.show(getApplicationContext(), errorMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                }
        );
    }
    //获得工作经验一览
    private void getWorkExps() {
        // The "jobExperience" category fills the work-experience dialog, just as "education" fills
        // the education dialog below.
        RepoProvider.getInstance().getCommentRepo().getClassifys("jobExperience").subscribe(
                new RxSubscribe<List<ClassicConstantEntity>>() {
                    @Override
                    protected void _onNext(List<ClassicConstantEntity> classicConstantEntities) {
                        // The list is cleared before refilling, so a repeated emission replaces
                        // the entries instead of adding duplicates.
                        mJobExpList.clear();
                        mJobExpList.addAll(classicConstantEntities);
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        ToastUtils.show(getApplicationContext(), errorMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                }
        );
    }
    //获得学历Exp
    private void getEducationExp() {
        RepoProvider.getInstance().getCommentRepo().getClassifys("education").subscribe(
                new RxSubscribe<List<ClassicConstantEntity>>() {
                    @Override
                    protected void _onNext(List<ClassicConstantEntity> classicConstantEntities) {
                        mEduExpList.clear();
                        mEduExpList.addAll(classicConstantEntities);
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        ToastUtils.show(getApplicationContext(), errorMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                }
        );
    }
    //对页面赋值
    private void setUI(UserInfoEntity data){
        // Assigned before the null check, so a null response leaves the field null until
        // newUserInfo recreates it.
        mUserInfoEntity = data;

        if (data!= null){
            // When features exist, the first non-empty value among userImageSource, userImage3,
            // userImage2 and userImage fills both the icon and the background; if all four are
            // empty nothing loads, because headUrl is consulted only when features is null.
            UserInfoEntity.FeaturesBean featuresBean = data.getFeatures();
            if (featuresBean != null){
                String userImageSource = featuresBean.getUserImageSource();
                String userImage3 = featuresBean.getUserImage3();
                String userImage2 = featuresBean.getUserImage2();
                String userImage1 = featuresBean.getUserImage();
                if (!TextUtils.isEmpty(userImageSource)){
                    ImageLoader.loadIcon(imgUserIcon, userImageSource);
                    ImageLoader.loadBackground(imgBackground, userImageSource);
                } else if (!TextUtils.isEmpty(userImage3)){
                    ImageLoader.loadIcon(imgUserIcon, userImage3);
                    ImageLoader.loadBackground(imgBackground, userImage3);
                } else if (!TextUtils.isEmpty(userImage2)){
                    ImageLoader.loadIcon(imgUserIcon, userImage2);
                    ImageLoader.loadBackground(imgBackground, userImage2);
                } else if (!TextUtils.isEmpty(userImage1)){
                    ImageLoader.loadIcon(imgUserIcon, userImage1);
                    ImageLoader.loadBackground(imgBackground, userImage1);
                }
            } else {
                String headUrl = data.getHeadUrl();
                if (!TextUtils.isEmpty(headUrl)){
                    ImageLoader.loadIcon(imgUserIcon, headUrl);
                    ImageLoader.loadBackground(imgBackground, headUrl);
                }
            }
            // Each row is filled only when its value is non-empty, so a blank server value leaves
            // that row as it was.
            String realName = data.getRealName();
            if (!TextUtils.isEmpty(realName)){
                nameRatingCompt.setText(realName);
            }
            // When approveAble is 2 the name field cannot be edited, but its text is still
            // trimmed, checked and sent on save.
            if (data.getApproveAble() == 2){
                nameRatingCompt.getEditText().setEnabled(false);
            }
            // The server's sex value is compared with the ordinals of UserInfo.Gender; any other
            // value leaves both boxes unchecked, and check() then fails until the user picks one.
            int sex = data.getSex();
            if (sex == UserInfo.Gender.MALE.ordinal()) {
                ctvMan.setChecked(true);
                ctvWoman.setChecked(false);
            } else if (sex == UserInfo.Gender.FEMALE.ordinal()){
                ctvMan.setChecked(false);
                ctvWoman.setChecked(true);
            }

            String email = data.getEmail();
            if (!TextUtils.isEmpty(email)){
                emailRatingCompt.setText(email);
            }

            // Only display names are shown here; the education and work-year ids that editUserInfo
            // sends come from the fetched entity unless a dialog overwrites them.
            String educationName = data.getEducationName();
            if (!TextUtils.isEmpty(educationName)){
                eduRatingCompt.setText(educationName);
            }

            String workYearName = data.getWorkYearName();
            if (!TextUtils.isEmpty(workYearName)){
                jobExpRatingCompt.setText(workYearName);
            }

            String nickName = data.getNickName();
            if (!TextUtils.isEmpty(nickName)){
                anonymityRatingCompt.setText(nickName);
            }

            String companyName = data.getCompanyName();
            if (!TextUtils.isEmpty(companyName)){
                companyRatingCompt.setText(companyName);
            }

            String postion = data.getPostion();
            if (!TextUtils.isEmpty(postion)){
                postRatingCompt.setText(postion);
            }

            String privince = data.getProvince();
            String city    = data.getCity();

            // The area is shown only when both parts are present, joined by a tab: province "P"
            // with city "C" gives "P\tC", the same format that showAreaDialog writes.
            if (!TextUtils.isEmpty(privince) && !TextUtils.isEmpty(city)){
                areaRatingCompt.setText(String.format("%s\t%s", privince, city));
            }

            String industry = data.getIndustry();
            if (!TextUtils.isEmpty(industry)){
                industryRatingCompt.setText(industry);
            }
        }

    }

    private boolean check() {

        // Returns true only when every listed row is non-blank after trimming and one sex box is
        // checked; a name made only of spaces, for example, trims to "" and disables save.
        return !TextUtils.isEmpty(this.nameRatingCompt.getText().toString().trim())
                && !TextUtils.isEmpty(this.anonymityRatingCompt.getText().toString().trim())
                && (ctvMan.isChecked() || ctvWoman.isChecked())
                && !TextUtils.isEmpty(this.emailRatingCompt.getText().toString().trim())
                && !TextUtils.isEmpty(this.eduRatingCompt.getText().toString().trim())
                && !TextUtils.isEmpty(this.jobExpRatingCompt.getText().toString().trim())
                && !TextUtils.isEmpty(this.anonymityRatingCompt.getText().toString().trim())
                && !TextUtils.isEmpty(this.companyRatingCompt.getText().toString().trim())
                && !TextUtils.isEmpty(this.postRatingCompt.getText().toString().trim())
                && !TextUtils.isEmpty(this.areaRatingCompt.getText().toString().trim())
                && !TextUtils.isEmpty(this.industryRatingCompt.getText().toString().trim());

    }

    //编辑用户信息方法
    private void editUserInfo() {

        // The current mResumeId is written into the entity, so the request carries 0 when the
        // screen opened without the extra.
        newUserInfo();
        mUserInfoEntity.setResumeId(mResumeId);
        // For education, work years and area, ids and codes are sent rather than names, so they
        // must come from the dialogs or from the fetched entity.
        RepoProvider.getInstance().getProfileRepo().editUserInfo(
                mUserInfoEntity.getResumeId(),
                mUserInfoEntity.getHeadUrl(),
                mUserInfoEntity.getRealName(),
                mUserInfoEntity.getNickName(),
                mUserInfoEntity.getSex(),
                mUserInfoEntity.getProvinceCode(),
                mUserInfoEntity.getCityCode(),
                mUserInfoEntity.getCompanyName(),
                mUserInfoEntity.getPostion(),
                mUserInfoEntity.getIndustry(),
                mUserInfoEntity.getEmail(),
                mUserInfoEntity.getEducationId(),
                mUserInfoEntity.getWorkYearId()
        ).subscribe(
                new RxSubscribe<ResumeidEntity>() {
                    @Override
                    protected void _onNext(ResumeidEntity resumeidEntity) {

                        // The id from the response replaces mResumeId and goes into the entity
                        // before the entity is broadcast as a UserInfoHolder to EventBus
                        // subscribers and the screen closes.
                        mResumeId = resumeidEntity.getResumeId();
                        mUserInfoEntity.setResumeId(mResumeId);
                        EventBus.getDefault().post(new UserInfoHolder(mUserInfoEntity));
                        ProfileEditActivity.this.finish();
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        ToastUtils.show(getApplicationContext(), errorMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        // Turns back on the save button that uploadImage disabled, and hides the
                        // loading indicator.
                        btnSave.setEnabled(true);
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                }
        );
    }

    //上传头像
    private void uploadImage(){
        // Loading is shown and save is disabled for the whole upload-and-save sequence, so
        // repeated taps do not start a second one; the upload-failure callbacks and the save
        // completion undo both.
        showLoading();
        btnSave.setEnabled(false);
        // No icon was picked, so the profile is saved directly, without an upload.
        if (mCurUserIcon == null){
            editUserInfo();
            return;
        }
        // The task and its one-element media list are built on the first save that has a picked
        // icon. Later saves execute that same instance until another icon is picked.
        if (mUploadImageTask == null){
            // Exactly one item, the picked icon, is uploaded.
            List<LocalMedia> medias = new ArrayList<>();
            medias.add(mCurUserIcon);
            mUploadImageTask = new UploadTask(this, new UploadTask.UploadCallback() {
                @Override
                public void uploadFinish() {

                    // Each upload callback hands its work to TaskExecutor.post before it touches
                    // views or the entity.
                    TaskExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            newUserInfo();
                            // The uploaded URLs are joined with commas into headUrl; a result of
                            // ["a", "b"] becomes "a,b".
                            List<String> list = mUploadImageTask.getUrls();
                            String join = CommentsHelper.join(list, ",");
                            mUserInfoEntity.setHeadUrl(join);
                            // The save request goes out only after the head URL is set, so the
                            // saved profile points to the image just uploaded.
                            editUserInfo();
                        }
                    });
                }

                @Override
                public void pictureIllegal(List<Integer> PornPicIndexes) {
                    TaskExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showRes(getApplicationContext(), R.string.error_tip_image_porn);
                            dismissLoading();
                            btnSave.setEnabled(true);
                        }
                    });
                }

                @Override
                public void checkError(int index, String errorMsg) {
                    TaskExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(getApplicationContext(), errorMsg);
                            dismissLoading();
                            btnSave.setEnabled(true);
                        }
                    });
                }
            }, medias);
        }

        // Runs the task, whether newly built or cached, through TaskExecutor; the result comes
        // back only through the callbacks above.
        TaskExecutor.execute(mUploadImageTask);
    }

    /**
     * Copies only the five free-text rows into the entity; sex, education, experience, area,
     * industry and position are stored when they are chosen. It must run before uploadImage,
     * because editUserInfo reads the entity.
     */
    private void setEntityData(){
        newUserInfo();
        mUserInfoEntity.setRealName(nameRatingCompt.getText().toString().trim());
        mUserInfoEntity.setEmail(emailRatingCompt.getText().toString().trim());
        mUserInfoEntity.setNickName(anonymityRatingCompt.getText().toString().trim());
        mUserInfoEntity.setCompanyName(companyRatingCompt.getText().toString().trim());
        mUserInfoEntity.setPostion(postRatingCompt.getText().toString().trim());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1103 is the code passed when starting SelectIndustryActivity. The result carries a
        // GetIndustryTypesEntity under "industry_entity", and only its name is kept, both on
        // screen and in the entity.
        if (requestCode == 1103 && resultCode == RESULT_OK){
            if (data!=null){
                GetIndustryTypesEntity entity = data.getParcelableExtra("industry_entity");
                if (entity!=null){
                    String industryName = entity.getIndustryName();
                    industryRatingCompt.setText(industryName);
                    mUserInfoEntity.setIndustry(industryName);
                }
            }
        }
        // The position result from IndustryV2Activity comes under "industry_info_extra_entity"; an
        // empty title leaves the row and the entity unchanged.
        if (requestCode == REQUEST_JOB && resultCode == RESULT_OK){
            JobPositionEntity entity = data.getParcelableExtra("industry_info_extra_entity");
            if (entity != null){
                String title = entity.getTitle();
                if (!TextUtils.isEmpty(title)){
                    postRatingCompt.setText(title);
                    mUserInfoEntity.setPostion(title);
                }
            }

        }
    }

    private void showPictureDialog(){
        SelectSinglePictureDialog.show(this, new SelectSinglePictureDialog.PictureChooseCallback() {
            @Override
            public void onPictureSelect(List<LocalMedia> medias) {
                // Only the first selected item is used; an empty or null selection leaves the
                // current icon as it is.
                if (!CollectionUtils.isEmpty(medias)){
                    mCurUserIcon = medias.get(0);
                    // Dropping the cached task makes the next save build a new one for this icon
                    // instead of running the task built for the previous icon again.
                    mUploadImageTask = null;
                    // The preview uses the compressed path if there is one, otherwise the cropped
                    // path, otherwise the original path.
                    String path = mCurUserIcon.getCompressPath();
                    if (TextUtils.isEmpty(path)){
                        path = mCurUserIcon.getCutPath();
                    }
                    if (TextUtils.isEmpty(path)){
                        path = mCurUserIcon.getPath();
                    }
                    ImageLoader.loadIcon(imgUserIcon, path);
                    ImageLoader.loadBackground(imgBackground, path);
                }
            }
        });
    }

    private void showEduDialog() {
        if (mEduDialog == null){
            mEduDialog = new SelectSingleRowDialog();
        }
        // The dialog instance is reused, but its callback is set again on each show; the chosen id
        // is what editUserInfo sends as educationId.
        mEduDialog.setCallback(new SelectSingleRowDialog.SelectSingleCallback() {
            @Override
            public void choose(String name, long id) {
                eduRatingCompt.setText(name);
                newUserInfo();
                mUserInfoEntity.setEducationName(name);
                mUserInfoEntity.setEducationId(id);
            }
        });
        mEduDialog.show(getSupportFragmentManager(), mEduExpList);
    }

    private void showJobExpDialog() {
        if (mJobDialog == null){
            mJobDialog = new SelectSingleRowDialog();
        }
        // The same pattern for experience, where the chosen id is sent as workYearId.
        mJobDialog.setCallback(new SelectSingleRowDialog.SelectSingleCallback() {
            @Override
            public void choose(String name, long id) {
                jobExpRatingCompt.setText(name);
                newUserInfo();
                mUserInfoEntity.setWorkYearName(name);
                mUserInfoEntity.setWorkYearId(id);
            }
        });
        mJobDialog.show(getSupportFragmentManager(), mJobExpList);
    }

    private void showAreaDialog(){
        if (mAddressDialog == null){
            mAddressDialog = new SelectAddressDialog();
            // The callback is set once, when the dialog is created, and it writes names, codes and
            // the tab-joined text, then closes the dialog.
            mAddressDialog.setCallback(new SelectAddressDialog.SelectAddressCallback() {
                @Override
                public void address(AreaModel province, AreaModel city, AreaModel district) {
                    mUserInfoEntity.setProvince(province.getName());
                    // Long.parseLong throws NumberFormatException if an area code is not numeric.
                    mUserInfoEntity.setProvinceCode(Long.parseLong(province.getCode()));
                    mUserInfoEntity.setCity(city.getName());
                    mUserInfoEntity.setCityCode(Long.parseLong(city.getCode()));
                    areaRatingCompt.setText(String.format("%s\t%s", province.getName(), city.getName()));
                    mAddressDialog.dismiss();
                }
            });
            // The district column is hidden, so only province and city are chosen; the district
            // argument is not used.
            mAddressDialog.setShowDistrict(false);
        }
        mAddressDialog.show(getSupportFragmentManager());
    }

    /**
     * Asks for confirmation before leaving. Only a primary click closes the dialog and finishes
     * the activity; any other dismissal keeps the screen open.
     */
    private void showFinishDialog(){
        final CmDialogFragment dialog = CmDialogFragment.getInstance("", "是否退出编辑？", "否", "是");
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
                ProfileEditActivity.this.finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }
    private void initCallback() {
        eduRatingCompt.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View v) {
                showEduDialog();
            }
        });
        jobExpRatingCompt.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View v) {
                showJobExpDialog();
            }
        });
        areaRatingCompt.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View v) {
                showAreaDialog();
            }
        });
        // Industry and position open activities for a result; their picks come back through
        // onActivityResult under 1103 and REQUEST_JOB.
        industryRatingCompt.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ProfileEditActivity.this, SelectIndustryActivity.class);
                startActivityForResult(intent, 1103);
            }
        });
        postRatingCompt.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ProfileEditActivity.this, IndustryV2Activity.class), REQUEST_JOB);
            }
        });
    }

    /**
     * ButterKnife binds this handler to the back title, the icon, both sex boxes and the save
     * button.
     */
    @OnClick({R.id.txt_left_title, R.id.imgUserIcon, R.id.ctv_man, R.id.ctv_woman, R.id.btnSave})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_left_title:
                showFinishDialog();
                break;
            case R.id.imgUserIcon:
                showPictureDialog();
                break;
            case R.id.ctv_man:
                ctvMan.setChecked(true);
                ctvWoman.setChecked(false);
                // Man is stored as 0 and woman as 1; check() is not re-run here, so the save
                // button updates on the next edit to a watched row.
                mUserInfoEntity.setSex(0);
                break;
            case R.id.ctv_woman:
                ctvMan.setChecked(false);
                ctvWoman.setChecked(true);
                mUserInfoEntity.setSex(1);
                break;
            case R.id.btnSave:
                // After check() passes, the checks run in this order: name length, nickname
                // length, name characters, nickname characters, email. The first failure shows its
                // toast and returns before anything is written or sent.
                if (check()) {
                    String inputName = nameRatingCompt.getText().toString().trim();
                    String anonymityName = anonymityRatingCompt.getText().toString().trim();
                    // Lengths are counted after trimming and must be between 2 and 36; "A" fails,
                    // while "Anna" passes.
                    if (inputName.length() < 2 || inputName.length() > 36) {
                        ToastUtils.showRes(this, R.string.input_name_length);
                        return;
                    }
                    if (anonymityName.length() < 2 || anonymityName.length() > 36) {
                        ToastUtils.showRes(this, R.string.input_anyc_length);
                        return;
                    }
                    if (!PhoneUtils.isChnEngNum(inputName)) {
                        ToastUtils.showRes(this, R.string.input_name_chn_eng_num);
                        return;
                    }
                    if (!PhoneUtils.isChnEngNum(anonymityName)) {
                        ToastUtils.showRes(this, R.string.input_anyc_chn_eng_num);
                        return;
                    }
                    if (!PhoneUtils.isEmail(emailRatingCompt.getText().toString().trim())) {
                        ToastUtils.showRes(this, R.string.input_email_tip);
                        return;
                    }
                    // The entity is filled first, so that the save, which runs directly or after
                    // the upload, sends the current text.
                    setEntityData();
                    uploadImage();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never closes the screen directly and
        // always opens the confirmation dialog instead.
        showFinishDialog();
    }



}
