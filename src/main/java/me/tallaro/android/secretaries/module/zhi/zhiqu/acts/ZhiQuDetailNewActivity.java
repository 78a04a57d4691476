/*
 * Shows the detail screen of one activity, loaded by the id passed in the launching intent, and
 * lets the user join it, clock in, view a sign-in calendar, call the contact number, share, report
 * or block the organiser. init reads the id and calls initData, whose result goes to handleDetail;
 * that method stores the entity in data, derives isOnLine and fills the detail and bottom views.
 * Both views report clicks to the same callback field, which routes them to the join, clock,
 * calendar, rank and share helpers. A join or clock-in that succeeds reloads the detail, so the
 * views redraw from fresh server state. The sign-in popup is built on the first calendar tap once
 * clock records arrive, and later taps reuse it.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.acts;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.taobao.accs.client.GlobalClientInfo;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.tallaro.android.base.activity.BaseActivity;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.CmEditDialogFragment;
import me.tallaro.android.base.dialog.CmRightMorePop;
import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.dialog.SignInPop;
import me.tallaro.android.base.entity.ActionEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.ClockEntity;
import me.tallaro.android.base.entity.zhi.zhiqu.ZhiQuDetailEntity;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.base.widget.mydate.DPCManager;
import me.tallaro.android.base.widget.mydate.MeasureUtil;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;
import me.tallaro.android.secretaries.module.square.view.SimpleToolbar;
import me.tallaro.android.secretaries.module.zhi.zhiqu.dialog.PhoneAuthenticationDialog;
import me.tallaro.android.secretaries.module.zhi.zhiqu.view.ZhiQuDetailBottomView;
import me.tallaro.android.secretaries.module.zhi.zhiqu.view.ZhiQuDetailView;
import me.tallaro.utils.MessageUtils;

/**
 * Acts as its own click listener for the two toolbar title areas, which onClick tells apart by
 * view id.
 */
