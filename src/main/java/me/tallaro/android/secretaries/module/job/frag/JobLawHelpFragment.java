/*
 * Collects a legal-help request, made of a question title and a detailed description, and submits
 * both. Each edit re-checks whether the submit button is enabled, and edits to the description
 * also refresh a character counter. A submit click sends the trimmed texts through the job
 * repository and closes the screen on success.
 */
package me.tallaro.android.secretaries.module.job.frag;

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
import me.tallaro.android.secretaries.module.job.acts.JobLawHelpActivity;

/**
 * 法律求助
 */
public class JobLawHelpFragment extends BaseFragment<JobLawHelpActivity>
        implements View.OnClickListener {

    /**
     * Looked up by id in init and used right away there, so a missing id in the layout fails
     * during init.
     */
    private EditText etQuestion;
    private EditText etQuestionDetail;
    private TextView tvNumber;
    private Button btnCommit;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_job_law_help;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        etQuestion = (EditText) view.findViewById(R.id.etQuestion);
        etQuestionDetail = (EditText) view.findViewById(R.id.etQuestionDetail);
        tvNumber = (TextView) view.findViewById(R.id.tvNumber);
        btnCommit = (Button) view.findViewById(R.id.btnSubmit);

        // Only afterTextChanged acts, so the button state follows every edit, deletions included.
        etQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setButtonEnable();
            }
        });
        etQuestionDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                setButtonEnable();

                // The counter uses the untrimmed length, so "  hi" counts as 4 characters.
                tvNumber.setText(getString(R.string.job_law_text_number, editable.length()));
            }
        });

        btnCommit.setOnClickListener(this);
    }

    /**
     * Enables submit only when both fields contain non-whitespace text, so "  " in either field
     * keeps it disabled.
     */
    private void setButtonEnable() {
        boolean enable = !TextUtils.isEmpty(etQuestion.getText().toString().trim())
                && !TextUtils.isEmpty(etQuestionDetail.getText().toString().trim());
        btnCommit.setEnabled(enable);
    }

    /**
     * Sends the trimmed title and description. A true result shows a success toast and finishes
     * the host activity, while errors are shown as toasts and the screen stays open.
     */
    private void submit() {
        showLoading();
        RepoProvider.getInstance().getJobRepo().savelawWorks(etQuestion.getText().toString().trim(),
                etQuestionDetail.getText().toString().trim()).subscribe(new RxSubscribe() {

            @Override
            protected void _onNext(Object o) {
                onSubmitResult((Boolean) o);
            }

            protected void onSubmitResult(Boolean result) {
                if (result) {
                    ToastUtils.show(getContext(), "提交成功");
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

    @Override
    public void onClick(View view) {
        // Only the submit button is registered with this listener, in init.
        switch (view.getId()) {
            case R.id.btnSubmit:
                submit();
                break;
        }
    }
}
