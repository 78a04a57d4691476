/*
 * Shows one group, picked by the crowdId intent extra, and lets the user change its settings.
 * initData fetches the details from the server and merges in the IM tribe's message-receive mode.
 * setViews then fills the header, the member strip and the switches, and finally attaches this
 * activity as the switches' listener. Switch changes go either to the IM SDK (pin, do not disturb)
 * or to server requests whose callbacks flip the switch back on failure. Clicks open other screens
 * or edit dialogs, and most server edits go through commonRequest, whose type code picks the
 * screen update to make on success. Until the first load succeeds, dto is null and both input
 * handlers ignore everything.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessageLoader;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.luck.picture.lib.ui.PictureImageGridActivity;
import com.luck.picture.lib.entity.LocalMedia;

import framework.util.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickRecyclerAdapter;
import me.tallaro.android.secretaries.base.h5.entity.DeptmentMemberDTO;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.LoadBitmapUtil;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.Tppe;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.common.utils.PhoneFormatUtils;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.contact.group.event.GroupChangedEvent;
import me.tallaro.android.secretaries.contact.group.event.GroupMemberAddedEvent;
import me.tallaro.android.secretaries.contact.group.util.GroupAvatarBuilder;
import me.tallaro.android.secretaries.contact.group.data.AddressBookListEntity;
import me.tallaro.android.secretaries.contact.group.data.CrowdDetailsDTO;
import me.tallaro.android.secretaries.contact.group.data.CrowdDetailsEntity;
import me.tallaro.android.secretaries.contact.group.entity.AddMemberEntity;
import me.tallaro.android.secretaries.contact.group.request.AddCrowdMemberForOwnerRequest;
import me.tallaro.android.secretaries.contact.group.request.CrowdDetailsRequest;
import me.tallaro.android.secretaries.contact.group.request.DissolveCrowdForOwnerRequest;
import me.tallaro.android.secretaries.contact.group.request.EditCrowdHeadUrlRequest;
import me.tallaro.android.secretaries.contact.group.request.EditCrowdMemberRemarkRequest;
import me.tallaro.android.secretaries.contact.group.request.EditCrowdNameRequest;
import me.tallaro.android.secretaries.contact.group.request.ExitCrowdRequest;
import me.tallaro.android.secretaries.contact.group.request.SetJoinCrowdVerifyRequest;
import me.tallaro.android.secretaries.contact.group.request.SetNewMemberCheckRecordRequest;
import me.tallaro.android.secretaries.contact.group.request.SetOnlyOwnerCreateAlbumsRequest;
import me.tallaro.android.secretaries.contact.group.request.SetOnlyOwnerManageRequest;
import me.tallaro.android.secretaries.contact.group.view.ItemRecylerGroupAvatarCompt;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.secretdisk.common.UploadTask;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.im.IMManager;
import me.tallaro.android.base.widget.CircleImageView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * @des 秘密群详情
 */

