/*
 * Collects a job objective for an existing resume as one step of a registration guide. Five input
 * fields each open a picker when clicked: an industry activity, a job activity, an address dialog,
 * or a choose dialog fed from a category list that is fetched once and then cached. Each picker
 * writes its choice back as field text, and some also store an entity. A shared text watcher
 * enables the save button only while all five fields hold text. Saving sends the resume id, field
 * texts, the chosen status id and the province and city codes to the profile repository; a true
 * result moves the host activity on to job experience.
 */
package me.tallaro.android.secretaries.app.login.frag;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import framework.util.CollectionUtils;
import me.tallaro.android.base.act.SelectIndustryActivity;
import me.tallaro.android.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.base.dialog.SelectAddressDialog;
import me.tallaro.android.base.entity.GetIndustryTypesEntity;
import me.tallaro.android.base.entity.JobPositionEntity;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.wheel.model.AreaModel;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.login.act.RegisterGuideActivity;
import me.tallaro.android.secretaries.module.job.acts.IndustryV2Activity;

/**
 * Typed on RegisterGuideActivity so getActivityCallback() returns the guide activity, which
 * supplies the resume id and the next-step and finish calls.
 */
public class RegisterJobObjectiveFrag extends BaseFragment<RegisterGuideActivity> {



    /**
     * The views in these fields are assigned by the view binding constructor and set back to null
     * by its unbind.
     */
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

    @BindView(R.id.text_skip)
    TextView textSkip;

    /**
     * Copied from the host in init; zero makes init finish the activity, so any later use holds a
     * nonzero id that every save targets.
     */
    private long resumeId;

    /**
     * Set together with selectCity by the address dialog callback; submit reads only the codes of
     * both.
     */
    private AreaModel selectProvince;

    private AreaModel selectCity;

    /**
     * Built on the first address tap and reused, so later taps show the same dialog and callback.
     */
    private SelectAddressDialog addressDialog;



    /**
     * Category caches filled from the first non-empty response, so later taps open the dialog
     * without another request.
     */
    private ArrayList<ClassicConstantEntity> jobStatus;

    private ArrayList<ClassicConstantEntity> salaryStatus;

    /**
     * Only the status dialog stores its entity; submit sends a request only when this is set,
     * using its id.
     */
    private ClassicConstantEntity selectPostActive;

    /**
     * Last entity returned by the job picker; its id and title decide the post field text.
     */
    private JobPositionEntity mCurIndustry;

    /**
     * Request codes that let onActivityResult tell the industry picker result apart from the job
     * picker result.
     */
    public static final int REQUEST_INDUSTRY = 1;
    public static final int REQUEST_JOB= 2;

    /**
     * Industry returned by the picker; only its name reaches the form, as the business field text.
     */
    private GetIndustryTypesEntity selectedIndustry;


