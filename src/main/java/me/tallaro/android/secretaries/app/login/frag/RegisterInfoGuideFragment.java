/*
 * Collects the user's basic profile during registration (avatar, name, sex, email, education, work
 * experience and company) and saves it as a resume through the profile repository, then sends the
 * host activity to the job-objective step. init reads the resume id from the host, attaches the
 * shared watcher, installs the name filter and starts two lookups that fill the education and
 * work-experience lists used by the choice dialogs. Field edits and dialog choices keep
 * mUserInfoEntity and the save button's enabled state in step. Pressing save validates the form,
 * copies the typed fields into the entity and uploads the chosen picture, and only then calls
 * editUserInfo with the uploaded URLs. The back link logs the user out instead.
 */
package me.tallaro.android.secretaries.app.login.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.mobileim.YWIMKit;
import com.luck.picture.lib.entity.LocalMedia;

import framework.util.CollectionUtils;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.biz.im.ImManager;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.base.dialog.ChooseItem;
import me.tallaro.android.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.base.dialog.SelectSingleRowDialog;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.entity.profile.ResumeidEntity;
import me.tallaro.android.base.entity.profile.UserInfoEntity;
import me.tallaro.android.base.event.LogoutEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.PhoneUtils;
import me.tallaro.android.base.utils.SpUtils;
import me.tallaro.android.base.utils.UploadTask;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.ClearEditText;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.login.act.RegisterGuideActivity;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;
import me.tallaro.sharesdk.UserInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人基本信息录入
 */

public class RegisterInfoGuideFragment extends BaseFragment<RegisterGuideActivity> {

    /**
     * These views are injected by the matching binding class, so they are null before binding and
     * again after unbind.
     */
    @BindView(R.id.imgUserIcon)
    CircleImageView imgUserIcon;
    @BindView(R.id.etName)
    ClearEditText   etName;
    @BindView(R.id.etSex)
    TextView        etSex;
    @BindView(R.id.etEmail)
    ClearEditText   etEmail;
    @BindView(R.id.etEdu)
    TextView        etEdu;
    @BindView(R.id.etJobExp)
    TextView        etJobExp;
    @BindView(R.id.etCompany)
    ClearEditText   etCompany;
    @BindView(R.id.btnSave)
    Button          btnSave;

    /**
     * Id of the resume being filled in; 0 means none exists yet, which onResumeSaved uses to
     * decide whether to adopt the id the server returns.
     */
    private long               mResumeId       = 0;
    /**
     * Picture picked in the dialog; check() treats null as incomplete, so save stays disabled
     * until one is chosen.
     */
    private LocalMedia         mCurUserIcon;
    /**
     * Built on the first open and reused on later opens.
     */
    private CmChooseDialogFragment mSexDialog;
    private SelectSingleRowDialog  mEduDialog;
    private SelectSingleRowDialog  mJobDialog;
    /**
     * Filled by getEducationExp and getWorkExps, and these same list objects are handed to the
     * dialogs, so their contents are replaced in place rather than the references swapped. They
     * stay empty until the lookups return.
     */
    private List<ClassicConstantEntity> mEduExpList = new ArrayList<>();
    private List<ClassicConstantEntity> mJobExpList = new ArrayList<>();

    /**
     * Kept between save attempts so a retry re-runs the same upload; showPictureDialog discards it
     * when a new picture is picked.
     */
    private UploadTask      mUploadImageTask;
    /**
     * Collects the values sent by editUserInfo: the dialogs write sex, education and work year
     * directly, and setEntityData copies the typed fields just before a save.
     */
    private UserInfoEntity  mUserInfoEntity;


