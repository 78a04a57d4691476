/*
 * Shows the result screen after a form is committed and lets the user text, call or email the
 * candidate described by an entity taken from the host activity's intent. init loads that entity
 * and immediately opens the SMS composer with the entity's phone and message. Closing the screen
 * depends on the email checkbox. If it is unchecked, or there is no entity, the activity just
 * finishes. Otherwise an offer or interview email request is sent, and the activity finishes only
 * when the server answers true. Every action checks the entity for null first, so a missing extra
 * leaves the screen usable.
 */
package me.tallaro.android.mod_enterprise.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.tallaro.android.base.entity.enterprise.StartOffferSuccessEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.PhoneUtils;
import me.tallaro.android.base.utils.SmsUtils;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.mod_enterprise.R;

public class FormCommitResultFragment extends BaseFragment {
    /**
     * Read from the host activity's intent rather than from fragment arguments, so it is null
     * whenever the activity was started without that extra.
     */
    private StartOffferSuccessEntity startOffferSuccessEntity;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_form_comment_result;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        startOffferSuccessEntity= getActivity().getIntent().getParcelableExtra("extra_start_offer_entity");
        // Calling viewSms here opens the SMS composer as soon as the screen initialises, exactly
        // as a tap on view_sms would.
        viewSms();
    }

    @OnClick(R.id.tv_close)
    public void close(){
        doFinish();
    }
    /**
     * Decision example: checkbox checked and type 4 sends the offer email, any other type sends
     * the interview email. In both cases the activity stays open until the request reports
     * success.
     */
    public void doFinish()
    {
        if(ctvEmail.isChecked())
        {
            if(startOffferSuccessEntity==null)
            {
                getActivity().finish();
            }else
            {
                if(startOffferSuccessEntity.getType()==4)
                {
                    sendOfferEmail();
                }else
                {
                    sendInterviewEmail();
                }
            }

        }else
        {
            getActivity().finish();
        }
    }
    boolean isSmsTouch=false;
    /**
     * Assigned by the generated binding class; it must not be used before binding or after unbind.
     */
    @BindView(R.id.ctv_email)
    CheckedTextView ctvEmail;
    @OnClick(R.id.ctv_email)
    public void ctvEmail()
    {
       // CheckedTextView does not toggle itself on click, so the checked state is flipped by hand.
       // doFinish reads this state.
       ctvEmail.setChecked(!ctvEmail.isChecked());
    }

    @OnClick(R.id.view_sms)
    public void viewSms()
    {
        isSmsTouch=true;
        if(startOffferSuccessEntity!=null)
        {
            // The entity carries a single phone number, so it is wrapped in a one-element list for
            // this SmsUtils.sendSms overload.
            ArrayList<String> phones=new ArrayList<>();
            phones.add(startOffferSuccessEntity.getPhone());
            SmsUtils.sendSms(getContext(),phones,startOffferSuccessEntity.getSmsMessage());
        }

    }
    @OnClick(R.id.iv_call)
    public void ivCall()
    {
        if(startOffferSuccessEntity!=null)
        {
            PhoneUtils.callPhone(getContext(),startOffferSuccessEntity.getPhone());
        }
    }



    /**
     * Shows a loading indicator and asks the repository to send the offer email for the entity's
     * id. A true result finishes the activity, a false result leaves the screen open, and an error
     * shows the server message as a toast.
     */
    private void sendOfferEmail() {
        if (startOffferSuccessEntity != null) {
            showLoading();
            RepoProvider.getInstance().getEnterpriseRepo().sendOfferEMail(startOffferSuccessEntity.getId())
                    .subscribe(new RxSubscribe() {
                        @Override
                        protected void _onNext(Object o) {
                            // The repository is expected to emit a Boolean here; any other type
                            // would throw a ClassCastException at this cast.
                            handleResult((Boolean) o);
                        }

                        protected void handleResult(Boolean success) {
                            if (success) {
                                FormCommitResultFragment.this.getActivity().finish();
                            }
                        }

                        @Override
                        protected void _onError(String code, String message) {
                            ToastUtils.showToast(getContext(), message);
                        }

                        @Override
                        protected void _onComplete() {
                            dismissLoading();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // The Disposable is handed to the base fragment so the request is
                            // tracked with its other subscriptions.
                            addSubscription(d);
                        }
                    });
        }

    }


    /**
     * Works like sendOfferEmail but calls the interview email endpoint; it is chosen for every
     * entity type other than 4.
     */
    private void sendInterviewEmail() {
        if (startOffferSuccessEntity != null) {
            showLoading();
            RepoProvider.getInstance().getEnterpriseRepo().sendInterviewEMail(startOffferSuccessEntity.getId())
                    .subscribe(new RxSubscribe() {
                        @Override
                        protected void _onNext(Object o) {
                            handleResult((Boolean) o);
                        }
                        protected void handleResult(Boolean success) {
                            if (success) {
                                FormCommitResultFragment.this.getActivity().finish();
                            }
                        }

                        @Override
                        protected void _onError(String code, String message) {
                            ToastUtils.showToast(getContext(), message);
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
