/*
 * Shows one activity's detail screen and drives its actions. It loads the activity by the id in
 * the host activity's intent, pushes the result into the bound detail view, and answers that
 * view's callbacks to join, sign in, dial the organiser, open the ranking list or show a sign-in
 * calendar. The loaded entity in data and the isOnLine flag derived from it are shared by every
 * handler, so several actions do nothing until a load succeeds. A successful join or sign-in
 * fetches the detail again, and a LoginEvent triggers a quiet reload. A more-actions popup offers
 * share, and offers complaint and block or unblock only when the viewer is not the organiser.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.frag;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.CmEditDialogFragment;
import me.tallaro.android.base.dialog.CmRightMorePop;
import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.dialog.SignInPop;
import me.tallaro.android.base.entity.ActionEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.ClockEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.ZhiQuDetailEntity;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.mydate.DPCManager;
import me.tallaro.android.base.widget.mydate.MeasureUtil;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.RankingListActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.dialog.PhoneAuthenticationDialog;
import me.tallaro.android.secretaries.module.zhi.zhiqu.view.ZhiQuDetailView;
import me.tallaro.utils.MessageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ZhiQuDetailFrag extends BaseFragment {

    /**
     * Filled by the generated binding class from the layout's view_zhiqu id; it is the only view
     * this fragment touches directly.
     */
    @BindView(R.id.view_zhiqu) ZhiQuDetailView viewZhiqu;

    @Override public int getLayoutRes() {
        return R.layout.frag_zhiqu_detail;
    }

    /**
     * Last loaded detail, or null before a load succeeds; replaced on every reload and also
     * changed in place by the sign-in and block handlers.
     */
    private ZhiQuDetailEntity data;
    /**
     * Activity id from the host intent's extra_id, 0 when that extra is absent; every repository
     * call here is keyed on it.
     */
    private long id;

    /**
     * True only when the loaded activity type equals ONLINE; it stays false until a load succeeds,
     * which keeps the rank button inert.
     */
    private boolean isOnLine;
    /**
     * Offline sign-up dialog, created on first use and shown again on later taps, then dropped
     * after a successful join so the next sign-up builds a fresh one.
     */
    private PhoneAuthenticationDialog dialog;
    @Override protected void init(View view, Bundle savedInstanceState) {
        // The guard stops a repeated init from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        id = getActivity().getIntent().getLongExtra("extra_id", 0);
        viewZhiqu.setCallback(callback);
        // The first load shows the loading indicator; the login reload below passes false to
        // refresh quietly.
        initData(true);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Matches the registration in init so no LoginEvent reaches a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the detail without the loading indicator whenever a LoginEvent is posted.
     */
    @Subscribe public void onScubscribe(LoginEvent loginEvent) {
        initData(false);
    }

    /**
     * Handles the detail view's button taps; most handlers read data and isOnLine, so taps before
     * the first load are dropped or do nothing.
     */
    ZhiQuDetailView.OnClickCallback callback = new ZhiQuDetailView.OnClickCallback() {
        @Override public void onApply(View view) {
            // Each guard ends the tap early: when goToLogin returns true, when nothing is loaded
            // yet, or when the activity is over.
            if (UserManager.getInstance().goToLogin()) return;
            if (data == null) return;
            if (data.isHasOver()) return;

            // In the online branch a joined user who is already signed in, or whose canClock is
            // not 2, gets no action at all; sign-up sends three empty strings because no contact
            // details are collected.
            if(isOnLine){//线上活动
                if (data.isHasJoin()){
                    if(data.getCanClock()==2&&!data.isHasClock()){//可以签到 已经报名了 去签到
                        clockActivity();
                    }
                }else{//没有报名去报名
                    joinActivity("","","");
                }
            }else{ ///线下活动
                if(data.isHasJoin()){
                    return;//线下报名过就不可能再报名了
                }else {//没有报名去报名
                    // Offline sign-up needs organisation, real name and phone, so the dialog
                    // collects them and hands them to joinActivity.
                    if(dialog==null){
                        dialog = new PhoneAuthenticationDialog();
                        dialog.setCallback(new PhoneAuthenticationDialog.ApplyCallback() {
                            @Override
                            public void onApply(String orgName2, String realName, String phone) {
                                joinActivity(orgName2,realName,phone);
                            }
                        });
                    }
                    dialog.show(getFragmentManager());
                }

            }
        }

        @Override public void onRank() {
            // Ranking opens only for online activities and a logged-in user; the list activity
            // receives the id under the key id, not extra_id.
            if (isOnLine && !UserManager.getInstance().goToLogin()) {
                Intent intent = new Intent(getActivity(), RankingListActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        }

        @Override public void onCallPhone() {
            if (data != null) {
                // ACTION_DIAL opens the dialer prefilled with the organiser's number without
                // placing the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        @Override
        public void shareWeiXin() {

        }

        @Override
        public void shareWeiXinFriends() {

        }

        @Override public void onCalender(View v) {
            dialogClock(v);
        }

    };

    /**
     * Sign-in calendar popup, built on the first calendar tap once the clock days arrive and
     * reused afterwards.
     */
    private SignInPop pop;
    /**
     * The first tap fetches the sign-in history and builds the popup; later taps reuse it after
     * refreshing its signed-in state from data.
     */
    private void dialogClock(View v) {
        if (pop == null) {
            getClocks(v);
        } else {
            if (data != null) {
                pop.setSignIn(data.isHasClock());
            }
            pop.showPopupWindow(v);
        }
    }

    /**
     * Set by dialog() from the organiser's isFriend value and read by the menu click handler to
     * choose between unblock and block.
     */
    boolean isBlock = false;
    /**
     * Fetches the detail for id; loadDialog only decides whether the loading indicator is shown,
     * while _onComplete dismisses it either way.
     */
    private void initData(boolean loadDialog) {
        if (loadDialog) showLoading();
        RepoProvider.getInstance().getZhiQuRepo().getActivity(id).subscribe(new RxSubscribe() {
            @Override protected void _onNext(Object o) {
                handleEntity((ZhiQuDetailEntity) o);
            }

            // A null entity still overwrites data with null but leaves the view and isOnLine as
            // they were.
            protected void handleEntity(ZhiQuDetailEntity entity) {
                data = entity;
                if (data != null) {
                    isOnLine = "ONLINE".equals(data.getActivityType());
                    viewZhiqu.setData(entity);
                }
            }

            @Override protected void _onError(String message, String errorMessage) {
                ToastUtils.show(getContext(), errorMessage);
            }

            @Override protected void _onComplete() {
                dismissLoading();
            }

            @Override public void onSubscribe(Disposable d) {
                // Registers each request with the base fragment through addSubscription; every
                // request in this class does the same.
                addSubscription(d);
            }
        });
    }

    /**
     * Sends the sign-up; online taps pass empty strings, offline taps pass the dialog's values.
     */
    private void joinActivity(String orgName2, String realName, String phone) {
        showLoading();
        RepoProvider.getInstance().getZhiQuRepo().joinActivity(id, orgName2, realName, phone).subscribe(new RxSubscribe() {
            @Override protected void _onNext(Object o) {
                handleJoin((Boolean) o);
            }

            protected void handleJoin(Boolean join) {
                // On success the detail is reloaded so the join state comes from the server, and
                // the offline dialog is dismissed and cleared; a false result changes nothing and
                // leaves the dialog open.
                if (join) {
                    initData(true);
                    if(dialog!=null){
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            }

            @Override protected void _onError(String message, String errorMessage) {
                ToastUtils.show(getContext(), errorMessage);
            }

            @Override protected void _onComplete() {
                dismissLoading();
            }

            @Override public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }

    private void clockActivity() {
        showLoading();
        RepoProvider.getInstance().getZhiQuRepo().clockActivity(id).subscribe(new RxSubscribe() {
            @Override protected void _onNext(Object o) {
                handleClock((Boolean) o);
            }

            // Marks the local copy signed in at once so an existing popup updates before the
            // reload returns; without a popup only the reload updates state.
            protected void handleClock(Boolean clock) {
                if (clock) {
                    if (data != null && pop != null) {
                        data.setHasClock(true);
                        pop.setSignIn(data.isHasClock());
                    }
                    initData(true);
                }
            }

            @Override protected void _onError(String message, String errorMessage) {
                ToastUtils.show(getContext(), errorMessage);
            }

            @Override protected void _onComplete() {
                dismissLoading();
            }

            @Override public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }

    /**
     * Loads the past sign-ins, marks those days in the calendar, then builds and shows the popup
     * under the tapped view.
     */
    private void getClocks(final View view) {
        showLoading();
        RepoProvider.getInstance().getZhiQuRepo().getClocks(id).subscribe(new RxSubscribe() {
            @Override protected void _onNext(Object o) {
                handleClocks((List<ClockEntity>) o);
            }

            protected void handleClocks(List<ClockEntity> entities) {
                // Clears previously marked days first, since DPCManager is a shared instance and
                // would otherwise keep days from an earlier load.
                DPCManager.getInstance().clearnDATE_CACHE();
                if (!ListUtils.isEmpty(entities)) {
                    List<String> days = new ArrayList<>();
                    for (int i = 0; i < entities.size(); i++) {
                        // The pattern has no zero padding, so the third month's fifth day is
                        // written as 3-5 after the year, not 03-05.
                        days.add(DateUtils.formatDate("yyyy-M-d", entities.get(i).getClockTime()));
                    }
                    DPCManager.getInstance().setDecorBG(days);
                }
                if (data != null) {
                    // The popup is offset by the view's measured height plus 1dp and its range
                    // runs from the activity's start day to its end day; if data is still null no
                    // popup is built, so the next tap fetches again.
                    pop = new SignInPop(getActivity(), view.getMeasuredHeight() + MeasureUtil.dp2px(getContext(), 1.0f),
                            data.getStarDay(), data.getEndDay());
                    pop.showPopupWindow(view);
                    pop.setCallback(new SignInPop.ISignInCallback() {
                        @Override public void onSignIn() {
                            // Sign-in from the popup calls the server only when canClock is 2 and
                            // the user has not signed in; every other state just closes the popup.
                            if(data.getCanClock()==2){//可以签到
                                if(!data.isHasClock()){//没有签到过
                                    clockActivity();
                                }else{
                                    pop.dismiss();
                                }
                            }else{
                                pop.dismiss();
                            }
                        }
                    });
                    pop.setSignIn(data.isHasClock());
                    // weekDays arrives as a comma-separated string and is split into integers for
                    // the popup.
                    pop.setWeeks(CommentsHelper.splitToIntegers(data.getWeekDays(), ","));
                }
            }

            @Override protected void _onError(String message, String errorMessage) {
                ToastUtils.show(getContext(), errorMessage);
            }

            @Override protected void _onComplete() {
                dismissLoading();
            }

            @Override public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }

    /**
     * Builds the more-actions menu: share is always present, complaint and block or unblock only
     * when data is loaded and the organiser is not the current user. The integers 4, 8 and 6 are
     * the action types the click handler matches on.
     */
    public void dialog(View view) {
        List<ActionEntity> datas = new ArrayList<>();
        datas.add(new ActionEntity(R.mipmap.ic_job_share, getString(R.string.share), 4));
        if (data != null && data.getUserId() != UserManager.getInstance().getId()) {
            datas.add(new ActionEntity(R.mipmap.ic_job_complain, getString(R.string.job_detail_report_complaint), 8));
            // Recomputed each time the menu opens, so it reflects block changes made since the
            // last open.
            isBlock = data.getIsFriend() == -1;//-1是黑名单
            datas.add(new ActionEntity(isBlock ? R.mipmap.ic_move_block : R.mipmap.ic_user_block, isBlock?"解除拉黑":"拉黑发起人", 6));
        }

        final CmRightMorePop popup = new CmRightMorePop(getActivity(), datas);
        popup.setmOnItemClickLinstener(new CmRightMorePop.OnItemClickLinstener() {
            // The item parameter named data hides the field, hence ZhiQuDetailFrag.this.data for
            // the complaint id; the block entry still requires login.
            @Override public void onItemClick(View view, int position, ActionEntity data) {
                if (data.getType() == 4) {
                    onShare();
                } else if (data.getType() == 8) {
                    onComplaints( ZhiQuDetailFrag.this.data.getId(), "activity");
                }else if (data.getType() == 6 && !UserManager.getInstance().goToLogin()) {
                    if (isBlock)
                        moveBlock();
                    else
                        addBlock();
                }
                // Every click closes the popup, including a block tap refused by goToLogin.
                popup.dismiss();
            }
        });
        popup.showPopupWindow(view);
    }

    /**
     * Shares the activity by id through the platform share dialog.
     */
    public void onShare() {
        SharePlatformDialog.doShareWithType(getContext(), SharePlatformDialog.ShareType.ZHIME_ACTIVITY_SHARE,
                String.valueOf(id),
                new PlatformActionListener() {
                    @Override public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    }

                    @Override public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override public void onCancel(Platform platform, int i) {

                    }
        });
    }

    /**
     * Opens a complaint editor limited to 160 characters; the id parameter hides the field, so the
     * caller passes the loaded activity's id explicitly.
     */
    public void onComplaints(long id, String type) {
        CmEditDialogFragment.Builder builder = new CmEditDialogFragment.Builder();
        builder.setHint(getString(R.string.job_detail_report_reason))
                .setPrimaryButton(getString(R.string.confirm))
                .setAssistButton(getString(R.string.cancel))
                .setTitle(getString(R.string.job_detail_report))
                .setMaxLength(160)
                .setHeight(150)
                .setWidthRatio(0.85f);
        final CmEditDialogFragment dialogFragment = builder.build();
        dialogFragment.show(getChildFragmentManager(), CmEditDialogFragment.class.getSimpleName());
        dialogFragment.setOnClickListener(new CmEditDialogFragment.OnClickListener() {
            @Override public void onPrimaryClick(String text) {
                // Empty text keeps the editor open and shows a hint instead of sending.
                if (TextUtils.isEmpty(text)) {
                    MessageUtils.show(getContext(), "投诉内容不可为空~");
                } else {
                    showLoading();
                    RepoProvider.getInstance().getBizRepo().doComplain(type, id, text).
                            subscribe(new RxSubscribe() {
                                @Override protected void _onNext(Object o) {
                                    handleComplain((Boolean) o);
                                }

                                protected void handleComplain(Boolean result) {
                                    // Success closes the editor; a false result reuses _onError to
                                    // show the failure toast and leaves the editor open for
                                    // another try.
                                    if (result) {
                                        dialogFragment.dismiss();
                                        ToastUtils.show(getContext(), "投诉成功~");
                                    } else {
                                        _onError("", "投诉失败~");
                                    }
                                }

                                @Override protected void _onError(String message, String errorMessage) {
                                    ToastUtils.show(getContext(), errorMessage);
                                }

                                @Override protected void _onComplete() {
                                    dismissLoading();
                                }

                                @Override public void onSubscribe(Disposable d) {
                                    addSubscription(d);
                                }
                            });
                }
            }

            @Override public void onAssistClick() {
                dialogFragment.dismiss();
            }
        });
    }

    /**
     * Blocks the organiser; on success isFriend is set to -1 locally so the next menu offers
     * unblock without a reload.
     */
    private void addBlock() {
        if (data != null) {
            showLoading();
            RepoProvider.getInstance().getCircleContactRepo().blackUserSave(data.getUserId()).subscribe(new RxSubscribe() {
                @Override protected void _onNext(Object o) {
                    handleAddBlock((Boolean) o);
                }

                @Override public void onSubscribe(Disposable d) {
                    addSubscription(d);
                }

                protected void handleAddBlock(Boolean add) {
                    if (add) {
                        ToastUtils.show(getContext(), "添加黑名单成功~");
                        data.setIsFriend(-1);
                    }
                }

                @Override protected void _onError(String message, String errorMessage) {
                    ToastUtils.show(getContext(), errorMessage);
                }

                @Override protected void _onComplete() {
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Unblocks the organiser; on success isFriend is set to 0 locally so the next menu offers
     * block again.
     */
    public void moveBlock() {
        if (data != null) {
            showLoading();
            RepoProvider.getInstance().getCircleContactRepo().blackUserDelete(data.getUserId()).subscribe(new RxSubscribe() {
                @Override protected void _onNext(Object o) {
                    handleMoveBlock((Boolean) o);
                }

                protected void handleMoveBlock(Boolean move) {
                    if (move) {
                        ToastUtils.show(getContext(), "移除黑名单成功~");
                        data.setIsFriend(0);
                    }
                }

                @Override protected void _onError(String message, String errorMessage) {
                    ToastUtils.show(getContext(), errorMessage);
                }

                @Override protected void _onComplete() {
                    dismissLoading();
                }

                @Override public void onSubscribe(Disposable d) {
                    addSubscription(d);
                }
            });
        }
    }
}
