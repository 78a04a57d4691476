/*
 * Shows a paged list of friend-request rows and lets the user act on each one. outerInit builds an
 * adapter whose rows wire buttons to send a request, accept, delete, or open a profile, then
 * starts the first load. getData fetches ten rows per page and hands them to loadNewFriends, which
 * replaces the list on page 1 and appends otherwise. mPage is the shared page cursor: refresh,
 * load-more and three EventBus events reset or advance it before calling getData, and the error
 * path undoes an advance. The fragment registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package me.tallaro.android.secretaries.module.contact.frags;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.im.ImUtils;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.entity.contact.NewFriendEntity;
import me.tallaro.android.base.entity.contact.ResultImEntity;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.event.NewFriendReadEvent;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.event.ContactRefreshEvent;
import me.tallaro.android.secretaries.module.contact.event.FriendChangedEvent;
import me.tallaro.android.secretaries.module.contact.acts.FriendRequestActivity;
import me.tallaro.android.secretaries.module.contact.view.FindNewFriendCompt;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FindNewFriendFragment extends CMPtrlRecyclerViewFragment {
    /**
     * Holds the loaded rows. An index into its data list is the position that handleFriendRequest
     * uses to find the row to update.
     */
    private QuickRecyclerAdapter<NewFriendEntity.NewFriendsEntity> mAdapter;

    /**
     * PASS and REJECT are sent to the server as the result of handleFriendRequest. They also
     * choose which branch of the response handling runs.
     */
    private static final String PASS = "pass";
    private static final String REJECT = "reject";


    @Override
    protected void outerInit() {
        // Rows inflate compt_find_new_friend. Data and listeners are bound only when the inflated
        // root is a FindNewFriendCompt; any other view is left untouched.
        mAdapter = new QuickRecyclerAdapter<NewFriendEntity.NewFriendsEntity>(R.layout.compt_find_new_friend) {
            @Override
            protected void onBindView(View itemview, final int position, final NewFriendEntity.NewFriendsEntity item) {
                if (itemview instanceof FindNewFriendCompt) {
                    final FindNewFriendCompt compt = (FindNewFriendCompt) itemview;
                    compt.setNewFriendData(item);
                    // Listeners are set again on every bind and capture this bind's item and
                    // position, so a recycled view acts on the row it currently shows.
                    compt.setOnRightBottomListener(new FindNewFriendCompt.OnRightBottomListener() {
                        @Override
                        public void onAdd() {
                            // Passes only userId. FriendRequestFrag takes its send-by-user-id path
                            // when that extra is non-zero.
                            Intent intent = new Intent(getActivity(), FriendRequestActivity.class);
                            intent.putExtra("userId", item.getUserId());
                            startActivity(intent);
                        }

                        @Override
                        public void onAgree() {
                            handleFriendRequest(compt, item.getId(), PASS, position);
                        }

                        @Override
                        public void onRefuse() {
                        }
                    });

                    compt.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showDeleteDialog(item.getId());
                            // Returning true consumes the long press, so the click listener below
                            // does not also open the profile.
                            return true;
                        }
                    });

                    compt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(FindNewFriendFragment.this.getContext(), UserDetailV2Activity.class);
                            intent.putExtra("goalType", "PERSON");
                            // Opens the other party's profile. If the current user sent the
                            // request, it opens the target userId; otherwise it opens the sender.
                            // For example, with own id 7, fromUserId 7 and userId 12, the profile
                            // shown is 12.
                            if (item.getFromUserId() == UserManager.getInstance().getUser().getId()) {
                                intent.putExtra("goalId", item.getUserId());
                            }else{
                                intent.putExtra("goalId", item.getFromUserId());
                            }
                            startActivity(intent);
                        }
                    });
                }
            }
        };

        setLayoutManager(new LinearLayoutManager(getContext()));
        setDividerHeight(1);
        setAdapter(mAdapter);
        ptrFrameLayout.setEnabled(false);  // 不允许下拉刷新
        setEmptyView(0, "暂无数据");
        getData();

    }

    /**
     * ContactRefreshEvent is posted by FriendRequestFrag after a request is sent. It reloads this
     * list from page 1.
     */
    @Subscribe
    public void onMessageEvent(ContactRefreshEvent event) {
        mPage = 1;
        getData();
    }

    /**
     * handleFriendRequest here posts this event after an accept, so the list reloads from page 1
     * on top of the in-place row update.
     */
    @Subscribe
    public void onMessageEvent(FriendChangedEvent event) {
        mPage = 1;
        getData();
    }

    @Override
    protected void onRefreshBegin() {
        mPage = 1;
        getData();
    }

    @Override
    protected void onLoadMore() {
        // The page is advanced before fetching. _onError steps it back if that page fails, so the
        // next load-more asks for the same page again.
        mPage++;
        getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the check guards a repeated
        // onCreate on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvent(LoginEvent event) {
        mPage = 1;
        getData();
    }

    private void getData() {
        showLoading();
        // The page size of 10 must match the full-page check in loadNewFriends, which decides
        // whether more pages may exist.
        RepoProvider.getInstance().getCircleContactRepo()
                .getNewFriend(mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        loadNewFriends((List) o);
                    }

                    @Override
                    protected void _onError(String errCode, String msg) {
                        ToastUtils.showToast(getContext(), msg);
                        // On page 1 a failure ends the refresh indicator. On a later page mPage is
                        // rolled back; for example, a load-more from 2 to 3 that fails leaves
                        // mPage at 2. loadMoreFinish(true, true) runs in both cases.
                        if (mPage == 1) refreshComplete();
                        else mPage--;
                        loadMoreFinish(true, true);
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
     * @param result   pass：同意好友请求
     *                 reject：拒绝好友请求
     */
    private void handleFriendRequest(final FindNewFriendCompt compt, long friendId, final String result, final int position) {
        showLoading();
        // The left button stays disabled while the request is in flight and is re-enabled in
        // _onComplete, which blocks repeated taps on the same row.
        compt.setLeftButtonEnable(false);
        RepoProvider.getInstance().getCircleContactRepo()
                .handleFriendRequest(friendId, result)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        onFriendRequestResult((ResultImEntity) o);
                    }

                    protected void onFriendRequestResult(ResultImEntity entity) {

                        // The branch follows the result string passed in. The shown caller,
                        // onAgree, always passes PASS.
                        if (PASS.equals(result)) {
                            ToastUtils.showToast(getContext(), entity.isResult() ? R.string.pass_friend_succ : R.string.pass_friend_fail);

                            if (entity.isResult()) {
                                // 同意好友，发通知给 fragment 刷新
                                if (entity.isResult()) {
                                    // Besides reloading this fragment via its own subscriber, the
                                    // event reaches any other FriendChangedEvent subscribers.
                                    EventBus.getDefault().post(new FriendChangedEvent());

                                    String id = entity.getImId();
                                    // The IM calls run only when the server returned a non-empty
                                    // IM id. The peer is first removed from the blacklist, then
                                    // added as a contact with ack true.
                                    if (!TextUtils.isEmpty(id)) {
                                        ImUtils.removeFromBlacklist(getContext(), id, null);
                                        ImUtils.addContactWithAck(getContext(), id, true, null);
                                    }
                                }
                                // Finds the row at the captured position, sets status 2 and stores
                                // the peer's IM id. mAdapter.set then redraws that row.
                                for (int i = 0; i < mAdapter.getData().size(); i++) {
                                    if (position == i) {
                                        NewFriendEntity.NewFriendsEntity newFriendsEntity = mAdapter.getData().get(i);
                                        newFriendsEntity.setStatus(2);
                                        // 拿到对方的 id
                                        newFriendsEntity.setFriendImId(entity.getImId());
                                        mAdapter.set(i, newFriendsEntity);
                                    }
                                }
                            }
                        } else if (REJECT.equals(result)) {
                            ToastUtils.showToast(getContext(), entity.isResult() ? R.string.reject_friend_succ : R.string.reject_friend_fail);
                            if (entity.isResult()) {
                                // On a successful reject, the IM contact call is made with ack
                                // false.
                                ImUtils.addContactWithAck(getActivity(), entity.getImId(), false, null);

                                // Updates the entity at the captured position to status 3 and
                                // clears its IM id. The entity is changed in place, without an
                                // adapter set or notify call.
                                for (int i = 0; i < mAdapter.getData().size(); i++) {
                                    if (position == i) {
                                        NewFriendEntity.NewFriendsEntity newFriendsEntity = mAdapter.getData().get(i);
                                        newFriendsEntity.setStatus(3);
                                        newFriendsEntity.setFriendImId("");
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(String errCode, String msg) {
                        ToastUtils.showToast(getContext(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                        compt.setLeftButtonEnable(true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });

    }


    /**
     * Page 1 clears the adapter and ends the refresh indicator; later pages only append. Each
     * successful load also posts NewFriendReadEvent.
     */
    protected void loadNewFriends(List<NewFriendEntity.NewFriendsEntity> list) {
        if (mPage == 1) mAdapter.clear();
        mAdapter.addAll(list);

        if (mPage == 1) refreshComplete();

        // A full page means more may follow. With 10 rows, loadMoreFinish(true, true) is called;
        // with 7 rows, loadMoreFinish(false, false).
        boolean noData = list.size() == 10;
        loadMoreFinish(noData, noData);

        EventBus.getDefault().post(new NewFriendReadEvent());
    }

    /**
     * The delete runs only when the primary button of the confirmation dialog is pressed.
     * Dismissing the dialog does nothing.
     */
    private void showDeleteDialog(long id) {
        CmDialogFragment.getInstance("是否删除该好友请求？")
                .setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick() {
                        deleteFriend(id);
                    }
                }).show(getFragmentManager(), null);
    }

    /**
     * Rows are matched by request id rather than by position, so the removal does not depend on
     * where the row sits in the list.
     */
    private void deleteFriend(final long id) {
        showLoading();
        RepoProvider.getInstance().getCircleContactRepo()
                .delFriendMessage(id)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        onDeleteResult((Boolean) o);
                    }

                    protected void onDeleteResult(Boolean result) {
                        // When the server returns false, the list is left unchanged and no toast
                        // is shown.
                        if (result) {
                            ToastUtils.showToast(getContext(), "删除成功");
                            for (int i = 0; i < mAdapter.getData().size(); i++) {
                                if (mAdapter.getData().get(i).getId() == id) {
                                    mAdapter.remove(i);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(String errCode, String msg) {
                        ToastUtils.showToast(getContext(), msg);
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