public class ZhiQuDetailNewActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected boolean needButterKnife() {
        return false;
    }

    /**
     * Intent key for the activity id; a caller must put a long under this key, because init reads
     * it with getLongExtra.
     */
    public static final String EXTRA_ID = "extra_id";
    /**
     * Server id of the activity shown. It is 0 when the intent lacks EXTRA_ID, and that value is
     * still sent in every request.
     */
    private long id;
    private SimpleToolbar mToolbar;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private ZhiQuDetailBottomView zhiquDetailBottom;
    private ZhiQuDetailView viewZhiqu;
    private CoordinatorLayout root_layout;
    /**
     * Last detail entity from the server. It stays null until the first load succeeds, so every
     * handler checks it before use.
     */
    private ZhiQuDetailEntity data;
    /**
     * Sign-in calendar popup, created lazily in handleClocks. While it is null, a calendar tap
     * fetches clock records first.
     */
    private SignInPop pop;
    /**
     * Set from data's activity type in handleDetail. It decides whether onApply joins directly or
     * asks for details in PhoneAuthenticationDialog, and whether the ranking opens at all.
     */
    private boolean isOnLine;
    /**
     * Dialog that collects nick, mobile and id card for offline activities. It is kept between
     * taps and cleared in handleResult after a join succeeds.
     */
    private PhoneAuthenticationDialog dialog;
    private AutoRelativeLayout head_layout;
    private ImageView ivLogo;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_zhiqu_detail_new;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound before the callback is attached on the next lines, and id must be
        // read before initData, because the request uses it.
        initView();
        id = getIntent().getLongExtra(EXTRA_ID, 0);
        viewZhiqu.setCallback(callback);
        initData(true);
    }

    private void initView() {
        // The app bar is only needed to register the offset listener below, so it is kept in a
        // local instead of a field.
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mToolbar = (SimpleToolbar) findViewById(R.id.toolbar);
        viewZhiqu = (ZhiQuDetailView) findViewById(R.id.zhiqu_detail);
        zhiquDetailBottom = (ZhiQuDetailBottomView) findViewById(R.id.zhiqu_bottom);
        ivLogo = (ImageView) findViewById(R.id.iv_bg_logo);
        this.setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        head_layout = (AutoRelativeLayout) findViewById(R.id.head_layout);
        root_layout = (CoordinatorLayout) findViewById(R.id.root_layout);
        mToolbar.setLeftTitleClickListener(this);
        mToolbar.setRightTitleClickListener(this);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        // The offset is 0 when fully expanded and turns more negative as the bar collapses. The
        // title appears once the bar has collapsed past half the header height.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Worked example: with a header 401 px tall, -401 / 2 truncates to -200, so an
                // offset of -250 shows the title and an offset of -150 clears it.
                if (i <= -head_layout.getHeight() / 2)
                      {
                        mCollapsingToolbarLayout.setTitle(" ");
                        mToolbar.setMainTitle("活动详情");
                    } else {
                        mToolbar.setMainTitleColor(getResources().getColor(R.color.white));
                        mToolbar.setLeftImage(R.mipmap.ic_back_white);
                        mToolbar.setRightImage(R.mipmap.icon_user_right);
                        mToolbar.setRightTextColor(getResources().getColor(R.color.white));
                        mCollapsingToolbarLayout.setTitle(" ");
                        mToolbar.setMainTitle(" ");
                    }
            }
        });
        // The status bar is made translucent so the header image can sit behind it. The margins
        // set below keep content clear of the system bars.
        com.jaeger.library.StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        // Bottom margin equal to the navigation bar height, so the bottom view is not drawn under
        // the navigation bar.
        ViewGroup.LayoutParams layoutParams = root_layout.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = getNavigationBarHeight(getWindowManager());
        }
        // On API levels above KITKAT the toolbar is pushed down by the status bar height, so it is
        // not drawn under the now translucent status bar.
        ViewGroup.LayoutParams params = mToolbar.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = getStatusBarHeight(this);
            }
        }
    }

    /**
     * Callback shared by the detail view and the bottom view, so a button in either view runs the
     * same logic. It is attached to the bottom view only after the first successful load.
     */
    ZhiQuDetailView.OnClickCallback callback = new ZhiQuDetailView.OnClickCallback() {
        @Override
        public void onApply(View view) {
            //判断是否登录
            if (UserManager.getInstance().goToLogin()) {
                return;
            }
            if (data == null || data.isHasOver())//是否过期
            {
                return;
            }
            // Online activities join with empty nick, mobile and id card. Offline ones gather
            // these in PhoneAuthenticationDialog before calling joinActivity.
            if (isOnLine) {
                if (data.isHasJoin()) {
                    // Once joined, a tap clocks in only when getCanClock is 2 and the user has not
                    // clocked in yet; any other state ignores the tap.
                    if (data.getCanClock() == 2) {
                        if (!data.isHasClock())//数据是否签到
                        {
                            clockActivity();
                        }
                    }
                } else {
                    joinActivity("", "", "");
                }
            } else {
                // An offline activity that is already joined ignores the tap, because there is no
                // clock-in path on this branch.
                if (!data.isHasJoin())//没有报名则显示弹窗输入
                {
                    // The dialog is created once and reused, so repeated taps before a successful
                    // join show the same instance with the same callback.
                    if (dialog == null) {
                        dialog = new PhoneAuthenticationDialog();
                        dialog.setCallback(new PhoneAuthenticationDialog.ApplyCallback() {
                            @Override
                            public void onApply(String nick, String mobile, String idCard) {
                                joinActivity(nick, mobile, idCard);
                            }
                        });
                    }
                    dialog.show(getSupportFragmentManager());
                }
            }

        }

        @Override
        public void onRank() {
            //排行榜
            if (!isOnLine) return;
            //判断是否登录
            if (UserManager.getInstance().goToLogin()) {
                return;
            }
            Intent intent = new Intent(ZhiQuDetailNewActivity.this, RankingListActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }

        @Override
        public void onCallPhone() {
            // Opens the dialer pre-filled with the contact number, and nothing happens before the
            // detail has loaded. ACTION_DIAL lets the user place the call, so no call permission
            // is needed.
            if (data != null) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        }

        @Override
        public void onCalender(View view) {
            dialogClock(view);
        }

        @Override
        public void shareWeiXin() {
            // Both share shortcuts pass the activity id as a string under ZHIME_ACTIVITY_SHARE and
            // give no result listener.
            SharePlatformDialog.doQuickWeichatShareWithType(GlobalClientInfo.getContext(),
                    SharePlatformDialog.ShareType.ZHIME_ACTIVITY_SHARE,
                    String.valueOf(id),
                    null);
        }

        @Override
        public void shareWeiXinFriends() {
            SharePlatformDialog.doQuickWeiFriendShareWithType(GlobalClientInfo.getContext(),
                    SharePlatformDialog.ShareType.ZHIME_ACTIVITY_SHARE,
                    String.valueOf(id),
                    null);
        }

    };

    //点击对话框显示日历详情
    private void dialogClock(View view) {
        // On the first tap the clock records are fetched and handleClocks builds and shows the
        // popup. Later taps refresh its signed-in state from data and show it again without a new
        // request.
        if (pop == null) {
            getClocks(view);
        } else {
            if (data != null) {
                pop.setSignIn(data.isHasClock());
            }
            pop.showPopupWindow(view);
        }
    }

    /**
     * Fetches the detail for id. Each request in this class follows the same pattern: results go
     * to a handler, errors show the server message as a toast, the spinner hides on completion,
     * and the disposable is handed to addSubscription.
     */
    private void initData(boolean isLoading) {
        if (isLoading)
            showLoading();
        RepoProvider.getInstance().getZhiQuRepo().getActivity(id)
                .subscribe(new RxSubscribe<ZhiQuDetailEntity>() {
                    @Override
                    protected void _onNext(ZhiQuDetailEntity entity) {
                        handleDetail(entity);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(GlobalClientInfo.getContext(), message);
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
     * Empty strings are passed for online activities; offline joins pass the values entered in
     * PhoneAuthenticationDialog. A true result goes to handleResult, which reloads the detail.
     */
    private void joinActivity(String name, String phone, String code) {
        showLoading();
        RepoProvider.getInstance().getZhiQuRepo().joinActivity(id, name, phone, code)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        handleResult(aBoolean);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(GlobalClientInfo.getContext(), message);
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

    private void clockActivity() {
        showLoading();
        RepoProvider.getInstance().getZhiQuRepo().clockActivity(id)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        // A false result does nothing here, so the user stays not clocked in and
                        // no message is shown.
                        if (aBoolean) {
                            // The popup is marked signed in at once, before the reload finishes.
                            // When the clock-in came from onApply before any popup existed, only
                            // the reload updates the state.
                            if (data != null && pop != null) {
                                data.setHasClock(true);
                                pop.setSignIn(data.isHasClock());
                            }
                            // The reload replaces data with server state, so the views pick up the
                            // new clock-in status and counts.
                            initData(true);
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(GlobalClientInfo.getContext(), message);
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
     * The anchor view is passed through to handleClocks so the popup can be placed under the view
     * that was tapped.
     */
    private void getClocks(View view) {
        showLoading();
        RepoProvider.getInstance().getZhiQuRepo().getClocks(id)
                .subscribe(new RxSubscribe<List<ClockEntity>>() {
                    @Override
                    protected void _onNext(List<ClockEntity> clocks) {
                        handleClocks(clocks, view);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(GlobalClientInfo.getContext(), message);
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
     * Reloads the detail only when joining succeeded. The dialog is dismissed and cleared, so a
     * later offline join gets a new, empty dialog.
     */
    protected void handleResult(Boolean result) {
        if (result) {
            initData(true);
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /**
     * A null entity leaves every view unchanged, but data is still overwritten with null.
     */
    protected void handleDetail(ZhiQuDetailEntity result) {
        data = result;
        if (data != null) {
            // Online status is an exact, case-sensitive match on "ONLINE"; any other type, or a
            // null one, counts as offline.
            isOnLine = "ONLINE".equals(data.getActivityType());
            viewZhiqu.setData(result);
            // The bottom view gets the shared callback on every load. Before the first successful
            // load, its buttons have no callback from here.
            zhiquDetailBottom.setCallback(callback);
            zhiquDetailBottom.setData(data);
            ImageLoader.load(ivLogo, data.getCoverPic());
        }
    }

    protected void handleClocks(List<ClockEntity> dataList, View view) {
        // Highlighted dates are cleared first, so days from an earlier call do not stay marked.
        DPCManager.getInstance().clearnDATE_CACHE();//清空自定义颜色
        // For a null or empty list nothing is highlighted, but the popup is still built below.
        if (!ListUtils.isEmpty(dataList)) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                // Each clock time is parsed as a long millisecond value and formatted with
                // unpadded month and day, so a ninth-month fifth-day record becomes "yyyy-9-5" in
                // that pattern, the key format passed to setDecorBG.
                list.add(DateUtils.format("yyyy-M-d", Long.valueOf(dataList.get(i).getClockTime())));
            }
            DPCManager.getInstance().setDecorBG(list);
        }

        if (data != null) {
            // The popup is offset by the anchor's measured height plus 1 dp and spans the
            // activity's start and end days. When data is null no popup is made, and pop stays
            // null.
            pop = new SignInPop(this, view.getMeasuredHeight() + MeasureUtil.dp2px(GlobalClientInfo.getContext(), 1.0f), data.getStarDay(), data.getEndDay());
            pop.showPopupWindow(view);
            // This reads data when the button is pressed, not when the popup is built, so it sees
            // the state after the latest reload. When clock-in is not allowed or already done, the
            // popup just closes.
            pop.setCallback(new SignInPop.ISignInCallback() {
                @Override
                public void onSignIn() {
                    //判断是否可以签到
                    if (data.getCanClock() == 2) {
                        if (!data.isHasClock())//数据是否签到
                        {
                            clockActivity();
                        } else {
                            pop.dismiss();
                        }
                    } else {
                        pop.dismiss();
                    }
                }
            });
            // Signed-in state and the allowed weekdays are set after showing. Weekdays come from a
            // comma-separated string split into integers.
            pop.setSignIn(data.isHasClock());
            pop.setWeeks(CommentsHelper.splitToIntegers(data.getWeekDays(), ","));
        }

    }


    /**
     * Blocked state computed when the menu is built, and read when the block entry is tapped to
     * choose between unblocking and blocking.
     */
    boolean isBlock = false;

    /**
     * Builds the overflow menu anchored to the given view. Share (type 4) is always present;
     * report (8) and block (6) are added only when the organiser is not the current user.
     */
    public void dialog(View view) {
        List<ActionEntity> actionEntities = new ArrayList<>();
        ActionEntity share = new ActionEntity(R.mipmap.ic_job_share, getString(R.string.share), 4);
        actionEntities.add(share);

        // Before the detail loads, data is null and the menu holds only the share entry.
        if (data != null && data.getUserId() != UserManager.getInstance().getId()) {
            ActionEntity jubao = new ActionEntity(R.mipmap.ic_job_complain, getString(R.string.job_detail_report_complaint), 8);
            actionEntities.add(jubao);
            // An isFriend value of -1 is read as blocked. addBlock and moveBlock write -1 and 0,
            // so the next menu build shows the matching label and icon.
            isBlock = data.getIsFriend() == -1;
            ActionEntity heimingdan = new ActionEntity(isBlock ? R.mipmap.ic_move_block : R.mipmap.ic_user_block, isBlock ? "解除拉黑" : "拉黑发起人", 6);
            actionEntities.add(heimingdan);
        }
        // A local popup that shadows the pop field. It is rebuilt on each open, and its listener
        // dismisses it after any entry.
        CmRightMorePop pop = new CmRightMorePop(this, actionEntities);
        pop.setmOnItemClickLinstener(new CmRightMorePop.OnItemClickLinstener() {
            @Override
            public void onItemClick(View view, int position, ActionEntity entity) {
                // Type codes match those given to the ActionEntity objects above. The block entry
                // acts only when goToLogin returns false.
                if (entity.getType() == 4)//分享
                {
                    onShare();
                } else if (entity.getType() == 8)//投诉
                {
                    onComplaints(data.getId(), "activity");
                } else if (entity.getType() == 6 && !UserManager.getInstance().goToLogin())//拉黑发起人，需已登录
                {
                    if (isBlock) {
                        moveBlock();
                    } else {
                        addBlock();
                    }
                }
                // Runs for every entry, including a block tap stopped by the login check, so the
                // menu always closes.
                pop.dismiss();
            }
        });

        pop.showPopupWindow(view);
    }

    /**
     * Opens the full share panel for this activity id. The listener's callbacks are empty, so
     * share results are not handled.
     */
    public void onShare() {
        SharePlatformDialog.doShareWithType(GlobalClientInfo.getContext(),
                SharePlatformDialog.ShareType.ZHIME_ACTIVITY_SHARE,
                String.valueOf(id),
                new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
    }


    /**
     * Shows a report dialog limited to 160 characters, and sends the text with the given type and
     * target id.
     */
    public void onComplaints(long complaintId, String type) {
        CmEditDialogFragment.Builder builder = new CmEditDialogFragment.Builder();
        builder.setHint(getString(R.string.job_detail_report_reason))
                .setPrimaryText(getString(R.string.confirm))
                .setAssistText(getString(R.string.cancel))
                .setTitle(getString(R.string.job_detail_report))
                .setMaxLength(160)
                .setEditHeight(150)
                .setWidthRatio(0.85f);
        // The dialog is shown before the listener is set, and both run on the main thread before
        // any click can arrive.
        CmEditDialogFragment dialogFragment = builder.build();
        dialogFragment.show(getSupportFragmentManager(), CmEditDialogFragment.class.getSimpleName());
        dialogFragment.setOnClickListener(new CmEditDialogFragment.OnClickListener() {
            @Override
            public void onPrimaryClick(String content) {
                // Empty text shows a message and leaves the dialog open, so the user can type a
                // reason and try again.
                if (TextUtils.isEmpty(content)) {
                    MessageUtils.show(GlobalClientInfo.getContext(), "投诉内容不可为空~");
                } else {
                    showLoading();
                    RepoProvider.getInstance().getBizRepo()
                            .doComplain(type, complaintId, content).subscribe(new RxSubscribe<Boolean>() {
                        @Override
                        protected void _onNext(Boolean aBoolean) {
                            handleResult(aBoolean);

                        }

                        protected void handleResult(Boolean aBoolean) {
                            if (aBoolean) {
                                dialogFragment.dismiss();
                                ToastUtils.show(GlobalClientInfo.getContext(), "投诉成功~");
                            } else {
                                // A false result reuses the error path, so the user sees a
                                // "failed" toast and the dialog stays open.
                                _onError("", "投诉失败~");
                            }
                        }

                        @Override
                        protected void _onError(String code, String message) {
                            ToastUtils.show(GlobalClientInfo.getContext(),
                                    message);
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

            @Override
            public void onAssistClick() {
                dialogFragment.dismiss();
            }
        });
    }


    //拉黑发起人
    private void addBlock() {
        // Blocking needs a loaded detail to know the organiser's user id. With no data, nothing is
        // sent.
        if (data != null) {
            showLoading();
            RepoProvider.getInstance().getCircleContactRepo().blackUserSave(data.getUserId())
                    .subscribe(new RxSubscribe<Boolean>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                            addSubscription(d);
                        }

                        @Override
                        protected void _onNext(Boolean aBoolean) {
                            handleResult(aBoolean);
                        }

                        protected void handleResult(Boolean aBoolean) {
                            if (aBoolean) {
                                ToastUtils.show(GlobalClientInfo.getContext(), "拉黑发起人成功~");
                                // isFriend is updated locally instead of reloading the detail, so
                                // the next menu build shows the unblock entry.
                                data.setIsFriend(-1);
                            }
                        }

                        @Override
                        protected void _onError(String code, String message) {
                            ToastUtils.show(GlobalClientInfo.getContext(), message);
                        }

                        @Override
                        protected void _onComplete() {
                            dismissLoading();
                        }
                    });
        }
    }

    //解除拉黑
    public void moveBlock() {
        if (data != null) {
            showLoading();
            RepoProvider.getInstance().getCircleContactRepo().blackUserDelete(data.getUserId())
                    .subscribe(new RxSubscribe<Boolean>() {
                        @Override
                        protected void _onNext(Boolean aBoolean) {
                            handleResult(aBoolean);
                        }

                        protected void handleResult(Boolean aBoolean) {
                            if (aBoolean) {
                                ToastUtils.show(GlobalClientInfo.getContext(), "解除拉黑成功~");
                                // Setting 0 clears the -1 blocked marker, so the next menu build
                                // offers blocking again.
                                data.setIsFriend(0);
                            }
                        }

                        @Override
                        protected void _onError(String code, String message) {
                            ToastUtils.show(GlobalClientInfo.getContext(), message);
                        }

                        @Override
                        protected void _onComplete() {
                            dismissLoading();
                        }

                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                            addSubscription(d);
                        }
                    });
        }
    }


    /**
     * The left title closes the screen; the right title opens the overflow menu anchored to the
     * toolbar.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_left_title:
                finish();
                break;
            case R.id.txt_right_title:
                dialog(mToolbar);
                break;
        }
    }
}
