/*
 * Company attestation form. On init it attaches one watcher to four edit fields and loads the
 * saved attestation, filling those fields and the area, industry and license state. The industry
 * comes back from SelectIndustryActivity through onActivityResult, the area from
 * SelectAddressDialog, and the license image from a picture dialog followed by an UploadTask. The
 * upload callbacks pass their work through TaskExecutor.execute. checkEmpty recomputes whether
 * submit is enabled after every change. submit checks the license URL, sends everything to
 * saveEnterpriseAttestation and finishes the activity with RESULT_OK on a true result.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.act.SelectIndustryActivity;
import me.tallaro.android.base.dialog.SelectAddressDialog;
import me.tallaro.android.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.base.entity.GetIndustryTypesEntity;
import me.tallaro.android.base.entity.profile.EnterpriseAttestation;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.UploadTask;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.wheel.model.AreaModel;
import me.tallaro.android.secretaries.R;

public class CompanyApproveFragment extends BaseFragment {

    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.et_number_people)
    EditText etNumberPeople;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_credit_code)
    EditText etCreditCode;
    @BindView(R.id.et_legal_person)
    EditText etLegalPerson;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.image_business)
    ImageView imageBusiness;
    @BindView(R.id.submit)
    Button submit;

    /**
     * Request code that onActivityResult matches to pick up the chosen industry.
     */
    private static final int REQUEST_INDUSTRY = 1;
    /**
     * Empty until the saved attestation loads or an upload finishes. Both submit and checkEmpty
     * require it to be non-empty.
     */
    private String licenseWebUrl;
    /**
     * Set from the loaded attestation or from the industry screen. submit reads its id and name
     * directly, so one of those two must have run first.
     */
    private GetIndustryTypesEntity selectedIndustry;
    /**
     * Holds the county-level AreaModel, either from the address dialog or from the loaded county
     * id and name. It is sent with submit but not displayed.
     */
    private AreaModel selectedCountry;
    private AreaModel selectedProvince;
    private AreaModel selectedCity;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_company_approve;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        // One watcher serves all four fields. The area, industry and upload paths call checkEmpty
        // directly.
        EmptyCheckWatcher checkWatcher = new EmptyCheckWatcher();
        etNumberPeople.addTextChangedListener(checkWatcher);
        etCompanyName.addTextChangedListener(checkWatcher);
        etCreditCode.addTextChangedListener(checkWatcher);
        etLegalPerson.addTextChangedListener(checkWatcher);

        // Each setText in fillAttestation fires the watcher. After the last field is filled,
        // checkEmpty sees every loaded value.
        requestData();
    }

    private void requestData() {
        RepoProvider.getInstance()
                .getProfileRepo()
                .getEnterpriseAttestation()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        fillAttestation((EnterpriseAttestation) o);
                    }

                    // Load errors are ignored, so the form stays empty and submit stays disabled
                    // until the user fills it.
                    @Override
                    protected void _onError(String code, String message) {

                    }

                    @Override
                    protected void _onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void fillAttestation(EnterpriseAttestation enterpriseAttestation) {
                        selectedCountry = new AreaModel();
                        selectedCountry.setId(enterpriseAttestation.getCountyId());
                        selectedCountry.setName(enterpriseAttestation.getCountyName());

                        selectedCity = new AreaModel();
                        selectedCity.setId(enterpriseAttestation.getCityId());
                        selectedCity.setName(enterpriseAttestation.getCityName());

                        selectedProvince = new AreaModel();
                        selectedProvince.setId(enterpriseAttestation.getProvinceId());
                        selectedProvince.setName(enterpriseAttestation.getProvinceName());

                        // Only the province and city names are shown, separated by a space. The
                        // county is kept only for submit.
                        tvArea.setText(selectedProvince.getName() + " " + selectedCity.getName());

                        licenseWebUrl = enterpriseAttestation.getLicence();
                        // The saved license URL is stored as well as displayed. A previously
                        // submitted license therefore satisfies submit without a new upload.
                        ImageLoader.load(imageBusiness, licenseWebUrl);

                        tvIndustry.setText(enterpriseAttestation.getCategoryName());
                        selectedIndustry = new GetIndustryTypesEntity();
                        selectedIndustry.setId(enterpriseAttestation.getCategoryId());
                        selectedIndustry.setIndustryName(enterpriseAttestation.getCategoryName());

                        // The people count is turned into text with String.valueOf before it goes
                        // into the edit field.
                        etNumberPeople.setText(String.valueOf(enterpriseAttestation.getPeople()));
                        etCompanyName.setText(enterpriseAttestation.getCompanyName());
                        etCreditCode.setText(enterpriseAttestation.getCode());
                        etLegalPerson.setText(enterpriseAttestation.getOperName());
                    }
                });
    }

    @OnClick(R.id.ll_industry)
    public void llIndustry() {
        Intent intent = new Intent(getActivity(), SelectIndustryActivity.class);
        // The result comes back in onActivityResult under REQUEST_INDUSTRY.
        startActivityForResult(intent, REQUEST_INDUSTRY);
    }

    @OnClick(R.id.ll_area)
    public void llArea() {
        SelectAddressDialog dialog = new SelectAddressDialog();
        // The dialog hides the district level, yet its callback still supplies a county value,
        // which is stored.
        dialog.setShowDistrict(false);
        dialog.setCallback(new SelectAddressDialog.SelectAddressCallback() {
            @Override
            public void address(AreaModel province, AreaModel city, AreaModel county) {
                selectedCountry = county;
                selectedProvince = province;
                selectedCity = city;
                // The area is shown as "province city", and checkEmpty then re-evaluates the form
                // because the watcher does not cover this TextView.
                tvArea.setText(province.getName() + " " + city.getName());
                checkEmpty();
            }
        });
        dialog.show(getFragmentManager());
    }

    @OnClick(R.id.image_business)
    public void uploadBusinessLicense() {
        SelectSinglePictureDialog.show(getContext(), 690, 360, new SelectSinglePictureDialog.PictureChooseCallback() {
            @Override
            public void onPictureSelect(List<LocalMedia> medias) {
                // The task is kept in a field because uploadFinish reads its URLs through it. Only
                // the first URL is used.
                backUploadTask = new UploadTask(getContext(), new UploadTask.UploadCallback() {
                    @Override
                    public void uploadFinish() {
                        // Each upload callback hands its UI work, loading the image and showing
                        // toasts, to TaskExecutor.execute rather than touching views directly.
                        TaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Storing the uploaded URL and calling checkEmpty can enable
                                // submit once all the other fields are filled.
                                licenseWebUrl = backUploadTask.getUrls().get(0);
                                ImageLoader.load(imageBusiness, licenseWebUrl);
                                checkEmpty();
                            }
                        });

                    }

                    @Override
                    public void pictureIllegal(List<Integer> illegalIndexes) {
                        TaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(getContext(), "上传的图片涉黄,请重新选择~");
                            }
                        });

                    }

                    @Override
                    public void checkError(int errorCode, String message) {
                        TaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(getContext(), message);
                            }
                        });
                    }
                }, medias);

                // Starts the upload through TaskExecutor.start. The results arrive only through
                // the three callbacks above.
                TaskExecutor.start(backUploadTask);
            }
        });
    }

    private UploadTask backUploadTask;

    @OnClick(R.id.submit)
    public void submit() {
        // The license is the only value checked here. The other fields depend on checkEmpty having
        // enabled the button.
        if (TextUtils.isEmpty(licenseWebUrl)) {
            ToastUtils.show(getContext(), "请上传营业执照");
            return;
        }

        String numberPeople = etNumberPeople.getText().toString().trim();
        String companyName = etCompanyName.getText().toString().trim();
        String creditCode = etCreditCode.getText().toString().trim();
        String legalPerson = etLegalPerson.getText().toString().trim();
        showLoading();
        // The button is disabled during the request and re-enabled in _onComplete, so a second tap
        // cannot send a duplicate.
        submit.setEnabled(false);
        RepoProvider.getInstance()
                .getProfileRepo()
                .saveEnterpriseAttestation(selectedIndustry.getId(), selectedIndustry.getIndustryName(), selectedProvince.getId(), selectedProvince.getName(), selectedCity.getId(), selectedCity.getName(), selectedCountry.getId(), selectedCountry.getName(), numberPeople, companyName, creditCode, legalPerson, licenseWebUrl)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        onSubmitResult((Boolean) o);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                        submit.setEnabled(true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void onSubmitResult(Boolean aBoolean) {
                        if (aBoolean) {
                            ToastUtils.show(getContext(), "认证申请提交成功，请等待审核结果~");
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            // A false result shows this message through _onError. The loading
                            // indicator and button are restored only by _onComplete.
                            _onError("", "认证申请提交失败，请稍后重试~");
                        }
                    }
                });
    }

    private class EmptyCheckWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkEmpty();
        }
    }

    /**
     * Enables submit only when all seven values are non-empty: the industry text, the area text,
     * the four trimmed edit fields and the license URL. For example, a filled form with no
     * uploaded license stays disabled.
     */
    private void checkEmpty() {
        String medicalInstitution = tvIndustry.getText().toString().trim();
        String area = tvArea.getText().toString().trim();

        String numberPeople = etNumberPeople.getText().toString().trim();
        String companyName = etCompanyName.getText().toString().trim();
        String creditCode = etCreditCode.getText().toString().trim();
        String legalPerson = etLegalPerson.getText().toString().trim();
        if (!TextUtils.isEmpty(numberPeople) && !TextUtils.isEmpty(companyName)
                && !TextUtils.isEmpty(creditCode) && !TextUtils.isEmpty(legalPerson)
                && !TextUtils.isEmpty(medicalInstitution) && !TextUtils.isEmpty(area)
                && !TextUtils.isEmpty(licenseWebUrl)) {
            submit.setEnabled(true);
        } else {
            submit.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_INDUSTRY == requestCode && Activity.RESULT_OK == resultCode) {
            // Reads the chosen industry from the result Intent's "industry_entity" Parcelable
            // extra. Only an OK result for REQUEST_INDUSTRY gets here.
            selectedIndustry = data.getParcelableExtra("industry_entity");
            tvIndustry.setText(selectedIndustry.getIndustryName());
            checkEmpty();
        }
    }

}