    /**
     * Runs after every change in a watched field and enables save only when check() passes.
     * etJobExp is not among the watched fields; its dialog rechecks on its own.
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

    private static final int REQUEST_JOB = 2;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_guide_register_info;
    }

    @Override
    protected void init(View contentView, Bundle savedInstanceState) {
        // With no host callback the id stays 0, and the first save creates a new resume.
        if(getActivityCallback() != null){
            mResumeId = getActivityCallback().getResumeId();
        }

        mUserInfoEntity = new UserInfoEntity();

        etName.addTextChangedListener(mWatcher);
        etCompany.addTextChangedListener(mWatcher);
        // etSex and etEdu are plain TextViews filled by dialogs, so watching them makes a dialog
        // choice recheck the save button.
        etSex.addTextChangedListener(mWatcher);
        etEmail.addTextChangedListener(mWatcher);
        etEdu.addTextChangedListener(mWatcher);

        setFilter();
        getEducationExp();
        getWorkExps();

        // The logged-in user's head URL seeds the avatar; setUI shows it only when the entity has
        // no features object.
        String headUrl = UserManager.getInstance().getUser().getHeadUrl();
        mUserInfoEntity.setHeadUrl(headUrl);
        setUI();
    }

    private void setFilter(){
        // The filter tests only the inserted text, not the whole field: an insertion that passes
        // isValidName is kept as is, and one that fails is dropped whole by returning an empty
        // string. Pasting a string that fails the check therefore inserts nothing, even if part of
        // it would be acceptable.
        InputFilter[] emojiFilters = new InputFilter[] {
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if(PhoneUtils.isValidName(source.toString())){
                            return source;
                        }else{
                            return "";
                        }
                    }
                }
        };
        etName.setFilters(emojiFilters);
    }

    private void newUserInfo(){
        // Called before each write to the entity, so writers need not rely on init having created
        // it.
        if(mUserInfoEntity == null){
            mUserInfoEntity = new UserInfoEntity();
        }
    }

    /**
     * Loads the work-experience options for showJobExpDialog; on error only a toast is shown and
     * the list keeps its previous contents.
     */
    private void getWorkExps(){
        RepoProvider.getInstance()
                .getCommentRepo()
                .getClassifys("jobExperience")
                .subscribe(new RxSubscribe<List<ClassicConstantEntity>>() {
                    @Override
                    protected void _onNext(List <ClassicConstantEntity> classicConstantEntities) {
                        setJobExpList(classicConstantEntities);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable with the base fragment ties the request to
                        // the fragment's subscriptions.
                        addSubscription(d);
                    }
                });
    }
    /**
     * Loads the education options for showEduDialog in the same way as getWorkExps.
     */
    private void getEducationExp(){
        RepoProvider.getInstance()
                .getCommentRepo()
                .getClassifys("education")
                .subscribe(new RxSubscribe<List<ClassicConstantEntity>>() {
                    @Override
                    protected void _onNext(List <ClassicConstantEntity> classicConstantEntities) {
                        setEduExpList(classicConstantEntities);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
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
     * Copies any values already in the entity into the views; each field is written only when it
     * is non-empty, so blank values leave the layout as it is.
     */
    private void setUI(){
        if(mUserInfoEntity != null) {
            UserInfoEntity.FeaturesBean features = mUserInfoEntity
                    .getFeatures();
            if(features != null) {

                // Picture precedence is source, then image 3, then image 2, then the plain image,
                // and the first non-empty one is shown; for example, with only userImage2 and
                // userImage set, userImage2 is loaded.
                String userImageSource = features.getUserImageSource();
                String userImage3 = features.getUserImage3();
                String userImage2 = features.getUserImage2();
                String userImage = features.getUserImage();
                if (!TextUtils.isEmpty(userImageSource)) {
                    ImageLoader.load(imgUserIcon, userImageSource);
                } else if (!TextUtils.isEmpty(userImage3)) {
                    ImageLoader.load(imgUserIcon, userImage3);
                } else if (!TextUtils.isEmpty(userImage2)) {
                    ImageLoader.load(imgUserIcon, userImage2);
                } else if (!TextUtils.isEmpty(userImage)) {
                    ImageLoader.load(imgUserIcon, userImage);
                }
            }else{
                // The head URL is used only when there is no features object at all.
                String headUrl = mUserInfoEntity.getHeadUrl();
                if(!TextUtils.isEmpty(headUrl)) {
                    ImageLoader.load(imgUserIcon, headUrl);
                }
            }

            String realName = mUserInfoEntity.getRealName();
            if (!TextUtils.isEmpty(realName)) {
                etName.setText(realName);
                // The clear icon is hidden after a filled-in value so it appears only once the
                // user edits the field.
                etName.setClearDrawableVisible(false);
            }

            // Sex is compared against the Gender enum ordinals; any other value leaves etSex
            // empty.
            int sex = mUserInfoEntity.getSex();
            if(sex == UserInfo.Gender.MALE.ordinal()){
                etSex.setText(getString(R.string.man));
            }else if(sex == UserInfo.Gender.FEMALE.ordinal()){
                etSex.setText(getString(R.string.woman));
            }


            String email = mUserInfoEntity.getEmail();
            if(!TextUtils.isEmpty(email)) {
                etEmail.setText(email);
                etEmail.setClearDrawableVisible(false);
            }

            String educationName = mUserInfoEntity.getEducationName();
            if (!TextUtils.isEmpty(educationName)) {
                etEdu.setText(educationName);
            }

            String workYearName = mUserInfoEntity.getWorkYearName();
            if (!TextUtils.isEmpty(workYearName)) {
                etJobExp.setText(workYearName);
            }

            String companyName = mUserInfoEntity.getCompanyName();
            if (!TextUtils.isEmpty(companyName)) {
                etCompany.setText(companyName);
                etCompany.setClearDrawableVisible(false);
            }
        }

    }

    /**
     * All seven conditions must hold: a picked picture and six fields that are non-blank after
     * trimming. Input made only of spaces counts as empty.
     */
    private boolean check(){
        if(mCurUserIcon == null
                || TextUtils.isEmpty(etName.getText().toString().trim())
                || TextUtils.isEmpty(etSex.getText().toString().trim())
                || TextUtils.isEmpty(etEmail.getText().toString().trim())
                || TextUtils.isEmpty(etEdu.getText().toString().trim())
                || TextUtils.isEmpty(etJobExp.getText().toString().trim())
                || TextUtils.isEmpty(etCompany.getText().toString().trim()))
            return false;
        else
            return true;
    }

    /**
     * Sends every field of the entity as it currently stands, including ones this screen never
     * sets, such as nick name, city codes and industry.
     */
    private void editUserInfo() {
        newUserInfo();
        // The resume id is stamped again on each call, so after the first successful save a retry
        // targets the same resume.
        mUserInfoEntity.setResumeId(mResumeId);
        RepoProvider.getInstance()
                .getProfileRepo()
                .editUserInfo(mUserInfoEntity.getResumeId(),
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
                        mUserInfoEntity.getWorkYearId())
                .subscribe(new RxSubscribe<ResumeidEntity>() {
                    @Override
                    protected void _onNext(ResumeidEntity userInfoEntity) {
                        onResumeSaved(userInfoEntity);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        // Re-enables the button that uploadImage disabled and clears the loading
                        // state shown there.
                        btnSave.setEnabled(true);
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }
    private void onResumeSaved(ResumeidEntity entity){
        // Only the first successful save adopts the server's resume id, stores the real name and
        // passes the id to the host; later saves keep the existing id. Navigation to the
        // job-objective step happens in both cases.
        if(mResumeId == 0) {
            mResumeId = entity.getResumeId();
            mUserInfoEntity.setResumeId(mResumeId);
            UserManager.getInstance().saveRealName(mUserInfoEntity.getRealName());
            getActivityCallback().setResumeId(mResumeId);
        }

        getActivityCallback().jump2JobObjective();
    }

    /**
     * Starts a save: the loading state and the disabled button remain until editUserInfo completes
     * or the upload reports a problem.
     */
    private void uploadImage(){
        showLoading();
        btnSave.setEnabled(false);
        // Without a picture the upload is skipped and the entity's existing head URL is sent.
        if(mCurUserIcon == null){
            editUserInfo();
        }else {
            // A retry after a failure runs the cached task with the same list again.
            if(mUploadImageTask == null) {
                List<LocalMedia> list = new ArrayList<>();
                list.add(mCurUserIcon);

                mUploadImageTask = new UploadTask(getContext(), new UploadTask.UploadCallback() {
                    @Override
                    public void uploadFinish() {
                        // Each upload callback posts to the main thread before touching views or
                        // the entity.
                        TaskExecutor.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                newUserInfo();
                                // The uploaded URLs are joined with commas into the head URL; with
                                // one picture in the list this is normally a single URL.
                                mUserInfoEntity.setHeadUrl(CommentsHelper.join(mUploadImageTask.getUrls(), ","));
                                editUserInfo();
                            }
                        });
                    }

                    @Override
                    public void pictureIllegal(List<Integer> ids) {
                        // A rejected picture abandons the save and re-enables the button so
                        // another picture can be chosen.
                        TaskExecutor.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(getContext(), R.string.error_tip_image_porn);
                                dismissLoading();
                                btnSave.setEnabled(true);
                            }
                        });
                    }

                    @Override
                    public void checkError(int code, final String msg) {
                        TaskExecutor.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // Upload check errors are shown as returned, and the form becomes
                                // usable again.
                                ToastUtils.show(getContext(), msg);
                                dismissLoading();
                                btnSave.setEnabled(true);
                            }
                        });
                    }
                }, list);
            }

