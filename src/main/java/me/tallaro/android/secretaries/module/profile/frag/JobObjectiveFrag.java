/*
 * Edits the job-objective part of one resume, identified by a resume id passed in the fragment
 * arguments. Startup loads the saved objective, fills the five picker-style inputs and keeps the
 * province, city and job-status selections whose ids the save request needs. Each input opens its
 * own picker: an activity for industry and position, a choose dialog for salary and job status,
 * and an address dialog for the area. The pickers write back into the inputs and selection fields.
 * A shared text watcher keeps the save button enabled only while all five inputs hold text, and
 * submit then sends the values and closes the activity on success.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import framework.util.CollectionUtils;
import me.tallaro.android.base.act.SelectIndustryActivity;
import me.tallaro.android.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.dialog.SelectAddressDialog;
import me.tallaro.android.base.entity.GetIndustryTypesEntity;
import me.tallaro.android.base.entity.JobPositionEntity;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.entity.profile.ExpectWorkEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.wheel.model.AreaModel;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.job.acts.IndustryV2Activity;
import me.tallaro.android.secretaries.module.profile.act.JobObjectiveActivity;

public class JobObjectiveFrag extends BaseFragment<JobObjectiveActivity> {

    /**
     * Argument key under which the caller passes the resume id; a missing key reads as 0.
     */
    public static final String KEY_RESUME_ID = "resume_id";
    /**
     * Request codes that let onActivityResult tell the industry picker's result from the position
     * picker's.
     */
    public static final int REQUEST_INDUSTRY = 1;
    public static final int REQUEST_JOB = 2;

    @BindView(R.id.input_business)
    InputLayoutRatingCompt inputBusiness;
    @BindView(R.id.input_post)
    InputLayoutRatingCompt inputPost;
    @BindView(R.id.input_address)
    InputLayoutRatingCompt inputAddress;
    @BindView(R.id.input_post_active)
    InputLayoutRatingCompt inputPostActive;
    @BindView(R.id.input_master_accounts)
    InputLayoutRatingCompt inputMasterAccounts;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Stays 0 when no id was passed, which init treats as nothing to edit.
     */
    private long resumeId;
    private SelectAddressDialog addressDialog;
    /**
     * Province and city whose codes are sent on save; filled from the loaded record and replaced
     * by the address dialog.
     */
    private AreaModel selectProvince;
    private AreaModel selectCity;
    /**
     * Option lists are cached after the first successful fetch so later taps reuse them without
     * another request.
     */
    private ArrayList<ClassicConstantEntity> salaryStatus;
    private ArrayList<ClassicConstantEntity> jobStatus;
    /**
     * Updated by the industry picker, but submit sends the industry input's text rather than this
     * object.
     */
    private GetIndustryTypesEntity selectedIndustry;
    /**
     * Its id is sent as the status on save, so it must be set by initParams or by the status
     * dialog before submit runs.
     */
    private ClassicConstantEntity selectPostActive;
    /**
     * Last position returned by the position picker.
     */
    private JobPositionEntity mCurIndustry;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_job_objective;
    }

    @Override
    protected void init(View v, Bundle savedInstanceState) {
        Bundle b = getArguments();
        if (b != null) {
            resumeId = b.getLong(KEY_RESUME_ID, 0);
        }
        // Without a resume id the screen finishes at once; returning here skips the listeners and
        // the network load.
        if (resumeId == 0) {
            getActivity().finish();
            return;
        }
        inputBusiness.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SelectIndustryActivity.class);
                startActivityForResult(intent, REQUEST_INDUSTRY);

            }
        });
        inputPost.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                chooseJob();
            }
        });
        inputAddress.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                selectArea();
            }
        });
        inputPostActive.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                chooseJobActive();
            }
        });
        inputMasterAccounts.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                chooseSalary();
            }
        });
        // One watcher per input, but each re-checks all five fields, so a change to any of them
        // updates the save button.
        inputBusiness.addTextChangedListener(new FormTextWatcher());
        inputPost.addTextChangedListener(new FormTextWatcher());
        inputAddress.addTextChangedListener(new FormTextWatcher());
        inputMasterAccounts.addTextChangedListener(new FormTextWatcher());
        inputPostActive.addTextChangedListener(new FormTextWatcher());

        // Listeners are attached before loading so the filled-in values go through the same enable
        // check.
        requestData();
    }

    /**
     * Loads the stored objective for resumeId, showing the loading indicator until the request
     * completes.
     */
    private void requestData() {
        showLoading();
        RepoProvider.getInstance().getProfileRepo().expectWork(resumeId).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                // The repository emits a plain Object, so the result is cast to the expected
                // entity here.
                bindEntity((ExpectWorkEntity) o);

            }

            protected void bindEntity(ExpectWorkEntity entity) {
                // Selection state is built before the inputs are filled, so a save right after
                // loading has province, city and status values to send.
                initParams(entity);
                setDatas(entity);


            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.showToast(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registering the disposable lets the base fragment cancel the request along with
                // its other subscriptions.
                addSubscription(d);
            }
        });
    }

    private void setDatas(ExpectWorkEntity entity) {
        inputBusiness.setText(entity.getIndustry());
        inputPost.setText(entity.getPosition());
        // The area input shows the city name and falls back to the province when no city is
        // stored, e.g. an empty city with a stored province shows the province.
        inputAddress.setText(TextUtils.isEmpty(entity.getCity()) ? entity.getProvince() : entity.getCity());
        inputPostActive.setText(entity.getStatusName());
        inputMasterAccounts.setText(entity.getExpectSalary());
    }

    /**
     * Rebuilds the picker selections from the loaded record so an unchanged field still sends its
     * stored codes; String.valueOf turns the numeric codes into the string form the save call
     * takes.
     */
    private void initParams(ExpectWorkEntity entity) {
        selectProvince = new AreaModel();
        selectProvince.setCode(String.valueOf(entity.getProvinceCode()));
        selectProvince.setName(entity.getProvince());
        selectCity = new AreaModel();
        selectCity.setCode(String.valueOf(entity.getCityCode()));
        selectCity.setName(entity.getCity());
        selectedIndustry = new GetIndustryTypesEntity();
        selectedIndustry.setIndustryName(entity.getIndustry());

        selectPostActive = new ClassicConstantEntity();
        selectPostActive.setId(entity.getStatuscode());
        selectPostActive.setTitle(entity.getStatusName());
    }

    /**
     * The button is disabled at once and only re-enabled in _onComplete, so repeated taps cannot
     * send overlapping saves.
     */
    @OnClick(R.id.btn_save)
    public void submit() {
        btnSave.setEnabled(false);
        showLoading();
        String industry = inputBusiness.getText();
        String position = inputPost.getText();
        String expectSalary = inputMasterAccounts.getText();
        // Industry, position and salary come from the inputs' text, while status, province and
        // city come from the selection fields, not from what the inputs show.
        RepoProvider.getInstance().getProfileRepo().createOrUpdate(resumeId, industry, position, String.valueOf(selectPostActive.getId()),
                selectProvince.getCode(), selectCity.getCode(), expectSalary).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleSaveResult((Boolean) o);
            }

            protected void handleSaveResult(Boolean result) {
                // A true result closes the screen; false is sent to the same error path as a
                // failed request, so the user sees a fixed failure message as a toast.
                if (result) {
                    getActivity().finish();
                } else {
                    _onError("", "保存失败~");
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.showToast(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
                btnSave.setEnabled(true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }

    /**
     * The first tap fetches the salary options, and later taps show the cached list directly.
     */
    private void chooseSalary() {
        if (!CollectionUtils.isEmpty(salaryStatus)) {
            showSalaryDlg();
        } else {
            getSalaryStatus();
        }
    }

    private void showSalaryDlg() {
        CmChooseDialogFragment.ChooseDialogBuilder<ClassicConstantEntity> builder = new CmChooseDialogFragment.ChooseDialogBuilder<>();
        builder.setItems(salaryStatus);
        CmChooseDialogFragment dialog = builder.build();
        dialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                selectSalary((ClassicConstantEntity) data, position);
            }

            // Only the input's text changes; no salary id is kept, since submit sends the salary
            // as text.
            public void selectSalary(ClassicConstantEntity data, int position) {
                inputMasterAccounts.setText(data.getTitle());
                dialog.dismiss();
            }
        });
        // Shown on the child fragment manager under the class name as tag.
        dialog.show(getChildFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
    }

    private void getSalaryStatus() {
        showLoading();
        // Requests the option list for the "salary" category.
        RepoProvider.getInstance().getCommentRepo().getClassifys("salary").subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                applySalaryOptions((List<ClassicConstantEntity>) o);
            }

            protected void applySalaryOptions(List<ClassicConstantEntity> options) {
                // An empty or missing list leaves the cache unset and opens no dialog, so the next
                // tap fetches again.
                if (!CollectionUtils.isEmpty(options)) {
                    // The cast assumes the repository returns an ArrayList, because the cache
                    // field has that type.
                    salaryStatus = (ArrayList<ClassicConstantEntity>) options;
                    showSalaryDlg();
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.showToast(getContext(), message);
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
     * Same cache-then-fetch pattern as the salary picker, using the "jobWanted" category.
     */
    private void chooseJobActive() {
        if (!CollectionUtils.isEmpty(jobStatus)) {
            showJobDlg();
        } else {
            getJobStatus();
        }
    }

    private void showJobDlg() {
        CmChooseDialogFragment.ChooseDialogBuilder<ClassicConstantEntity> builder = new CmChooseDialogFragment.ChooseDialogBuilder<>();
        builder.setItems(jobStatus);
        CmChooseDialogFragment dialog = builder.build();
        dialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                selectJobStatus((ClassicConstantEntity) data, position);
            }

            public void selectJobStatus(ClassicConstantEntity data, int position) {
                inputPostActive.setText(data.getTitle());
                // Unlike the salary choice, the whole entity is kept because its id is what submit
                // sends as the status.
                selectPostActive = data;
                dialog.dismiss();
            }
        });
        dialog.show(getChildFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
    }

    private void getJobStatus() {
        showLoading();
        RepoProvider.getInstance().getCommentRepo().getClassifys("jobWanted").subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                applyJobOptions((List<ClassicConstantEntity>) o);
            }

            protected void applyJobOptions(List<ClassicConstantEntity> options) {
                if (!CollectionUtils.isEmpty(options)) {
                    jobStatus = (ArrayList<ClassicConstantEntity>) options;
                    showJobDlg();
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.showToast(getContext(), message);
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
     * The chosen position comes back through onActivityResult under REQUEST_JOB.
     */
    private void chooseJob() {
        startActivityForResult(new Intent(getContext(), IndustryV2Activity.class), REQUEST_JOB);
    }

    private void selectArea() {
        // The dialog and its callback are created on first use and reused on later taps.
        if (addressDialog == null) {
            addressDialog = new SelectAddressDialog();
            // Only province and city are picked, so the district argument of the callback is
            // ignored.
            addressDialog.setShowDistrict(false);
            addressDialog.setCallback(new SelectAddressDialog.SelectAddressCallback() {
                @Override
                public void address(AreaModel province, AreaModel city, AreaModel district) {
                    selectProvince = province;
                    selectCity = city;
                    // The input shows just the city name, while both province and city are stored
                    // for their codes.
                    inputAddress.setText(city.getName());
                    addressDialog.dismiss();
                }
            });
        }
        addressDialog.show(getFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, leave the inputs unchanged.
        if (requestCode == REQUEST_INDUSTRY && resultCode == Activity.RESULT_OK) {
            selectedIndustry = data.getParcelableExtra("industry_entity");
            inputBusiness.setText(selectedIndustry.getIndustryName());
        } else if (requestCode == REQUEST_JOB && resultCode == Activity.RESULT_OK) {
            mCurIndustry = (JobPositionEntity) data.getParcelableExtra("industry_info_extra_entity");
            if (mCurIndustry != null) {
                String name = mCurIndustry.getTitle();
                // An id of 0 shows a fixed string resource instead of the title; a nonzero id
                // shows the title unless it is empty, in which case the previous text stays.
                if (mCurIndustry.getId() == 0) {
                    inputPost.setText(R.string.job_tab_job_name);
                } else if (!TextUtils.isEmpty(name)) {
                    inputPost.setText(name);
                }
            }
        }
    }

    /**
     * Asks the user to confirm leaving; only the primary button closes the screen, through the
     * host activity callback.
     */
    public void showBackDialog() {
        CmDialogFragment dialog = CmDialogFragment.getInstance("", "是否退出编辑？", "否", "是");
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
                getActivityCallback().finish();
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Enables the save button only while every form field has a value.
     */
    private class FormTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * All five inputs are read on every change; for example, with four filled and the salary
         * cleared the button turns off, and refilling it turns it back on.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String industry = inputBusiness.getText();
            String position = inputPost.getText();
            String expectAddr = inputAddress.getText();
            String status = inputPostActive.getText();
            String expectSalary = inputMasterAccounts.getText();

            if (!TextUtils.isEmpty(industry)
                    && !TextUtils.isEmpty(position)
                    && !TextUtils.isEmpty(expectAddr)
                    && !TextUtils.isEmpty(status)
                    && !TextUtils.isEmpty(expectSalary)) {
                btnSave.setEnabled(true);
            } else {
                btnSave.setEnabled(false);
            }
        }
    }
}
