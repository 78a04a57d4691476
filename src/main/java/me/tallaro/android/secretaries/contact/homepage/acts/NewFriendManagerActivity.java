/*
 * Runs the new-friends screen, which shows two lists loaded from the server once the title bar is
 * set up: pending friend notifications and recommended users. Each notification row offers accept
 * and ignore, which send a PASS or REJECT request picked by the item's type (person, crowd or
 * company). A successful reply reloads the first page of notifications, posts a
 * HomepageRefreshEvent and starts an address book sync. Recommended rows offer only accept, which
 * opens a dialog for a short introduction text and then sends an add-friend request. Closing the
 * screen posts a refresh event as well.
 */
package me.tallaro.android.secretaries.contact.homepage.acts;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.friends.request.AddFriendByUserIdRequest;
import me.tallaro.android.secretaries.contact.homepage.data.NewFriendHandleResult;
import me.tallaro.android.secretaries.contact.homepage.data.NewFriendListEntity;
import me.tallaro.android.secretaries.contact.homepage.data.RecmdNewFriendListEntity;
import me.tallaro.android.secretaries.contact.homepage.request.NewFriendCompanyRequest;
import me.tallaro.android.secretaries.contact.homepage.request.NewFriendCrowdRequest;
import me.tallaro.android.secretaries.contact.homepage.request.NewFriendListRequest;
import me.tallaro.android.secretaries.contact.homepage.request.NewFriendPersonRequest;
import me.tallaro.android.secretaries.contact.homepage.request.RecmdNewFriendListRequest;
import me.tallaro.android.secretaries.contact.homepage.view.HomepageRefreshEvent;
import me.tallaro.android.secretaries.contact.homepage.view.NewFriendItemCompt;
import me.tallaro.android.secretaries.contact.sync.AddressBookManagerImpl;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.MyListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新朋友主页页面
 */
public class NewFriendManagerActivity extends CmTitleBarActivity{

    /**
     * Notifications are fetched only as page 1 with 10 items, both at start and after each accept
     * or ignore, so later pages are never requested from this screen.
     */
    private static final int DEFAULT_PAGE_NUM = 1;
    private static final int DEFAULT_PAGE_SIZE = 10;


    /**
     * These four fields must stay non-private because the ViewBinder assigns them directly.
     */
    @Bind(R.id.list_new_friend)
    MyListView mListNewFriend;
    @Bind(R.id.list_new_recmd)
    MyListView mListNewRecmd;
    @Bind(R.id.tv_empty_noti)
    FontTextView mTvEmptyNoti;
    @Bind(R.id.tv_empty_recmd)
    FontTextView mTvEmptyRecmd;

