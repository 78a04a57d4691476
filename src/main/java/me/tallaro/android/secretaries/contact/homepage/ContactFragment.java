package me.tallaro.android.secretaries.contact.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.orhanobut.logger.Logger;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.LazyFragment;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.secretaries.base.h5.H5UrlConst;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.QrCodeParser;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.user.UserEntity;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.contact.friends.act.FriendsCardActivity;
import me.tallaro.android.base.entity.ActionEntity;
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;
import me.tallaro.android.secretaries.contact.friends.request.DeleteFriendRequest;
import me.tallaro.android.secretaries.contact.friends.request.GetGroupListRequest;
import me.tallaro.android.secretaries.contact.friends.request.ModifyRemarkRequest;
import me.tallaro.android.secretaries.contact.group.event.CrowdMembershipEvent;
import me.tallaro.android.secretaries.contact.group.event.CrowdUpdateEvent;
import me.tallaro.android.secretaries.contact.group.act.CreateGroupActivity;
import me.tallaro.android.secretaries.contact.group.act.CreateGroupBossActivity;
import me.tallaro.android.secretaries.contact.group.act.MySecretGroupActivity;
import me.tallaro.android.secretaries.contact.group.data.JoinCrowdEntity;
import me.tallaro.android.secretaries.contact.group.request.JoinCrowdRequest;
import me.tallaro.android.secretaries.contact.homepage.event.ContactRefreshEvent;
import me.tallaro.android.secretaries.contact.homepage.acts.AddMiFriendActivity;
import me.tallaro.android.secretaries.contact.homepage.acts.GroupManagerActivity;
import me.tallaro.android.secretaries.contact.homepage.acts.NewFriendManagerActivity;
import me.tallaro.android.secretaries.contact.homepage.data.UnreadEntity;
import me.tallaro.android.secretaries.contact.homepage.request.AddGroupRequest;
import me.tallaro.android.secretaries.contact.homepage.request.UnreadMessageRequest;
import me.tallaro.android.secretaries.contact.homepage.view.HomepageRefreshEvent;
import me.tallaro.android.secretaries.contact.homepage.view.NotiRedDotCompt;
import me.tallaro.android.secretaries.contact.sync.AddressBookManagerImpl;
import me.tallaro.android.secretaries.dialog.FriendsMorePop;
import me.tallaro.android.secretaries.entity.UpdateEvenBusEntity;
import me.tallaro.android.secretaries.login.activity.LoginActivity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.widget.MyExpandableListView;
import me.tallaro.android.secretaries.widget.PullToRefreshScrollView;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.im.ImHelper;
import me.tallaro.pulltorefresh.LoadingLayout;
import me.tallaro.pulltorefresh.PullToRefreshBase;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.widgets.autofittextview.AutofitTextView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import framework.util.TimeFormatter;

/**
 * Contacts home tab. All content lives inside the pull-to-refresh scroll view. The tab reloads
 * itself on pull-down, on login, after its own create, remark and delete actions, and on the
 * refresh events it subscribes to.
 */