    /**
     * Layout inflated by the base fragment; it has to contain every view id the binding requires.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.frag_guide_register_job_objective;
    }

    /**
     * With a resume id of zero the host is finished and nothing is wired. Otherwise each field's
     * click callback opens its picker, and each field gets its own watcher instance, so a change
     * in any one re-checks all five.
     */
    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
         resumeId = getActivityCallback().getResumeId();
        if (resumeId == 0) {
            getActivity().finish();
        } else {
            inputBusiness.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
                @Override
                public void onClick(View view) {
                    startActivityForResult( new Intent(getContext(), SelectIndustryActivity.class),REQUEST_INDUSTRY);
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

            inputBusiness.addTextChangedListener(new SaveButtonWatcher());
            inputPost.addTextChangedListener(new SaveButtonWatcher());
            inputAddress.addTextChangedListener(new SaveButtonWatcher());
            inputPostActive.addTextChangedListener(new SaveButtonWatcher());
            inputMasterAccounts.addTextChangedListener(new SaveButtonWatcher());

            // ORs the underline flag into the existing paint flags, so the skip link is drawn
            // underlined without losing other flags.
            textSkip.getPaint().setFlags(textSkip.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * Ends the guide from this step without saving anything.
     */
    @OnClick(R.id.text_skip)
    public void skip() {
        getActivityCallback().finish();
    }

    /**
     * The save button is disabled and loading shown before the request; the completion callback
     * re-enables the button and hides loading.
     */
    @OnClick(R.id.btn_save)
    public void submit() {
        btnSave.setEnabled(false);
        showLoading();
        String business = inputBusiness.getText();
        String post = inputPost.getText();
        // The address field text is not sent; the location goes as the province and city codes
        // instead.
        String masterAccounts = inputMasterAccounts.getText();

        if (selectPostActive != null) {
            // The status goes to the server as its numeric id in string form, e.g. id 3 becomes
            // "3".
            String postActive = String.valueOf(selectPostActive.getId());
            RepoProvider.getInstance().getProfileRepo().createOrUpdate(resumeId, business,
                    post, postActive, selectProvince.getCode(), selectCity.getCode(), masterAccounts)
                    .subscribe(new RxSubscribe() {
                        @Override
                        protected void _onNext(Object o) {
                            // The repository result is cast to Boolean, so any other emitted type
                            // throws here.
                            handleSubmitResult((Boolean) o);
                        }

                        protected void handleSubmitResult(Boolean result) {
                            if (result) {
                                getActivityCallback().jump2JobExperience();
                            } else {
                                // A false result reuses the error path with an empty error code,
                                // so the user sees the same kind of toast as for a failed request.
                                _onError("", "保存失败~");
                            }
                        }

                        @Override
                        protected void _onError(String errorCode, String message) {
                            ToastUtils.show(getContext(), message);
                        }

                        @Override
                        protected void _onComplete() {
                            dismissLoading();
                            btnSave.setEnabled(true);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Every request in this class hands its disposable to addSubscription
                            // in the same way.
                            addSubscription(d);
                        }
                    });
        }
    }

    /**
     * Opens the dialog from the cache; otherwise it fetches the list, and the fetch opens the
     * dialog itself once data arrives.
     */
    private void chooseSalary() {
        if (!CollectionUtils.isEmpty(salaryStatus)) {
            showSalaryDlg();
        } else {
            getSalaryStatus();
        }
    }

    /**
     * Only the title is written into the field; no entity is kept, so submit sends the field text
     * for this value.
     */
    private void showSalaryDlg() {

        CmChooseDialogFragment.ChooseDialogBuilder builder = new CmChooseDialogFragment.ChooseDialogBuilder();
        builder.setItems(salaryStatus);
        final CmChooseDialogFragment dialog = builder.build();
        dialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                onItemSelected((ClassicConstantEntity) item, position);
            }

            public void onItemSelected(ClassicConstantEntity object, int position) {
                inputMasterAccounts.setText(object.getTitle());
                dialog.dismiss();
            }
        });
        dialog.show(getChildFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
    }

    /**
     * The "salary" key selects the category list. An empty or null response leaves the cache empty
     * and opens nothing, so the next tap fetches again.
     */
    private void getSalaryStatus() {
        showLoading();
        RepoProvider.getInstance().getCommentRepo().getClassifys("salary").subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleSalaryStatus((List<ClassicConstantEntity>) o);
            }

            protected void handleSalaryStatus(List<ClassicConstantEntity> data) {
                if (!CollectionUtils.isEmpty(data)) {
                    // The cast requires the repository to return an ArrayList; any other List type
                    // throws ClassCastException here.
                    salaryStatus = (ArrayList<ClassicConstantEntity>) data;
                    showSalaryDlg();
                }
            }

            @Override
            protected void _onError(String errorCode, String message) {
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
     * Same cache-or-fetch order as chooseSalary, using the status list.
     */
    private void chooseJobActive() {
        if (!CollectionUtils.isEmpty(jobStatus)) {
            showJobDlg();
        } else {
            getJobStatus();
        }
    }

    private void showJobDlg() {
        CmChooseDialogFragment.ChooseDialogBuilder builder = new CmChooseDialogFragment.ChooseDialogBuilder();
        builder.setItems(jobStatus);
        final CmChooseDialogFragment dialog = builder.build();
        dialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                onItemSelected((ClassicConstantEntity) item, position);
            }

            // Unlike the salary dialog, this one keeps the entity, because submit needs its id.
            public void onItemSelected(ClassicConstantEntity object, int position) {
                inputPostActive.setText(object.getTitle());
                selectPostActive = object;
                dialog.dismiss();
            }
        });
        dialog.show(getChildFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
    }