    /**
     * Each adapter holds the current rows of its list, and the network callbacks replace those
     * rows wholesale.
     */
    private QuickAdapter<NewFriendListEntity> mAdpaterFriend;
    private QuickAdapter<RecmdNewFriendListEntity> mAdpaterRecmd;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_new_friend_manager;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.contact_title_new_friend);

        // Each list shows its own text view in place of rows while its adapter holds nothing, for
        // example before the first load completes or when the server returns an empty array.
        mListNewFriend.setEmptyView(mTvEmptyNoti);
        mListNewRecmd.setEmptyView(mTvEmptyRecmd);
        // Both adapters inflate the same row layout, and the row root is cast to
        // NewFriendItemCompt in the item-binding methods, so that layout's root must be this
        // component.
        mAdpaterFriend = new QuickAdapter<NewFriendListEntity>(this, R.layout.compt_new_friend_item) {
            @Override
            protected void convert(AdapterViewHolder helper, NewFriendListEntity item) {
                setListItemView(helper,item);
            }

        };
        mAdpaterRecmd = new QuickAdapter<RecmdNewFriendListEntity>(this, R.layout.compt_new_friend_item) {
            @Override
            protected void convert(AdapterViewHolder helper, RecmdNewFriendListEntity item) {
                setRecmdListItemView(helper,item);
            }

        };
        mListNewFriend.setAdapter(mAdpaterFriend);
        mListNewRecmd.setAdapter(mAdpaterRecmd);
        // Both loads start together; each shows the loading indicator and dismisses it in its own
        // callback.
        requestNewFriendList(DEFAULT_PAGE_NUM, DEFAULT_PAGE_SIZE, true);
        requestRecmdFriendList(true);
    }


    /**
     * Binds a notification row and wires its buttons. The listeners are set again each time
     * convert runs for a row, so they act on the item that row currently shows.
     */
    private void setListItemView(AdapterViewHolder helper, final NewFriendListEntity item){
        NewFriendItemCompt compt = (NewFriendItemCompt) helper.getView();
        compt.setData(item);
        compt.setOnAcceptListener(new NewFriendItemCompt.OnAcceptListener() {
            @Override
            public void onAccept() {
                // Dispatches on the item's type string, so a type other than PERSON, CROWD or
                // COMPANY makes the button do nothing. Example: accept on a CROWD item calls
                // handleClowd(id, "PASS", false).
                if("PERSON".equals(item.getType())){
                    handlePerson(item.getId(),"PASS",false);
                }else if("CROWD".equals(item.getType())){
                    handleClowd(item.getId(),"PASS",false);
                }else if("COMPANY".equals(item.getType())){
                    handleCompany(item.getId(),"PASS",false);
                }
            }
        });
        compt.setOnIgnoreListener(new NewFriendItemCompt.OnIgnoreListener() {
            @Override
            public void onIgnore() {
                // Ignore mirrors accept but sends REJECT instead of PASS; neither button shows a
                // loading indicator.
                if("PERSON".equals(item.getType())){
                    handlePerson(item.getId(),"REJECT",false);
                }else if("CROWD".equals(item.getType())){
                    handleClowd(item.getId(),"REJECT",false);
                }else if("COMPANY".equals(item.getType())){
                    handleCompany(item.getId(),"REJECT",false);
                }
            }
        });
    }

    /**
     * Recommended rows get only an accept listener, which passes the recommended user's id to the
     * add-friend dialog.
     */
    private void setRecmdListItemView(AdapterViewHolder helper, final RecmdNewFriendListEntity item){
        NewFriendItemCompt compt = (NewFriendItemCompt) helper.getView();
        compt.setData(item);
        compt.setOnAcceptListener(new NewFriendItemCompt.OnAcceptListener() {
            @Override
            public void onAccept() {
                showAddFriendDialog(item.getUserId());
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts true on every exit, even when nothing was handled, in addition to the events
        // posted after each successful accept or ignore.
        EventBus.getDefault().post(new HomepageRefreshEvent(true));
    }

    private void showAddFriendDialog(final long userId) {
        final String title = getString(R.string.contact_phone_add_friend);
        final String hint = getString(R.string.contact_phone_add_friend_hint);
        // Prefills the introduction with a default text formatted with the signed-in user's
        // nickname; the user can edit or clear it before confirming.
        String deva = getString(R.string.contact_phone_add_friend_default,SecretariesApp.getInstance().getUserInfo().getNickName());
        String cancelStr=getString(R.string.cm_cancel);
        String okStr=getString(R.string.cm_ok);
        final CmEditDialogFragment dialog = new CmEditDialogFragment.Builder().setTitle(title)
                .setHint(hint).setCancelText(cancelStr).setContent(deva)
                .setOkText(okStr).setMaxLength(8).build();
        dialog.setOnPrimaryClickListener(new CmEditDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                // Whitespace-only input counts as empty: the hint is shown as a toast and no
                // request is sent. The dialog still closes in both branches.
                String inStr = dialog.getContent().getText().toString().trim();
                if (TextUtils.isEmpty(inStr)) {
                    ToastUtils.showToast(getApplicationContext(), hint, Toast.LENGTH_SHORT);
                } else {
                    // Passing true shows the loading indicator while the add-friend request runs.
                    addFriendLocal(true,userId,inStr);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "AddDialog");
    }

    /**
     * Sends an add-friend request with the target user id and the typed explain text. The reply's
     * boolean result field picks the success or failure toast, and an error reply shows the
     * server's message instead.
     */
    @SuppressWarnings("unchecked")
    private void addFriendLocal(final boolean withLoading, long userId, String explainText) {
        if (withLoading) {
            showLoading();
        }
        AddFriendByUserIdRequest request = new AddFriendByUserIdRequest();
        request.setFriendUserId(userId);
        request.setExplainText(explainText);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject obj, String result) {
                if (withLoading) {
                    dismissLoading();
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getBoolean throws when result is missing or not a boolean, and in that case
                    // no toast appears.
                    boolean res = jsonObject.getBoolean("result");
                    ToastUtils.showToast(getApplicationContext(), res ? R.string.contact_phone_add_friend_success : R.string.contact_phone_add_friend_fail, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject obj, String code, String msg) throws Exception {
                if (withLoading) {
                    dismissLoading();
                }
                ToastUtils.showToast(getApplicationContext(), msg);
            }
        });
    }

    //获取新朋友主页数据列表
    private void requestNewFriendList(int pageNum,int pageSize, final boolean withLoading){
        // Fetches one page of notifications. The reply's result field holds a JSON array that
        // fastjson maps onto NewFriendListEntity rows.
        if(withLoading)showLoading();
        NewFriendListRequest request = new NewFriendListRequest();
        request.setPageNum(pageNum);
        request.setPageSize(pageSize);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject obj, String result) {
                if(withLoading)dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String ret = jsonObject.optString("result");
                    List<NewFriendListEntity> lists = JSON.parseArray(ret, NewFriendListEntity.class);
                    // Clearing before adding replaces the rows instead of appending them, so
                    // reloading page 1 after an accept drops the handled item from view if the
                    // server no longer returns it.
                    mAdpaterFriend.clear();
                    mAdpaterFriend.addAll(lists);
                }catch (JSONException e){
                }
            }
            @Override
            public void error(MtopResponse response, IMTOPDataObject obj, String code, String msg) throws Exception {
                if(withLoading)dismissLoading();
                ToastUtils.showToast(getApplicationContext(),msg);
            }
        });
    }
    //获取为你推荐列表数据
    private void requestRecmdFriendList(final boolean withLoading){
        // Loads the recommendation list without paging parameters and replaces the recommended
        // rows the same way the notification list is replaced.
        if(withLoading)showLoading();
        RecmdNewFriendListRequest request = new RecmdNewFriendListRequest();
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject obj, String result) {
                if (withLoading) {
                    dismissLoading();
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String ret = jsonObject.optString("result");
                    List<RecmdNewFriendListEntity> lists = JSON.parseArray(ret, RecmdNewFriendListEntity.class);
                    mAdpaterRecmd.clear();
                    mAdpaterRecmd.addAll(lists);
                }catch (JSONException e){
                }
            }
            @Override
            public void error(MtopResponse response, IMTOPDataObject obj, String code, String msg) throws Exception {
                if(withLoading)dismissLoading();
                ToastUtils.showToast(getApplicationContext(),msg);
            }
        });
    }

    //+++++++++++++++个人处理+++++++++++++++++++++++++
    private void handlePerson(long perId,String type,final boolean withLoading){
        // Accepts or rejects a person notification by its id; type is PASS or REJECT, as sent by
        // the row listeners.
        if(withLoading)showLoading();
        NewFriendPersonRequest request = new NewFriendPersonRequest();
        request.setPerId(perId);
        request.setType(type);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject obj, String result) {
                if(withLoading)dismissLoading();
                try {
                    // The whole reply body is parsed as NewFriendHandleResult, unlike the list
                    // loads, which read the result field. Any exception thrown in this block is
                    // caught, and nothing further happens.
                    NewFriendHandleResult handleResult = JSON.parseObject(result,NewFriendHandleResult.class);
                    if(handleResult.isSuccess()){
                        // On success the notifications reload without the indicator. The event
                        // carries true, because it is posted only after isSuccess held, and then
                        // the address book sync starts.
                        requestNewFriendList(DEFAULT_PAGE_NUM, DEFAULT_PAGE_SIZE, false);
                        EventBus.getDefault().post(new HomepageRefreshEvent(handleResult.isSuccess()));
                        AddressBookManagerImpl.getInstance().async(null);
                    }
                }catch (Exception e){
                }
            }
            @Override
            public void error(MtopResponse response, IMTOPDataObject obj, String code, String msg) throws Exception {
                // An error only dismisses the indicator and toasts the server message, so the row
                // stays as it was.
                if(withLoading)dismissLoading();
                ToastUtils.showToast(getApplicationContext(),msg);
            }
        });
    }
    //++++++++++++++++++群聊处理++++++++++++++++++++++++++++++++
    private void handleClowd(long perId,String type,final boolean withLoading){
        // Follows the same flow as handlePerson for CROWD items, through NewFriendCrowdRequest.
        // Here the address book sync starts before the event is posted.
        if(withLoading)showLoading();
        NewFriendCrowdRequest request = new NewFriendCrowdRequest();
        request.setPerId(perId);
        request.setType(type);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject obj, String result) {
                if(withLoading)dismissLoading();
                try {
                    NewFriendHandleResult handleResult = JSON.parseObject(result,NewFriendHandleResult.class);
                    if(handleResult.isSuccess()){
                        requestNewFriendList(DEFAULT_PAGE_NUM, DEFAULT_PAGE_SIZE, false);
                        AddressBookManagerImpl.getInstance().async(null);
                        EventBus.getDefault().post(new HomepageRefreshEvent(handleResult.isSuccess()));
                    }
                }catch (Exception e){
                }
            }
            @Override
            public void error(MtopResponse response, IMTOPDataObject obj, String code, String msg) throws Exception {
                if(withLoading)dismissLoading();
                ToastUtils.showToast(getApplicationContext(),msg);
            }
        });
    }
    //++++++++++++++++++++公司处理+++++++++++++++++++++++++
    private void handleCompany(long perId,String type,final boolean withLoading){
        // Follows the same flow for COMPANY items through NewFriendCompanyRequest; perId carries
        // the notification id taken from the row.
        if(withLoading)showLoading();
        NewFriendCompanyRequest request= new NewFriendCompanyRequest();
        request.setPerId(perId);
        request.setType(type);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject obj, String result) {
                if(withLoading)dismissLoading();
                try {
                    NewFriendHandleResult handleResult = JSON.parseObject(result,NewFriendHandleResult.class);
                    if(handleResult.isSuccess()){
                        requestNewFriendList(DEFAULT_PAGE_NUM, DEFAULT_PAGE_SIZE, false);
                        AddressBookManagerImpl.getInstance().async(null);
                        EventBus.getDefault().post(new HomepageRefreshEvent(handleResult.isSuccess()));
                    }
                }catch (Exception e){
                }
            }
            @Override
            public void error(MtopResponse response, IMTOPDataObject obj, String code, String msg) throws Exception {
                if(withLoading)dismissLoading();
                ToastUtils.showToast(getApplicationContext(),msg);
            }
        });
    }
}
