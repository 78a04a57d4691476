/*
 * Screen of extra actions for one contact: blacklisting and removing a friend. init reads the
 * target's ids and flags from the host activity's intent, then presets the blacklist switch and
 * hides the delete entry for some of those flag values. Touching the switch runs addBlock (after a
 * confirmation dialog) or deleteBlock, and the delete entry runs deleteFriend after its own
 * dialog. Each request shows the loading indicator, registers its Disposable with addSubscription
 * and toasts any error message. On success, each updates the IM contact data through ImUtils and
 * posts a FriendStatusEvent on the default EventBus. Deleting the friend also finishes the host
 * activity.
 */
package me.tallaro.android.secretaries.module.contact.frags;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.biz.im.ImUtils;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.entity.contact.ResultImEntity;
import me.tallaro.android.base.event.FriendStatusEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.acts.UserDetailMoreActivity;

import org.greenrobot.eventbus.EventBus;

public class UserDetailMoreFragment extends BaseFragment<UserDetailMoreActivity> {

    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_IS_FRIEND = "extra_is_friend";//-1: blacklisted
    public static final String EXTRA_IM_USER_ID = "extra_im_user_id";
    public static final String EXTRA_STATUS = "extra_status";
    public static final String EXTRA_IS_BACK_Friend = "extra_is_back_friend";

    /**
     * Codes placed in FriendStatusEvent.setFriendStatus by addBlock, deleteBlock and handleResult.
     */
    public static final int ADD_BLACK_SUCCESS = 1;
    public static final int DELETE_BLACK_SUCCESS = 2;
    public static final int DELETE_FRIEND_SUCCESS = 3;
    @BindView(R.id.switchBlack)
    SwitchCompat switchBlack = null;
    @BindView(R.id.tv_delete_friend)
    TextView tvDeleteFriend = null;

