/*
 * Lets the user answer one friend request. init reads the requester ID from the arguments that
 * AcceptFriendActivity sets and loads the request text; the yes and no views then send a pass or
 * reject action for that ID. Both calls share one pattern: showLoading, then an RxSubscribe that
 * casts the payload, shows any error message as a toast, calls dismissLoading on completion and
 * hands its Disposable to addSubscription. layoutOpera is visible only while the loaded status is
 * apply.
 */
package me.tallaro.android.secretaries.module.contact.frags;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.biz.im.ImUtils;
import me.tallaro.android.base.entity.contact.ContentEntity;
import me.tallaro.android.base.entity.contact.ResultImEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.acts.AcceptFriendActivity;
import me.tallaro.android.secretaries.module.contact.event.FriendChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class AcceptFriendFragment extends BaseFragment<AcceptFriendActivity> implements View.OnClickListener {

    /**
     * Set with findViewById in init, unlike layoutOpera, which the ButterKnife binding sets.
     */
    private TextView mTvUser;

    /**
     * The requester ID, or 0 when the argument is absent; both requests send it unchanged.
     */
    private long mUserId;
    /**
     * Action strings sent to the server; APPLY is only compared with the status that getAcceptInfo
     * returns.
     */
    private final String PASS = "pass";
    private final String REJECT = "reject";
    private final String APPLY = "apply";

    @BindView(R.id.layoutOpera)
    View layoutOpera;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_accept_friend;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {

        mTvUser = view.findViewById(R.id.tvUser);
        view.findViewById(R.id.tvYes).setOnClickListener(this);
        view.findViewById(R.id.tvNo).setOnClickListener(this);
        // This expects the arguments bundle that AcceptFriendActivity attaches, and it must be
        // read before getAcceptInfo, which sends the ID.
        mUserId = getArguments().getLong(AcceptFriendActivity.EXTRA_KEY_USER_ID, 0);
        getAcceptInfo();
    }

    private void getAcceptInfo() {
        showLoading();
        RepoProvider.getInstance().getCircleContactRepo().getAcceptInfo(mUserId)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        // The cast assumes the repository emits a ContentEntity; any other type
                        // throws ClassCastException.
                        handleInfoResult((ContentEntity) data);
                    }

                    protected void handleInfoResult(ContentEntity entity) {
                        // A null entity or empty content counts as a failure: no text is set, and
                        // the no-information message goes through _onError, so it appears as a
                        // toast.
                        if (entity != null && !TextUtils.isEmpty(entity.getContent())) {
                            mTvUser.setText(entity.getContent());
                            // Only the exact status apply shows the operation area; any other
                            // value, including null, hides it.
                            if (APPLY.equals(entity.getStatus())) {
                                layoutOpera.setVisibility(View.VISIBLE);
                            } else {
                                layoutOpera.setVisibility(View.GONE);
                            }
                        } else {
                            _onError("", "暂无信息");
                        }
                    }

                    @Override
                    protected void _onError(String eCode, String message) {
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

    /**
     * Sends the action for mUserId; action is final so the inner subscriber can still read it when
     * the response arrives.
     */
    private void handleFriendRequest(final String action) {
        showLoading();
        RepoProvider.getInstance().getCircleContactRepo().handleFriendRequest(mUserId, action)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        handleRequestResult((ResultImEntity) data);
                    }

                    protected void handleRequestResult(ResultImEntity data) {
                        // For a pass, the toast follows data.isResult(). Only on success is
                        // FriendChangedEvent posted, the IM contact added with acknowledgement
                        // true when an IM ID came back, and the activity finished, so a failed
                        // pass leaves the screen open to try again.
                        if (PASS.equals(action)) {
                            ToastUtils.show(getContext(), data.isResult() ? R.string.pass_friend_succ : R.string.pass_friend_fail);
                            if (data.isResult()) {
                                EventBus.getDefault().post(new FriendChangedEvent());
                                if (!TextUtils.isEmpty(data.getImId())) {
                                    ImUtils.addContactWithAck(getActivity(), data.getImId(), true, null);
                                }
                                getActivityCallback().finish();
                            }
                        } else if (REJECT.equals(action)) {
                            // A reject shows its own success or failure toast, then calls
                            // addContactWithAck with false, and the activity stays open.
                            ToastUtils.show(getContext(), data.isResult() ? R.string.reject_friend_succ : R.string.reject_friend_fail);
                            ImUtils.addContactWithAck(getActivity(), data.getImId(), false, null);
                        }

                    }

                    @Override
                    protected void _onError(String eCode, String message) {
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
    public void onClick(View v) {
        // Clicks from any other view fall through unhandled.
        switch (v.getId()) {
            case R.id.tvYes:
                handleFriendRequest(PASS);
                break;
            case R.id.tvNo:
                handleFriendRequest(REJECT);
                break;
        }
    }
}
