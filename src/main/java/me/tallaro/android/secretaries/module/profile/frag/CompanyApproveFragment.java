/*
 * Collects an enterprise attestation form (industry, province and city, head count, company name,
 * credit code, legal person and a business-license image) and submits it through the profile
 * repository. On init one text watcher is attached to the four edit fields, and then any saved
 * attestation is loaded into the selection fields and inputs. The industry comes back from a
 * picker activity, the area from an address dialog, and the license from a background upload that
 * stores the uploaded URL. After each change checkEmpty decides whether submit is enabled. A
 * successful submit finishes the host activity with RESULT_OK.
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

  /**
   * Request code that lets onActivityResult tell the industry picker's result apart from any other
   * result.
   */
  private static final int REQUEST_INDUSTRY = 1;

  @BindView(R.id.tv_industry) TextView tvIndustry;
  @BindView(R.id.tv_area) TextView tvArea;
  @BindView(R.id.et_number_people) EditText etNumberPeople;
  @BindView(R.id.et_company_name) EditText etCompanyName;
  @BindView(R.id.et_credit_code) EditText etCreditCode;
  @BindView(R.id.et_legal_person) EditText etLegalPerson;
  @BindView(R.id.image_business) ImageView imageBusiness;
  @BindView(R.id.submit) Button submit;

  /**
   * The three area selections are filled either from the loaded attestation or from the address
   * dialog, and are read field by field in submit.
   */
  private AreaModel selectedCity;
  private AreaModel selectedCountry;
  private AreaModel selectedProvince;

  /**
   * Sent as id and name on submit; replaced wholesale by the parcelable the picker returns.
   */
  private GetIndustryTypesEntity selectedIndustry;

  /**
   * A non-empty value is required both by submit and by checkEmpty before the button can be
   * enabled.
   */
  private String licenseWebUrl;//营业执照webUrl

  /**
   * Kept as a field so the upload's finish callback can read the URLs of this same task.
   */
  private UploadTask backUploadTask;

  @Override public int getLayoutRes() {
    return R.layout.activity_company_approve;
  }

  @Override protected void init(View rootView, Bundle savedInstanceState) {
    initView();
  }

  private void initView() {
    // One shared watcher, so an edit in any of the four fields re-runs the whole-form check.
    FormTextWatcher watcher = new FormTextWatcher();
    etNumberPeople.addTextChangedListener(watcher);
    etCompanyName.addTextChangedListener(watcher);
    etCreditCode.addTextChangedListener(watcher);
    etLegalPerson.addTextChangedListener(watcher);
    // Called after the watchers are attached, so the setText calls in bindAttestation also trigger
    // checkEmpty with the loaded values.
    requestData();
  }

  private void requestData() {
    RepoProvider.getInstance()
        .getProfileRepo()
        .getEnterpriseAttestation()
        .subscribe(new RxSubscribe() {
          @Override protected void _onNext(Object o) {
            bindAttestation((EnterpriseAttestation) o);
          }

          // Load errors are ignored: the form simply stays blank for the user to fill.
          @Override protected void _onError(String code, String message) { }

          @Override protected void _onComplete() { }

          @Override public void onSubscribe(Disposable d) {
            addSubscription(d);
          }

          // Rebuilds AreaModel and industry objects from the flat ids and names, so submit can
          // send them as if they had been picked. The county is kept for submit even though only
          // province and city are displayed.
          protected void bindAttestation(EnterpriseAttestation attestation) {
            selectedCountry = new AreaModel();
            selectedCountry.setId(attestation.getCountyId());
            selectedCountry.setName(attestation.getCountyName());
            selectedCity = new AreaModel();
            selectedCity.setId(attestation.getCityId());
            selectedCity.setName(attestation.getCityName());
            selectedProvince = new AreaModel();
            selectedProvince.setId(attestation.getProvinceId());
            selectedProvince.setName(attestation.getProvinceName());
            tvArea.setText(String.format("%s %s", selectedProvince.getName(), selectedCity.getName()));
            // Set before the edit texts below so that, when their watcher fires, the license
            // already counts as present.
            licenseWebUrl = attestation.getLicence();
            ImageLoader.load(imageBusiness, licenseWebUrl);
            tvIndustry.setText(attestation.getCategoryName());
            selectedIndustry = new GetIndustryTypesEntity();
            selectedIndustry.setId(attestation.getCategoryId());
            selectedIndustry.setIndustryName(attestation.getCategoryName());
            // The numeric head count is shown as text, e.g. 25 becomes "25".
            etNumberPeople.setText(String.valueOf(attestation.getPeople()));
            etCompanyName.setText(attestation.getCompanyName());
            etCreditCode.setText(attestation.getCode());
            etLegalPerson.setText(attestation.getOperName());
          }
        });
  }

  /**
   * The chosen industry arrives in onActivityResult under REQUEST_INDUSTRY.
   */
  @OnClick(R.id.ll_industry) public void llIndustry() {
    startActivityForResult(new Intent(getActivity(), SelectIndustryActivity.class),
        REQUEST_INDUSTRY);
  }

  @OnClick(R.id.ll_area) public void llArea() {
    SelectAddressDialog dialog = new SelectAddressDialog();
    // The district level is hidden, yet the callback still receives a third model, which is stored
    // as the county.
    dialog.setShowDistrict(false);
    dialog.setCallback(new SelectAddressDialog.SelectAddressCallback() {
      @Override public void address(AreaModel province, AreaModel city, AreaModel country) {
        selectedCountry = country;
        selectedProvince = province;
        selectedCity = city;
        // Only province and city are shown; an empty area text keeps submit disabled.
        tvArea.setText(String.format("%s %s", province.getName(), city.getName()));
        checkEmpty();
      }
    });
    dialog.show(getFragmentManager());
  }

  @OnClick(R.id.upload_business_license) public void uploadBusinessLicense() {
    // Once a picture is chosen, builds an upload task for it and runs it on the background
    // executor.
    SelectSinglePictureDialog.show(getContext(), 690, 360,
        new SelectSinglePictureDialog.PictureChooseCallback() {
          @Override public void onPictureSelect(List<LocalMedia> localMedia) {
            backUploadTask = new UploadTask(getContext(), new UploadTask.UploadCallback() {
              @Override public void uploadFinish() {
                // Each upload callback posts its work to the UI thread, because it touches views
                // or shows toasts.
                TaskExecutor.runOnUiThread(new Runnable() {
                  @Override public void run() {
                    // Only the first uploaded URL is used; the new image replaces the previous
                    // license.
                    licenseWebUrl = backUploadTask.getUploadedUrls().get(0);
                    ImageLoader.load(imageBusiness, licenseWebUrl);
                    checkEmpty();
                  }
                });
              }

              @Override public void pictureIllegal(List<Integer> list) {
                TaskExecutor.runOnUiThread(new Runnable() {
                  @Override public void run() {
                    // Rejected images leave the current license URL unchanged.
                    ToastUtils.show(getContext(), "上传的图片涉黄,请重新选择~");
                  }
                });
              }

              @Override public void checkError(int i, final String msg) {
                TaskExecutor.runOnUiThread(new Runnable() {
                  @Override public void run() {
                    ToastUtils.show(getContext(), msg);
                  }
                });
              }
            }, localMedia);
            TaskExecutor.execute(backUploadTask);
          }
        });
  }

  @OnClick(R.id.submit) public void submit() {
    // Only the license is checked here; the text fields rely on checkEmpty having enabled the
    // button.
    if (!TextUtils.isEmpty(licenseWebUrl)) {
      String people = etNumberPeople.getText().toString().trim();
      String companyName = etCompanyName.getText().toString().trim();
      String creditCode = etCreditCode.getText().toString().trim();
      String legalPerson = etLegalPerson.getText().toString().trim();
      showLoading();
      // Disabled while the request runs, so repeated taps cannot send duplicate submissions; it is
      // re-enabled in _onComplete.
      submit.setEnabled(false);
      RepoProvider.getInstance()
          .getProfileRepo()
          .saveEnterpriseAttestation(selectedIndustry.getId(), selectedIndustry.getIndustryName(),
              selectedProvince.getId(), selectedProvince.getName(), selectedCity.getId(),
              selectedCity.getName(), selectedCountry == null ? 0 : selectedCountry.getId(),
              selectedCountry == null ? null : selectedCountry.getName(), people, companyName,
              creditCode, legalPerson, licenseWebUrl)
          .subscribe(new RxSubscribe() {
            @Override protected void _onNext(Object t) {
              handleResult((Boolean) t);
            }

            // A false result goes through _onError, so both kinds of failure show a toast the same
            // way.
            protected void handleResult(Boolean success) {
              if (success) {
                ToastUtils.show(getContext(), "认证申请提交成功，请等待审核结果~");
                // RESULT_OK tells the launching activity that the application was sent, before
                // this screen closes.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
              } else {
                _onError("", "认证申请提交失败，请稍后重试~");
              }
            }

            @Override protected void _onError(String code, String message) {
              ToastUtils.show(getContext(), message);
            }

            @Override protected void _onComplete() {
              dismissLoading();
              submit.setEnabled(true);
            }

            @Override public void onSubscribe(Disposable d) {
              addSubscription(d);
            }
          });
    } else {
      ToastUtils.show(getContext(), "请上传营业执照");
    }
  }

  /**
   * Enables submit only when all six trimmed texts are non-empty and a license URL exists. For
   * example, a company name of only spaces trims to "" and keeps the button disabled. Industry and
   * area are judged by their displayed text, not by the selected objects.
   */
  private void checkEmpty() {
    String industry = tvIndustry.getText().toString().trim();
    String area = tvArea.getText().toString().trim();
    String people = etNumberPeople.getText().toString().trim();
    String companyName = etCompanyName.getText().toString().trim();
    String creditCode = etCreditCode.getText().toString().trim();
    String legalPerson = etLegalPerson.getText().toString().trim();
    if (!(TextUtils.isEmpty(people)
        || TextUtils.isEmpty(companyName)
        || TextUtils.isEmpty(creditCode)
        || TextUtils.isEmpty(legalPerson)
        || TextUtils.isEmpty(industry)
        || TextUtils.isEmpty(area)) && !TextUtils.isEmpty(licenseWebUrl)) {
      submit.setEnabled(true);
    } else {
      submit.setEnabled(false);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Other request codes and cancelled picks are ignored, which leaves the previous industry in
    // place.
    if(requestCode == REQUEST_INDUSTRY && resultCode == Activity.RESULT_OK) {
      // The picker returns the chosen entity as a parcelable under the key "industry_entity".
      selectedIndustry = data.getParcelableExtra("industry_entity");
      tvIndustry.setText(selectedIndustry.getIndustryName());
      checkEmpty();
    }
  }

  /**
   * Only afterTextChanged is used, so the check runs once per completed edit.
   */
  private class FormTextWatcher implements TextWatcher {

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override public void afterTextChanged(Editable s) {
      checkEmpty();
    }
  }
}
