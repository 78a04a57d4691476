/*
 * Collects feedback text and contact details, enabling submit only when the trimmed feedback is
 * non-empty, and keeps a length counter up to date. Submitting sends both trimmed values through
 * saveSuggestion. A true result shows a toast and closes the host activity, and an error shows its
 * message.
 */
package me.tallaro.android.secretaries.module.profile.frag;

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
 * 意见反馈
 */
public class CommentsAdviceFragment extends BaseFragment implements View.OnClickListener {

    private EditText edtContent;
    private EditText edtContact;
    private TextView tvTextLength;
    private Button btnConfirm;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_comments_advice;
    }

    @Override
    protected void init(View root, Bundle savedInstanceState) {
        initView(root);
    }

    /**
     * One watcher is attached to both fields, so any edit in either field re-checks the button
     * state and refreshes the counter.
     */
    private TextWatcher buttonState = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the content field decides the button state, even though contact edits also
            // trigger this check. The text is trimmed, so whitespace alone keeps the button disabled.
            if (TextUtils.isEmpty(edtContent.getText().toString().trim()))
                btnConfirm.setEnabled(false);
            else btnConfirm.setEnabled(true);
            // The counter uses the untrimmed length, so "  hi " counts as 5 characters even though
            // the button check trims it to "hi".
            tvTextLength.setText(getString(R.string.comments_advice_max_length, edtContent.getText().toString().length()));
        }
    };

    private void initView(View view) {
        edtContent = (EditText) view.findViewById(R.id.edtContent);
        edtContact = (EditText) view.findViewById(R.id.edtContact);
        tvTextLength = (TextView) view.findViewById(R.id.tvTextLength);
        btnConfirm = (Button) view.findViewById(R.id.btnConfirm);

        // The watcher fires only on changes, so the button keeps its initial layout state until
        // the first edit in either field.
        edtContact.addTextChangedListener(buttonState);
        edtContent.addTextChangedListener(buttonState);

        // Fills the counter once at setup, so it shows the current length before any edit happens.
        tvTextLength.setText(getString(R.string.comments_advice_max_length, edtContent.getText().toString().length()));
        btnConfirm.setOnClickListener(CommentsAdviceFragment.this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnConfirm) {
            String content = edtContent.getText().toString().trim();
            // The contact is trimmed and sent even when it is empty, since only the content field
            // gates the button.
            String contract = edtContact.getText().toString().trim();
            showLoading();
            RepoProvider.getInstance().getProfileRepo().saveSuggestion(content, contract)
                    .subscribe(new RxSubscribe<Boolean>() {
                        @Override
                        protected void _onNext(Boolean aBoolean) {
                            handleResult(aBoolean);
                        }

                        protected void handleResult(Boolean aBoolean) {
                            // A false result shows nothing and keeps the screen open; the loading
                            // indicator is still dismissed in _onComplete.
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
        }
    }


}
