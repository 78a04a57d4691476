/*
 * Edits an introduction text, with a live character counter, and prefills the field from the host
 * activity's extra_content extra. Confirm sends the text through setMasterIntro. On a true result,
 * the text goes back to the caller as extra_content with RESULT_OK and the activity finishes.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.frag;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ClearEditText;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;

public class MasterIntroEditFrag extends BaseFragment {


    @BindView(R.id.edtContent)
    ClearEditText edtContent;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.tvTextLength)
    TextView tvTextLength;

    /**
     * Only btnConfirm is bound to this handler, so the default branch never does anything.
     */
    @OnClick({R.id.btnConfirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm:
                sumbit();
                break;
            default:
                break;

        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frag_master_intro_edit;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Formats the current character count into max_length_200; for example, 35 typed
                // characters passes 35.
                tvTextLength.setText(getString(R.string.max_length_200, edtContent.getText().toString()
                        .length()));
            }
        });
        // The watcher is attached before setText, so prefilled text updates the counter at once.
        // Without the extra, the field and counter keep their layout defaults.
        if (getActivity().getIntent().hasExtra("extra_content")){
            edtContent.setText(getActivity().getIntent().getStringExtra("extra_content"));
        }


    }


    /**
     * Shows loading until the call completes. A false result keeps the screen open with no
     * message, and an error toasts the server message.
     */
    private void sumbit() {
        showLoading();
        RepoProvider.getInstance().getProfileRepo().setMasterIntro(edtContent.getText().toString())
                .subscribe(new RxSubscribe() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onNext(Object response) {
                        handleResult((Boolean) response);
                    }

                    protected void handleResult(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent intent = new Intent();
                            intent.putExtra("extra_content", edtContent.getText().toString());
                            // The same text the server accepted is returned, so the caller can
                            // show it without reloading.
                            getActivity().setResult(getActivity().RESULT_OK, intent);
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
                });
    }


}
