/*
 * Lets the user type a complaint and submit it for the id and type passed in the host activity's
 * intent. The submit button follows the trimmed text and is enabled only when it is non-empty. A
 * click routes the text to complainEstimate for type_company and to complainTreatyEvaluate for
 * every other type. Success toasts, posts ComplaintSentEvent, returns RESULT_OK and closes the
 * activity, while an error shows the server's message.
 */
package me.tallaro.android.secretaries.app.frag;

import android.app.Activity;
import android.content.Intent;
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

import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ToastHelper;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.event.ComplaintSentEvent;

import org.greenrobot.eventbus.EventBus;

public class AllegePublishFrag extends BaseFragment {

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_allege_publish;
    }

    @Override
    protected void init(View contentView, Bundle savedInstanceState) {

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit; text of only spaces, such as "   ", leaves the
                // button disabled because it trims to empty.
                btnSubmit.setEnabled(!TextUtils.isEmpty(etContent.getText().toString().trim()));
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit() {

        Intent intent = getActivity().getIntent();

        // With no intent nothing is sent and no loading indicator is shown.
        if (intent != null) {

            // A missing id is sent as 0.
            long id = intent.getLongExtra("extra_id", 0);
            String type = intent.getStringExtra("extra_type");

            // A missing or empty type falls back to type_person, which takes the
            // complainTreatyEvaluate branch below.
            if (TextUtils.isEmpty(type)) {

                type = "type_person";
            }

            // The indicator shown here is dismissed only from _onComplete in either subscriber.
            showLoading();

            if ("type_company".equals(type)) {

                // The same trimmed text that enabled the button is the complaint body.
                RepoProvider.getInstance().getProfileRepo().complainEstimate(id, etContent.getText().toString().trim())
                        .subscribe(new RxSubscribe() {
                            @Override
                            protected void _onNext(Object o) {
                                // Any emitted item is handled as success; onResult does not read
                                // the Boolean.
                                onResult((Boolean) o);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                addSubscription(d);
                            }

                            protected void onResult(Boolean entity) {

                                ToastHelper.showToast(getContext(), "您的申诉已发送");
                                EventBus.getDefault().post(new ComplaintSentEvent());
                                // setResult must come before finish for the caller to receive
                                // RESULT_OK; the event is posted first, while the activity is
                                // still open.
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }

                            @Override
                            protected void _onError(String code, String message) {
                                // On failure the activity stays open with the typed text, so the
                                // user can submit again.
                                ToastUtils.showToast(getContext(), message);
                            }

                            @Override
                            protected void _onComplete() {
                                dismissLoading();
                            }
                        });
            } else {
                // Every type other than type_company lands here, with the same success and error
                // handling as the branch above.
                RepoProvider.getInstance().getProfileRepo().complainTreatyEvaluate(id, etContent.getText().toString().trim())
                        .subscribe(new RxSubscribe() {
                            @Override
                            protected void _onNext(Object o) {
                                onResult((Boolean) o);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                addSubscription(d);
                            }

                            protected void onResult(Boolean entity) {

                                ToastHelper.showToast(getContext(), "您的申诉已发送");
                                EventBus.getDefault().post(new ComplaintSentEvent());
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }

                            @Override
                            protected void _onError(String code, String message) {
                                ToastUtils.showToast(getContext(), message);
                            }

                            @Override
                            protected void _onComplete() {
                                dismissLoading();
                            }
                        });
            }
        }


    }
}
