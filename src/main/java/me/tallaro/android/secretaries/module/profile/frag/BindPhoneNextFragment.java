/*
 * Lets the user enter a new phone number, request an SMS verification code for it, and submit the
 * number and code to change the account's phone. One TextWatcher is attached to both inputs in
 * init and enables the confirm button only while neither field is empty. A code request checks the
 * number locally, starts the GetCodeCompt countdown and calls the profile repo. Confirming calls
 * modifyUserPhone; on a true result it stores the number in UserManager, sets RESULT_OK on the
 * hosting activity and finishes it. Both network subscriptions are handed to addSubscription.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.PhoneUtils;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.view.GetCodeCompt;

public class BindPhoneNextFragment extends BaseFragment {

    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    @BindView(R.id.edtPhone)
    EditText edtPhone;

    @BindView(R.id.comptCode)
    GetCodeCompt comptCode;


    /**
     * Total and tick interval passed to comptCode.startCountDown each time a code request passes
     * both input checks.
     */
    private final long COUNT_DOWN_TOTAL = 120500;

    private final long COUNT_DOWN_INTERVAL = 1000;

    /**
     * Trimmed inputs captured in onConfirmClick; getCodeRequest reads the phone into its own local
     * and does not touch this field.
     */
    private String phone;

    private String code;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_bind_phone_next;
    }

    @Override
    protected void init(View contentView, Bundle savedInstanceState) {
        // The same watcher goes on both inputs, so editing either one re-checks both; before the
        // first edit the button keeps the state the layout gives it.
        edtPhone.addTextChangedListener(ButtonState);
        comptCode.getEditText().addTextChangedListener(ButtonState);
    }

    @OnClick(R.id.btnConfirm)
    public void onConfirmClick() {
        // Input is only trimmed here, and no phone-format check runs on confirm as it does in
        // getCodeRequest.
        phone = edtPhone.getText().toString().trim();
        code = comptCode.getEditText().getText().toString().trim();
        modifyPhone(phone, code);
    }

    @OnClick(R.id.code_btn)
    public void onCodeClick() {
        getCodeRequest();
    }

    /**
     * The empty check runs before the format check so each case gets its own toast; the countdown
     * starts only after both pass, and before the send result is known.
     */
    private void getCodeRequest() {
        String phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getContext(), R.string.hint_empty_phone);
            return;
        }
        if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtils.show(getContext(), R.string.hint_empty_phone_wrong);
            return;
        }

        comptCode.startCountDown(COUNT_DOWN_TOTAL, COUNT_DOWN_INTERVAL);
        //获取验证码
        RepoProvider.getInstance().getProfileRepo().codeService(phone, "resetPW").
                subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean data) {
                        onCodeSent(data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    // A false result is passed to _onError with an empty code, so a refused send
                    // and a request error show their message the same way.
                    protected void onCodeSent(Boolean data) {
                        if (data) {
                            ToastUtils.show(getContext().getApplicationContext(), getString(R.string.send_sms_success));
                        } else {
                            _onError("", getString(R.string.send_sms_fail));
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                    }
                });
    }

    /**
     * The loading indicator shown here is dismissed only in _onComplete of this subscription.
     */
    private void modifyPhone(final String phone, String code) {
        showLoading();
        RepoProvider.getInstance().getProfileRepo().modifyUserPhone(phone, code).subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean data) {
                onModifySuccess(data);
            }

            // On false nothing else happens. On true the new phone is written to UserManager
            // before the activity is finished with RESULT_OK.
            protected void onModifySuccess(Boolean data) {
                if (data) {
                    ToastUtils.show(getContext(), "修改成功");
                    UserManager.getInstance().setPhone(phone);
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }

            @Override
            protected void _onError(String code, String message) {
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

    private TextWatcher ButtonState = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Either input being empty disables confirm; e.g. a filled phone with an empty code
            // gives false, and both filled gives true.
            if (TextUtils.isEmpty(comptCode.getText())
                    || TextUtils.isEmpty(edtPhone.getText().toString())) {
                btnConfirm.setEnabled(false);
            } else {
                btnConfirm.setEnabled(true);
            }
        }
    };
}
