/*
 * Drives the personal-information step of a resume editor hosted by MyResumeActivity. It shows
 * avatar, name, sex, ID number, phone, email, city, education and work-years inputs, fills them
 * from the server when the activity is in preview mode, and saves them through the profile
 * repository. Picker dialogs write both the visible text and the numeric ids (province, city,
 * education, job years) that are kept in fields. Text watchers track which inputs are non-empty so
 * the next button can be enabled. Submitting validates the text fields into the activity's shared
 * error list, uploads a newly picked avatar when one is pending, then commits and tells the
 * activity which page to show next.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.biz.upload.FileUploadBaseListener;
import me.tallaro.android.base.biz.upload.FileUploadMgr;
import me.tallaro.android.base.biz.upload.domain.FileUploadTypeEnum;
import me.tallaro.android.base.biz.upload.domain.UploadFileInfo;
import me.tallaro.android.base.dialog.ChooseItem;
import me.tallaro.android.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.base.dialog.SelectAddressDialog;
import me.tallaro.android.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.base.dialog.SelectSingleRowDialog;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.entity.profile.ResumePersonalInfoEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.PhoneUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.CmTitleBar;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.wheel.model.AreaModel;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.MyResumeActivity;

/**
 * Reads and writes several fields of the host activity (isPreview, resumeId, errors,
 * mIndexFragment and progress flags). isPreview is read in initView, so it must already be set
 * when init runs.
 */
public class PersonalInfoFragment extends BaseFragment<MyResumeActivity> {

    private CircleImageView ivHead;
    private InputLayoutRatingCompt inputName;
    private InputLayoutRatingCompt inputSex;
    private InputLayoutRatingCompt inputCard;
    private InputLayoutRatingCompt inputPhone;
    private InputLayoutRatingCompt inputMailbox;
    private InputLayoutRatingCompt inputCity;
    private InputLayoutRatingCompt inputEdu;
    private InputLayoutRatingCompt inputJobYear;

    private Button btnNext;

    /**
     * Per-field "has content" flags, updated by the text watchers. Each watcher enables btnNext
     * only when all the other flags and isChooseHead are true.
     */
    private boolean isInputName;
    private boolean isInputSex;
    private boolean isInputIdCard;
    private boolean isInputPhone;
    private boolean isInputEmail;
    private boolean isInputCity;
    private boolean isInputEdu;
    private boolean isInputJobYear;
    /**
     * Set only after an avatar upload finishes, not when a picture is merely picked; it is one of
     * the conditions for enabling btnNext.
     */
    private boolean isChooseHead;
    /**
     * Set as soon as a local picture is picked. In preview mode it makes inputFinish upload the
     * avatar before committing.
     */
    private boolean isChoosePic;

    /**
     * Network path of the avatar that is sent on commit. It comes either from a finished upload or
     * from the loaded personal info.
     */
    private String headUrl;
    private String name;
    private String idCard;
    /**
     * Gender code sent to the server: 0 when the sex field reads "男", otherwise 1. Loaded data
     * uses the same mapping in reverse.
     */
    private int sex;
    private String phone;
    private String email;

    /**
     * Display items for the job-years chooser, one per entry of mJobYearList and in the same
     * order. It is cleared before each reload so that returning to the fragment does not duplicate
     * entries.
     */
    private ArrayList<ChooseItem> mJobYearData = new ArrayList<>();
    /**
     * Job-year constants with titles and ids. selectJobYear matches titles from this list to turn
     * a chosen row into jobYearId.
     */
    private List<ClassicConstantEntity> mJobYearList;
    /**
     * Education constants handed to the single-row dialog; they are replaced when the "education"
     * constant request returns.
     */
    private List<ClassicConstantEntity> mEduData;

    //传给后台
    private long provinceCode;//省份编号
    private long cityCode;//城市地区编号
    private long eduId;//教育id
    private long jobYearId;//工作年限id