            TaskExecutor.execute(mUploadImageTask);
        }
    }

    /**
     * Only the typed fields are copied here, just before a save; the dialog-chosen values are
     * already in the entity.
     */
    private void setEntityData(){
        newUserInfo();
        mUserInfoEntity.setRealName(etName.getText().toString().trim());
        mUserInfoEntity.setEmail(etEmail.getText().toString().trim());
        mUserInfoEntity.setCompanyName(etCompany.getText().toString().trim());
    }

    private void showPictureDialog(){
        SelectSinglePictureDialog.show(getContext(), new SelectSinglePictureDialog.PictureChooseCallback() {
            @Override
            public void onPictureSelect(List<LocalMedia> localMediaList) {
                // A null or empty result is ignored and the previous picture is kept.
                if(!CollectionUtils.isEmpty(localMediaList)){
                    mCurUserIcon = localMediaList.get(0);
                    // Dropping the cached task makes the next save upload the new picture instead
                    // of the old list.
                    mUploadImageTask = null;

                    // The preview path prefers the compressed file, then the cropped file, then
                    // the original path.
                    String path = mCurUserIcon.getCompressPath();
                    if(TextUtils.isEmpty(path)){
                        path = mCurUserIcon.getCutPath();
                    }
                    if(TextUtils.isEmpty(path)){
                        path = mCurUserIcon.getPath();
                    }

                    ImageLoader.load(imgUserIcon, path);

                    // The picture is not a watched field, so the save button is rechecked here.
                    btnSave.setEnabled(check());
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void showSexDialog(){
          if(mSexDialog == null) {

              CmChooseDialogFragment.ChooseDialogBuilder<ChooseItem> mSimpleListDialogBuilder
                      = new CmChooseDialogFragment.ChooseDialogBuilder<ChooseItem>();
              List <ChooseItem> itemList = new ArrayList<>();
              // Position 0 is stored as sex 0 and position 1 as sex 1, matching the order in which
              // these items are added.
              itemList.add(new ChooseItem("男"));
              itemList.add(new ChooseItem("女"));

              mSimpleListDialogBuilder.setItems((ArrayList <ChooseItem>) itemList);
              mSexDialog = mSimpleListDialogBuilder.build();
              mSexDialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
                  @Override
                  public void onItemClick(Object item, int position) {
                      handleSexChosen((ChooseItem) item, position);
                  }

                  private void handleSexChosen(ChooseItem item, int position) {
                      // Any other position only dismisses the dialog and changes nothing.
                      if (position == 0) {
                          etSex.setText(item.getName());

                          newUserInfo();
                          mUserInfoEntity.setSex(0);
                      } else if (position == 1) {
                          etSex.setText(item.getName());

                          newUserInfo();
                          mUserInfoEntity.setSex(1);
                      }
                      mSexDialog.dismiss();
                  }
              });
          }

        mSexDialog.show(getChildFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
    }

    private void showEduDialog(){
        if(mEduDialog == null){
            mEduDialog = new SelectSingleRowDialog();
        }

        // The callback is set again on each open. Setting etEdu fires the watcher, so no explicit
        // check is needed here.
        mEduDialog.setCallback(new SelectSingleRowDialog.SelectSingleCallback() {
            @Override
            public void choose(String content, long id) {
                etEdu.setText(content);

                newUserInfo();
                mUserInfoEntity.setEducationName(content);
                mUserInfoEntity.setEducationId(id);
            }
        });

        // The shared list is passed; if getEducationExp has not returned yet, the dialog gets an
        // empty list.
        mEduDialog.show(getChildFragmentManager(), mEduExpList);
    }

    private void showJobExpDialog(){
        if(mJobDialog == null){
            mJobDialog = new SelectSingleRowDialog();
        }

        mJobDialog.setCallback(new SelectSingleRowDialog.SelectSingleCallback() {
            @Override
            public void choose(String content, long id) {
                etJobExp.setText(content);

                newUserInfo();
                mUserInfoEntity.setWorkYearName(content);
                mUserInfoEntity.setWorkYearId(id);
                btnSave.setEnabled(check());
            }
        });

        mJobDialog.show(getChildFragmentManager(), mJobExpList);
    }

    /**
     * Clearing and then adding keeps the same list instance that the dialog receives.
     */
    private void setJobExpList(List<ClassicConstantEntity> jobExpList) {
        this.mJobExpList.clear();
        this.mJobExpList.addAll(jobExpList);
    }

    private void setEduExpList(List<ClassicConstantEntity> eduExpList) {
        this.mEduExpList.clear();
        this.mEduExpList.addAll(eduExpList);
    }

    @OnClick({ R.id.imgUserIcon, R.id.layoutSex, R.id.layoutEdu, R.id.layoutJobExp, R.id.btnSave,R.id.back_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgUserIcon:
                showPictureDialog();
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
            case R.id.btnSave:
                // Validation runs in order: completeness, name length of 2 to 36 characters
                // inclusive (so "Li" passes and a 37-character name fails), allowed name
                // characters, then email format. The first failure shows a toast and stops the
                // save.
                if (check()) {
                    String name = etName.getText().toString().trim();
                    if(name.length() < 2 || name.length() > 36){
                        ToastUtils.show(getContext(),R.string.input_name_length);
                    }else{
                        if(!PhoneUtils.isValidName(name)){
                            ToastUtils.show(getContext(),R.string.input_name_chn_eng_num);
                            return;
                        }
                        if (!PhoneUtils.isValidEmail(etEmail.getText().toString().trim())) {
                            ToastUtils.show(getContext(), R.string.input_email_tip);
                        } else {
                            // setEntityData must run before uploadImage, because editUserInfo
                            // reads the typed values from the entity.
                            setEntityData();
                            uploadImage();
                        }
                    }
                }
                break;
            case R.id.back_login:
                // Sends the logout request; loading is dismissed when the request completes.
                showLoading();
                RepoProvider.getInstance().getProfileRepo().logout().subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        onLogout(aBoolean);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(RegisterInfoGuideFragment.this.getContext(),message);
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
                break;
        }
    }

    private void onLogout(Boolean aBoolean){
        // A false result leaves everything as it is.
        if (aBoolean) {
            //清除IM未读角标
            YWIMKit imKit = ImManager.getInstance().getImKit();
            if (imKit != null) {
                imKit.setShortcutBadger(0);
            }
            // The phone is read and stored under "last_phone" before clear() runs on the user
            // manager.
            SpUtils.put(getContext(), "last_phone", UserManager.getInstance().getPhone());

            UserManager.getInstance().clear();

            // Finishes this activity, broadcasts LogoutEvent, then opens the login screen.
            getActivity().finish();
            EventBus.getDefault().post(new LogoutEvent());
            UserManager.getInstance().goToLogin();
        }
    }


}
