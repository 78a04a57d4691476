/*
 * Drives phone sign-up: it collects phone, SMS code, password and company name, then registers
 * either a plain account or one linked to a third-party profile passed in the launching Intent.
 * Tapping the countdown first asks the server whether the phone already has an account
 * (exitRegister), and only if it does not requests an SMS code (sendSms) and starts the countdown.
 * ButtonStateWatcher keeps the submit button enabled only while the fields look complete. onClick
 * validates again, and then doRegister or doThirdRegister sends the request, with
 * RegisterResultCallback handling the reply for both. On success a local broadcast carries the
 * server result and the activity finishes with RESULT_OK; backing out gives RESULT_CANCELED.
 */
package me.tallaro.android.secretaries.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.R;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.login.request.EnterpriseProtocolRequest;
import me.tallaro.android.secretaries.login.request.ExitRegisterRequest;
import me.tallaro.android.secretaries.login.request.RegisterRequest;
import me.tallaro.android.secretaries.login.request.RegisterThirdRequest;
import me.tallaro.android.secretaries.login.request.SendSmsRequest;
import me.tallaro.android.secretaries.login.response.EnterpriseProtocolResponse;
import me.tallaro.sharesdk.UserInfo;
import me.tallaro.widgets.CountDownInputLayout;
import me.tallaro.widgets.InputLayout;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

import org.json.JSONObject;

public class RegisterActivity extends CmTitleBarActivity implements View.OnClickListener {

    /**
     * Intent extra key holding a Parcelable UserInfo; when it is present, submitting goes through
     * the third-party register request instead of the plain one.
     */
    public static final String KEY_THIRD_EXTRA = "third_extra";
    private CountDownInputLayout mInputPhone;
    private InputLayout mInputValCode;
    private InputLayout mInputPasswd;
    private InputLayout mInputCompany;
    private Button mBtnEnterSecret;

    private ButtonStateWatcher mButtonStateWatcher;
    /**
     * Countdown length in milliseconds handed to startCountDown with the interval below: 60500 ms
     * in total, stepped every 1000 ms.
     */
    private final long COUNT_DOWN_TOTAL = 60500L;
    private final long COUNT_DOWN_INTERVAL = 1000L;
    /**
     * Filled by getProtocol only when the config call succeeds; it stays empty if the call fails
     * or is never answered.
     */
    private String mProtocolUrl = "";

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_register_login;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        mInputPhone = (CountDownInputLayout) findViewById(R.id.count_down_input_layout);
        mInputValCode = (InputLayout) findViewById(R.id.input_val_code);
        mInputPasswd = (InputLayout) findViewById(R.id.input_password);
        mInputCompany = (InputLayout) findViewById(R.id.input_company);
        mBtnEnterSecret = (Button) findViewById(R.id.btn_enter_secret);

