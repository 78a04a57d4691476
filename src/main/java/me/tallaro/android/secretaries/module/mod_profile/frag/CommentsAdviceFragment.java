/*
 * Feedback form with a content field, a contact field, a live length counter for the content and a
 * confirm button. A shared watcher enables the button only while the content field is non-empty.
 * Confirm sends both trimmed texts to saveSuggestion, toasts and finishes the activity on a true
 * result, and toasts the message on error.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;

/**
 * description : 意见反馈
 */
public class CommentsAdviceFragment extends BaseFragment implements View.OnClickListener {
    private EditText edtContent, edtContact;
    private Button btnConfirm;
    private TextView tvTextLength;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_comments_advice;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        initView(rootView);
    }

    private void initView(View view) {
        edtContent = view.findViewById(R.id.edtContent);
        edtContact = view.findViewById(R.id.edtContact);
        tvTextLength = view.findViewById(R.id.tvTextLength);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        // Both fields share one watcher, but it only tests the content field. An edit to the
        // contact field just re-applies the same state.
        edtContact.addTextChangedListener(buttonState);
        edtContent.addTextChangedListener(buttonState);

        // Fills the counter with the current content length formatted into
        // comments_advice_max_length. The watcher only runs on later edits, so the first value is
        // set here.
        tvTextLength.setText(getString(R.string.comments_advice_max_length, edtContent.getText().toString().length()));

        // The button's enabled state is not set here. It keeps its layout value until the first
        // edit runs the watcher.
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm:
                // Both values are trimmed before sending, while the watcher tests the untrimmed
                // content.
                String adviceContent = edtContent.getText().toString().trim();

                String adviceContact = edtContact.getText().toString().trim();

                showLoading();
                RepoProvider.getInstance().getProfileRepo()
                        .saveSuggestion(adviceContent, adviceContact)
                        .subscribe(new RxSubscribe() {
                            @Override
                            protected void _onNext(Object o) {
                                onSaveResult((Boolean) o);
                            }

                            protected void onSaveResult(Boolean aBoolean) {
                                // A false result shows nothing. Loading is dismissed in
                                // _onComplete either way.
                                if (aBoolean) {
                                    ToastUtils.show(getContext(), "意见反馈成功!");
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

                break;
        }
    }

    //监听编辑框
    private TextWatcher buttonState = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the content field decides the button: empty text disables it and any character
            // enables it.
            if (TextUtils.isEmpty(edtContent.getText().toString())) {
                btnConfirm.setEnabled(false);
            } else {
                btnConfirm.setEnabled(true);
            }

            tvTextLength.setText(getString(R.string.comments_advice_max_length, edtContent.getText().toString().length()));
        }
    };

}