    /**
     * Pending avatar upload built in selectPic. In preview mode it is kept until inputFinish
     * passes it to saveHead.
     */
    private UploadFileInfo uploadFileInfo;

    public PersonalInfoFragment() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frag_resume_person_info;
    }

    @Override
    protected void init(View contentView, Bundle savedInstanceState) {
        // Views are bound first, because initData and initListener both dereference the bound
        // views.
        initView(contentView);
        initData();
        initListener();
    }

    private void initView(View contentView) {
        ivHead = (CircleImageView) contentView.findViewById(R.id.iv_head);
        inputName = (InputLayoutRatingCompt) contentView.findViewById(R.id.input_name);
        inputSex = (InputLayoutRatingCompt) contentView.findViewById(R.id.input_sex);
        inputCard = (InputLayoutRatingCompt) contentView.findViewById(R.id.input_identification_card);
        inputPhone = (InputLayoutRatingCompt) contentView.findViewById(R.id.input_phone);
        inputMailbox = (InputLayoutRatingCompt) contentView.findViewById(R.id.input_mailbox_address);
        inputCity = (InputLayoutRatingCompt) contentView.findViewById(R.id.input_city);
        inputEdu = (InputLayoutRatingCompt) contentView.findViewById(R.id.input_edu);
        inputJobYear = (InputLayoutRatingCompt) contentView.findViewById(R.id.input_job_year);
        btnNext = (Button) contentView.findViewById(R.id.btn_next);
        // In preview mode the bottom button is hidden, and saving is reached through the title
        // bar's right icon instead.
        btnNext.setVisibility(getActivityCallback().isPreview?View.GONE:View.VISIBLE);
    }

    private void initData() {
        // Start with empty lists so the pickers have something to show until the constant requests
        // return.
        mJobYearList = new ArrayList<>();
        mEduData = new ArrayList<>();

        showPreviewInfo();
    }

    private void initListener() {
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPic();
            }
        });

        inputSex.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View v) {
                selectSex();
            }
        });

        inputCity.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View v) {
                selectCity();
            }
        });

        inputEdu.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View v) {
                selectEdu();
            }
        });

        inputJobYear.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View v) {
                selectJobYear();
            }
        });

        inputTextListener();

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputFinish();
            }
        });

        // The title bar belongs to the activity and is shared between pages, which is why this
        // listener checks which page is current before submitting.
        getActivityCallback().getTitleBar().setOnRightIconListener(new CmTitleBar.OnRightIconClickListener() {
            @Override
            public void onRightIconClick() {
                if (getActivityCallback().mIndexFragment == 1) {//仅当前显示个人信息页时响应
                    inputFinish();
                }
            }
        });
    }

    /**
     * 预览信息
     */
    private void showPreviewInfo() {
        // Clearing here rather than in the callback means a reload starts from an empty chooser
        // list and refills it from the new response.
        if (mJobYearData.size() > 0) {
            mJobYearData.clear();
        }

        // Both constant lists are requested separately. In preview mode each callback starts a
        // personal-info load, so the load runs once for each list that arrives.
        getActivityCallback().getConstant("education", new MyResumeActivity.RequestDataCallback() {
            @Override
            public void request(List<ClassicConstantEntity> objects) {
                mEduData = objects;
                if (getActivityCallback().isPreview) {
                    getPersonalInfo();
                }
            }
        });

        getActivityCallback().getConstant("jobExperience", new MyResumeActivity.RequestDataCallback() {
            @Override
            public void request(List<ClassicConstantEntity> objects) {
                mJobYearList = objects;
                // Items are appended in list order, so a position in mJobYearData matches the same
                // index in mJobYearList.
                for (ClassicConstantEntity entity : mJobYearList) {
                    mJobYearData.add(new ChooseItem(entity.getTitle()));
                }
                if (getActivityCallback().isPreview) {
                    getPersonalInfo();
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showPreviewInfo();
        }
    }

    /**
     * 输入事件监听
     */
    private void inputTextListener() {
        // The eight watchers share one pattern: set this field's flag from the current edit text
        // length, then enable btnNext if the other seven field flags and isChooseHead are all
        // true.
        inputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is read from the edit text rather than from s, so the flag reflects the
                // field's current content.
                if (inputName.getEditText().length() > 0) {
                    isInputName = true;
                } else {
                    isInputName = false;
                }
                if (isInputSex && isInputIdCard && isInputPhone && isInputEmail && isInputCity && isInputEdu && isInputJobYear&&isChooseHead) {
                    btnNext.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputSex.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inputSex.getEditText().length() > 0) {
                    isInputSex = true;
                } else {
                    isInputSex = false;
                }
                if (isInputName && isInputIdCard && isInputPhone && isInputEmail && isInputCity && isInputEdu && isInputJobYear&&isChooseHead) {
                    btnNext.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inputCard.getEditText().length() > 0) {
                    isInputIdCard = true;
                } else {
                    isInputIdCard = false;
                }
                if (isInputSex && isInputName && isInputPhone && isInputEmail && isInputCity && isInputEdu && isInputJobYear&&isChooseHead) {
                    btnNext.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inputPhone.getEditText().length() > 0) {
                    isInputPhone = true;
                } else {
                    isInputPhone = false;
                }
                if (isInputSex && isInputName && isInputIdCard && isInputEmail && isInputCity && isInputEdu && isInputJobYear&&isChooseHead) {
                    btnNext.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputMailbox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inputMailbox.getEditText().length() > 0) {
                    isInputEmail = true;
                } else {
                    isInputEmail = false;
                }
                if (isInputSex && isInputName && isInputIdCard && isInputPhone && isInputCity && isInputEdu && isInputJobYear&&isChooseHead) {
                    btnNext.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inputCity.getEditText().length() > 0) {
                    isInputCity = true;
                } else {
                    isInputCity = false;
                }
                if (isInputSex && isInputName && isInputIdCard && isInputPhone && isInputEmail && isInputEdu && isInputJobYear&&isChooseHead) {
                    btnNext.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputEdu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inputEdu.getEditText().length() > 0) {
                    isInputEdu = true;
                } else {
                    isInputEdu = false;
                }
                if (isInputSex && isInputName && isInputIdCard && isInputPhone && isInputEmail && isInputCity && isInputJobYear&&isChooseHead) {
                    btnNext.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputJobYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inputJobYear.getEditText().length() > 0) {
                    isInputJobYear = true;
                } else {
                    isInputJobYear = false;
                }
                if (isInputSex && isInputName && isInputIdCard && isInputPhone && isInputEmail && isInputCity && isInputEdu&&isChooseHead) {
                    btnNext.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 选择图片
     */
    private void selectPic() {
        // Shows a single-picture chooser; only the first selected item is used.
        SelectSinglePictureDialog.show(getContext(), new SelectSinglePictureDialog.PictureChooseCallback() {
            @Override
            public void onPictureSelect(List<LocalMedia> lists) {
                // The local image path is shown at once in the round avatar view, before any
                // upload.
                String avatarUrl = SelectSinglePictureDialog.getImageURL(lists.get(0));
                ImageLoader.load(ivHead, avatarUrl);

                uploadFileInfo = new UploadFileInfo();
                // The upload is tagged with business code "-1" and the NORMAL upload type.
                uploadFileInfo.setBizCode(String.valueOf(-1));
                uploadFileInfo.setFilePath(avatarUrl);
                uploadFileInfo.setType(FileUploadTypeEnum.NORMAL);

                isChoosePic=true;

                // Outside preview mode the avatar is uploaded immediately. In preview mode the
                // upload is deferred to inputFinish, so the avatar and the rest of the form are
                // saved together.
                if (!getActivityCallback().isPreview) {
                    saveHead(uploadFileInfo);
                }
            }
        });
    }

    /**
     * 选择性别
     */
    private void selectSex() {
        final CmChooseDialogFragment.ChooseDialogBuilder builder = new CmChooseDialogFragment.ChooseDialogBuilder();
        List<ChooseItem> mSelectSex = new ArrayList<>();
        // Item order matters: position 0 maps to "男" and any other position maps to "女", which
        // inputFinish later turns into codes 0 and 1.
        mSelectSex.add(new ChooseItem("男"));
        mSelectSex.add(new ChooseItem("女"));
        // The raw ArrayList cast is there because the builder takes an ArrayList while the local
        // is declared as a List.
        builder.setItems((ArrayList) mSelectSex);
        final CmChooseDialogFragment dialog = builder.build();
        dialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener<ChooseItem>() {
            @Override
            public void onItemClick(ChooseItem item, int pos) {
                if (pos == 0) {
                    inputSex.setText("男");
                } else {
                    inputSex.setText("女");
                }
                dialog.dismiss();
            }
        });
        dialog.show(getChildFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
    }

    /**
     * 选择城市
     */
    private void selectCity() {
        final SelectAddressDialog dialog = new SelectAddressDialog();
        // Only province and city are offered; the district argument of the callback is not used.
        dialog.setShowDistrict(false);
        dialog.setCallback(new SelectAddressDialog.SelectAddressCallback() {
            @Override
            public void address(AreaModel province, AreaModel city, AreaModel district) {
                // The label joins province and city names with two spaces; loaded data
                // (onInfoLoaded) joins them with one space.
                inputCity.setText(province.getName() + "  " + city.getName());
                // Codes arrive as strings and are parsed to long for the repository call, so they
                // must be numeric or parseLong throws NumberFormatException.
                provinceCode = Long.parseLong(province.getCode());
                cityCode = Long.parseLong(city.getCode());
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager());
    }

    /**
     * 选择高学历
     */
    private void selectEdu() {
        SelectSingleRowDialog dialog = new SelectSingleRowDialog();
        dialog.setCallback(new SelectSingleRowDialog.SelectSingleCallback() {
            @Override
            public void choose(String name, long id) {
                inputEdu.setText(name);
                // The dialog returns the id together with the name, so no lookup is needed, unlike
                // job years.
                eduId = id;
            }
        });
        dialog.show(getFragmentManager(), mEduData);
    }

    /**
     * 选择工作年限
     */
    private void selectJobYear() {
        final CmChooseDialogFragment.ChooseDialogBuilder builder = new CmChooseDialogFragment.ChooseDialogBuilder();
        // If the "jobExperience" request has not returned yet, this list is empty and the chooser
        // has no rows.
        builder.setItems(mJobYearData);
        final CmChooseDialogFragment dialog = builder.build();
        dialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener<ChooseItem>() {
            @Override
            public void onItemClick(ChooseItem item, int pos) {
                inputJobYear.setText(mJobYearData.get(pos).getName());
                dialog.dismiss();
                // Resolves the id by comparing titles. The loop does not stop at the first hit, so
                // if two constants share a title the last one wins; for example, titles [A, B, A]
                // with ids [1, 2, 3] give 3 for A.
                for (int i = 0; i < mJobYearList.size(); i++) {
                    if (mJobYearData.get(pos).getName().equals(mJobYearList.get(i).getTitle())) {
                        jobYearId = mJobYearList.get(i).getId();
                    }
                }
            }
        });
        dialog.show(getChildFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
    }

    /**
     * Validates the text fields, reports every problem at once, and otherwise saves the form. It
     * is reached from btnNext or from the title bar icon when this page is current.
     */
    private void inputFinish() {
        name = inputName.getText();
        idCard = inputCard.getText();
        // Any text other than exactly "男", including an empty field, gives 1.
        sex = "男".equals(inputSex.getText()) ? 0 : 1;
        phone = inputPhone.getText();
        email = inputMailbox.getText();

        // The error list lives on the activity and is shared, so it is emptied first to keep
        // messages from an earlier attempt out of this one.
        if (getActivityCallback().errors.size() > 0) {
            getActivityCallback().errors.clear();
        }

        if (TextUtils.isEmpty(name)) {
            getActivityCallback().errors.add(getString(R.string.input_name));
        }

        // The format check runs only for a non-empty name, so a name yields at most one message:
        // either "input name" or "Chinese or English only".
        if (!PhoneUtils.isChineseOrEnglish(name) && !TextUtils.isEmpty(name)) {
            getActivityCallback().errors.add(getString(R.string.input_chn_eng));
        }

        // ID number, phone and email are checked only by the PhoneUtils validators. Sex, city,
        // education and job years are not validated here.
        if (!PhoneUtils.isIdCard(idCard)) {
            getActivityCallback().errors.add(getString(R.string.input_idcard_tip));
        }

        if (!PhoneUtils.isPhone(phone)) {
            getActivityCallback().errors.add(getString(R.string.input_phone_tip));
        }

        if (!PhoneUtils.isEmail(email)) {
            getActivityCallback().errors.add(getString(R.string.input_email_tip));
        }

        if (getActivityCallback().errors.size() > 0) {
            // All collected messages go to the activity in one custom toast, and nothing is saved.
            getActivityCallback().showToastCustom(getActivityCallback().errors);
        } else {
            if(getActivityCallback().isPreview){
                // In preview mode with a newly picked picture, the upload runs first and its
                // onFinish callback performs the commit with the new headUrl. Otherwise headUrl is
                // already the uploaded or loaded path.
                if(isChoosePic){
                    saveHead(uploadFileInfo);
                }else {
                    commit(getActivityCallback().resumeId, headUrl, name, sex, idCard, phone, email, provinceCode, cityCode, eduId, jobYearId);
                }
            }else {
                commit(getActivityCallback().resumeId, headUrl, name, sex, idCard, phone, email, provinceCode, cityCode, eduId, jobYearId);
            }
        }
    }

    /**
     * 保存头像
     */
    private void saveHead(UploadFileInfo fileInfo) {
        // dismissLoading is called in every posted callback below, so the loading state ends on
        // both failure and success.
        showLoading();
        FileUploadMgr.getInstance().addTask(true, fileInfo, new FileUploadBaseListener() {
            @Override
            public void onError(String bizCode, String errorCode, final String desc) {
                // The "PIC_WITH_ILLEGAL" error code gets a dedicated resource message; every other
                // error shows the description supplied by the upload manager.
                if ("PIC_WITH_ILLEGAL".equals(errorCode)) {
                    // UI updates from the upload listener are posted through TaskExecutor rather
                    // than run directly inside the callback.
                    TaskExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            ToastUtils.show(getContext(), R.string.error_tip_image_porn);
                        }
                    });
                } else {
                    TaskExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            ToastUtils.show(getContext(), desc);
                        }
                    });
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(UploadFileInfo lastFileInfo, final String netPath) {
                TaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // The network path replaces any earlier headUrl, so later commits send the
                        // uploaded avatar rather than the local file path.
                        headUrl = netPath;
                        isChooseHead = true;

                        // Unlike the watchers, this check includes all nine flags, because the
                        // name flag has no watcher-side check here.
                        if(isInputName && isInputSex && isInputIdCard && isInputPhone && isInputEmail && isInputCity && isInputEdu && isInputJobYear&&isChooseHead){
                            btnNext.setEnabled(true);
                        }

                        // Completes the deferred preview save started in inputFinish, using the
                        // name, sex and other values captured there.
                        if (getActivityCallback().isPreview) {
                            commit(getActivityCallback().resumeId, headUrl, name, sex, idCard, phone, email, provinceCode, cityCode, eduId, jobYearId);
                        }
                    }
                });
            }
        });
    }

    /**
     * 提交信息
     *
     * @param resumeId    简历id
     * @param headUrl     头像
     * @param name        姓名
     * @param sex         性别
     * @param idCard      身份证号
     * @param phone       手机号
     * @param email       邮箱
     * @param provinceId  省id
     * @param cityId      城市id
     * @param educationId 教育id
     * @param jobYearId   工作年限id
     */
    private void commit(long resumeId, String headUrl, String name, int sex, String idCard, String phone, String email, long provinceId, long cityId, long educationId, long jobYearId) {
        showLoading();
        // The repository call either creates or updates the record and emits the resulting resume
        // id.
        RepoProvider.getInstance().getProfileRepo().createOrUpdatePersonInfo(resumeId, headUrl, name, sex, idCard, phone, email, provinceId, cityId, educationId, jobYearId).subscribe(new RxSubscribe<Long>() {
            @Override
            protected void _onNext(Long aLong) {
                onSaved(aLong);
            }

            protected void onSaved(Long resumeId) {
                ToastUtils.show(getContext(), R.string.save_success);
                // The returned id replaces the activity's resumeId, so later pages and later saves
                // refer to the same resume.
                getActivityCallback().resumeId = resumeId;

                getActivityCallback().isCommitInfo=true;

                // In preview mode the edit is marked finished and the activity moves to page 5. In
                // the first-time flow the next page depends on the work-years answer.
                if (getActivityCallback().isPreview) {
                    getActivityCallback().isEditFinish = true;

                    getActivityCallback().goFragment(5);
                } else {
                    // Compares the visible job-years text, not jobYearId. Only the exact text "无"
                    // skips to page 3 and clears isChooseJobYear; any other value goes to page 2.
                    if ("无".equals(inputJobYear.getText())) {
                        getActivityCallback().isChooseJobYear = false;
                        getActivityCallback().goFragment(3);
                    } else {
                        getActivityCallback().isChooseJobYear = true;
                        getActivityCallback().goFragment(2);
                    }
                }
            }

            @Override
            protected void _onError(String errCode, String msg) {
                // Shows the server message; the activity's page and ids are left unchanged.
                ToastUtils.show(getContext(), msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to the base fragment's addSubscription.
                addSubscription(d);
            }
        });
    }

    /**
     * 获取个人信息
     */
    private void getPersonalInfo() {
        showLoading();
        // Loads the saved personal info for the activity's current resumeId. It is only called in
        // preview mode, from the constant callbacks.
        RepoProvider.getInstance().getProfileRepo().findPersonalInfo(getActivityCallback().resumeId).subscribe(new RxSubscribe<ResumePersonalInfoEntity>() {
            @Override
            protected void _onNext(ResumePersonalInfoEntity resumePersonalInfoEntity) {
                onInfoLoaded(resumePersonalInfoEntity);
            }

            protected void onInfoLoaded(ResumePersonalInfoEntity entity) {
                // The ids are copied into fields so that saving without touching a picker resends
                // the stored values.
                headUrl = entity.getAvatarUrl();
                provinceCode = entity.getProvinceCode();
                cityCode = entity.getCityCode();
                eduId = entity.getEducationId();
                jobYearId = entity.getWorkYearId();
                ImageLoader.load(ivHead, entity.getAvatarUrl());
                inputName.setText(entity.getName());
                // Gender 0 is shown as "男" and any other value as "女", mirroring the mapping in
                // inputFinish.
                inputSex.setText(entity.getGender() == 0 ? "男" : "女");
                inputCard.setText(entity.getIdNumber());
                inputPhone.setText(entity.getTel());
                inputMailbox.setText(entity.getEmail());
                // Province and city names are joined with a single space here.
                inputCity.setText(entity.getProvince() + " " + entity.getCity());
                inputEdu.setText(entity.getEducationName());
                inputJobYear.setText(entity.getWorkYearName());
            }

            @Override
            protected void _onError(String errCode, String msg) {
                ToastUtils.show(getContext(), msg);
            }

            @Override
            protected void _onComplete() {
                // dismissLoading is called only from this completion callback.
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }
}
