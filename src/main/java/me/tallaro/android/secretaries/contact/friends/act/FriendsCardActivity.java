/*
 * Shows a friend's card: it loads the friend's details from a backend request and offers actions
 * on that friend. onTitleInited picks one of three requests from the launch extras. Each success
 * parses the JSON into a FriendsCardEntity and passes it to setData, which fills the name, the
 * info lists and the avatar. setData also sets the state field and calls stateChage, which chooses
 * between the action grid and the add-friend controls. The action grid, the title-bar "more" popup
 * and the add-friend dialog each send their own request. On success those requests post
 * ContactRefreshEvent and resync the address book, so other screens pick up the change.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.lib.presenter.conversation.TribeConversation;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.user.UserEntity;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.contact.friends.event.ConversationDeleteEvent;
import me.tallaro.android.base.entity.ActionEntity;
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntityDao;
import me.tallaro.android.secretaries.contact.friends.data.CollegueMessageEntity;
import me.tallaro.android.secretaries.contact.friends.data.CompanyInfoItemEntity;
import me.tallaro.android.secretaries.contact.friends.data.FriendsCardEntity;
import me.tallaro.android.secretaries.contact.friends.request.AddFriendByUserIdRequest;
import me.tallaro.android.secretaries.contact.friends.request.DeleteFriendRequest;
import me.tallaro.android.secretaries.contact.friends.request.FriendMessageDetailsByPhoneAndNameRequest;
import me.tallaro.android.secretaries.contact.friends.request.FriendMessageDetailsByUserIdRequest;
import me.tallaro.android.secretaries.contact.friends.request.FriendsCardRequest;
import me.tallaro.android.secretaries.contact.friends.request.ModifyRemarkRequest;
import me.tallaro.android.secretaries.contact.friends.view.ActionCompt;
import me.tallaro.android.secretaries.contact.friends.view.CompanyInfoCompt;
import me.tallaro.android.secretaries.contact.homepage.event.ContactRefreshEvent;
import me.tallaro.android.secretaries.contact.homepage.request.AddFriendLocalRequest;
import me.tallaro.android.secretaries.contact.sync.AddressBookManagerImpl;
import me.tallaro.android.secretaries.dialog.FriendsMorePop;
import me.tallaro.android.secretaries.login.activity.LoginActivity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.mine.request.AddBlackRequest;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.im.IMManager;
import me.tallaro.im.ImHelper;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.widgets.MyListView;
import me.tallaro.widgets.NonScrollGridView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsCardActivity extends CmTitleBarActivity {

    @Bind(R.id.tv_not_active)
    FontTextView tvNotActive;
    @Bind(R.id.tv_friends_name)
    FontTextView tvFriendsName;
    @Bind(R.id.iv_friends_logo)
    CircleImageView ivFriendsLogo;
    @Bind(R.id.gv_active)
    NonScrollGridView gvActive;
    @Bind(R.id.ll_add)
    AutoLinearLayout llAdd;
    @Bind(R.id.tv_add)
    FontTextView tvAdd;
    @Bind(R.id.lv_company_info)
    MyListView lvCompanyInfo;
    @Bind(R.id.lv_personal_info)
    MyListView lvPersonalInfo;

    /**
     * All three adapters are created in initView and reused. setData clears and refills the two
     * list adapters, so a second response replaces the rows rather than appending to them.
     */
    private QuickAdapter<ActionEntity> gvAdapter;
    private QuickAdapter<CompanyInfoItemEntity> lvCompanyInfoAdapter;
    private QuickAdapter<CompanyInfoItemEntity> lvPersonalAdapter;
    private List<ActionEntity> actionList;
    private List<CompanyInfoItemEntity> companyInfoList;
    private List<CompanyInfoItemEntity> personalInfoList;
    /**
     * Stays 0 unless the launch extras or the address-book lookup in setData supply it. The
     * remark, move-group and release actions send whatever value it holds when they run.
     */
    private long addressId;
    private String name;
    private String phone;

    // add dialog
    private CmEditDialogFragment addFriendsDialog;
    // 0 显示活跃 1 显示添加 2 显示 tvAdd
    private int state;

    // remarks
    private CmEditDialogFragment remarksDialog;
    // 解除好友关系dialog
    private CmDialogFragment releaseFriendsDialog;
    // 更多 action
    private List<ActionEntity> dataMoreList;
    /**
     * Built on the first tap of the title-bar "more" icon and reused afterwards. That icon is only
     * set while state is 0.
     */
    private FriendsMorePop pop;

    // 根据传递过来的数据 进行网络请求更新数据
    private FriendsCardEntity mFriendsCardEntity;
    // Friends merchant name
    private String mMerchantName = "";
    /**
     * The value -1 means no response has reached setData yet. showAddFriendDialog relies on this
     * to fall back to adding the friend by phone.
     */
    private long userId = -1;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_friends_card;
    }

    /**
     * initView and initData must run before any request is sent, because setData writes into the
     * adapters and views they prepare.
     */
    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(getString(R.string.friends_card));
        initView();
        initData();
        Intent intent = getIntent();
        // The extras are checked in a fixed priority: address-book id, then user id, then phone.
        // addShortcutIcon repeats the same order so a desktop shortcut reopens the card the same
        // way.
        if (intent.hasExtra("address_book_id")) {
            addressId = intent.getLongExtra("address_book_id", 0);
            requestFriendsCardData(true, addressId);
            // At this point state still holds its default of 0, so the action grid and the "more"
            // icon appear before the response arrives. setData may switch the layout later.
            stateChage();
        } else if (intent.hasExtra("friends_card_user_id")) {
            userId = intent.getLongExtra("friends_card_user_id", 0);
            // The method's second parameter is named addressId, but the user id is passed in and
            // sent as the friend user id.
            requestFriendsCardDataUserId(true, userId);
        } else if (intent.hasExtra("friends_card_phone")) {
            name = intent.getStringExtra("friends_card_name");
            if (name == null) {
                name = "";
            }
            phone = intent.getStringExtra("friends_card_phone");
            requestFriendsCardData(true, name, phone);
        } else {
            // With none of the three extras there is nothing to request, so the screen closes at
            // once.
            finish();
        }
    }

    /**
     * The two info lists share one row layout and row component. Each adapter's convert casts the
     * inflated root to the component and hands it the item.
     */
    private void initView() {
        gvAdapter = new QuickAdapter<ActionEntity>(this, R.layout.compt_action) {
            @Override
            protected void convert(AdapterViewHolder helper, ActionEntity item) {
                ((ActionCompt) helper.getView()).setData(item);
            }
        };
        gvActive.setAdapter(gvAdapter);
        // gvItemClick switches on grid position, so its cases depend on the order in which
        // initData adds the actions.
        gvActive.setOnItemClickListener(gvItemClick);
        lvCompanyInfoAdapter = new QuickAdapter<CompanyInfoItemEntity>(this, R.layout.compt_company_info) {
            @Override
            protected void convert(AdapterViewHolder helper, CompanyInfoItemEntity item) {
                ((CompanyInfoCompt) helper.getView()).setData(item);
            }
        };
        lvCompanyInfo.setAdapter(lvCompanyInfoAdapter);
        lvPersonalAdapter = new QuickAdapter<CompanyInfoItemEntity>(this, R.layout.compt_company_info) {
            @Override
            protected void convert(AdapterViewHolder helper, CompanyInfoItemEntity item) {
                ((CompanyInfoCompt) helper.getView()).setData(item);
            }
        };
        lvPersonalInfo.setAdapter(lvPersonalAdapter);
    }

    /**
     * The default avatar set here gives the logo a drawable before any head image loads, so
     * checkArgsBeforeAddToDesktop can pass before a response arrives.
     */
    private void initData() {
        ivFriendsLogo.setImageResource(R.mipmap.icon_mine_my);
        actionList = new ArrayList<>();
        actionList.add(new ActionEntity(R.mipmap.icon_contacts_message, getString(R.string.send_message)));
        actionList.add(new ActionEntity(R.mipmap.icon_contacts_call, getString(R.string.call_phone)));
        actionList.add(new ActionEntity(R.mipmap.icon_contacts_job_secret, getString(R.string.see_company_secretaries_score)));
        actionList.add(new ActionEntity(R.mipmap.icon_contacts_scoring, getString(R.string.mark_him)));
        // actionList order (message, call, score, mark) must match the cases in gvItemClick.
        gvAdapter.addAll(actionList);
        // 初始化更多
        dataMoreList = new ArrayList<>();
        // dataMoreList order must match popListener's cases 0 to 5: remarks, send card, desktop,
        // move group, release, blacklist.
        dataMoreList.add(new ActionEntity(R.mipmap.ic_contact_remarks, getString(R.string.remarks)));
        dataMoreList.add(new ActionEntity(R.mipmap.ic_contact_send_card, getString(R.string.send_card)));
        dataMoreList.add(new ActionEntity(R.mipmap.ic_contact_add_desktop, getString(R.string.add_to_desktop)));
        dataMoreList.add(new ActionEntity(R.mipmap.ic_move_groups, getString(R.string.move_other_groups)));
        dataMoreList.add(new ActionEntity(R.mipmap.ic_contact_release, getString(R.string.release_friends)));
        dataMoreList.add(new ActionEntity(R.mipmap.icon_contact_add_black, getString(R.string.add_black_list)));
    }

    /**
     * A null entity is ignored, so the views keep whatever they showed before. Every field is
     * rebuilt from the entity on each call, which makes repeated calls safe to stack.
     */
    private void setData(FriendsCardEntity entity) {
        if (entity != null) {
            userId = entity.getUserId();
            // Opened by user id or phone, the card names no address-book entry: the friend's entry
            // in the synced address book gives the id the remark, move and release requests send.
            if (addressId == 0 && userId != 0) {
                // unique() over limit(1) returns the one matching row or null. The ParentId filter
                // skips rows whose parent id is 0.
                AddressBookEntity entry = SecretariesApp.getInstance().getDaoSession().getAddressBookEntityDao().queryBuilder()
                        .where(AddressBookEntityDao.Properties.LinkmanUserId.eq(userId), AddressBookEntityDao.Properties.ParentId.notEq(0))
                        .limit(1).unique();
                if (entry != null) {
                    addressId = entry.getId();
                }
            }
            CollegueMessageEntity colleagueMessage = entity.getColleagueMessage();
            // The name row shows the colleague real name, or an empty string when there is none.
            // mMerchantName instead falls back to the remark, so the shortcut and the score
            // screens still get a name.
            String merchantName = "";
            if (colleagueMessage != null && !TextUtils.isEmpty(colleagueMessage.getRealName())) {
                // 当前好友有名片，商家名字就从名片中取
                mMerchantName = colleagueMessage.getRealName();
                merchantName = colleagueMessage.getRealName();
            } else {
                mMerchantName = entity.getRemark();
            }
            tvFriendsName.setText(entity.getRemark());
            companyInfoList = new ArrayList<>();
            companyInfoList.add(new CompanyInfoItemEntity(getString(R.string.friends_name), merchantName));
            // The real phone number is shown only when the friend shares it. Otherwise the card
            // shows the value from getPhoneEncrypt.
            companyInfoList.add(new CompanyInfoItemEntity(getString(R.string.friends_phone),
                    entity.isMobileShare() ? entity.getPhone() : entity.getPhoneEncrypt()));
            companyInfoList.add(new CompanyInfoItemEntity(getString(R.string.friends_company_emal), entity.getEmail()));
            if (colleagueMessage != null) {
                companyInfoList.add(new CompanyInfoItemEntity(getString(R.string.friends_department), colleagueMessage.getDepartmentName()));
                companyInfoList.add(new CompanyInfoItemEntity(getString(R.string.friends_job), colleagueMessage
                        .getJob()));
            }
            // Clearing before addAll keeps a later response from duplicating rows.
            lvCompanyInfoAdapter.clear();
            lvCompanyInfoAdapter.addAll(companyInfoList);

            personalInfoList = new ArrayList<>();
            lvPersonalAdapter.clear();
            personalInfoList.add(new CompanyInfoItemEntity(getString(R.string.friends_email), entity.getEmail()));
            lvPersonalAdapter.addAll(personalInfoList);

            // The not-active notice is shown exactly when isUserStatis is false.
            tvNotActive.setVisibility(entity.isUserStatis() ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(entity.getHeadUrl())) {
                BitmapLoader.load(ivFriendsLogo, entity.getHeadUrl());
            }
            // A tribe id of 0 selects state 1, the add-friend layout. Any other id selects state
            // 0, the action grid. For example, tribeId 0 hides gvActive and shows llAdd.
            state = entity.getTribeId() == 0 ? 1 : 0;
            stateChage();
        }
    }

    /**
     * Exactly one of the grid, the add layout and tvAdd is visible per state. A state outside 0 to
     * 2 changes nothing.
     */
    private void stateChage() {
        switch (state) {
            case 0:
                gvActive.setVisibility(View.VISIBLE);
                llAdd.setVisibility(View.GONE);
                tvAdd.setVisibility(View.GONE);
                // Only state 0 sets the "more" icon. States 1 and 2 leave the title bar as it was,
                // so the popup is reachable only after state 0 has been shown.
                setCmTitleRightIcon(R.mipmap.icon_contacts_more);
                break;
            case 1:
                gvActive.setVisibility(View.GONE);
                llAdd.setVisibility(View.VISIBLE);
                tvAdd.setVisibility(View.GONE);
                break;
            case 2:
                gvActive.setVisibility(View.GONE);
                llAdd.setVisibility(View.GONE);
                tvAdd.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Loads the card by address-book id. Both callbacks dismiss the loading view only when this
     * call showed it.
     */
    private void requestFriendsCardData(final boolean showProgress, long addressId) {
        if (showProgress) {
            showLoading();
        }
        FriendsCardRequest request = new FriendsCardRequest();
        request.setAddressBooksId(addressId);
        MtopRequestSender.send(request, new MtopInfoCallback() {

            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String json) {
                if (showProgress) {
                    dismissLoading();
                }
                mFriendsCardEntity = JSON.parseObject(json, FriendsCardEntity.class);
                setData(mFriendsCardEntity);
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String code, String message)
                    throws Exception {
                if (showProgress) {
                    dismissLoading();
                }
                ToastUtils.show(FriendsCardActivity.this, message);
                // Of the three loading requests, only this one closes the screen on error. The
                // user-id and phone requests show the message and stay open with the placeholder
                // data.
                finish();
            }
        });


    }

    /**
     * Loads the card by friend user id. setData then fills in userId and looks up addressId from
     * the local address book.
     */
    private void requestFriendsCardDataUserId(final boolean showProgress, long addressId) {
        if (showProgress) {
            showLoading();
        }
        FriendMessageDetailsByUserIdRequest request = new FriendMessageDetailsByUserIdRequest();
        request.setFriendUserId(addressId);
        MtopRequestSender.send(request, new MtopInfoCallback() {

            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String json) {
                if (showProgress) {
                    dismissLoading();
                }
                mFriendsCardEntity = JSON.parseObject(json, FriendsCardEntity.class);
                setData(mFriendsCardEntity);
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String code, String message)
                    throws Exception {
                if (showProgress) {
                    dismissLoading();
                }
                ToastUtils.show(FriendsCardActivity.this, message);
            }
        });

    }

    /**
     * Loads the card by name and phone. The name may be an empty string, because onTitleInited
     * replaces a null name with "".
     */
    private void requestFriendsCardData(final boolean showProgress, String name, String phone) {
        if (showProgress) {
            showLoading();
        }
        FriendMessageDetailsByPhoneAndNameRequest request = new FriendMessageDetailsByPhoneAndNameRequest();
        request.setName(name);
        request.setPhone(phone);
        MtopRequestSender.send(request, new MtopInfoCallback() {

            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String json) {
                if (showProgress) {
                    dismissLoading();
                }
                mFriendsCardEntity = JSON.parseObject(json, FriendsCardEntity.class);
                setData(mFriendsCardEntity);
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String code, String message)
                    throws Exception {
                if (showProgress) {
                    dismissLoading();
                }
                ToastUtils.show(FriendsCardActivity.this, message);
            }
        });

    }

    /**
     * The confirm dialog is built once and reused on later calls.
     */
    private void releaseFriends() {
        if (releaseFriendsDialog == null) {
            releaseFriendsDialog = CmDialogFragment.getInstance(getString(R.string.prompt), getString(R.string
                    .release_friends_ship), getString(R.string.cancel), getString(R.string.confirm));
            releaseFriendsDialog.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
                @Override
                public void onAssistClick() {
                    releaseFriendsDialog.dismiss();
                }
            });
            releaseFriendsDialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
                @Override
                public void onPrimaryClick() {
                    // addressId is read when the button is pressed, so an id found by setData
                    // after the dialog was built is still used.
                    deleteFriendsRequest(true, addressId);
                }
            });
        }
        releaseFriendsDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * The response JSON must hold a boolean "result". If that key is missing or the JSON does not
     * parse, the catch swallows the error, and neither the toast nor the dialog dismissal happens.
     */
    private void updateRemarksRequest(final boolean showProgress, long addId, final String remarks) {
        if (showProgress) {
            showLoading();
        }
        ModifyRemarkRequest request = new ModifyRemarkRequest();
        request.setId(addId);
        request.setRemark(remarks);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String json) {
                if (showProgress) {
                    dismissLoading();
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean result = jsonObject.getBoolean("result");
                    ToastUtils.show(getApplication(), result ? R.string.update_is_invite_success : R.string
                            .update_is_invite_fail, Toast
                            .LENGTH_SHORT);
                    if (result) {
                        tvFriendsName.setText(remarks);
                        // Updating mMerchantName keeps the shortcut name and the score screens in
                        // step with the new remark.
                        mMerchantName = remarks;
                        EventBus.getDefault().post(new ContactRefreshEvent(true));
                        AddressBookManagerImpl.getInstance().async(null);
                    }
                    // The dialog closes after any parsed result, true or false. A false result
                    // shows the failure toast.
                    if (remarksDialog != null) {
                        remarksDialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String code, String message)
                    throws Exception {
                if (showProgress) {
                    dismissLoading();
                }
                ToastUtils.show(FriendsCardActivity.this, message);
            }
        });

    }

    /**
     * Releases the friend with the given address-book id. The IM cleanup, address-book resync,
     * toast and dialog dismissal run for both true and false results. Only a true result posts the
     * refresh and closes the screen.
     */
    private void deleteFriendsRequest(final boolean showProgress, long addressId) {
        if (showProgress) {
            showLoading();
        }
        DeleteFriendRequest request = new DeleteFriendRequest();
        request.setId(addressId);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String json) {
                if (showProgress) {
                    dismissLoading();
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean result = jsonObject.getBoolean("result");
                    // delete tribe
                    YWIMKit ywimKit = IMManager.getInstance().getKit();
                    // The loop removes only the first tribe conversation whose id equals the
                    // card's tribe id, then posts ConversationDeleteEvent for it. Nothing is
                    // removed when the IM kit or the card entity is null.
                    if (ywimKit != null) {
                        List<YWConversation> ywConversations = ywimKit.getConversationService().getConversationList();
                        if (!CollectionUtils.isEmpty(ywConversations)) {
                            for (YWConversation ywConversation : ywConversations) {
                                if (ywConversation instanceof TribeConversation && mFriendsCardEntity != null) {
                                    if (((TribeConversation) ywConversation).getTribeId() == mFriendsCardEntity.getTribeId()) {
                                        ywimKit.getConversationService().deleteConversation(ywConversation);
                                        EventBus.getDefault().post(new ConversationDeleteEvent(ywConversation));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    AddressBookManagerImpl.getInstance().async(null);
                    ToastUtils.show(getApplication(), result ? R.string.release_friends_success : R.string
                            .release_friends_fail, Toast
                            .LENGTH_SHORT);
                    if (releaseFriendsDialog != null) {
                        releaseFriendsDialog.dismiss();
                    }
                    // On a false result the card stays open and its data is left as it was.
                    if (result) {
                        EventBus.getDefault().post(new ContactRefreshEvent(true));
                        finish();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String code, String message)
                    throws Exception {
                if (showProgress) {
                    dismissLoading();
                }
                ToastUtils.show(FriendsCardActivity.this, message);
            }
        });
    }

    /**
     * The popup is dismissed after any item, including positions with no action.
     */
    private FriendsMorePop.OnItemClickLinstener popListener = new FriendsMorePop.OnItemClickLinstener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            switch (position) {
                case 0:// 备注
                    remarksDialog();
                    break;
                case 1:// 发送名片
                    // The card owner's userId is passed as a String extra. It is -1 if no response
                    // has been applied yet.
                    Intent intent = new Intent(FriendsCardActivity.this, SelectMemberActivity.class);
                    intent.putExtra("userId", String.valueOf(userId));
                    startActivity(intent);
                    break;
                case 2:// 添加到桌面
                    checkArgsBeforeAddToDesktop();
                    break;
                case 3:// 移动至其他组
                    // addressId may still be 0 here if neither the extras nor the address-book
                    // lookup supplied one.
                    startActivity(new Intent(FriendsCardActivity.this, MoveGroupActivity.class).putExtra
                            ("address_book_id", addressId));
                    break;
                case 4:// 解除好友关系
                    releaseFriends();
                    break;
                case 5:// 加入黑名单
                    addBlack();
                    break;
                default:
                    break;
            }
            if (pop != null) {
                pop.dismiss();
            }
        }
    };

    /**
     * Creates the popup on first use and reuses it, anchoring it to the title bar each time.
     */
    @Override
    protected void onTitleRightIconClick() {
        if (pop == null) {
            pop = new FriendsMorePop(this, dataMoreList);
            pop.setmOnItemClickLinstener(popListener);
        }
        pop.showPopupWindow(getTitleBar());
    }

    /**
     * Sends no loading indicator. A true result posts the refresh, resyncs the address book and
     * closes the card. A false result only shows a toast.
     */
    private void addBlack() {
        AddBlackRequest request = new AddBlackRequest();
        request.setBlackUserId(userId);
        MtopRequestSender.send(request, new MtopInfoCallback() {

            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean result = jsonObject.getBoolean("result");
                    if (!result) {
                        ToastUtils.show(FriendsCardActivity.this, "添加黑名单失败~");
                    } else {
                        ToastUtils.show(FriendsCardActivity.this, "添加黑名单成功~");
                        EventBus.getDefault().post(new ContactRefreshEvent(true));
                        AddressBookManagerImpl.getInstance().async(null);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String code, String message)
                    throws Exception {
                ToastUtils.show(FriendsCardActivity.this, message);
            }
        });
    }

    /**
     * Positions follow actionList. Case 0 needs a loaded entity for its tribe id, while the score
     * and mark screens get userId and mMerchantName as they stand.
     */
    private AdapterView.OnItemClickListener gvItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0://发送消息
                    if (mFriendsCardEntity != null) {
                        // The IM helper takes the tribe id as a string, so the long is converted
                        // first.
                        ImHelper.openTribe(FriendsCardActivity.this, String.valueOf(mFriendsCardEntity.getTribeId()));
                    }
                    break;
                case 1://拨打电话
                    callPhone();
                    break;
                case 2://查看公司秘书评分
                    startActivity(new Intent(FriendsCardActivity.this, SecretariesScoreActivity.class).putExtra
                            ("user_id", userId).putExtra("friends_name", mMerchantName));
                    break;
                case 3://给他/她评分
                    startActivity(new Intent(FriendsCardActivity.this, MarkHimActivity.class).putExtra("user_id",
                            userId).putExtra("friends_name", mMerchantName));
                    break;
            }
        }
    };

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call. A friend who
     * does not share a number gets a toast instead. Nothing happens before the entity loads.
     */
    private void callPhone() {
        if (mFriendsCardEntity != null) {
            if (mFriendsCardEntity.isMobileShare()) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mFriendsCardEntity.getPhone()));
                startActivity(intent);
            } else {
                ToastUtils.show(FriendsCardActivity.this, "对方没有开启手机号码共享！");
            }
        }
    }

    /**
     * Taps on the logo also arrive here but match no case, so only the add layout acts.
     */
    @OnClick({R.id.iv_friends_logo, R.id.ll_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_add://添加好友
                // The user must be logged in and have user info, because the dialog's default text
                // is built from the user's nickname. Otherwise the login screen opens.
                if (SecretariesApp.getInstance().isLogin() && SecretariesApp.getInstance().getUserInfo() != null) {
                    showAddFriendDialog();
                } else {
                    //跳转到登陆界面
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * 显示添加好友对话框
     */
    private void showAddFriendDialog() {
        // A fresh dialog is built on each call and stored in addFriendsDialog, so the success
        // callbacks dismiss the most recent one.
        String title = getString(R.string.contact_phone_add_friend);
        final String hint = getString(R.string.contact_phone_add_friend_hint);

        UserEntity userInfo = SecretariesApp.getInstance().getUserInfo();
        if (userInfo != null) {
            String content = getString(R.string.contact_phone_add_friend_default, userInfo.getNickName());
            String negativeText = getString(R.string.cm_cancel);
            String positiveText = getString(R.string.cm_ok);
            // The entered text is limited to 8 characters, and the dialog starts filled with the
            // default text built from the user's nickname.
            addFriendsDialog = new CmEditDialogFragment.Builder()
                    .setTitle(title)
                    .setHint(hint)
                    .setNegativeText(negativeText)
                    .setContent(content)
                    .setPositiveText(positiveText)
                    .setMaxLength(8)
                    .build();
            addFriendsDialog.setOnPrimaryClickListener(new CmEditDialogFragment.OnPrimaryClickListener() {
                @Override
                public void onPrimaryClick() {
                    String text = addFriendsDialog.getContent().getText().toString().trim();

                    if (TextUtils.isEmpty(text)) {
                        ToastUtils.show(getApplicationContext(), hint, Toast.LENGTH_SHORT);
                    } else {
                        // userId stays -1 only while no response has been applied, for example
                        // when a phone lookup failed. In that case the friend is added by phone,
                        // with the trimmed text sent as both the name and the explanation.
                        if (userId == -1) {
                            // 按手机号添加好友
                            addFriendLocal(true, text, phone, text);
                        } else {
                            addFriendLocal(true, userId, text);
                        }
                    }
                }
            });
            addFriendsDialog.show(getSupportFragmentManager(), "AddDialog");
        }
    }

    /**
     * Adds a friend by name and phone. A true result switches to state 2 and closes the dialog. A
     * false result leaves the dialog open so the user can retry.
     */
    private void addFriendLocal(final boolean showProgress, String name, String phone, String explainText) {
        if (showProgress) {
            showLoading();
        }
        AddFriendLocalRequest request = new AddFriendLocalRequest();
        request.setName(name);
        request.setPhone(phone);
        request.setExplainText(explainText);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String json) {
                if (showProgress) {
                    dismissLoading();
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean result = jsonObject.getBoolean("result");
                    ToastUtils.show(getApplicationContext(), result ? R.string
                            .contact_phone_add_friend_success : R.string.contact_phone_add_friend_fail,
                            Toast.LENGTH_SHORT);
                    if (result) {
                        AddressBookManagerImpl.getInstance().async(null);
                        // 通知刷新并立即更新本地添加布局
                        EventBus.getDefault().post(new ContactRefreshEvent(true));
                        // State 2 hides the add layout and shows tvAdd, so the user sees that the
                        // request was sent without reloading the card.
                        state = 2;
                        stateChage();
                        if (addFriendsDialog != null) {
                            addFriendsDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String code, String message)
                    throws Exception {
                if (showProgress) {
                    dismissLoading();
                }
                ToastUtils.show(getApplicationContext(), message);
            }
        });
    }

    /**
     * Adds a friend by user id with an explanation. It handles the result the same way as the
     * name-and-phone overload.
     */
    private void addFriendLocal(final boolean showProgress, long inUser, String explainText) {
        if (showProgress) {
            showLoading();
        }
        AddFriendByUserIdRequest request = new AddFriendByUserIdRequest();
        request.setFriendUserId(inUser);
        request.setExplainText(explainText);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String json) {
                if (showProgress) {
                    dismissLoading();
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean result = jsonObject.getBoolean("result");
                    ToastUtils.show(getApplicationContext(), result ? R.string
                            .contact_phone_add_friend_success : R.string.contact_phone_add_friend_fail,
                            Toast.LENGTH_SHORT);
                    if (result) {
                        AddressBookManagerImpl.getInstance().async(null);
                        // 通知刷新并立即更新本地添加布局
                        EventBus.getDefault().post(new ContactRefreshEvent(true));
                        state = 2;
                        stateChage();
                        if (addFriendsDialog != null) {
                            addFriendsDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String code, String message)
                    throws Exception {
                if (showProgress) {
                    dismissLoading();
                }
                ToastUtils.show(getApplicationContext(), message);
            }
        });
    }

    /**
     * 快捷方式检测
     */
    private void checkArgsBeforeAddToDesktop() {
        // An empty name blocks the shortcut. mMerchantName is empty only when setData has not run
        // or the remark it fell back to was empty.
        if (TextUtils.isEmpty(mMerchantName)) {
            ToastUtils.show(FriendsCardActivity.this, R.string.merchant_detail_tip_merchant_null);
            return;
        }

        // Normally non-null because initData sets a placeholder. In that case the shortcut uses
        // the placeholder image until a head image has loaded.
        Drawable iconDrawable = ivFriendsLogo.getDrawable();
        if (iconDrawable == null) {
            ToastUtils.show(FriendsCardActivity.this, R.string.merchant_detail_tip_merchant_logo_null);
            return;
        }

        addShortcutIcon(mMerchantName, iconDrawable);
    }

    /**
     * 添加桌面快捷方式icon
     *
     * @param iconName 桌面展示名称
     * @param icon     桌面展示图标
     */
    private void addShortcutIcon(String iconName, Drawable icon) {
        // The shortcut opens MainActivity with a marker extra plus the card's original lookup
        // extra.
        Intent shortcutIntent = new Intent(this, MainActivity.class);
        shortcutIntent.putExtra("action_start_to_merchant_detail",
                "action_start_to_merchant_detail");
        // The extras are read from the launch intent, not from the fields. A shortcut for a card
        // opened by user id therefore carries the user id, even after setData has found an
        // address-book id.
        if (getIntent().hasExtra("address_book_id")) {
            shortcutIntent.putExtra("address_book_id", getIntent().getLongExtra("address_book_id", 0));
        } else if (getIntent().hasExtra("friends_card_user_id")) {
            shortcutIntent.putExtra("friends_card_user_id", getIntent().getLongExtra("friends_card_user_id", 0));
        } else if (getIntent().hasExtra("friends_card_phone")) {
            String name = getIntent().getStringExtra("friends_card_name");
            if (name == null) {
                name = "";
            }
            String phone = getIntent().getStringExtra("friends_card_phone");
            shortcutIntent.putExtra("friends_card_name", name);
            shortcutIntent.putExtra("friends_card_phone", phone);
        }
        Intent shortcut = new Intent();
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, iconName);
        // The icon can be null when the logo holds a ColorDrawable, because drawable2Bitmap
        // returns null for that case.
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, drawable2Bitmap(icon));
        shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        // Passing "duplicate" as false tells the launcher not to add a second shortcut with the
        // same name.
        shortcut.putExtra("duplicate", false);
        sendBroadcast(shortcut);
    }

    /**
     * A BitmapDrawable's own bitmap is returned as is, not copied, and a ColorDrawable yields
     * null. Any other drawable is drawn into a new bitmap at its intrinsic size.
     */
    private Bitmap drawable2Bitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        } else if (drawable instanceof ColorDrawable) {
            bitmap = null;
        } else {
            // Drawables that are not opaque get ARGB_8888 to keep transparency. Opaque ones use
            // RGB_565, which stores no alpha.
            bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Unlike the release dialog, this one is rebuilt on every call. updateRemarksRequest dismisses
     * whichever instance is current.
     */
    private void remarksDialog() {
        final String hint = getString(R.string.input_remarks_hint);
        remarksDialog = new CmEditDialogFragment.Builder()
                .setTitle(getString(R.string.update_remarks))
                .setHint(getString(R.string.remarks_name))
                .setNegativeText(getString(R.string.cancel))
                .setPositiveText(getString(R.string.confirm))
                .build();
        remarksDialog.setOnPrimaryClickListener(new CmEditDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                String name = remarksDialog.getContent().getText().toString();
                // The text is not trimmed, so a remark made only of spaces passes this check and
                // is sent. The add-friend dialog, by contrast, trims its text.
                if (name.isEmpty()) {
                    ToastUtils.show(FriendsCardActivity.this, hint);
                } else {
                    updateRemarksRequest(true, addressId, name);
                }
            }
        });
        remarksDialog.setOnAssistClickListener(new CmEditDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                remarksDialog.dismiss();
            }
        });
        remarksDialog.show(getSupportFragmentManager(), "");
    }
}
