/*
 * Sends a friend request with an editable message. init reads phone and userId from the host
 * activity's intent, prefills the message with the user's nickname, and registers this fragment as
 * the activity's OnSendListener, so the activity's onSend call runs addFriend. addFriend disables
 * both send controls, then uses the user-id endpoint when userId is non-zero and the phone
 * endpoint otherwise. On success it posts ContactRefreshEvent and closes the activity; _onComplete
 * re-enables the controls.
 */
package me.tallaro.android.secretaries.module.contact.frags;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.contact.ResultImEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ToastHelper;
import me.tallaro.android.base.widget.ClearEditText;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.event.ContactRefreshEvent;
import me.tallaro.android.secretaries.module.contact.acts.FriendRequestActivity;

import org.greenrobot.eventbus.EventBus;

public class FriendRequestFrag extends BaseFragment<FriendRequestActivity> implements FriendRequestActivity.OnSendListener {

    @BindView(R.id.edt_content)
    ClearEditText edtContent;

    @BindView(R.id.btn_sumbit)
    Button btnSumbit;

    /**
     * Stays 0 when the intent carries no userId extra, which selects the phone-based request.
     */
    private long userId;

    private String phone;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_friend_request;
    }

    @Override
    protected void init(View currentView, Bundle savedInstanceState) {
        // Both extras are read. FindNewFriendFragment's add action supplies only userId, so phone
        // is null on that path.
        phone = getActivity().getIntent().getStringExtra("phone");
        userId = getActivity().getIntent().getLongExtra("userId",0);
        edtContent.setText(getString(R.string.friend_my_name, UserManager.getInstance().getNickName()));
        // Registers this fragment with the activity, so the activity's send action reaches onSend.
        getActivityCallback().setOnSendListener(this);
    }


    private void addFriend() {

        // The submit button and the title-bar action are both disabled before the call so the
        // request cannot be sent twice. Both are re-enabled in _onComplete.
        btnSumbit.setEnabled(false);
        getActivityCallback().getTitleBar().getRightText().setEnabled(false);
        showLoading();

        if (userId == 0) {
            RepoProvider.getInstance().getCircleContactRepo()
                    .addFriend(phone, edtContent.getText().toString())
                    .subscribe(new RxSubscribe() {
                        @Override
                        protected void _onNext(Object o) {
                            onFriendRequestSent((ResultImEntity) o);
                        }

                        protected void onFriendRequestSent(ResultImEntity o) {
                            // A false result shows no toast and leaves the screen open, so the
                            // user can edit the message and send again.
                            if (o.isResult()) {
                                ToastHelper.show(getContext(), "已发送请求，等待对方验证通过！");
                                // Makes FindNewFriendFragment reload its list from page 1 before
                                // this activity closes.
                                EventBus.getDefault().post(new ContactRefreshEvent());
                                getActivity().finish();
                            }
                        }

                        @Override
                        protected void _onError(String errCode, String msg) {
                            ToastUtils.showToast(getContext(), msg);
                        }

                        @Override
                        protected void _onComplete() {
                            dismissLoading();
                            btnSumbit.setEnabled(true);
                            getActivityCallback().getTitleBar().getRightText().setEnabled(true);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            addSubscription(d);
                        }
                    });
        } else {
            // Same handling as the phone branch, apart from the endpoint and the success toast
            // text.
            RepoProvider.getInstance().getCircleContactRepo()
                    .addFriendByUserId(userId, edtContent.getText().toString())
                    .subscribe(new RxSubscribe() {
                        @Override
                        protected void _onNext(Object o) {
                            onFriendRequestSent((ResultImEntity) o);
                        }

                        protected void onFriendRequestSent(ResultImEntity o) {
                            if (o.isResult()) {
                                ToastHelper.show(getContext(), "好友请求已发送");
                                EventBus.getDefault().post(new ContactRefreshEvent());
                                getActivity().finish();
                            }
                        }

                        @Override
                        protected void _onError(String errCode, String msg) {
                            ToastUtils.showToast(getContext(), msg);
                        }

                        @Override
                        protected void _onComplete() {
                            dismissLoading();
                            btnSumbit.setEnabled(true);
                            getActivityCallback().getTitleBar().getRightText().setEnabled(true);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            addSubscription(d);
                        }
                    });
        }
    }

    @Override
    public void onSend() {
        addFriend();
    }
}