    private void getJobStatus() {
        showLoading();
        // The "jobWanted" key selects the status list; as with salary, only a non-empty response
        // fills the cache and opens the dialog.
        RepoProvider.getInstance().getCommentRepo().getClassifys("jobWanted").subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleJobStatus((List<ClassicConstantEntity>) o);
            }

            protected void handleJobStatus(List<ClassicConstantEntity> data) {
                if (!CollectionUtils.isEmpty(data)) {
                    jobStatus = (ArrayList<ClassicConstantEntity>) data;
                    showJobDlg();
                }
            }

            @Override
            protected void _onError(String errorCode, String message) {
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
     * The result comes back through onActivityResult under REQUEST_JOB.
     */
    private void chooseJob() {
        startActivityForResult(new Intent(getContext(), IndustryV2Activity.class),REQUEST_JOB);
    }

    /**
     * setShowDistrict(false) limits the picker to province and city, so the district argument is
     * ignored.
     */
    private void selectArea() {
        if (addressDialog == null) {
            addressDialog = new SelectAddressDialog();
            addressDialog.setShowDistrict(false);
            addressDialog.setCallback(new SelectAddressDialog.SelectAddressCallback() {
                @Override
                public void address(AreaModel province, AreaModel city, AreaModel district) {
                    selectProvince = province;
                    selectCity = city;
                    // Only the city name is shown; the province is kept just for its code.
                    inputAddress.setText(city.getName());
                    addressDialog.dismiss();
                }
            });
        }
        // Shown through the fragment manager, while the choose dialogs use the child fragment
        // manager.
        addressDialog.show(getFragmentManager());
    }


    /**
     * Any result code other than RESULT_OK leaves the fields unchanged. Each branch reads its
     * entity from a different extra key.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_INDUSTRY && resultCode == Activity.RESULT_OK) {
            selectedIndustry = data.getParcelableExtra("industry_entity");
            inputBusiness.setText(selectedIndustry.getIndustryName());
        }else if (requestCode == REQUEST_JOB && resultCode == Activity.RESULT_OK) {
            mCurIndustry = data.getParcelableExtra("industry_info_extra_entity");
            if (mCurIndustry != null) {
                final String title = mCurIndustry.getTitle();
                // An id of 0 shows the fixed string resource instead of the title, even when a
                // title is present. With a nonzero id, an empty title leaves the field unchanged.
                if (mCurIndustry.getId() == 0) {
                    inputPost.setText(R.string.job_tab_job_name);
                }else if(!TextUtils.isEmpty(title)){
                    inputPost.setText(title);
                }

            }
        }
    }

    /**
     * Enables the save button only when every input has text.
     */
    private class SaveButtonWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Reads all five fields, not just s, because the form is judged as a whole; e.g. with four
         * fields filled the button stays disabled until the fifth gets text.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String business = inputBusiness.getText();
            String post = inputPost.getText();
            String address = inputAddress.getText();
            String postActive = inputPostActive.getText();
            String masterAccounts = inputMasterAccounts.getText();
            if (TextUtils.isEmpty(business) || TextUtils.isEmpty(post) || TextUtils.isEmpty(address)
                    || TextUtils.isEmpty(postActive) || TextUtils.isEmpty(masterAccounts)) {
                btnSave.setEnabled(false);
            } else {
                btnSave.setEnabled(true);
            }

        }
    }
}