    /**
     * Server id of the viewed user, sent to every repository call; 0 when the intent has no
     * EXTRA_ID.
     */
    private long goalId = 0L;
    private int isFriend = 0;
    /**
     * IM account id used for the IM blacklist; may be null if the intent lacks it.
     */
    private String mImUserId = null;
    /**
     * When 1, the delete entry is hidden and blacklist events carry no friend status.
     */
    private int mStatus = 0;
    /**
     * Keeps the delete entry visible for a blacklisted user (isFriend == -1) when true.
     */
    private boolean mIsBlackFriend;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_user_detail_more;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {

        goalId = getActivityCallback().getIntent().getLongExtra(EXTRA_ID, 0);
        isFriend = getActivityCallback().getIntent().getIntExtra(EXTRA_IS_FRIEND, 0);
        mImUserId = getActivityCallback().getIntent().getStringExtra(EXTRA_IM_USER_ID);
        mStatus = getActivityCallback().getIntent().getIntExtra(EXTRA_STATUS, 0);
        mIsBlackFriend = getActivityCallback().getIntent().getBooleanExtra(EXTRA_IS_BACK_Friend, false);

        // A blacklisted user starts with the switch on. The delete entry is also hidden unless
        // mIsBlackFriend is true.
        if (isFriend == -1) {
            switchBlack.setChecked(true);
            if (!mIsBlackFriend) {
                tvDeleteFriend.setVisibility(View.GONE);
            }
        }
        // Applied after the blacklist check, so status 1 hides the delete entry whatever the other
        // flags are.
        if (mStatus == 1) {
            tvDeleteFriend.setVisibility(View.GONE);
        }

        switchBlack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Decided on finger-up from the current state: off asks for confirmation
                    // before blocking, on unblocks at once without a dialog.
                    if (!switchBlack.isChecked()) {
                        showBlackDialog();
                    } else {
                        deleteBlock();
                    }
                }
                // Returning true consumes every touch, so the switch never toggles itself; its
                // checked state changes only through setChecked after the server confirms.
                return true;
            }
        });
    }

    @OnClick(R.id.tv_delete_friend)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete_friend:
                showDeleteDialog();
                break;
        }
    }


    private void showDeleteDialog() {
        final CmDialogFragment dialog = CmDialogFragment.getInstance("确定删除好友？同时删除\n与该好友的聊天记录。");
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
                deleteFriend();
            }
        });
        dialog.show(getChildFragmentManager(), "DeleteDialog");
    }

    /**
     * The confirm handler reads the switch again when pressed, so it calls deleteBlock if the
     * switch is on at that moment and addBlock if it is off.
     */
    private void showBlackDialog() {
        final CmDialogFragment dialog = CmDialogFragment.getInstance("您将不再接受该用户的\n任何消息。\n可以到 我的-设置-隐私-黑名单 中查看");
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
                if (switchBlack.isChecked()) {
                    deleteBlock();
                } else {
                    addBlock();
                }
            }
        });
        dialog.show(getChildFragmentManager(), "DeleteDialog");
    }

    private void deleteFriend() {
        showLoading();
        RepoProvider.getInstance().getCircleContactRepo().deleteFriend(goalId)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        // The repository emits an Object; here it must be a ResultImEntity, or the
                        // cast throws.
                        handleResult((ResultImEntity) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onError(String errorCode, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Runs for both outcomes: the toast reflects isResult(), but the IM cleanup, the
     * DELETE_FRIEND_SUCCESS event and finishing the activity happen either way.
     */
    private void handleResult(ResultImEntity data) {
        ToastUtils.show(getContext(), data.isResult() ? R.string.delete_friend_succ :
                R.string.delete_friend_fail);
        // IM contact and conversation removal are skipped when the server returns no IM id.
        if (data.getImId() != null) {
            ImUtils.deleteContact(getActivity(), data.getImId(), null);
            ImUtils.postConversationDeleted(data.getImId());
        }
        FriendStatusEvent event = new FriendStatusEvent();
        event.setFriendStatus(DELETE_FRIEND_SUCCESS);
        EventBus.getDefault().post(event);

        getActivityCallback().finish();
    }

    private void addBlock() {
        showLoading();

        RepoProvider.getInstance().getCircleContactRepo().blackUserSave(goalId)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        // blackUserSave must emit a Boolean; unboxing a null here throws.
                        handleResult((Boolean) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleResult(Boolean result) {
                        // Nothing changes on a false result, so the switch stays off.
                        if (result) {
                            ImUtils.addToBlacklist(getContext(), mImUserId, null);
                            ToastUtils.show(getContext(), "添加黑名单成功~");
                            switchBlack.setChecked(true);
                            FriendStatusEvent event = new FriendStatusEvent();
                            // With mStatus 1, the event keeps only its status and no friend-status
                            // code; for example, status 0 gives friendStatus ADD_BLACK_SUCCESS and
                            // status 0.
                            if (!(mStatus == 1)) {
                                event.setFriendStatus(ADD_BLACK_SUCCESS);
                            }
                            event.setStatus(mStatus);
                            EventBus.getDefault().post(event);
                        }
                    }

                    @Override
                    protected void _onError(String errorCode, String message) {
                        ToastUtils.show(getContext(), message);
                    }


                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    private void deleteBlock() {
        showLoading();
        RepoProvider.getInstance().getCircleContactRepo().blackUserDelete(goalId)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleResult((Boolean) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleResult(Boolean result) {
                        // Mirrors addBlock: on true it removes the user from the IM blacklist and
                        // turns the switch off. A false result leaves the switch on.
                        if (result) {
                            ImUtils.removeFromBlacklist(getContext(), mImUserId, null);
                            ToastUtils.show(getContext(), "移除黑名单成功~");
                            switchBlack.setChecked(false);
                            FriendStatusEvent event = new FriendStatusEvent();
                            // Same rule as in addBlock: mStatus 1 suppresses the
                            // DELETE_BLACK_SUCCESS code.
                            if (!(mStatus == 1)) {
                                event.setFriendStatus(DELETE_BLACK_SUCCESS);
                            }
                            event.setStatus(mStatus);
                            EventBus.getDefault().post(event);
                        }
                    }

                    @Override
                    protected void _onError(String errorCode, String message) {
                        ToastUtils.show(getContext(), message);
                    }


                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }
}
