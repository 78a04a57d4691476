/*
 * Edits the job-intention section of a résumé. The section holds a job-seeking status, a province
 * and city, an expected salary and a self-evaluation text. On start it asks the host activity for
 * the "jobWanted" and "salary" constant lists. In preview mode, each list's callback then fetches
 * the saved intention and fills the fields. The pickers store both the displayed text and the
 * matching ids in fields. Text watchers enable the finish button only when all four inputs have
 * text. Saving goes through commit, either from the finish button or, after id checks, from the
 * title bar's right icon, and onSaveResult decides where to go next.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.base.dialog.ChooseItem;
import me.tallaro.android.base.dialog.SelectAddressDialog;
import me.tallaro.android.base.dialog.SelectSingleRowDialog;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.entity.profile.ResumeJobIntentionEntity;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.CmTitleBar;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.wheel.model.AreaModel;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.MyResumeActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 简历求职意向
 */
public class JobIntensionFragment extends BaseFragment<MyResumeActivity> {
    private Button btnFinish;
    private InputLayoutRatingCompt inputStatus, inputCity, inputSalary;
    private EditText inputEvaluate;
    private TextView tvCount;
    /**
     * Zero means no status has been chosen; the title-bar save path reports an error for 0.
     */
    private long statusCode; //求职状态
    /**
     * Only proviceCode is checked for 0 before saving; cityCode is sent as it stands.
     */
    private long proviceCode, cityCode; //省份城市编码
    private long salaryId; //薪资Id

    /**
     * Replaced by the list the activity returns for "jobWanted"; selectStatus matches chosen
     * titles against it to find an id.
     */
    private List<ClassicConstantEntity> mStatusData;
    /**
     * Display items built from mStatusData in the same order, so a dialog position maps back to a
     * title.
     */
    private ArrayList<ChooseItem> mStatusStr;
    private List<ClassicConstantEntity> mSalaryData;