public class ContactFragment extends LazyFragment implements
        View.OnClickListener, PullToRefreshBase.OnLoadViewVisibleListener,
        PullToRefreshBase.OnRefreshListener<ScrollView> {

    /**
     * Prefix for a per-user preference key, followed by the user id. For example, user id 42 gives
     * "show_work_mode_layout_42", so each account keeps its own choice about the work-mode banner.
     */
    private static final String SHOW_WORK_MODE_LAYOUT = "show_work_mode_layout_";

    @Bind(R.id.pull_to_refresh_scroll)
    PullToRefreshScrollView mScrollView;

    @Bind(R.id.layout_title_content)
    View mTitleView;

    /**
     * The time of the previous refresh. The pull header shows it as its "last updated" label, so
     * it is reset on resume and each time the header appears.
     */
    long lastRefreshTime = System.currentTimeMillis();

    public static Fragment getInstance(Bundle args) {
        return new ContactFragment();
    }

    /**
     * Order matters here. addViewToScrollView assigns mPlistDefaultGroup and the other views, and
     * setExpandListView uses that list, so swapping the two calls fails on a null view.
     */
    @Override
    protected void init(View view, Bundle savedInstanceState) {
        addViewToScrollView();
        setExpandListView();

        // The order of these entries is the position the popup reports. showPopupWindow switches
        // on positions 0 to 4 in this exact order, so reordering or inserting here changes what
        // each item does.
        mActionList.add(new ActionEntity(R.mipmap.ic_contact_pop_create_group, getString(R.string.contact_pop_create_group)));
        mActionList.add(new ActionEntity(R.mipmap.ic_contact_pop_add_friend, getString(R.string.contact_pop_add_friend)));
        mActionList.add(new ActionEntity(R.mipmap.ic_contact_pop_join_org, getString(R.string.contact_pop_join_org)));
        mActionList.add(new ActionEntity(R.mipmap.ic_contact_pop_create_org, getString(R.string.contact_pop_create_org)));
        mActionList.add(new ActionEntity(R.mipmap.ic_contact_pop_scan, getString(R.string.contact_pop_scan)));

        //当前页面消息metoop接口刷新
        mScrollView.doPullRefreshing(true, 0);
        // The refresh listener was attached in addViewToScrollView, so the pull started above
        // reaches onPullDownToRefresh.
        mScrollView.setLoadViewVisibleListener(this);
        EventBus.getDefault().register(this);
        SecretariesApp.getInstance().addOnLoginListener(mLoginListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * Inflates the scrollable content, keeps references to its views, and wires their clicks to
     * onClick. Every other method relies on these fields, so this must run first in init.
     */
    private void addViewToScrollView() {
        View scrollContent = View.inflate(getContext(), R.layout.frag_contact_scroll_content, null);
        mLayoutWorkMode = scrollContent.findViewById(R.id.layout_work_mode);

        mComptNewFriend = (NotiRedDotCompt) scrollContent.findViewById(R.id.compt_new_friend);
        mComptMineGroup = (NotiRedDotCompt) scrollContent.findViewById(R.id.compt_mine_group);
        mComptMineMoment = (NotiRedDotCompt) scrollContent.findViewById(R.id.compt_mine_moment);
        mPlistDefaultGroup = (MyExpandableListView) scrollContent.findViewById(R.id.plist_default_group);
        mEmptyView = scrollContent.findViewById(R.id.empty_view_custom_group);


        scrollContent.findViewById(R.id.img_close_work_mode).setOnClickListener(this);
        scrollContent.findViewById(R.id.layout_create_team).setOnClickListener(this);
        mComptNewFriend.setOnClickListener(this);
        mComptMineGroup.setOnClickListener(this);
        mComptMineMoment.setOnClickListener(this);

        scrollContent.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mScrollView.addContentView(scrollContent);
        mScrollView.setAutoScrollLoadEnabled(true);

        mScrollView.setOnRefreshListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frag_contact;
    }

    /**
     * 分组数据
     */
    private ArrayList<AddressBookEntity> mGroupsMineData = new ArrayList<>();

    private boolean isJoin;

    /**
     * Full reload of the tab. It syncs the address book, refreshes the badge counts, sets list
     * visibility from login state, reloads the groups and updates the work-mode banner. The two
     * requests run independently, so their results can arrive in any order.
     */
    private void requestGroups(final boolean loading) {

        //同步通讯录
        AddressBookManagerImpl.getInstance().async(null);
        if (loading) showLoading();
        // Failures of this request are ignored, so the badges keep whatever counts they last
        // showed.
        MtopRequestSender.send(new UnreadMessageRequest(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String result) {
                if (!TextUtils.isEmpty(result)) {
                    UnreadEntity unReadEntity = JSON.parseObject(result, UnreadEntity.class);
                    if (unReadEntity != null) {
                        int newFriendCount = unReadEntity.getNewFriendCount();
                        mComptNewFriend.setMsgCount(newFriendCount);
                        int crowdMsgCount = unReadEntity.getCrowdMsgCount();
                        mComptMineGroup.setMsgCount(crowdMsgCount);
                        int zhimeCircle = unReadEntity.getZhimeCircle();
                        mComptMineMoment.setMsgCount(zhimeCircle);
                    }
                }

            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject dataObject, String code, String message) throws Exception {

            }
        });//红点


        if (SecretariesApp.getInstance().isLogin()) {
            mPlistDefaultGroup.setVisibility(View.VISIBLE);
        } else {
            mPlistDefaultGroup.setVisibility(View.GONE);
        }

        // The empty view is hidden while loading and shown again only if the response reports
        // isJoin as false.
        mEmptyView.setVisibility(View.GONE);

        MtopRequestSender.send(new GetGroupListRequest(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String result) {

                try {
                    // A body without a boolean "isJoin" throws here and goes to the toast below.
                    // In that case isJoin, the adapter and mGroupsMineData keep their previous
                    // values.
                    JSONObject jsonObject = new JSONObject(result);
                    isJoin = jsonObject.getBoolean("isJoin");

                    // The adapter gets every group, but mGroupsMineData keeps only those marked
                    // NO_DEFAULT_GROUP. For example, with groups A (default), B and C (both
                    // NO_DEFAULT_GROUP), the list shows A, B and C, and a long press hands only B
                    // and C to the group manager.
                    ArrayList<AddressBookEntity> arrayList = (ArrayList<AddressBookEntity>) JSON.parseArray(jsonObject.getString("result"), AddressBookEntity.class);

                    ArrayList<AddressBookEntity> defaultList = new ArrayList<>();
                    ArrayList<AddressBookEntity> defaultListEnum = new ArrayList<>();

                    for (AddressBookEntity a : arrayList) {
                        defaultList.add(a);
                        if ("NO_DEFAULT_GROUP".equals(a.getIsDefaultGroup())) {
                            defaultListEnum.add(a);
                        }
                    }

                    // Cleared before filling so that repeated refreshes replace the list instead
                    // of appending duplicates.
                    mGroupsMineData.clear();
                    mGroupsMineData.addAll(defaultListEnum);

                    mExpandDefaultAdapter.setData(defaultList);
                    if (isJoin) {
                        mEmptyView.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    ToastUtils.show(mContext, R.string.json_data_exception);
                }

                // Runs after the try block, so the loading dialog and the pull header also close
                // when parsing fails. dismissLoading is called even when loading was false.
                dismissLoading();
                mScrollView.onPullDownRefreshComplete();

            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject dataObject, String code, String message) throws Exception {
                // On failure the previous groups stay on screen; only the spinner stops and the
                // message is shown.
                dismissLoading();
                mScrollView.onPullDownRefreshComplete();
                ToastUtils.show(getContext(), message);
            }
        }, true);

        // Runs right away instead of waiting for either response, because it depends only on login
        // state and a local preference.
        setLayoutWorkMode();

    }

    /**
     * The banner is hidden when logged out. When logged in, it shows only if this user's
     * preference holds true, which SecretariesApp stores at login when the key was never written.
     * Closing the banner writes false (see onClick).
     */
    private void setLayoutWorkMode() {
        boolean login = SecretariesApp.getInstance().isLogin();
        boolean showWorkMode = false;
        if (!login) {
            mLayoutWorkMode.setVisibility(View.GONE);
        } else {
            UserEntity userInfo = SecretariesApp.getInstance().getUserInfo();
            String prefKey = "";
            if (userInfo != null) {
                prefKey = SHOW_WORK_MODE_LAYOUT + userInfo.getId();
            }
            showWorkMode = (boolean) PreferenceUtils.get(mContext, prefKey, false);
            Logger.d("showWorkMode = " + showWorkMode);

            boolean showView = login && showWorkMode;
            mLayoutWorkMode.setVisibility(showView ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Refreshes only the three badge counts, without reloading groups. HomepageRefreshEvent uses
     * it. On error the badges are left unchanged.
     */
    private void unreadMessageRequest() {
        MtopRequestSender.send(new UnreadMessageRequest(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String result) {
                if (!TextUtils.isEmpty(result)) {
                    UnreadEntity unReadEntity = JSON.parseObject(result, UnreadEntity.class);
                    if (unReadEntity != null) {
                        int newFriendCount = unReadEntity.getNewFriendCount();
                        mComptNewFriend.setMsgCount(newFriendCount);
                        int crowdMsgCount = unReadEntity.getCrowdMsgCount();
                        mComptMineGroup.setMsgCount(crowdMsgCount);
                        int zhimeCircle = unReadEntity.getZhimeCircle();
                        mComptMineMoment.setMsgCount(zhimeCircle);
                    }
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject dataObject, String code, String message) throws Exception {

            }
        });//红点
    }

    @Override
    protected void lazyLoad() {

    }

    private FriendsMorePop mPopupWindow;

    /**
     * 创建分组
     */
    private void showCreateDialog() {

        final String title = getString(R.string.contact_create_group);
        final String hint = getString(R.string.contact_create_group_tip);
        final String cancel = getString(R.string.cm_cancel);
        final String ok = getString(R.string.cm_ok);

        final CmEditDialogFragment dialog = new CmEditDialogFragment.Builder()
                .setTitle(title)
                .setHint(hint)
                .setCancelText(cancel)
                .setOkText(ok)
                .setMaxLength(8)
                .build();

        dialog.setOnPrimaryClickListener(
                new CmEditDialogFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick() {
                        String content = dialog.getContent().getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.show(getActivity(), hint, Toast.LENGTH_SHORT);
                        } else {
                            addGroup(dialog, true, content);
                        }
                    }
                });

        dialog.show(getFragmentManager(), "CreateDialog");
    }

    /**
     * The dialog is dismissed on both success and error. On success the list is refreshed whether
     * the server answered true or false. A body that is not JSON is dropped silently and causes no
     * refresh.
     */
    private void addGroup(final CmEditDialogFragment dialog, final
    boolean loading, String content) {
        if (loading) showLoading();

        AddGroupRequest request = new AddGroupRequest();
        request.setGroupsName(content);
        MtopRequestSender.send(request, new MtopInfoCallback() {

            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String result) {
                if (loading) dismissLoading();
                if (dialog != null) dialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean status = jsonObject.getBoolean("result");
                    ToastUtils.show(mContext, status
                            ? R.string.department_add_success
                            : R.string.department_add_fail, Toast.LENGTH_SHORT);
                    mScrollView.doPullRefreshing(true, 0);

                } catch (JSONException ignored) {
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject dataObject, String code, String message) throws Exception {
                if (loading) dismissLoading();
                if (dialog != null) dialog.dismiss();

                ToastUtils.show(mContext, message);
            }

        });
    }

    /**
     * The popup and its item listener are created only once and reused on later taps. Every item
     * first requires login and otherwise opens LoginActivity. The popup is dismissed after any
     * item is handled.
     */
    private void showPopupWindow() {
        if (mPopupWindow == null) {

            mPopupWindow = new FriendsMorePop(getActivity(), mActionList);
            mPopupWindow.setmOnItemClickLinstener(new FriendsMorePop.OnItemClickLinstener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int pos, long id) {

                    switch (pos) {
                        case 0:
                            if (SecretariesApp.getInstance().isLogin()) {
                                ContactFragment.this.showCreateDialog();
                            } else {
                                startActivity(new Intent(mContext, LoginActivity.class));
                            }
                            break;
                        case 1:
                            //添加朋友
                            if (SecretariesApp.getInstance().isLogin()) {
                                startActivity(new Intent(getActivity(), AddMiFriendActivity.class));
                            } else {
                                startActivity(new Intent(mContext, LoginActivity.class));
                            }
                            break;
                        case 2:
                            //加入组织

                            if (SecretariesApp.getInstance().isLogin()) {
                                Intent intent = new Intent(getContext(), H5Activity.class);
                                intent.putExtra("web_url", H5UrlConst.CONTACT_JOIN_GROUP);
                                intent.putExtra("title", "加入组织");
                                intent.putExtra("variable_force_title", true);
                                intent.putExtra("variable_has_title_bar", false);
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(mContext, LoginActivity.class));
                            }
                            break;
                        case 3:
                            //创建组织
                            if (SecretariesApp.getInstance().isLogin()) {
                                startActivity(new Intent(mContext, CreateGroupActivity.class));
                            } else {
                                startActivity(new Intent(mContext, LoginActivity.class));
                            }
                            break;
                        case 4:
                            //扫一扫
                            if (SecretariesApp.getInstance().isLogin()) {
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                intent.putExtra("extra_title", getString(R.string.contact_add_friend_scan_qrcode));
                                // The scan result comes back through onActivityResult under
                                // REQUEST_SCAN.
                                startActivityForResult(intent, REQUEST_SCAN);
                            } else {
                                startActivity(new Intent(mContext, LoginActivity.class));
                            }
                            break;
                    }

                    mPopupWindow.dismiss();
                }
            });
        }

        mPopupWindow.showPopupWindow(mTitleView);
    }

    /**
     * Other request codes are passed on to super.onActivityResult.
     */
    private static final int REQUEST_SCAN = 0x54;

    /**
     * A cancelled scan or a missing result intent does nothing. Login is checked again because the
     * scan activity ran in between. Person codes open the friend card, group codes try to join,
     * and any other type shows an invalid-code toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SCAN:

                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (SecretariesApp.getInstance().isLogin()) {
                        String result = data.getStringExtra("result");

                        String codeType = QrCodeParser.getType(result);
                        if ("person".equals(codeType)) {
                            long id = QrCodeParser.getId(result);
                            Intent friendsIntent = new Intent(mContext, FriendsCardActivity.class);
                            friendsIntent.putExtra("friends_card_user_id", id);
                            startActivity(friendsIntent);
                        } else if ("group".equals(codeType)) {
                            long crowdId = QrCodeParser.getCrowdId(result);
                            joinCrowd(crowdId);
                        } else {
                            ToastUtils.show(mContext, R.string.qrcode_invalid);
                        }
                    } else {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Tells the user a join request is pending. No cancel text is passed, so only the confirm text
     * is given, and confirming just closes the dialog.
     */
    private void showJoiningDialog() {

        final String title = getString(R.string.contact_qrcode_joining_title);
        final String message = getString(R.string.contact_qrcode_joining_content);
        final String cancel = null;
        final String ok = getString(R.string.cm_ok);

        final CmDialogFragment dialog = CmDialogFragment.getInstance(title, message, cancel, ok);
        dialog.setOnPrimaryClickListener(
                new CmDialogFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick() {
                        dialog.dismiss();
                    }
                });
        dialog.show(getFragmentManager(), "JoiningDialog");
    }

    /**
     * A "joined" state opens the chat using the tribe id as a string, and a "joining" state shows
     * the pending dialog. Any other state does nothing. Exceptions while parsing the body are
     * dropped without a message.
     */
    private void joinCrowd(long crowdId) {
        JoinCrowdRequest request = new JoinCrowdRequest();
        request.setCrowdId(crowdId);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String result) {
                try {
                    JoinCrowdEntity entity = JSON.parseObject(result, JoinCrowdEntity.class);
                    if ("joined".equals(entity.getState())) {
                        ImHelper.openTribe(mContext, String.valueOf(entity.getTribeId()));
                    } else if ("joining".equals(entity.getState())) {
                        showJoiningDialog();
                    }
                } catch (Exception e) {
                    ToastUtils.show(mContext, R.string.qrcode_invalid);
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject dataObject, String code, String message) throws Exception {
                ToastUtils.show(mContext, message);
            }
        });
    }

    //接收请求成功的广播
    @Subscribe
    public void onEvent(ContactRefreshEvent event) {
        // Full reload without the loading dialog.
        if (event.isRefresh()) {
            requestGroups(false);
        }
    }

    @Subscribe
    public void onEvent(HomepageRefreshEvent event) {
        if (event.isRefresh()) {
            unreadMessageRequest();
        }
    }

    /**
     * Reloads only while isJoin is false, which is when the empty view is showing. Once the user
     * belongs to something, these events are ignored until another reload changes isJoin.
     */
    @Subscribe
    public void onEvent(CrowdUpdateEvent event) {
        if (event.isSuccess() && !isJoin) {
            requestGroups(false);
        }
    }

    @Subscribe
    public void onEvent(CrowdMembershipEvent event) {
        if (event.isSuccess() && !isJoin) {
            requestGroups(false);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the login listener registered in init, so the app stops calling back into this
        // destroyed fragment.
        SecretariesApp.getInstance().removeOnLoginListener(mLoginListener);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @OnClick(R.id.img_add_contact)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_create_team:
                if (SecretariesApp.getInstance().isLogin()) {
                    startActivity(new Intent(mContext, CreateGroupBossActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.img_add_contact:
                showPopupWindow();
                break;
            case R.id.img_close_work_mode:
                // Hides the banner and stores false for this user, so setLayoutWorkMode keeps it
                // hidden on later reloads. Without user info it is hidden only until the next
                // reload.
                mLayoutWorkMode.setVisibility(View.GONE);
                UserEntity userInfo = SecretariesApp.getInstance().getUserInfo();
                if (userInfo != null) {
                    String prefKey = SHOW_WORK_MODE_LAYOUT + userInfo.getId();
                    PreferenceUtils.put(mContext,prefKey,false);
                }
                break;

            case R.id.compt_new_friend:
                if (SecretariesApp.getInstance().isLogin()) {
                    startActivity(new Intent(getContext(), NewFriendManagerActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;

            case R.id.compt_mine_group:
                if (SecretariesApp.getInstance().isLogin()) {
                    // Passes isJoin as of the last successful group load.
                    startActivity(new Intent(getContext(), MySecretGroupActivity.class).putExtra("isJoin", isJoin));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            // Needs no login, unlike the other entries. The tab switch happens only when the host
            // activity is a MainActivity.
            case R.id.compt_mine_moment:
                EventBus.getDefault().post(new UpdateEvenBusEntity(2));
                if (getActivityCallback() instanceof MainActivity) {
                    ((MainActivity) getActivityCallback()).setCurrentTab(2);
                }
                break;
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> perfectScrollView) {
        //下拉刷新数据重新请求
        requestGroups(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> perfectScrollView) {
    }

    private SwipeLayout mLastSwipeLayout;
    private MyExpandableListView mPlistDefaultGroup;
    private ExpandableAdapter mExpandDefaultAdapter;
    private NotiRedDotCompt mComptNewFriend;
    private NotiRedDotCompt mComptMineGroup;
    private NotiRedDotCompt mComptMineMoment;
    private View mEmptyView;

    private List<ActionEntity> mActionList = new ArrayList<>();
    private View mLayoutWorkMode;

    /**
     * Looks up the contact by its group and child position in the adapter's current data.
     * Returning false leaves the click to other handlers as well.
     */
    private ExpandableListView.OnChildClickListener mChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            Intent intent = new Intent(mContext, FriendsCardActivity.class);
            intent.putExtra("address_book_id", mExpandDefaultAdapter.getData().get(groupPosition).getAddressBookList().get(childPosition).getId());
            startActivity(intent);
            return false;
        }
    };

    /**
     * A long press anywhere opens the group manager. The pressed position is ignored, and the
     * manager receives only the NO_DEFAULT_GROUP groups.
     */
    private AdapterView.OnItemLongClickListener mLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getContext(), GroupManagerActivity.class);
            intent.putParcelableArrayListExtra("extra_group_list", mGroupsMineData);
            startActivity(intent);
            return false;
        }
    };


    /**
     * 设置分组展开列表
     */
    private void setExpandListView() {
        mExpandDefaultAdapter = new ExpandableAdapter();
        mPlistDefaultGroup.setAdapter(mExpandDefaultAdapter);
        mPlistDefaultGroup.setGroupIndicator(null);
        mPlistDefaultGroup.setOnChildClickListener(mChildClickListener);
        mPlistDefaultGroup.setOnItemLongClickListener(mLongClickListener);
    }

    /**
     * On login, the list is shown and a full refresh starts if the views exist. On logout, the
     * badges are zeroed, the groups are cleared, the empty view is shown and the list is hidden.
     */
    private SecretariesApp.OnLoginListener mLoginListener = new SecretariesApp.OnLoginListener() {
        @Override
        public void onLogin() {
            mPlistDefaultGroup.setVisibility(View.VISIBLE);
            if (mScrollView != null) {
                mScrollView.doPullRefreshing(true, 0);
            }
        }

        @Override
        public void onLogout() {
            if (mComptNewFriend != null) mComptNewFriend.setMsgCount(0);
            if (mComptMineGroup != null) mComptMineGroup.setMsgCount(0);
            if (mComptMineMoment != null) mComptMineMoment.setMsgCount(0);
            if (mExpandDefaultAdapter != null) {
                mExpandDefaultAdapter.setData(new ArrayList<AddressBookEntity>());
            }
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
            mPlistDefaultGroup.setVisibility(View.GONE);
        }
    };

    /**
     * @param remarks 修改之前的备注
     * @param id      备注修改的具体Id
     */
    private void showRemarkDialog(String remarks, long id) {
        final String title = getString(R.string.remarks);
        final String hint = getString(R.string.input_remarks_hint);
        final String cancel = getString(R.string.cm_cancel);
        final String ok = getString(R.string.cm_ok);
        final long mId = id;
        final CmEditDialogFragment dialog = new CmEditDialogFragment.Builder()
                .setTitle(title)
                .setHint(hint)
                .setCancelText(cancel)
                .setContent(remarks)
                .setOkText(ok)
                .setMaxLength(8)
                .build();

        dialog.setOnPrimaryClickListener(new CmEditDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                String content = dialog.getContent().getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(getActivity(), hint, Toast.LENGTH_SHORT);
                } else {
                    updateRemarksRequest(dialog, true, mId, content);
                }
            }
        });

        dialog.show(getFragmentManager(), "RemarkDialog");
    }

    /**
     * 修改联系人备注
     *
     * @param dialog
     * @param loading
     * @param content
     */
    private void updateRemarksRequest(final CmEditDialogFragment dialog, final boolean loading, long mId, String content) {
        if (loading) showLoading();

        ModifyRemarkRequest request = new ModifyRemarkRequest();
        request.setId(mId);
        request.setRemark(content);

        MtopRequestSender.send(request, new MtopInfoCallback() {

            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String result) {
                if (loading) dismissLoading();
                dialog.dismiss();


                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean status = jsonObject.getBoolean("result");
                    ToastUtils.show(mContext, status
                            ? R.string.update_is_invite_success
                            : R.string.update_is_invite_fail, Toast.LENGTH_SHORT);

                    if (status) {
                        mScrollView.doPullRefreshing(true, 0);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject dataObject, String code, String message) throws Exception {
                if (loading) dismissLoading();
                ToastUtils.show(mContext, message);
                dialog.dismiss();
            }

        });
    }

    /**
     * 删除联系人的
     */

    private void showDeleteDialog(long id) {
        final String title = getString(R.string.prompt);
        final String message = getString(R.string.release_friends_ship);
        final String cancel = getString(R.string.cm_cancel);
        final String ok = getString(R.string.cm_ok);
        final long mId = id;

        final CmDialogFragment dialog = CmDialogFragment
                .getInstance(title, message, ok, cancel);
        dialog.setOnPrimaryClickListener(
                new CmDialogFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick() {
                        dialog.dismiss();
                    }
                });
        dialog.setOnAssistClickListener(
                new CmDialogFragment.OnAssistClickListener() {
                    @Override
                    public void onAssistClick() {
                        // No loading dialog is shown, so the confirm dialog stays open until the
                        // response dismisses it.
                        deleteFriendsRequest(dialog, false, mId);
                    }
                });
        dialog.show(getFragmentManager(), "DeleteDialog");
    }


    /**
     * Removes a friend. The dialog closes on every outcome, and the list reloads only on a true
     * "result" so the badge counts update as well.
     */
    private void deleteFriendsRequest(final CmDialogFragment dialog,
                                      final boolean loading, long id) {

        if (loading) showLoading();

        DeleteFriendRequest request = new DeleteFriendRequest();
        request.setId(id);

        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String result) {
                if (loading) dismissLoading();
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean status = jsonObject.getBoolean("result");
                    ToastUtils.show(getContext(), status
                            ? R.string.department_delete_success
                            : R.string.department_delete_fail, Toast.LENGTH_SHORT);
                    if (status) {
                        //都需要刷新获取红点的数量
                        mScrollView.doPullRefreshing(true, 0);
                    }

                } catch (Exception ex) {
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject dataObject, String code, String message) throws Exception {
                if (loading) dismissLoading();
                dialog.dismiss();
                ToastUtils.show(getContext(), message);
            }

        });
    }

    /**
     * 群适配器
     */
    private class ExpandableAdapter extends BaseExpandableListAdapter {

        private int[] iconRes = new int[]{R.drawable.circle_green_bg,
                R.drawable.circle_yellow_bg, R.drawable.circle_blue_bg,
                R.drawable.circle_red_bg};

        private ArrayList<AddressBookEntity> mData = new ArrayList<>();

        /**
         * Copies the entries into this adapter's own list, so the caller's list can change
         * afterwards without affecting the rows.
         */
        public void setData(ArrayList<AddressBookEntity> data) {
            mData.clear();
            mData.addAll(data);
            this.notifyDataSetChanged();
        }

        /**
         * Returns the live backing list, not a copy.
         */
        public ArrayList<AddressBookEntity> getData() {
            return mData;
        }

        @Override
        public int getGroupCount() {
            return mData.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group without a contact list counts as having no children.
            List<AddressBookEntity> list = mData.get(groupPosition).getAddressBookList();
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mData.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            GroupViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext,
                        R.layout.item_group_list_parent, null);
                holder = new GroupViewHolder();

                holder.expandIcon = (ImageView) convertView
                        .findViewById(R.id.img_expand);
                holder.title = (FontTextView) convertView
                        .findViewById(R.id.tv_title_group);
                holder.onlineCount = (FontTextView) convertView
                        .findViewById(R.id.tv_online_count);
                holder.totalCount = (FontTextView) convertView
                        .findViewById(R.id.tv_total_count);

                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            // The arrow reflects the expanded state because the list's built-in group indicator is
            // turned off in setExpandListView.
            holder.expandIcon.setImageResource(isExpanded ? R.mipmap.ic_contact_group_indicator_down : R.mipmap.ic_contact_group_indicator_right);
            AddressBookEntity model = mData.get(groupPosition);
            holder.title.setText(model.getGroupsName());
            holder.onlineCount
                    .setText(String.valueOf(model.getOnlineCounts()));
            holder.totalCount
                    .setText(String.valueOf(model.getPersonCounts()));

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition,
                                 final int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {

            ChildViewHolder holder;
            if (null == convertView) {
                convertView = View.inflate(mContext,
                        R.layout.item_group_list_child, null);

                holder = new ChildViewHolder();
                holder.swipeLayout = (SwipeLayout) convertView;
                holder.icon = (CircleImageView) convertView
                        .findViewById(R.id.img_icon);
                holder.userIcon = (AutofitTextView) convertView
                        .findViewById(R.id.tv_user_icon);
                holder.userName = (TextView) convertView
                        .findViewById(R.id.tv_user_name);
                holder.remark = (FontTextView) convertView
                        .findViewById(R.id.tv_remark);
                holder.delete = (FontTextView) convertView
                        .findViewById(R.id.tv_delete);

                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // The remark is used as the display name. Without an icon URL, a text avatar is shown
            // instead, colored by position. For example, childPosition 5 gives 5 % 4 = 1, which is
            // the yellow background.
            final AddressBookEntity model = mData.get(groupPosition).getAddressBookList().get(childPosition);
            holder.userName.setText(model.getRemark());
            String iconUrl = model.getLinkmanIcon();
            if (!TextUtils.isEmpty(iconUrl)) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.userIcon.setVisibility(View.GONE);
                BitmapLoader.load(holder.icon, iconUrl);
            } else {
                holder.icon.setVisibility(View.GONE);
                holder.userIcon.setVisibility(View.VISIBLE);
                holder.userIcon.setText(model.getRemark());
                int index = childPosition % iconRes.length;
                if (index >= 0 && index < iconRes.length) {
                    holder.userIcon.setBackgroundResource(iconRes[index]);
                }
            }

            // A final copy of the holder so the click listeners can tell which button fired. Both
            // listeners share the same body.
            final ChildViewHolder finalChildViewHolder = holder;
            holder.remark.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v == finalChildViewHolder.remark) {
                        showRemarkDialog(model.getRemark(), model.getId());
                    } else if (v == finalChildViewHolder.delete) {
                        showDeleteDialog(model.getId());
                    }
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == finalChildViewHolder.remark) {
                        showRemarkDialog(model.getRemark(), model.getId());
                    } else if (v == finalChildViewHolder.delete) {
                        showDeleteDialog(model.getId());
                    }
                }
            });
            // Rows are recycled, so a reused row is closed before it shows another contact.
            holder.swipeLayout.close();
            holder.swipeLayout
                    .addSwipeListener(new SimpleSwipeListener() {
                        @Override
                        public void onOpen(SwipeLayout layout) {
                            // only one item may stay swiped open at a time
                            if (mLastSwipeLayout != null && mLastSwipeLayout != layout) {
                                mLastSwipeLayout.close();
                            }
                            mLastSwipeLayout = layout;
                        }

                        @Override
                        public void onClose(SwipeLayout layout) {
                            // Clears the tracker only when the tracked row itself closes, so
                            // closing an older row keeps the newer one tracked.
                            if (mLastSwipeLayout == layout) {
                                mLastSwipeLayout = null;
                            }
                        }
                    });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class ChildViewHolder {

            SwipeLayout swipeLayout;
            CircleImageView icon;
            AutofitTextView userIcon;
            TextView userName;
            FontTextView remark;
            FontTextView delete;
        }

        class GroupViewHolder {

            ImageView expandIcon;
            FontTextView title;
            FontTextView onlineCount;
            FontTextView totalCount;
        }
    }

    /**
     * When the pull header appears, it shows the time of the previous refresh, and the timestamp
     * then moves to now for the next pull.
     */
    @Override
    public void onLoadViewVisibleChange(LoadingLayout view, boolean visible) {
        if (visible && view == mScrollView.getHeaderLoadingLayout()) {
            String time = TimeFormatter.format(lastRefreshTime);
            mScrollView.getHeaderLoadingLayout().setLastUpdatedLabel(time);
            lastRefreshTime = System.currentTimeMillis();
        }
    }
}
