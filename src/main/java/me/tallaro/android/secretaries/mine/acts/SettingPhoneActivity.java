/*
 * Changes the signed-in user's phone number: the current number is shown, a code is sent by SMS to
 * the new number, and the new number and code are then submitted. Both requests go through
 * MtopRequestSender, and every callback re-enables the view that started the request and hides the
 * loading indicator. A shared text watcher enables the confirm button only while the number and a
 * six-character code are both filled. A successful change logs the user out, clears the account
 * and opens the main and login screens.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.Tppe;
import me.tallaro.android.secretaries.common.user.UserEntity;
import me.tallaro.android.secretaries.common.utils.AccountManager;
import me.tallaro.android.secretaries.entity.AllZoneEntity;
import me.tallaro.android.secretaries.login.activity.LoginActivity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.login.request.SendSmsRequest;
import me.tallaro.android.secretaries.mine.request.EditPhoneRequest;
import me.tallaro.android.secretaries.tools.JsonHelper;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.CountDownInputLayout;
import me.tallaro.widgets.InputLayout;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;

/**
 * 更换手机号码的 Activity
 */
public class SettingPhoneActivity extends CmTitleBarActivity {

    /**
     * Total countdown time in milliseconds (60.5 s), used with the 1000 ms tick below once an SMS
     * code has been sent.
     */
    private final long COUNT_DOWN_TOTAL = 60500;
    private final long COUNT_DOWN_INTERVAL = 1000;
    @Bind(R.id.country_style)
    FontTextView countryStyle;
    @Bind(R.id.phone_number)
    TextView tvPhoneNumber;
    @Bind(R.id.input_country_name)
    InputLayout inCountryName;
    @Bind(R.id.count_down_input_layout)
    CountDownInputLayout inPhone;
    @Bind(R.id.input_val_code)
    InputLayout inValCode;
    @Bind(R.id.btn_sure)
    FontButton sureBtn;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_seting_phone;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.change_phone_numuber);
        // The same watcher is added to both fields, so a change to either one recomputes the
        // button state from both.
        final TextChangeWatcher textWatcher = new TextChangeWatcher();
        //监听输入
        inPhone.getEditText().addTextChangedListener(textWatcher);
        inValCode.addTextChangedListener(textWatcher);
        // The country field takes no typing: a tap opens CountryActivity, whose pick setZone shows.
        inCountryName.setFocusable(false);

        // A tap on the countdown control checks the number first; an empty or blank number only
        // shows a toast and sends no request.
        inPhone.getCountDown().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                String number = inPhone.getEditText().getText().toString().trim();
                //发送验证码
                if (TextUtils.isEmpty(number)) {
                    ToastUtils.show(getApplication(), R.string.hint_empty_phone);
                } else {
                    sendSms(view);
                }
            }
        });
        // The current number is shown only when user info exists; otherwise the field keeps its
        // layout text.
        UserEntity userInfo = SecretariesApp.getInstance().getUserInfo();
        if (userInfo != null) {
            tvPhoneNumber.setText(userInfo.getPhone());
        }
    }

    @OnClick({R.id.btn_sure, R.id.input_country_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // isAllParamsNotEmpty has already shown a toast when it returns false, so nothing
                // more is needed in that case.
                if (isAllParamsNotEmpty()) {
                    sureChange(view);
                }
                break;
            case R.id.input_country_name:
                // The request code is matched in onActivityResult together with RESULT_GET_COUNTRY.
                startActivityForResult(new Intent(SettingPhoneActivity.this, CountryActivity.class), Tppe.RegisterOperType.REQUEST_COUNTRY_PAGE);
                break;
        }
    }

    /**
     * Disables the tapped view while the request runs and re-enables it in either callback.
     */
    private void sendSms(final View view) {
        showLoading();
        view.setEnabled(false);
        final SendSmsRequest request = new SendSmsRequest();
        request.setPhone(inPhone.getEditText().getText().toString().trim());
        request.setTimeExpire(10);
        MtopRequestSender.send(request, new MtopInfoCallback() {

            @Override
            public void success(MtopResponse response, IMTOPDataObject request, String data) {
                dismissLoading();
                view.setEnabled(true);
                // The countdown starts only here, so after a failed send the control can be tapped
                // again at once.
                inPhone.startCountDown(COUNT_DOWN_TOTAL, COUNT_DOWN_INTERVAL);
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject request, String retCode, String retMsg) throws Exception {
                dismissLoading();
                view.setEnabled(true);
                ToastUtils.show(SettingPhoneActivity.this, retMsg);//显示发送失败
            }
        });
    }

    /**
     * Checks the phone, then the code, and toasts only the first empty one it finds.
     */
    private boolean isAllParamsNotEmpty() {
        if (TextUtils.isEmpty(inPhone.getEditText().getText().toString().trim())) {
            ToastUtils.show(this, R.string.hint_empty_phone);
            return false;
        }
        if (TextUtils.isEmpty(inValCode.toString().trim())) {
            ToastUtils.show(this, R.string.hint_empty_val_code);
            return false;
        }
        return true;
    }


    /**
     * Submits the code and new number; the view stays disabled and loading stays shown until a
     * callback, or the logout callback on success, releases them.
     */
    private void sureChange(final View view) {
        view.setEnabled(false);
        showLoading();
        EditPhoneRequest request = new EditPhoneRequest();
        request.setCode(inValCode.getText());
        //phone
        request.setPhone(inPhone.getEditText().getText().toString().trim());
        MtopRequestSender.send(request, new MtopInfoCallback() {

            @Override
            public void success(MtopResponse response, IMTOPDataObject request, String data) {
                try {
                    // Any parsed result other than the string false counts as success, including a
                    // null result.
                    if (!"false".equals(JsonHelper.parseResult(data))) {
                        // On success the user is logged out first; loading and the button are
                        // restored only when logout reports back.
                        SecretariesApp.getInstance().logout(new SecretariesApp.LogoutCallback() {
                            @Override
                            public void logout() {
                                dismissLoading();
                                view.setEnabled(true);
                                AccountManager.getInstance().clear();
                                // MainActivity is started just before LoginActivity, so the login
                                // screen comes up on top of it.
                                startActivity(new Intent(SettingPhoneActivity.this, MainActivity.class));
                                startActivity(new Intent(SettingPhoneActivity.this, LoginActivity.class));
                            }
                        });

                    } else {
                        ToastUtils.show(SettingPhoneActivity.this, "手机号已使用或验证码不匹配~");
                        view.setEnabled(true);
                        dismissLoading();
                    }
                } catch (JSONException e) {
                    // A result that cannot be parsed is only logged; the button is re-enabled and
                    // the user sees no message.
                    e.printStackTrace();
                    view.setEnabled(true);
                    dismissLoading();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject request, String retCode, String retMsg) throws Exception {
                dismissLoading();
                view.setEnabled(true);
                ToastUtils.show(SettingPhoneActivity.this, retMsg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The zone is applied only when REQUEST_COUNTRY_PAGE comes back with RESULT_GET_COUNTRY.
        // Other results leave the field unchanged.
        if (requestCode == Tppe.RegisterOperType.REQUEST_COUNTRY_PAGE && resultCode == CountryActivity.RESULT_GET_COUNTRY) {
            // A missing zone_info extra gives null, which setZone ignores.
            AllZoneEntity.ZoneInfo info = data.getParcelableExtra("zone_info");
            setZone(info);
        }
        // The super call runs after the zone is applied, and also for every other request and
        // result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null zone leaves the country field unchanged; otherwise the field shows the text from
     * getmZone.
     */
    public void setZone(AllZoneEntity.ZoneInfo info) {
        if (info != null) {
            inCountryName.setText(info.getmZone());
        }
    }

    /**
     * 监听输入的类,手机号和6位验证码都输入之后才能点击确定
     */
    private class TextChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button is off when the phone is blank, the code is empty, or the trimmed code is
            // not exactly 6 characters; for example, 12345 keeps it off and 123456 turns it on.
            if (TextUtils.isEmpty(inPhone.getEditText().getText().toString().trim()) || TextUtils.isEmpty(inValCode.getText()) || inValCode.getText().toString().trim().length() != 6) {
                sureBtn.setEnabled(false);
            } else {
                sureBtn.setEnabled(true);
            }

        }
    }

}