    /**
     * Each flag records whether its input currently has text; a watcher enables btnFinish only
     * when all four are true.
     */
    private boolean isInputStatus;
    private boolean isInputCity;
    private boolean isInputSalary;
    private boolean isInputEvaluate;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_resume_job_intension;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        initView(view);
        initData();
        initListener();
    }

    private void initView(View view) {
        inputStatus = (InputLayoutRatingCompt) view.findViewById(R.id.input_apply_status);
        inputCity = (InputLayoutRatingCompt) view.findViewById(R.id.input_city);
        inputSalary = (InputLayoutRatingCompt) view.findViewById(R.id.input_salary);
        btnFinish = (Button) view.findViewById(R.id.btn_finish);
        inputEvaluate = (EditText) view.findViewById(R.id.input_evaluate);
        tvCount = (TextView) view.findViewById(R.id.tv_count);

        // In preview mode the button is hidden, so saving there can only go through the title
        // bar's right icon.
        btnFinish.setVisibility(getActivityCallback().isPreview ? View.GONE : View.VISIBLE);
    }

    private void initData() {
        mStatusData = new ArrayList<>();
        mStatusStr = new ArrayList<>();
        mSalaryData = new ArrayList<>();
        showPreviewInfo();
    }

    private void initListener() {
        inputStatus.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View v) {
                selectStatus();
            }
        });
        inputCity.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View v) {
                selectCity();
            }
        });
        inputSalary.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View v) {
                selectSalary();
            }
        });
        inputTextListener();

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path skips the zero-id checks done in the title-bar handler and depends on
                // the button's enabled state, which the text watchers set.
                commit(getActivityCallback().resumeId, statusCode, proviceCode, cityCode, salaryId, inputEvaluate.getText().toString().trim());
            }
        });
        getActivityCallback().getTitleBar().setOnRightIconListener(new CmTitleBar.OnRightIconClickListener() {
            @Override
            public void onRightIconClick() {
                // The title bar belongs to the host activity, so this handler acts only while the
                // activity's mIndexFragment is 4.
                if (getActivityCallback().mIndexFragment == 4) {
                    // The activity owns the errors list, so it is emptied first; otherwise
                    // messages from an earlier attempt would be shown again.
                    if (getActivityCallback().errors.size() > 0) {
                        getActivityCallback().errors.clear();
                    }
                    // Each id starts at 0 and only becomes nonzero through a picker or
                    // fillJobIntention, so 0 means the user never chose.
                    if (statusCode == 0) {
                        getActivityCallback().errors.add("请选择求职状态");
                    }
                    if (proviceCode == 0) {
                        getActivityCallback().errors.add("请选择城市");
                    }
                    if (salaryId == 0) {
                        getActivityCallback().errors.add("请选择期望薪资");
                    }
                    if (TextUtils.isEmpty(inputEvaluate.getText().toString().trim())) {
                        getActivityCallback().errors.add("请填写自我评价");
                    }

                    // Any collected message blocks the save and is shown in the activity's custom
                    // toast; only an empty list reaches commit.
                    if (getActivityCallback().errors.size() > 0) {
                        getActivityCallback().showToastCustom(getActivityCallback().errors);
                    } else {
                        commit(getActivityCallback().resumeId, statusCode, proviceCode, cityCode, salaryId, inputEvaluate.getText().toString().trim());
                    }
                }
            }
        });
    }

    /**
     * mStatusStr is appended to in the callback below, so it must be cleared first or a reload
     * would list every status twice.
     */
    private void showPreviewInfo() {
        if (mSalaryData.size() > 0)
            mSalaryData.clear();
        if (mStatusData.size() > 0)
            mStatusData.clear();
        if (mStatusStr.size() > 0)
            mStatusStr.clear();

        // The status items exist only once this callback runs, so opening the status picker
        // earlier shows an empty list.
        getActivityCallback().getConstant("jobWanted", new MyResumeActivity.RequestDataCallback() {
            @Override
            public void request(List<ClassicConstantEntity> data) {
                mStatusData = data;
                for (ClassicConstantEntity entity : mStatusData) {
                    mStatusStr.add(new ChooseItem(entity.getTitle()));
                }
                // In preview, both constant callbacks call getJobIntention, so the saved intention
                // is requested once for each list that arrives.
                if (getActivityCallback().isPreview) {
                    getJobIntention(getActivityCallback().resumeId);
                }
            }
        });

        getActivityCallback().getConstant("salary", new MyResumeActivity.RequestDataCallback() {
            @Override
            public void request(List<ClassicConstantEntity> data) {
                // Keeps the activity's list object itself, which selectSalary later hands to the
                // salary dialog.
                mSalaryData = data;
                if (getActivityCallback().isPreview) {
                    getJobIntention(getActivityCallback().resumeId);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again in preview, this reloads both constant lists and the
        // saved intention.
        if (!hidden && getActivityCallback().isPreview) {
            showPreviewInfo();
        }
    }

    private void inputTextListener() {
        inputStatus.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag follows the wrapped EditText's length, so clearing the text turns the
                // finish button off again.
                if (inputStatus.getEditText().length() > 0) {
                    isInputStatus = true;
                } else
                    isInputStatus = false;

                // Every watcher recomputes the same four-way AND, so any input can toggle the
                // button either way.
                if (isInputCity && isInputSalary && isInputEvaluate && isInputStatus) {
                    btnFinish.setEnabled(true);
                } else
                    btnFinish.setEnabled(false);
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
                } else
                    isInputCity = false;

                if (isInputStatus && isInputSalary && isInputEvaluate && isInputCity) {
                    btnFinish.setEnabled(true);
                } else
                    btnFinish.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputSalary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inputSalary.getEditText().length() > 0) {
                    isInputSalary = true;
                } else
                    isInputSalary = false;
                if (isInputStatus && isInputCity && isInputEvaluate && isInputSalary) {
                    btnFinish.setEnabled(true);
                } else
                    btnFinish.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputEvaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 500, for example 12 characters
                // gives "12/500". Nothing here stops input past 500.
                tvCount.setText(inputEvaluate.length() + "/500");
                if (inputEvaluate.length() > 0) {
                    isInputEvaluate = true;
                } else
                    isInputEvaluate = false;
                if (isInputStatus && isInputCity && isInputSalary && isInputEvaluate) {
                    btnFinish.setEnabled(true);
                } else
                    btnFinish.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 选择城市
     */
    private void selectCity() {
        final SelectAddressDialog addressDialog = new SelectAddressDialog();
        // District selection is turned off, so the callback's third model is not used.
        addressDialog.setShowDistrict(false);
        addressDialog.setCallback(new SelectAddressDialog.SelectAddressCallback() {
            @Override
            public void address(AreaModel provinceModel, AreaModel cityModel, AreaModel country) {
                // Names are joined by two spaces here, while fillJobIntention joins saved names
                // with one space.
                inputCity.setText(provinceModel.getName() + "  " + cityModel.getName());
                // Long.parseLong throws NumberFormatException if an area code is not purely
                // numeric, and the codes would then be left unchanged.
                proviceCode = Long.parseLong(provinceModel.getCode());
                cityCode = Long.parseLong(cityModel.getCode());
                // The dialog is closed only after both codes are stored, so a parse failure leaves
                // it open.
                addressDialog.dismiss();
            }
        });
        addressDialog.show(getFragmentManager());
    }

    /**
     * 选择薪资
     */
    private void selectSalary() {
        SelectSingleRowDialog dialog = new SelectSingleRowDialog();
        dialog.setCallback(new SelectSingleRowDialog.SelectSingleCallback() {
            @Override
            public void choose(String content, long id) {
                inputSalary.setText(content);
                // The id comes straight from the dialog row that the user picked out of
                // mSalaryData.
                salaryId = id;
            }
        });
        // Uses the current mSalaryData, which is empty until the "salary" constants have arrived.
        dialog.show(getFragmentManager(), mSalaryData);
    }

    /**
     * 选择求职状态
     */
    private void selectStatus() {
        CmChooseDialogFragment.ChooseDialogBuilder builder = new CmChooseDialogFragment.ChooseDialogBuilder();
        builder.setItems(mStatusStr);
        final CmChooseDialogFragment chooseDialog = builder.build();
        chooseDialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                select((ChooseItem) item, position);
            }

            private void select(ChooseItem item, int position) {
                // The name is read by position from mStatusStr, not from the item argument, and
                // the two must be in the same order.
                inputStatus.setText(mStatusStr.get(position).getName());
                chooseDialog.dismiss();
                // The id is found by comparing titles rather than by index. If titles repeat, the
                // last match wins; if none match, statusCode keeps its old value.
                for (int i = 0; i < mStatusData.size(); i++) {
                    if (mStatusStr.get(position).getName().equals(mStatusData.get(i).getTitle())) {
                        statusCode = mStatusData.get(i).getId();
                    }
                }
            }
        });
        // Shown with the child fragment manager, while the address and salary dialogs use
        // getFragmentManager.
        chooseDialog.show(getChildFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
    }

    /**
     * 提交简历求职意向
     */
    private void commit(long resumeId, long statusCode, long provinceCode, long cityCode, long expectSalaryId, String evaluate) {
        // The loading indicator is dismissed in _onComplete; the error callback only shows the
        // message.
        showLoading();
        RepoProvider.getInstance().getProfileRepo().createOrUpdateJobIntention(resumeId, statusCode, provinceCode, cityCode, expectSalaryId, evaluate).subscribe(new RxSubscribe<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            protected void _onNext(Boolean aBoolean) {
                // The repository's Boolean is handed to onSaveResult, which acts only on true.
                onSaveResult(aBoolean);
            }

            @Override
            protected void _onError(String errorCode, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * Result true in preview: mark editing as finished and move to section 5. Otherwise show
     * success, post LoginEvent so listeners refresh, and close the activity. A false result does
     * nothing.
     */
    protected void onSaveResult(Boolean result) {
        if (result) {
            if (getActivityCallback().isPreview) {
                getActivityCallback().isEditFinish = true;
                ToastUtils.show(getContext(), R.string.save_success);
                // Index 5 is the section after this one, whose own index is 4 in the title-bar
                // check.
                mActivityCallBack.goFragment(5);
            } else {
                ToastUtils.show(getContext(), getString(R.string.save_success));
                EventBus.getDefault().post(new LoginEvent());
                getActivityCallback().finish();
            }
        }
    }

    /**
     * 获取简历求职意向
     */
    private void getJobIntention(long resumeId) {
        showLoading();
        RepoProvider.getInstance().getProfileRepo().findJobIntention(resumeId).subscribe(new RxSubscribe<ResumeJobIntentionEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            protected void _onNext(ResumeJobIntentionEntity entity) {
                // The whole entity is copied into the fields and inputs by fillJobIntention.
                fillJobIntention(entity);
            }

            @Override
            protected void _onError(String errorCode, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    protected void fillJobIntention(ResumeJobIntentionEntity entity) {
        // The ids are restored before the text, so a save straight after loading sends the stored
        // values even if the user changes nothing.
        statusCode = entity.getStatuscode();
        proviceCode = entity.getProvinceCode();
        cityCode = entity.getCityCode();
        salaryId = entity.getExpectSalaryId();

        inputStatus.setText(entity.getStatusName());
        // An empty province gives an empty field even when a city exists. Province "A" with an
        // empty city gives "A " with a trailing space.
        inputCity.setText(TextUtils.isEmpty(entity.getProvince()) ? "" : entity.getProvince() + " " + (TextUtils.isEmpty(entity.getCity()) ? "" : entity.getCity()));
        inputSalary.setText(entity.getExpectSalaryName());
        // Setting the text runs the evaluate watcher, which updates the counter and the button
        // state.
        inputEvaluate.setText(entity.getSelfEvaluation());
    }
}
