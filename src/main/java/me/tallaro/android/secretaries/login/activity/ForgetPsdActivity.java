/*
 * Drives a password-reset screen in two network steps. Tapping the countdown control beside the
 * phone field sends an SMS-code request, and the main button submits phone, code and new password
 * as a reset request. Both requests go through MtopRequestSender, and each callback hides the
 * loading indicator, re-enables the tapped view and, on error, toasts the server message. A shared
 * text watcher keeps the submit button enabled only while all three fields look complete. onClick
 * repeats a field check with per-field toasts before submitting, and a successful reset closes the
 * screen.
 */
package me.tallaro.android.secretaries.login.activity;

import android.os.Bundle;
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
import me.tallaro.android.secretaries.login.request.ForgetPasswdRequest;
import me.tallaro.android.secretaries.login.request.SendSmsRequest;
import me.tallaro.widgets.CountDownInputLayout;
import me.tallaro.widgets.InputLayout;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class ForgetPsdActivity extends CmTitleBarActivity implements View.OnClickListener {

    /**
     * Phone field with a built-in countdown control; its text is read through the inner EditText,
     * and the countdown starts only after an SMS request succeeds.
     */
    private CountDownInputLayout mInputPhone;
    private InputLayout mInputValCode;
    private InputLayout mInputPasswd;
    private Button mBtnFindPasswd;

    /**
     * Total length and tick interval, passed together to mInputPhone.startCountDown once an SMS
     * request succeeds.
     */
    private final long COUNT_DOWN_TOTAL = 60500;
    private final long COUNT_DOWN_INTERVAL = 1000;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_forget_psd;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        mInputPhone = (CountDownInputLayout) findViewById(R.id.count_down_input_layout);
        mInputValCode = (InputLayout) findViewById(R.id.input_val_code);
        mInputPasswd = (InputLayout) findViewById(R.id.input_password);
        mBtnFindPasswd = (Button) findViewById(R.id.btn_find_password);
        mBtnFindPasswd.setOnClickListener(this);

        // One watcher instance serves all three fields, so a change in any of them re-evaluates
        // the whole button state.
        FindButtonWatcher watcher = new FindButtonWatcher();
        mInputPhone.getEditText().addTextChangedListener(watcher);
        mInputValCode.addTextChangedListener(watcher);
        mInputPasswd.addTextChangedListener(watcher);

        // The countdown control doubles as the send-code button; a phone that is empty after
        // trimming gets a toast and no request.
        mInputPhone.getCountDown().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String phone = mInputPhone.getEditText().getText().toString().trim();
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtils.show(getApplication(), R.string.hint_empty_phone);
                        } else {
                            sendSms(v);
                        }
                    }
                }
        );
    }


    /**
     * Disables the tapped countdown control while the request runs, so repeated taps cannot queue
     * duplicate SMS sends, and both callbacks re-enable it. setTimeExpire(10) is passed to the
     * request as is.
     */
    private void sendSms(final View view) {
        showLoading();
        view.setEnabled(false);
        final SendSmsRequest request = new SendSmsRequest();
        request.setPhone(mInputPhone.getEditText().getText().toString().trim());
        request.setTimeExpire(10);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String data) {
                dismissLoading();
                view.setEnabled(true);
                // The countdown starts only on success, so a failed send leaves the control
                // tappable again at once.
                mInputPhone.startCountDown(COUNT_DOWN_TOTAL, COUNT_DOWN_INTERVAL);
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject dataObject, String errorCode, String errorMsg) throws Exception {
                dismissLoading();
                view.setEnabled(true);
                ToastUtils.show(ForgetPsdActivity.this, errorMsg);
            }
        });
    }

    /**
     * Checks phone, code, password and password length in that order, toasts only the first
     * problem found and returns false; it returns true only when all checks pass. Example: a
     * trimmed password of five characters passes the first three checks and fails the length
     * check. Unlike the watcher, this check does not test the code's length.
     */
    private boolean isAllParamsNotEmpty() {
        boolean isAllNotNull = false;
        if (TextUtils.isEmpty(mInputPhone.getEditText().getText().toString().trim())) {
            ToastUtils.show(ForgetPsdActivity.this, R.string.hint_empty_phone);
        } else if (TextUtils.isEmpty(mInputValCode.getText().toString().trim())) {
            ToastUtils.show(ForgetPsdActivity.this, R.string.hint_empty_val_code);
        } else if (TextUtils.isEmpty(mInputPasswd.getText().toString().trim())) {
            ToastUtils.show(ForgetPsdActivity.this, R.string.hint_empty_passwd_new);
        } else if (mInputPasswd.getText().toString().trim().length() < 6) {
            ToastUtils.show(ForgetPsdActivity.this, R.string.password_min_length);
        } else {
            isAllNotNull = true;
        }
        return isAllNotNull;
    }

    /**
     * Sends the trimmed phone, code and new password, and the button stays disabled until a
     * callback answers. On success a long toast confirms the reset and finish closes the screen.
     */
    private void findPasswd(final View view) {

        view.setEnabled(false);
        ForgetPasswdRequest request = new ForgetPasswdRequest();
        request.setPhone(mInputPhone.getEditText().getText().toString().trim());
        request.setSm(mInputValCode.getText().trim());
        request.setNewPass(mInputPasswd.getText().trim());
        showLoading();
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String data) {
                dismissLoading();
                ToastUtils.show(ForgetPsdActivity.this, R.string.hint_find_passwd_success, Toast.LENGTH_LONG);
                view.setEnabled(true);
                finish();
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject dataObject, String errorCode, String errorMsg) throws Exception {
                dismissLoading();
                view.setEnabled(true);
                ToastUtils.show(ForgetPsdActivity.this, errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Submission needs both the matching view id and a passing field check; the &&
        // short-circuit means isAllParamsNotEmpty only runs, and only toasts, for the
        // find-password button.
        if (v.getId() == R.id.btn_find_password && isAllParamsNotEmpty()) {
            findPasswd(v);
        }
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are required by TextWatcher and
     * left empty.
     */
    private class FindButtonWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables the button only when the trimmed phone is non-empty, the trimmed code is
            // exactly 6 characters and the trimmed password is at least 6. For example, code
            // "12345" keeps the button disabled however the other fields look.
            if (!TextUtils.isEmpty(mInputPhone.getEditText().getText().toString().trim())
                    && !TextUtils.isEmpty(mInputValCode.getText())
                    && mInputValCode.getText().toString().trim().length() == 6
                    && !TextUtils.isEmpty(mInputPasswd.getText())
                    && mInputPasswd.getText().toString().trim().length() >= 6
                    ) {
                mBtnFindPasswd.setEnabled(true);
            } else {
                mBtnFindPasswd.setEnabled(false);

            }
        }
    }

}