public class SecrectGroupDetailsActivity extends CmTitleBarActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Shown only to the group owner (setViews).
     */
    @Bind(R.id.layout_view_add_new_member)
    View layoutViewAddNewMember;

    @Bind(R.id.gv_group_member)
    RecyclerView recyclerView;

    @Bind(R.id.tv_group_name)
    FontTextView tvGroupName;

    @Bind(R.id.tv_company_name)
    FontTextView companyName;

    @Bind(R.id.tv_group_name_set)
    FontTextView tvGroupNameSet;

    @Bind(R.id.iv_create_group_avatar)
    CircleImageView groupAvatar;

    @Bind(R.id.tv_count_person)
    FontTextView countPerson;

    @Bind(R.id.tv_no_set)
    FontTextView tvNoSet;

    @Bind(R.id.image_no_set)
    ImageView imageNoSet;

    // 置顶
    @Bind(R.id.switch_chat_set_top)
    SwitchCompat switchChatSetTop;

    // 消息免打扰
    @Bind(R.id.switch_message_no_remind)
    SwitchCompat switchMessageNoRemind;

    // 群主管理
    @Bind(R.id.switch_only_group_owner_manage)
    SwitchCompat switchGroupOwnerManage;

    // 入群验证
    @Bind(R.id.switch_in_group_verify)
    SwitchCompat switchInGroupVerify;

    // 新人可以查看聊天记录
    @Bind(R.id.switch_new_member_look_chatting)
    SwitchCompat switchMemberLookChatting;

    // 群用户 是否允许 上传群相片
    @Bind(R.id.switch_only_group_owner_change_photo)
    SwitchCompat switchGroupOwnerChangePhoto;

    // 群主的item 整体是否可见
    @Bind(R.id.ll_only_group_owner_all_item)
    View groupOwnerVisible;

    /**
     * Only the owner sees the dissolve button. Everyone else sees deleteExit instead; setViews
     * switches between them.
     */
    @Bind(R.id.tv_dissolve_group)
    View dissolve;

    @Bind(R.id.delete_exit)
    View deleteExit;

    /**
     * For a non-owner, setViews hides this frame and the viewMa divider when the member list is
     * empty. Owners never change them here.
     */
    @Bind(R.id.layout_group_member_frame)
    View layoutFroupFemberFrame;

    @Bind(R.id.view_ma)
    View viewMa;
    /**
     * Visible only when the details report isCompany, and hidden otherwise.
     */
    @Bind(R.id.tv_auto_slot_card)
    View tvAutoSlotSard;
    /**
     * Icon-only placeholder tiles. The owner branch of setViews puts them after the members, and
     * the tile click handler treats the second-to-last position as add and the last as delete.
     */
    private CrowdDetailsEntity addEntity;
    private CrowdDetailsEntity deleteEntity;
    private QuickRecyclerAdapter<CrowdDetailsEntity> mAdapter;
    /**
     * A value of -1 means no group id was passed, and initData and addMemeberRequest then do
     * nothing.
     */
    private long crowdId = -1;
    /**
     * Holds the last parsed details response and stays null until the first success. commonRequest
     * and TribeMsgRecCallback change it in place after edits, and every initData success replaces
     * it.
     */
    private CrowdDetailsDTO dto;
    /**
     * addMemeberRequest joins each of these lists into one comma-separated string. The phone
     * entries have the form phone#name.
     */
    private List<String> addressBooksIds = new ArrayList<>();
    private List<String> phoneAndNamenew = new ArrayList<>();
    private List<String> departmentIds = new ArrayList<>();
    /**
     * Kept in a field so that its own finish callback can read getUploadResults.
     */
    private UploadTask uploadTask;
    /**
     * Given to the picker as the current selection. It is cleared before each pick and refilled
     * with the picker's result.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_secret_group_details;
    }

    /**
     * initView has to create the adapter before initData runs, because setViews calls
     * mAdapter.clear. This EventBus registration is matched by the unregister in onDestroy.
     */
    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.secret_group_details);
        initView();
        EventBus.getDefault().register(this);
        initData(true);
    }

    /**
     * Starts the strip with only the add and delete tiles. With a size of 2, position 0 (size-2)
     * is add and position 1 (size-1) is delete, even before the details arrive.
     */
    private void initView() {
        List<CrowdDetailsEntity> mList = new ArrayList<>();

        addEntity = new CrowdDetailsEntity();
        deleteEntity = new CrowdDetailsEntity();
        addEntity.setResourcesId(R.mipmap.contacts_ic_add_member);
        deleteEntity.setResourcesId(R.mipmap.contacts_ic_delete_member);

        mList.add(addEntity);
        mList.add(deleteEntity);

        mAdapter = new QuickRecyclerAdapter<CrowdDetailsEntity>(R.layout.compt_recyler_group_avatar_item,
                this, mList) {
            @Override
            protected void convert(final RecyclerView.ViewHolder holder, final CrowdDetailsEntity item) {

                // The item layout's root view must be an ItemRecylerGroupAvatarCompt, or this cast
                // throws.
                final ItemRecylerGroupAvatarCompt recylerGroupAvatarCompt = (ItemRecylerGroupAvatarCompt) holder.itemView;

                recylerGroupAvatarCompt.setData(item);

                recylerGroupAvatarCompt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Taps do something only for an owner, meaning isMaster is not "NO", and
                        // only after dto has loaded. Example: an owner with 6 members sees 4
                        // members plus add and delete, so the size is 6. Position 5 opens delete,
                        // position 4 opens add, and positions 0 to 3 do nothing.
                        if (dto != null && !dto.getIsMaster().equals("NO")) {
                            if (holder.getPosition() == mAdapter.getList().size() - 1) {
                                // 删除成员
                                Intent intent = new Intent(SecrectGroupDetailsActivity.this, DeleteGroupStaffActivity.class);
                                // When the delete screen returns RESULT_DELETE_MEMBER,
                                // onActivityResult reloads the details.
                                intent.putExtra("crowdId",crowdId);
                                startActivityForResult(intent, Tppe.AddressType.REQUEST_DELETE_AREA);
                            } else if (holder.getPosition() == mAdapter.getList().size() - 2) {
                                // 添加员工
                                Intent intent = new Intent(SecrectGroupDetailsActivity.this,
                                        MoreSelectMemberActivity.class);
                                // No crowdId is passed here. The picked people come back through
                                // onActivityResult under REQUEST_MEMBER_AREA.
                                startActivityForResult(intent, Tppe.AddressType.REQUEST_MEMBER_AREA);
                            }
                        }
                    }
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The member strip is a single horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * crowdId is read from the intent again on every call, so each reload uses the id the screen
     * was opened with. Passing false refreshes without the loading spinner; the member-added event
     * does this.
     */
    private void initData(final boolean isNeedLoading) {
        crowdId = getIntent().getLongExtra("crowdId", -1);
        if (crowdId != -1) {
            if (isNeedLoading) {
                showLoading();
            }
            CrowdDetailsRequest request = new CrowdDetailsRequest();
            request.setCrowdId(crowdId);
            MtopRequestSender.send(request, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                    if (isNeedLoading) {
                        dismissLoading();
                    }
                    try {
                        // The whole dto is replaced, so local edits made since the last load give
                        // way to the server's state.
                        dto = JSON.parseObject(s, CrowdDetailsDTO.class);
                        // 群消息免打扰状态
                        YWIMKit imKit = IMManager.getInstance().getKit();
                        if (imKit != null) {
                            YWTribe tribe = imKit.getTribeService().getTribe(dto.getTribeId());
                            if (tribe != null) {
                                // Receive types 0 and 1 both set the disturb flag and type 2
                                // clears it. Any other value leaves the flag as parsed.
                                int recType = tribe.getMsgRecType();
                                switch (recType) {
                                    case 0:
                                        dto.setDisturb(true);
                                        break;
                                    case 1:
                                        dto.setDisturb(true);
                                        // 群接收但不提示
                                        break;
                                    case 2:
                                        dto.setDisturb(false);
                                        // 群接收并且提示
                                        break;
                                }
                            }
                        }

                        // An exception while parsing or filling views is swallowed here. The
                        // screen keeps its previous state and no message is shown.
                        setViews(dto);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String code, String message) throws Exception {
                    if (isNeedLoading) {
                        dismissLoading();
                    }
                    ToastUtils.show(getApplication(), message);
                    // On any error the server message is shown and the screen closes. This also
                    // happens on silent reloads and on reloads after adding members.
                    finish();
                }
            });
        }
    }

    /**
     * Does nothing for a null DTO. The order of the steps matters: all the setChecked calls run
     * before the switch listeners are attached at the end.
     */
    private void setViews(CrowdDetailsDTO detailsDTO) {
        if (detailsDTO != null) {
            tvGroupName.setText(detailsDTO.getCrowdName());
            tvGroupNameSet.setText(detailsDTO.getCrowdName());
            if (detailsDTO.isCompany()) {
                tvAutoSlotSard.setVisibility(View.VISIBLE);
            } else {
                tvAutoSlotSard.setVisibility(View.GONE);
            }
            setCmTitle(detailsDTO.getCrowdName());

            List<String> urls = new ArrayList<>();
            // 头像的
            if (!TextUtils.isEmpty(detailsDTO.getCrowdIcon())) {
                // A set group icon wins. Otherwise a single member icon is loaded directly, and
                // two or more member icons are combined into one image. With no members the avatar
                // is left as it is.
                BitmapLoader.load(groupAvatar,detailsDTO.getCrowdIcon());
            } else {
                if (detailsDTO.getMemberList() != null && detailsDTO.getMemberList().size() > 0) {
                    for (int i = 0; i < detailsDTO.getMemberList().size(); i++) {
                        urls.add(detailsDTO.getMemberList().get(i).getIcon());
                    }

                    if (urls.size() == 1) {
                        BitmapLoader.load(groupAvatar, urls.get(0));
                    } else if (urls.size() > 1) {
                        // Every member's icon is passed in, not a capped number. The loaded
                        // bitmaps are merged by GroupAvatarBuilder into one image for the avatar.
                        new LoadBitmapUtil(this, urls, new LoadBitmapUtil.LoadCallback() {

                            @Override
                            public void loadFinish(Bitmap[] bitmaps) {
                                Bitmap bitmap = GroupAvatarBuilder.build(2, SecrectGroupDetailsActivity.this, bitmaps);
                                groupAvatar.setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            }

            // When the company name is empty, the view keeps the text it already had.
            if (!TextUtils.isEmpty(detailsDTO.getCompanyName())) {
                companyName.setText(detailsDTO.getCompanyName());
            }

            countPerson.setText(
                    getString(R.string.count_person, detailsDTO.getMemberCount()));

            // 成员列表 用户是普通用户看一部分 是群主的话 显示四个 加上两个 删减员工 和 新添成员
            if (detailsDTO.getIsMaster().equals("NO")) {
                // Non-owner: shows at most the first 6 members and no add or delete tiles. For
                // example, 9 members show entries 0 to 5. An empty list hides the member frame and
                // its divider instead.
                if (!CollectionUtils.isEmpty(detailsDTO.getMemberList())) {
                    layoutFroupFemberFrame.setVisibility(View.VISIBLE);
                    viewMa.setVisibility(View.VISIBLE);

                    List<CrowdDetailsEntity> entities = detailsDTO.getMemberList().size() > 6 ?
                            detailsDTO.getMemberList().subList(0, 6) : detailsDTO.getMemberList();

                    // clear followed by addAll replaces the placeholder tiles that initView added.
                    mAdapter.clear();
                    mAdapter.addAll(entities);
                } else {
                    layoutFroupFemberFrame.setVisibility(View.GONE);
                    viewMa.setVisibility(View.GONE);
                }
            } else {
                // Owner: at most 4 members, then add and delete, so the strip holds at most 6
                // items. The tile click handler depends on these two tiles being last. If the
                // member list is empty, the strip is left unchanged.
                if (!CollectionUtils.isEmpty(detailsDTO.getMemberList())) {
                    List<CrowdDetailsEntity> entities =
                            detailsDTO.getMemberList().size() > 4 ?
                                    detailsDTO.getMemberList().subList(0, 4) : detailsDTO.getMemberList();
                    entities.add(addEntity);
                    entities.add(deleteEntity);
                    mAdapter.clear();
                    mAdapter.addAll(entities);
                }
            }

            // 群设置置顶
            YWIMKit imKit = IMManager.getInstance().getKit();
            // The pin and do-not-disturb switches are read from the IM SDK, not from the server
            // response. Do not disturb is set only for receive types 1 and 2; other values leave
            // the switch as it was.
            if (imKit != null) {
                YWConversation conversation =
                        imKit.getConversationService().getTribeConversation(detailsDTO.getTribeId());
                if (conversation != null) {
                    switchChatSetTop.setChecked(conversation.isTop());
                    YWTribe tribe = imKit.getTribeService().getTribe(detailsDTO.getTribeId());
                    if (tribe != null) {
                        int recType = tribe.getMsgRecType();
                        switch (recType) {
                            case 1:
                                // 群接收但不提示
                                switchMessageNoRemind.setChecked(true);
                                break;
                            case 2:
                                switchMessageNoRemind.setChecked(false);
                                // 群接收并且提示
                                break;
                        }
                    }
                }
            }

            // "DEFAULT" means no personal remark has been set, so a placeholder text and its icon
            // are shown. Otherwise the remark itself is shown and the icon is hidden.
            if (detailsDTO.getIsDefaultRemark().equals("DEFAULT")) {
                tvNoSet.setText(getString(R.string.no_set));
                imageNoSet.setVisibility(View.VISIBLE);
            } else {
                tvNoSet.setText(detailsDTO.getRemark());
                imageNoSet.setVisibility(View.GONE);
            }

            // Role decides the layout: non-owners get exit and no owner settings, and owners get
            // dissolve, the owner settings and the add-member row.
            if (detailsDTO.getIsMaster().equals("NO")) {
                groupOwnerVisible.setVisibility(View.GONE);
                deleteExit.setVisibility(View.VISIBLE);
                dissolve.setVisibility(View.GONE);
                layoutViewAddNewMember.setVisibility(View.GONE);
            } else {
                deleteExit.setVisibility(View.GONE);
                dissolve.setVisibility(View.VISIBLE);
                groupOwnerVisible.setVisibility(View.VISIBLE);
                layoutViewAddNewMember.setVisibility(View.VISIBLE);

                // In each owner setting, any value other than "NO" turns the switch on. For
                // non-owners these switches are hidden and left untouched.
                if (detailsDTO.getIsOnlyOwnerManage().equals("NO")) {
                    switchGroupOwnerManage.setChecked(false);
                } else {
                    switchGroupOwnerManage.setChecked(true);
                }

                if (detailsDTO.getIsJoinCrowdVerify().equals("NO")) {
                    switchInGroupVerify.setChecked(false);
                } else {
                    switchInGroupVerify.setChecked(true);
                }

                if (detailsDTO.getIsNewMemberCheckRecord().equals("NO")) {
                    switchMemberLookChatting.setChecked(false);
                } else {
                    switchMemberLookChatting.setChecked(true);
                }

                if (detailsDTO.getIsOnlyOwnerCreateAlbums().equals("NO")) {
                    switchGroupOwnerChangePhoto.setChecked(false);
                } else {
                    switchGroupOwnerChangePhoto.setChecked(true);
                }
            }
            // On the first load every setChecked call above runs before any listener is set, so
            // filling the screen sends no requests.
            switchChatSetTop.setOnCheckedChangeListener(this);
            switchMessageNoRemind.setOnCheckedChangeListener(this);
            switchGroupOwnerManage.setOnCheckedChangeListener(this);
            switchInGroupVerify.setOnCheckedChangeListener(this);
            switchMemberLookChatting.setOnCheckedChangeListener(this);
            switchGroupOwnerChangePhoto.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Dispatches on the switch's id and does nothing until dto is loaded. The first two cases talk
     * to the IM SDK; the last four send server requests.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (dto != null) {
            switch (buttonView.getId()) {
                case R.id.switch_chat_set_top:
                    YWIMKit kit = IMManager.getInstance().getKit();
                    if (kit != null) {
                        IYWConversationService conversationService = kit.getConversationService();
                        if (conversationService != null) {
                            YWConversation conversation = conversationService.getTribeConversation(dto.getTribeId());
                            // Pinning or unpinning follows the switch's current state and happens
                            // only in the local conversation service. There is no callback and
                            // nothing to revert.
                            if (switchChatSetTop.isChecked()) {
                                conversationService.setTopConversation(conversation);
                            } else {
                                conversationService.removeTopConversation(conversation);
                            }
                        }
                    }
                    break;
                case R.id.switch_message_no_remind:
                    YWIMKit imkit = IMManager.getInstance().getKit();
                    if (imkit != null) {
                        IYWTribeService tribeService = imkit.getTribeService();
                        if (tribeService != null) {
                            YWTribe tribe = tribeService.getTribe(dto.getTribeId());
                            if (tribe != null) {
                                // On sets the tribe to receive without alerting; off calls
                                // unblockTribe. The loading spinner shown here is dismissed inside
                                // TribeMsgRecCallback.
                                boolean isClose = switchMessageNoRemind.isChecked();
                                showLoading();
                                if (isClose) {
                                    tribeService.receiveNotAlertTribeMsg(tribe, new TribeMsgRecCallback());
                                } else {
                                    tribeService.unblockTribe(tribe, new TribeMsgRecCallback());
                                }
                            }
                        }
                    }
                    break;
                case R.id.switch_only_group_owner_manage:
                    // Each of the four owner settings sends "YES" or "NO" from the new state.
                    // SwitchRevertCallback flips the switch back if the server answers false or
                    // fails.
                    SetOnlyOwnerManageRequest manageRequest = new SetOnlyOwnerManageRequest();
                    manageRequest.setCrowdId(crowdId);
                    if (isChecked) {
                        manageRequest.setType("YES");
                    } else {
                        manageRequest.setType("NO");
                    }
                    MtopRequestSender.send(manageRequest, new SwitchRevertCallback(buttonView));
                    break;
                case R.id.switch_in_group_verify:
                    SetJoinCrowdVerifyRequest verifyRequest = new SetJoinCrowdVerifyRequest();
                    verifyRequest.setCrowdId(crowdId);
                    if (isChecked) {
                        verifyRequest.setType("YES");
                    } else {
                        verifyRequest.setType("NO");
                    }
                    MtopRequestSender.send(verifyRequest, new SwitchRevertCallback(buttonView));
                    break;
                case R.id.switch_new_member_look_chatting:
                    SetNewMemberCheckRecordRequest memberRequest = new SetNewMemberCheckRecordRequest();
                    memberRequest.setCrowdId(crowdId);
                    if (isChecked) {
                        memberRequest.setType("YES");
                    } else {
                        memberRequest.setType("NO");
                    }
                    MtopRequestSender.send(memberRequest, new SwitchRevertCallback(buttonView));
                    break;
                case R.id.switch_only_group_owner_change_photo:
                    SetOnlyOwnerCreateAlbumsRequest changePhotoRequest = new SetOnlyOwnerCreateAlbumsRequest();
                    changePhotoRequest.setCrowdId(crowdId);
                    if (isChecked) {
                        changePhotoRequest.setType("YES");
                    } else {
                        changePhotoRequest.setType("NO");
                    }
                    MtopRequestSender.send(changePhotoRequest, new SwitchRevertCallback(buttonView));
                    break;
            }
        }
    }

    /**
     * Opens the image picker for a single image with cropping turned on. mediaList is cleared
     * first, so the picker opens with nothing selected.
     */
    private void getImage() {
        mediaList.clear();
        FunctionConfig config = new FunctionConfig();
        config.setType(1);
        config.setCopyMode(0);
        config.setSelectMedia(mediaList);
        config.setSelectMode(2);
        config.setMaxSelectNum(1);
        config.setImageSpanCount(3);
        config.setEnableCrop(true);

        PictureConfig.init(config);

        Intent intent = new Intent(this, PictureImageGridActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("function_config", config);
        startActivity(intent);
        // The result callback is stored on the shared PictureConfig instance, so the most recent
        // caller receives the selection. It then starts the avatar upload.
        PictureConfig.getInstance().resultCallback = new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(List<LocalMedia> resultList) {
                mediaList.clear();
                mediaList.addAll(resultList);
                uploadImage(mediaList);
            }
        };
    }

    /**
     * Handles the twelve click ids the binder wires up. Nothing happens until dto is loaded.
     */
    @OnClick({R.id.iv_create_group_avatar, R.id.ll_group_name, R.id.ll_group_qr_code,
            R.id.ll_group_file, R.id.ll_in_group_mine_nick, R.id.ll_group_notice,R.id.ll_group_picture,
            R.id.tv_empty_group_chatting,R.id.ll_look_members,
            R.id.ll_add_new_member,R.id.tv_dissolve_group,R.id.delete_exit})
    public void onClick(View view) {
        if (dto != null) {
            switch (view.getId()) {

                // 编辑头像
                case R.id.iv_create_group_avatar:
                    // The owner can always change the avatar. A non-owner can do so only when
                    // isOnlyOwnerManage is "NO", and gets a toast otherwise. If that flag is
                    // empty, a non-owner's tap does nothing at all.
                    if (dto.getIsMaster().equals("NO")) {
                        if (!TextUtils.isEmpty(dto.getIsOnlyOwnerManage())) {
                            if (dto.getIsOnlyOwnerManage().equals("NO")) {
                                getImage();
                            } else {
                                ToastUtils.show(this,getString(R.string.no_group_master_change));
                            }
                        }
                    } else {
                        getImage();
                    }
                    break;

                // 编辑群名称
                case R.id.ll_group_name:
                    // Unlike the avatar branch, the empty-flag check comes first here. So while
                    // isOnlyOwnerManage is empty, even the owner's tap does nothing.
                    if (!TextUtils.isEmpty(dto.getIsOnlyOwnerManage())) {
                        if (dto.getIsMaster().equals("NO")) {
                            if (dto.getIsOnlyOwnerManage().equals("NO")) {
                                setGoupNameDialog();
                            } else {
                                ToastUtils.show(this,getString(R.string.no_group_master_change));
                            }
                        } else {
                            setGoupNameDialog();
                        }
                    }
                    break;

                // 我在本群的昵称
                case R.id.ll_in_group_mine_nick:
                    // Type 2 opens an empty dialog for a default remark, and type 3 opens one
                    // prefilled with the current remark. commonRequest handles both types the same
                    // way.
                    if (dto.getIsDefaultRemark().equals("DEFAULT")) {
                        setGoupMineNickDialog(2);
                    } else {
                        setGoupMineNickDialog(3);
                    }
                    break;

                // 跳转群公告
                case R.id.ll_group_notice:
                    // The role flags are passed along as the raw "NO"/other strings.
                    Intent intent = new Intent(this, GroupNoticeActivity.class);
                    intent.putExtra("crowdId", crowdId);
                    intent.putExtra("IsMaster", dto.getIsMaster());
                    intent.putExtra("isOnlyOwnerManage", dto.getIsOnlyOwnerManage());
                    startActivity(intent);
                    break;

                // 跳转群相册
                case R.id.ll_group_picture:
                    Intent picIntent = new Intent(this, GroupImageActivity.class);
                    picIntent.putExtra("crowdId", crowdId);
                    picIntent.putExtra("IsMaster", dto.getIsMaster());
                    picIntent.putExtra("isOnlyOwnerCreateAlbums", dto.getIsOnlyOwnerCreateAlbums());
                    startActivity(picIntent);
                    break;

                // 清空群聊天记录
                case R.id.tv_empty_group_chatting:
                    // Deletes the messages stored locally for this tribe through the IM SDK. If
                    // any link in the chain is null, the code falls through to the failure toast.
                    YWIMKit imKit = IMManager.getInstance().getKit();
                    if (imKit != null && dto != null) {
                        long tribeId = dto.getTribeId();

                        YWIMCore imCore = imKit.getIMCore();
                        if (imCore != null) {
                            IYWConversationService conversationService = imCore.getConversationService();
                            if (conversationService != null) {
                                YWConversation conversation = conversationService.getTribeConversation(tribeId);
                                if (conversation != null) {
                                    YWMessageLoader messageLoader = conversation.getMessageLoader();
                                    if (messageLoader != null) {
                                        messageLoader.deleteAllMessage();
                                        // The return skips the failure toast below.
                                        ToastUtils.show(this,"已删除聊天记录~");
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    ToastUtils.show(this,"无法删除聊天记录");
                    break;

                // 跳转群文件
                case R.id.ll_group_file:
                    Intent intent1 = new Intent(this, GroupFileActivity.class);
                    intent1.putExtra("crowdId",crowdId);
                    startActivity(intent1);
                    break;

                // 此群二维码
                case R.id.ll_group_qr_code:
                    Intent intent2 = new Intent(this, GroupQrCodeActivity.class);
                    intent2.putExtra("crowdId",crowdId);
                    startActivity(intent2);
                    break;

                // 查看成员
                case R.id.ll_look_members:
                    Intent lookIntent = new Intent(this,GroupStaffsActivity.class);
                    lookIntent.putExtra("crowdId",crowdId);
                    startActivity(lookIntent);
                    break;

                // 添加新成员
                case R.id.ll_add_new_member:
                    Intent intent3 = new Intent(this,MoreSelectMemberActivity.class);
                    startActivityForResult(intent3, Tppe.AddressType.REQUEST_MEMBER_AREA);
                    break;

                // 解散该群
                case R.id.tv_dissolve_group:
                    // Dissolving and leaving both use type 4. On success the local conversation is
                    // deleted, RESULT_GROUP_DETAIL is set and the screen finishes.
                    DissolveCrowdForOwnerRequest dissolveCrowdForOwnerRequest = new DissolveCrowdForOwnerRequest();
                    dissolveCrowdForOwnerRequest.setCrowdId(crowdId);
                    commonRequest(dissolveCrowdForOwnerRequest,"",4,
                            R.string.dissolve_group_finish,R.string.already_group_dissolve);
                    break;

                // 删除并退出
                case R.id.delete_exit:
                    ExitCrowdRequest exitCrowdRequest = new ExitCrowdRequest();
                    exitCrowdRequest.setCrowdId(crowdId);
                    commonRequest(exitCrowdRequest,"",4,
                            R.string.delete_group_finish,R.string.already_group_delete);
                    break;
            }
        }
    }

    /**
     * Shows the loading spinner and uploads on TaskExecutor. Only exactly one non-empty result URL
     * goes on to update the group's head URL; anything else shows a failure toast and hides the
     * spinner.
     */
    private void uploadImage(List<LocalMedia> images) {
        showLoading();
        uploadTask = new UploadTask(new UploadTask.UploadCallback() {
            @Override
            public void uploadFinish() {
                List<String> results = uploadTask.getUploadResults();
                if (results.size() == 1 && !TextUtils.isEmpty(results.get(0))) {
                    editCrowdHeadUrlRequest(results.get(0));
                } else {
                    ToastUtils.show(getApplication(), getString(R.string.change_avatar_fail));
                    dismissLoading();
                }
            }
        }, images);
        TaskExecutor.execute(uploadTask);
    }

    private void editCrowdHeadUrlRequest(final String url) {
        showLoading();
        EditCrowdHeadUrlRequest editCrowdHeadUrlRequest = new EditCrowdHeadUrlRequest();
        editCrowdHeadUrlRequest.setCrowdId(crowdId);
        editCrowdHeadUrlRequest.setHeadUrl(url);
        MtopRequestSender.send(editCrowdHeadUrlRequest, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                dismissLoading();
                try {
                    // The reply is read as JSON with a boolean "result" key. If the key is
                    // missing, the exception is swallowed after the spinner is already hidden, so
                    // no toast appears.
                    boolean result = new JSONObject(s).getBoolean("result");
                    ToastUtils.show(getApplication(),result ? R.string.change_success :
                            R.string.change_avatar_fail, 0);
                    if (result) {
                        // Only the avatar view is updated. dto keeps its old icon until the next
                        // reload.
                        BitmapLoader.load(groupAvatar,url);
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String code, String message) throws Exception {
                dismissLoading();
                ToastUtils.show(getApplication(), message);
            }
        });
    }

    /**
     * Sends one server request and acts on its "result" flag. text is the new value for types 1 to
     * 3. Type 1 is the group name, 2 and 3 are the personal remark, and 4 is leave or dissolve.
     * Any other type only shows the toast. successToast and failToast are string ids, and result
     * picks which one is shown.
     */
    private void commonRequest(IMTOPDataObject object,
                               final String text, final int type,
                               final int successToast, final int failToast) {
        showLoading();
        MtopRequestSender.send(object, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                dismissLoading();
                try {
                    boolean result = new JSONObject(s).getBoolean("result");
                    ToastUtils.show(getApplication(),
                            result ? successToast : failToast, 0);
                    if (result) {
                        switch (type) {
                            case 1:
                                tvGroupName.setText(text);
                                tvGroupNameSet.setText(text);
                                // dto is updated as well, so later checks and dialogs see the new
                                // name without a reload.
                                dto.setCrowdName(text);
                                setCmTitle(text);
                                break;

                            case 2:
                                tvNoSet.setText(text);
                                imageNoSet.setVisibility(View.GONE);
                                // Marking the remark as "CUSTOM" means the next tap on the
                                // nickname row opens the prefilled type-3 dialog.
                                dto.setIsDefaultRemark("CUSTOM");
                                break;

                            case 3:
                                tvNoSet.setText(text);
                                imageNoSet.setVisibility(View.GONE);
                                dto.setIsDefaultRemark("CUSTOM");
                                break;

                            // 删除并退出群以及 解散该群
                            case 4:

                                //删除会话
                                YWIMKit kit = IMManager.getInstance().getKit();
                                if (kit != null && dto != null) {
                                    long tribeId = dto.getTribeId();

                                    YWIMCore imCore = kit.getIMCore();
                                    if (imCore != null) {
                                        IYWConversationService conversationService = imCore.getConversationService();
                                        if (conversationService != null) {
                                            YWConversation conversation = conversationService.getTribeConversation(tribeId);
                                            // GroupChangedEvent is posted only when the
                                            // conversation service can be reached. The result and
                                            // finish below run either way.
                                            conversationService.deleteConversation(conversation);
                                            EventBus.getDefault().post(new GroupChangedEvent());
                                        }
                                    }
                                }

                                Intent intent = new Intent();
                                // RESULT_GROUP_DETAIL tells the calling screen that this group is
                                // gone for the user.
                                setResult(Tppe.AddressType.RESULT_GROUP_DETAIL,intent);
                                finish();
                                break;
                        }

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String code, String message) throws Exception {
                dismissLoading();
                ToastUtils.show(getApplication(), message);
            }
        });
    }

    /**
     * Renames in two steps: first the IM tribe through modifyTribeInfo, then, only if that
     * succeeds, the server through commonRequest type 1. If the IM step fails, only the failure
     * toast is shown and the server is not asked.
     */
    private void setGoupNameDialog() {
        final CmEditDialogFragment dialogFragment = new CmEditDialogFragment.Builder()
                .setTitle(getString(R.string.edit_group_name))
                .setHint(getString(R.string.please_input_group_name))
                .setContent(tvGroupName.getText().toString())
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.confirm))
                .build();

        dialogFragment.setOnPrimaryClickListener(new CmEditDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                // 修改群名称
                final String name = dialogFragment.getContent().getText().toString();
                // For an empty name the dialog stays open and nothing is sent, because dismiss is
                // called only inside this branch.
                if (!TextUtils.isEmpty(name)) {
                    final EditCrowdNameRequest editCrowdNameRequest = new EditCrowdNameRequest();
                    editCrowdNameRequest.setCrowdName(name);
                    editCrowdNameRequest.setCrowdId(crowdId);
                    YWIMKit kit = IMManager.getInstance().getKit();
                    if (kit != null) {
                        showLoading();
                        kit.getTribeService().modifyTribeInfo(new IWxCallback() {
                            @Override
                            public void onSuccess(Object... result) {
                                // The result is posted to the UI thread because it dismisses the
                                // spinner and commonRequest goes on to touch views.
                                TaskExecutor.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        // The spinner is hidden and then shown again at once by
                                        // commonRequest, which hides it when the server answers.
                                        commonRequest(editCrowdNameRequest,name,1,
                                                R.string.department_edit_success,R.string.department_edit_fail);
                                    }
                                });
                            }

                            @Override
                            public void onError(int code, String info) {
                                TaskExecutor.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        ToastUtils.show(SecrectGroupDetailsActivity.this,R.string.department_edit_fail);
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int progress) {

                            }
                        },dto.getTribeId(),name,"");

                    }

                    // The dialog closes right after the rename starts. If the IM kit is null, it
                    // closes without any request being sent.
                    dialogFragment.dismiss();
                }
            }
        });

        dialogFragment.setOnAssistClickListener(new CmEditDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                dialogFragment.dismiss();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * type is 2 for an empty dialog and 3 for one prefilled with the current remark. It is passed
     * to commonRequest unchanged.
     */
    private void setGoupMineNickDialog(final int type) {
        CmEditDialogFragment dialogFragment2;
        if (type == 2) {
            dialogFragment2 = new CmEditDialogFragment.Builder()
                    .setTitle(getString(R.string.edit_in_group_mine_nick))
                    .setHint(getString(R.string.please_input_group_name))
                    .setCancelText(getString(R.string.cancel))
                    .setConfirmText(getString(R.string.confirm))
                    .build();
        } else {
            dialogFragment2 = new CmEditDialogFragment.Builder()
                    .setTitle(getString(R.string.edit_in_group_mine_nick))
                    .setHint(getString(R.string.please_input_group_name))
                    .setCancelText(getString(R.string.cancel))
                    .setContent(tvNoSet.getText().toString())
                    .setConfirmText(getString(R.string.confirm))
                    .build();
        }

        final CmEditDialogFragment dialogFragment = dialogFragment2;

        dialogFragment.setOnPrimaryClickListener(new CmEditDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                // The dialog is dismissed before its text is read, so with empty input it closes
                // and sends nothing, unlike the group-name dialog, which stays open.
                dialogFragment.dismiss();
                String name = dialogFragment.getContent().getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    EditCrowdMemberRemarkRequest request = new EditCrowdMemberRemarkRequest();
                    request.setRemark(name);
                    request.setCrowdId(crowdId);
                    commonRequest(request,name,type,
                            R.string.department_set_success,R.string.department_edit_fail);
                    dialogFragment.dismiss();
                }
            }
        });

        dialogFragment.setOnAssistClickListener(new CmEditDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                dialogFragment.dismiss();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A member-picker result requires data and all three list extras to be present; a null
        // list would throw in the loops below.
        if (requestCode == Tppe.AddressType.REQUEST_MEMBER_AREA && resultCode == RESULT_OK) {
            List<AddMemberEntity> addList = data.getParcelableArrayListExtra("member_info");
            List<AddressBookListEntity> remotelyList = data.getParcelableArrayListExtra("friend_list");
            List<DeptmentMemberDTO> deptmentList =
                    data.getParcelableArrayListExtra("department_list");
            phoneAndNamenew.clear();

            for (int i = 0; i < addList.size(); i++) {
                // Each picked contact becomes a single "formattedPhone#name" entry.
                phoneAndNamenew.add(PhoneFormatUtils.format( addList.get(i).getPhone()) + "#" + addList.get(i).getName());
            }

            addressBooksIds.clear();

            for (int i = 0; i < remotelyList.size(); i++) {
                // Address-book ids are turned into strings so they can be joined with commas.
                addressBooksIds.add(remotelyList.get(i).getId() + "");
            }

            for (int i = 0; i < deptmentList.size(); i++) {
                AddMemberEntity addMemberEntity = new AddMemberEntity();
                addMemberEntity.setName(deptmentList.get(i).getRealName());
                addMemberEntity.setPhone(deptmentList.get(i).getMobilephone());

                // Department members are also sent as phone#name entries. They go into the same
                // list, after the contacts.
                phoneAndNamenew.add(PhoneFormatUtils.format(deptmentList.get(i).getMobilephone()) + "#" + deptmentList.get(i).getRealName());
            }
            addMemeberRequest();
        } else if (requestCode == Tppe.AddressType.REQUEST_DELETE_AREA && resultCode == Tppe.AddressType.RESULT_DELETE_MEMBER) {
            // After members are deleted, the details are reloaded with the spinner.
            initData(true);
        }
        // The super call is made for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each non-empty list is joined with commas; for example ["12","34"] becomes "12,34". An empty
     * list leaves its request field unset.
     */
    private void addMemeberRequest() {
        if (crowdId != -1) {
            AddCrowdMemberForOwnerRequest request = new AddCrowdMemberForOwnerRequest();
            request.setCrowdId(crowdId);

            if (!CollectionUtils.isEmpty(addressBooksIds)) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String s : addressBooksIds) {
                    stringBuilder.append(s).append(",");
                }
                if (stringBuilder.length() > 0) {
                    // Removes the comma left after the last item.
                    stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
                }
                String ids = stringBuilder.toString();
                if (!TextUtils.isEmpty(ids)) {
                    request.setAddressBooksIds(ids);
                }
            }

            if (!CollectionUtils.isEmpty(phoneAndNamenew)) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String s : phoneAndNamenew) {
                    stringBuilder.append(s).append(",");
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
                }
                // This local shadows the list field of the same name inside this block.
                String phoneAndNamenew = stringBuilder.toString();
                if (!TextUtils.isEmpty(phoneAndNamenew)) {
                    request.setPhoneAndName(phoneAndNamenew);
                }
            }

            if (!CollectionUtils.isEmpty(departmentIds)) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String s : departmentIds) {
                    stringBuilder.append(s).append(",");
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
                }
                String ids = stringBuilder.toString();
                if (!TextUtils.isEmpty(ids)) {
                    request.setDepartmentIds(ids);
                }
            }

            showLoading();

            MtopRequestSender.send(request, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                    dismissLoading();
                    try {
                        boolean result = new JSONObject(s).getBoolean("result");
                        ToastUtils.show(getApplication(),
                                result ? R.string.department_add_success : R.string.department_add_fail, 0);
                        if (result) {
                            // On success the details are reloaded so the strip and the count show
                            // the new members.
                            initData(true);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String code, String message) throws Exception {
                    dismissLoading();
                    ToastUtils.show(getApplication(), message);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onTitleInited, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(GroupMemberAddedEvent event) {
        // Reloads without the spinner, and only when the event reports that members were added.
        if (event.isAdded()) {
            initData(false);
        }
    }

    /**
     * Handles the result of a do-not-disturb change. Both outcomes are posted to the main thread
     * because they touch views and dto.
     */
    private class TribeMsgRecCallback implements IWxCallback {
        /**
         * The handler is bound to the main looper when it is created, so posted work runs on the
         * UI thread whatever thread calls back.
         */
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void onSuccess(Object... result) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // dto's disturb flag is set from the switch, which at this point already shows
                    // the new state.
                    dto.setDisturb(switchMessageNoRemind.isChecked());
                    dismissLoading();
                    ToastUtils.show(SecrectGroupDetailsActivity.this, "设置成功");
                }
            });
        }

        @Override
        public void onError(final int code, final String info) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 还原开关时不再触发请求
                    switchMessageNoRemind.setOnCheckedChangeListener(null);
                    switchMessageNoRemind.setChecked(!switchMessageNoRemind.isChecked());
                    switchMessageNoRemind.setOnCheckedChangeListener(SecrectGroupDetailsActivity.this);
                    dismissLoading();
                    ToastUtils.show(SecrectGroupDetailsActivity.this, "设置失败: code:" + code +  " info:" + info);
                }
            });
        }

        @Override
        public void onProgress(int progress) {

        }

    }

    /**
     * Holds the switch through a weak reference, so a pending request does not keep the view
     * alive. On "result" true the switch keeps its new state. On false or on an error it is
     * flipped back. If parsing the reply throws, the switch also keeps its new state.
     */
    private class SwitchRevertCallback implements MtopInfoCallback {
        WeakReference<CompoundButton> buttonRef;
        SwitchRevertCallback(CompoundButton button) {
            buttonRef = new WeakReference<>(button);
        }

        @Override
        public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
            try {
                boolean result = new JSONObject(s).getBoolean("result");
                CompoundButton button = buttonRef.get();
                if (result) {
                    if (button != null) {
                        button.setEnabled(true);
                    }
                } else {
                    if (button != null) {
                        button.setEnabled(true);
                        // Detaching the listener stops the flip-back from calling onCheckedChanged
                        // and sending the opposite request. Example: the user turns verify on and
                        // the server answers false, so the switch goes back off and nothing more
                        // is sent.
                        button.setOnCheckedChangeListener(null);
                        button.setChecked(!button.isChecked());
                        button.setOnCheckedChangeListener(SecrectGroupDetailsActivity.this);
                    }
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String code, String message) throws Exception {
            CompoundButton button = buttonRef.get();
            if (button != null) {
                button.setEnabled(true);
                button.setOnCheckedChangeListener(null);
                button.setChecked(!button.isChecked());
                button.setOnCheckedChangeListener(SecrectGroupDetailsActivity.this);
            }
        }
    }
}
