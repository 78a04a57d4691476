/*
 * Lets the user request an SMS code for a new phone number and then submit the number with the
 * code to change the account's phone. Both text fields feed one TextWatcher that turns the confirm
 * button on only when both hold text. Tapping the code button checks the number, starts the
 * countdown on comptCode and sends the code request. Confirm reads both fields and calls
 * modifyPhone, which on success stores the number in UserManager and closes the host activity with
 * RESULT_OK. Each request's Disposable goes to the base fragment through addSubscription.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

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
import me.tallaro.android.base.utils.ValidationUtils;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.view.GetCodeCompt;

public class BindPhoneNextFragment extends BaseFragment {

    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.edtPhone)
    EditText edtPhone;
    @BindView(R.id.comptCode)
    GetCodeCompt comptCode;

    /**
     * Total and step handed to comptCode.startCountDown; with these values the total covers 120
     * full steps plus half a step.
     */
    private final long COUNT_DOWN_TOTAL = 120500;
    private final long COUNT_DOWN_INTERVAL = 1000;
    /**
     * Hold the trimmed values read on the last confirm tap; getCodeRequest reads its own local
     * copy of the phone instead.
     */
    private String phone;
    private String code;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_bind_phone_next;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Both fields share one watcher, so an edit in either one re-checks the confirm button.
        edtPhone.addTextChangedListener(ButtonState);
        comptCode.getEditText().addTextChangedListener(ButtonState);
    }

    @OnClick(R.id.btnConfirm)
    public void onConfirmClick() {
        // Values are trimmed here, but the button watcher checks the untrimmed text, so a field
        // holding only spaces can still enable confirm.
        phone = edtPhone.getText().toString().trim();
        code = comptCode.getEditText().getText().toString().trim();
        modifyPhone(phone, code);
    }

    @OnClick(R.id.code_btn)
    public void onCodeClick() {
        getCodeRequest();
    }

    /**
     * Checks run in order: empty first, then format, each with its own toast and an early return,
     * so no countdown starts and no request goes out for bad input.
     */
    private void getCodeRequest() {
        String phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getContext(), R.string.hint_empty_phone);
            return;
        }
        if(!ValidationUtils.isValidPhone(phone)){
            ToastUtils.show(getContext(), R.string.hint_empty_phone_wrong);
            return;
        }
        // The countdown starts before the request is sent and is not stopped in either failure
        // path below.
        comptCode.startCountDown(COUNT_DOWN_TOTAL, COUNT_DOWN_INTERVAL);
        RepoProvider.getInstance().getProfileRepo().codeService(phone, "resetPW").subscribe(new RxSubscribe<Boolean>() {
            @Override
            protected void _onNext(Boolean aBoolean) {
                handleCodeResult(aBoolean);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            // A false result goes through _onError with a fixed message, so server errors and a
            // rejected send both show a toast the same way.
            protected void handleCodeResult(Boolean value) {
                if (value) {
                    ToastUtils.show(getContext().getApplicationContext(), getString(R.string.send_sms_success));
                } else {
                    _onError("", getString(R.string.send_sms_fail));
                }
            }
        });
    }

    /**
     * Shows the loading indicator before subscribing; dismissLoading is called only from
     * _onComplete.
     */
    private void modifyPhone(String phone, String code){
        showLoading();
        RepoProvider.getInstance().getProfileRepo().modifyUserPhone(phone, code).subscribe(new RxSubscribe<Boolean>() {

            @Override
            protected void _onNext(Boolean aBoolean) {
                handleModifyResult(aBoolean);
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

            // A false result does nothing: no toast, no stored phone, and the screen stays open.
            protected void handleModifyResult(Boolean value) {
                if (value) {
                    ToastUtils.show(getContext(), "修改成功");
                    // Stores the new number in UserManager so code that reads the user there sees
                    // the change, then returns RESULT_OK to the calling activity before finishing
                    // it.
                    UserManager.getInstance().setPhone(phone);
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        });
    }

    // Enables the confirm button only when both phone and code are filled in
    private TextWatcher ButtonState = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // comptCode.getText() is used for the code and the phone field's own text for the
            // number; whitespace counts as text in both.
            if (TextUtils.isEmpty(comptCode.getText())
                    || TextUtils.isEmpty(edtPhone.getText().toString())) {
                btnConfirm.setEnabled(false);
            } else {
                btnConfirm.setEnabled(true);
            }
        }
    };
}
