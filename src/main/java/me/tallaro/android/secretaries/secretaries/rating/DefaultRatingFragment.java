/*
 * Collects the details of a person to be rated and passes them to DefaultRatingActivity. Sex and
 * city are chosen through dialogs. Their confirm listeners write the choice back into the matching
 * input, and for the city they also store the province and city that getData reads later. Pressing
 * finish runs isResult, then packs the inputs into a RatingEntity and starts the activity for a
 * result. A RESULT_OK reply with the MAIN_ACTIVITY request code closes the hosting activity, and
 * tapping the title shows a credit score dialog.
 */
package me.tallaro.android.secretaries.secretaries.rating;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.h5.H5ResumeBean;
import me.tallaro.android.secretaries.common.BaseFragment;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.dialog.CreditScoreDialog;
import me.tallaro.android.secretaries.dialog.SelectAddressDialog;
import me.tallaro.android.secretaries.dialog.SelectSexDialog;
import me.tallaro.android.secretaries.dialog.entity.AreaEntify;
import me.tallaro.android.secretaries.dialog.tools.SelectAddressUtils;
import me.tallaro.android.secretaries.secretaries.SecretariesConstant;
import me.tallaro.android.secretaries.secretaries.rating.act.DefaultRatingActivity;
import me.tallaro.android.secretaries.secretaries.rating.data.RatingEntity;
import me.tallaro.android.secretaries.secretaries.rating.view.InputLayoutRating;

public class DefaultRatingFragment extends BaseFragment {

    /**
     * These input fields are assigned by DefaultRatingFragment$$ViewBinder and set back to null on
     * unbind.
     */
    @Bind(R.id.input_name)
    InputLayoutRating inputName;
    @Bind(R.id.input_sex)
    InputLayoutRating inputSex;
    @Bind(R.id.input_work_number)
    InputLayoutRating inputWorkNumber;
    @Bind(R.id.input_identification_card)
    InputLayoutRating inputIdentificationCard;
    @Bind(R.id.input_phone)
    InputLayoutRating inputPhone;
    @Bind(R.id.input_work_company)
    InputLayoutRating inputWorkCompany;
    @Bind(R.id.input_department)
    InputLayoutRating inputDepartment;
    @Bind(R.id.input_city)
    InputLayoutRating inputCity;

    /**
     * Both dialogs are created on first use and then reused, so the sex dialog gets its listener
     * once.
     */
    private SelectSexDialog mSelectSexDialog;
    private CreditScoreDialog mCreditScoreDialog;
    /**
     * The last province and city confirmed in the address dialog; both are null until the first
     * confirm.
     */
    private AreaEntify province;
    private AreaEntify city;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_default_rating_new;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Taps on the sex and city inputs open picker dialogs, whose confirm listeners fill those
        // inputs.
        inputSex.setOnClickCallback(new InputLayoutRating.OnClickCallback() {
            @Override
            public void onClick(View v) {
                setSelectSex();
            }
        });