        // The countdown view doubles as the get-code button. An empty phone only shows a hint;
        // otherwise the existence check runs and may lead to an SMS send.
        mInputPhone.getCountDown().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mInputPhone.getEditText().getText().toString().trim())) {
                    ToastUtils.show(getApplication(), R.string.hint_empty_phone);
                } else
                    exitRegister(mInputPhone.getEditText().getText().toString().trim(), v);
            }
        });

        findViewById(R.id.tv_protocol).setOnClickListener(this);
        mBtnEnterSecret.setOnClickListener(this);

        // One watcher is shared by all four inputs, so any edit re-evaluates the whole form; the
        // company field is listened to but is not needed to enable the button.
        ButtonStateWatcher watcher = new ButtonStateWatcher();
        mInputPhone.getEditText().addTextChangedListener(watcher);
        mInputValCode.addTextChangedListener(watcher);
        mInputPasswd.addTextChangedListener(watcher);
        mInputCompany.addTextChangedListener(watcher);

        // Fetched asynchronously each time the title is set up; the form does not wait for it.
        getProtocol();
    }

    private void getProtocol() {
        EnterpriseProtocolRequest request = new EnterpriseProtocolRequest();
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject request, String result) {
                // A null or unsuccessful response leaves mProtocolUrl unchanged, and the error
                // callback below ignores failures entirely.
                if (response != null && response.isApiSuccess()) {
                    EnterpriseProtocolResponse enterpriseProtocolResponse = (EnterpriseProtocolResponse) MtopConvert.mtopResponseToOutputDO
                            (response, EnterpriseProtocolResponse.class);
                    mProtocolUrl = enterpriseProtocolResponse.getData().getUrl();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject request, String errorCode, String errorMsg) throws Exception {

            }
        });
    }

    /**
     * Asks the server whether the phone is already registered. The trigger view stays disabled
     * during the call. It is re-enabled for an existing account, a failed call or an unreadable
     * reply; for a new phone it stays disabled and control passes to sendSms.
     */
    private void exitRegister(String phone, final View v) {
        v.setEnabled(false);
        ExitRegisterRequest exitRegisterRequest = new ExitRegisterRequest();
        exitRegisterRequest.setPhone(phone);
        MtopRequestSender.send(exitRegisterRequest, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject request, String result) {
                try {
                    // The raw result string is parsed as JSON and its boolean "result" field is
                    // read. Non-JSON text or a missing field throws into the catch, which only
                    // re-enables the button and shows no message.
                    JSONObject resultJson = new JSONObject(result);
                    boolean isExist = resultJson.getBoolean("result");
                    if (isExist) {
                        v.setEnabled(true);
                        ToastUtils.show(getApplication(), R.string.the_account_already_register, Toast.LENGTH_SHORT);
                    } else {
                        sendSms(v);
                    }
                } catch (Exception e) {
                    v.setEnabled(true);
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject request, String errorCode, String errorMsg) throws Exception {
                v.setEnabled(true);
                ToastUtils.show(RegisterActivity.this, errorMsg);
            }
        });
    }

    /**
     * Requests an SMS code for the phone as it is typed now, read again from the field rather than
     * passed in. Success and failure both clear the loading state and re-enable the view; only
     * success starts the countdown.
     */
    private void sendSms(final View v) {
        v.setEnabled(false);
        showLoading();
        SendSmsRequest request = new SendSmsRequest();
        request.setPhone(mInputPhone.getEditText().getText().toString().trim());
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject request, String result) {
                dismissLoading();
                v.setEnabled(true);
                mInputPhone.startCountDown(COUNT_DOWN_TOTAL, COUNT_DOWN_INTERVAL);
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject request, String errorCode, String errorMsg) throws Exception {
                dismissLoading();
                v.setEnabled(true);
                ToastUtils.show(RegisterActivity.this, errorMsg);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, each with its own hint: phone, code,
     * password, then a minimum of 6 characters on the trimmed password, so "abc12" fails with
     * password_min_length. The company name is not checked.
     */
    private boolean isAllParamsNotEmpty() {
        if (TextUtils.isEmpty(mInputPhone.getEditText().getText().toString().trim())) {
            ToastUtils.show(this, R.string.hint_empty_phone);
            return false;
        }
        if (TextUtils.isEmpty(mInputValCode.getText().trim())) {
            ToastUtils.show(this, R.string.hint_empty_val_code);
            return false;
        }
        if (TextUtils.isEmpty(mInputPasswd.getText().trim())) {
            ToastUtils.show(this, R.string.hint_empty_passwd);
            return false;
        }
        if(mInputPasswd.getText().toString().trim().length()<6){
            ToastUtils.show(RegisterActivity.this, R.string.password_min_length);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id ==  R.id.tv_protocol) {
            // The protocol link is not opened here; only a local broadcast with this action is
            // sent.
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    new Intent().setAction("huha.me.login.state.action.Protocol"));
        } else if (id ==  R.id.btn_enter_secret) {
            // Validates again even though the watcher gates the button, because the watcher does
            // not check password length.
            if (!isAllParamsNotEmpty()) return;

            // The third-party branch is chosen only by whether this extra is present in the
            // launching Intent.
            UserInfo userInfo = getIntent().getParcelableExtra(KEY_THIRD_EXTRA);
            if (userInfo != null) {
                doThirdRegister(userInfo, v);
            } else {
                doRegister(v);
            }
        }
    }

    /**
     * Plain registration sends the trimmed phone, code, password and company name; the button
     * stays disabled and loading stays shown until RegisterResultCallback runs.
     */
    private void doRegister(final View v) {
        v.setEnabled(false);
        showLoading();
        RegisterRequest request = new RegisterRequest();
        request.setPhone(mInputPhone.getEditText().getText().toString().trim());
        request.setSm(mInputValCode.getText().trim());
        request.setPassWd(mInputPasswd.getText().trim());
        request.setEnterpriseName(mInputCompany.getText().trim());
        MtopRequestSender.send(request, new RegisterResultCallback(v));
    }

    @Override
    public void onBackClick() {
        // Marks the result as cancelled before closing, so the caller can tell backing out apart
        // from a finished registration.
        setResult(RESULT_CANCELED);
        super.onBackClick();
    }

    @Override
    public void onBackPressed() {
        // The system back key gives the same cancelled result as the title bar back button.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    //第三方注册
    private void doThirdRegister(UserInfo userInfo, final View v) {
        // Third-party registration adds the profile's uid, icon and nickname to the same form
        // fields that doRegister sends.
        showLoading();
        v.setEnabled(false);
        RegisterThirdRequest request = new RegisterThirdRequest();
        // Platform and gender are sent as enum ordinals, so reordering either enum changes the
        // numbers the server receives.
        request.setPlatformType(userInfo.getPlatform().ordinal());
        request.setUid(userInfo.getUid());
        request.setGender(userInfo.getGender().ordinal());
        request.setIcon(userInfo.getIcon());
        request.setNickname(userInfo.getNickname());
        request.setPhone(mInputPhone.getEditText().getText().toString().trim());
        request.setSm(mInputValCode.getText().trim());
        request.setPassWd(mInputPasswd.getText().trim());
        request.setEnterpriseName(mInputCompany.getText().trim());
        MtopRequestSender.send(request, new RegisterResultCallback(v));
    }


    /**
     * Enables submit only when the phone is non-empty, the trimmed code is exactly 6 characters
     * and the password is non-empty; a 5-digit code, for example, keeps it disabled.
     */
    private class ButtonStateWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(mInputPhone.getEditText().getText().toString().trim())
                    && !TextUtils.isEmpty(mInputValCode.getText())
                    && mInputValCode.getText().toString().trim().length() == 6
                    && !TextUtils.isEmpty(mInputPasswd.getText()))
                mBtnEnterSecret.setEnabled(true);
            else
                mBtnEnterSecret.setEnabled(false);
        }
    }

    /**
     * Shared reply handler for both registration requests. It holds the button that started the
     * request so that it can re-enable it however the call ends.
     */
    private class RegisterResultCallback implements MtopInfoCallback {

        private final View buttonView;

        public RegisterResultCallback(View buttonView) {
            this.buttonView = buttonView;
        }

        @Override
        public void success(MtopResponse response, IMTOPDataObject request, String result) {
            buttonView.setEnabled(true);
            dismissLoading();

            ToastUtils.show(RegisterActivity.this, "注册成功...", Toast.LENGTH_LONG);

            // The raw server result is forwarded unchanged under "user_login_json" with the login
            // action, for the local receiver of that action.
            Intent intent = new Intent();
            intent.setAction("huha.me.login.state.action.Login");
            intent.putExtra("user_login_json", result);
            LocalBroadcastManager.getInstance(RegisterActivity.this).sendBroadcast(intent);

            // RESULT_OK is set before finish so the launching screen sees the registration as
            // completed.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void error(MtopResponse response, IMTOPDataObject request, String errorCode, String errorMsg) throws Exception {
            buttonView.setEnabled(true);
            dismissLoading();
            // The server's error message is shown as it arrives.
            ToastUtils.show(RegisterActivity.this, errorMsg);
        }
    }
}