        inputCity.setOnClickCallback(new InputLayoutRating.OnClickCallback() {
            @Override
            public void onClick(View v) {
                setSelectAddress();
            }
        });
    }

    /**
     * 显示选择性别对话框
     */
    private void setSelectSex() {
        if (mSelectSexDialog == null) {
            mSelectSexDialog = new SelectSexDialog();
            mSelectSexDialog.setOnOKButtonClickListener(selectSexListener);
        }
        mSelectSexDialog.show(getFragmentManager());
    }


    /**
     * 显示地址对话框
     */
    private void setSelectAddress() {
        // The loading indicator covers the time buildAddressDialog takes to deliver the dialog;
        // both callbacks dismiss it, so it clears on success and on error.
        showLoading();
        SelectAddressUtils.buildAddressDialog(true, false, new SelectAddressUtils.DialogCallback() {
            @Override
            public void onDialogCreate(SelectAddressDialog dialog) {
                dismissLoading();
                dialog.setOnOKButtonClickListener(clickListener);
                // Preselects the earlier choice. A non-empty city code wins, and the province code
                // is used only when there is none; with neither, nothing is preset.
                if (city != null && !TextUtils.isEmpty(city.getCode())) {
                    dialog.setCity(city.getCode());
                } else if (province != null && !TextUtils.isEmpty(province.getCode())) {
                    dialog.setProvince(province.getCode());
                }
                dialog.show(getChildFragmentManager());
            }

            @Override
            public void onError(Exception e) {
                dismissLoading();
                // On failure no dialog is shown, only a toast with the exception's message.
                ToastUtils.showToast(getContext(), e.getMessage());
            }
        });
    }

    /**
     * 标题显示信用分说明，完成按钮提交评价
     */
    @OnClick({R.id.tv_title, R.id.btn_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                if (mCreditScoreDialog == null) {
                    mCreditScoreDialog = new CreditScoreDialog();
                }
                mCreditScoreDialog.show(getChildFragmentManager());
                break;
            case R.id.btn_finish:
                // isResult shows its own toast when it fails, so a false result needs no further
                // handling here.
                if (isResult()) {
                    // The request code goes both into the extras and into startActivityForResult;
                    // onActivityResult matches the latter to close this screen.
                    startActivityForResult(new Intent(getActivity(), DefaultRatingActivity.class)
                            .putExtra("rating_entity", getData()).putExtra("request_code", SecretariesConstant.RequestCode.MAIN_ACTIVITY), SecretariesConstant.RequestCode.MAIN_ACTIVITY);
                }
                break;
        }
    }

    /**
     * 验证输入框数据合法性
     */
    public boolean isResult() {
        // Checks run in order and stop at the first empty field, so one press shows one message;
        // trim makes whitespace-only text count as empty. For example, with sex chosen and company
        // blank, it shows the company prompt and returns false. Name, work number, ID card and
        // phone are never checked.
        if (TextUtils.isEmpty(inputSex.getText().trim())) {
            me.tallaro.utils.ToastUtils.showToast(getActivity(), "请您选择性别");
            return false;
        } else if (TextUtils.isEmpty(inputWorkCompany.getText().trim())) {
            me.tallaro.utils.ToastUtils.showToast(getActivity(), "请您输入公司名字");
            return false;
        } else if (TextUtils.isEmpty(inputDepartment.getText().trim())) {
            me.tallaro.utils.ToastUtils.showToast(getActivity(), "请您输入岗位");
            return false;
        } else if (TextUtils.isEmpty(inputCity.getText().trim())) {
            me.tallaro.utils.ToastUtils.showToast(getActivity(), "请您选择所在城市");
            return false;
        }
        return true;
    }

    /**
     * 获取输入框数据
     */
    private RatingEntity getData() {
        RatingEntity ratingEntity = new RatingEntity();
        ratingEntity.setRatingName(inputName.getText());
        // Sex becomes a boolean that is true only when the text equals the man string, so both
        // woman and unknown are stored as false.
        ratingEntity.setSex((inputSex.getText().equals(getString(R.string.man)) ? true : false));
        ratingEntity.setJobNumber(inputWorkNumber.getText());
        ratingEntity.setCardId(inputIdentificationCard.getText());
        ratingEntity.setPhone(inputPhone.getText());
        ratingEntity.setCompanyName(inputWorkCompany.getText());
        ratingEntity.setPost(inputDepartment.getText());
        // Province and city fields are copied only when a choice exists; otherwise the entity's id
        // and name setters for them are not called.
        if (province != null) {
            ratingEntity.setRatingProvinceId(province.getCode());
            ratingEntity.setRatingProvinceName(province.getmZone());
        }
        if (city != null) {
            ratingEntity.setRatingCityId(city.getCode());
            ratingEntity.setRatingCityName(city.getmZone());
        }
        return ratingEntity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the MAIN_ACTIVITY request closes the host activity; any other
        // result leaves this form open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SecretariesConstant.RequestCode.MAIN_ACTIVITY:
                    getActivity().finish();
                    break;
            }
        }
    }

    /**
     * 选择地址回调
     */
    private SelectAddressDialog.DialogOKButtonClickListener clickListener = new SelectAddressDialog.DialogOKButtonClickListener() {
        @Override
        public void onConfirm(AreaEntify province, AreaEntify city, AreaEntify area) {
            // The values are stored before the null check, so a confirm with a null city or
            // province still replaces the stored pair, but the city input keeps its old text.
            DefaultRatingFragment.this.province = province;
            DefaultRatingFragment.this.city = city;
            if (city == null || province == null) {
                return;
            }
            // Shown as province name, a tab, then city name; for province "P" and city "C" the
            // input reads "P\tC".
            inputCity.setText(province.getmZone() + "\t" + city.getmZone());
        }
    };

    /**
     * 选择性别回调
     */
    private SelectSexDialog.DialogOKButtonClickListener selectSexListener = new SelectSexDialog.DialogOKButtonClickListener() {
        @Override
        public void onConfirm(H5ResumeBean.Gender gender) {
            // inputSex is null after unbind, so a confirm that arrives after the view is gone
            // changes nothing.
            if (inputSex != null) {
                // Each gender maps to one string resource, and only the man string later turns
                // into true in getData.
                switch (gender) {
                    case MALE:
                        inputSex.setText(R.string.man);
                        break;
                    case FEMALE:
                        inputSex.setText(R.string.woman);
                        break;
                    case UNKNOWN:
                        inputSex.setText(R.string.unknown);
                        break;
                }
            }
        }
    };
}
