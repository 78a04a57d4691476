/*
 * Shows one discussion group's details and lets the user pin its chat, mute it, open its pictures
 * and files, add members and clear its chat history. initData loads the group from the server by
 * the "discussionId" extra into dto. setViews fills the views, reads the pin and mute states from
 * the IM kit, then attaches the switch listeners. Switch changes go to the IM conversation and
 * tribe services, and TribeNotifyCallback reverts the mute switch on failure. Members picked in
 * MoreSelectMemberActivity return through onActivityResult, which fills the member lists that
 * addMemeberRequest joins and sends. onClick and onCheckedChanged return early until dto is
 * loaded.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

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

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.h5.entity.DeptmentMemberDTO;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.Tppe;
import me.tallaro.android.secretaries.common.utils.PhoneFormatUtils;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.contact.group.event.GroupNameChangedEvent;
import me.tallaro.android.secretaries.contact.group.data.AddDiscussionMemberEntity;
import me.tallaro.android.secretaries.contact.group.data.AddressBookListEntity;
import me.tallaro.android.secretaries.contact.group.data.DiscussionDetailEntity;
import me.tallaro.android.secretaries.contact.group.entity.AddMemberEntity;
import me.tallaro.android.secretaries.contact.group.request.AddDiscussionMemberRequest;
import me.tallaro.android.secretaries.contact.group.request.DiscussionDetailRequest;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.im.IMManager;
import me.tallaro.android.base.widget.CircleImageView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:群信息
 */

public class DiscussGroupDetailActivity extends CmTitleBarActivity implements CompoundButton.OnCheckedChangeListener{

    @Bind(R.id.tv_group_name)
    FontTextView tvGroupName;

    @Bind(R.id.tv_company_name)
    FontTextView companyName;

    @Bind(R.id.iv_create_group_avatar)
    CircleImageView groupAvatar;

    @Bind(R.id.switch_chat_set_top)
    SwitchCompat switchChatSetTop;
    @Bind(R.id.switch_message_no_remind)
    SwitchCompat switchMessageNoRemind;

    /**
     * Parsed server detail, null until the detail request succeeds; its tribe id links this group
     * to the IM conversation and tribe used by the switches and the history clearing.
     */
    private DiscussionDetailEntity dto;
    /**
     * -1 means no "discussionId" extra was given; then no detail is requested, dto stays null and
     * the screen ignores clicks and switch changes.
     */
    private long discussionId = -1l;

    /**
     * These lists hold one member pick's selections; addMemeberRequest joins each with commas and
     * clears them once the server answers.
     */
    private List<String> addressBooksIds = new ArrayList<>();// 通讯录好友
    /**
     * Entries have the shape formattedPhone#name and come from both newly added contacts and
     * organisation members.
     */
    private List<String> phoneAndNamenew = new ArrayList<>();//新添加的
    private List<String> departmentIds = new ArrayList<>();//组织架构的

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_discuss_group_details;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        // The result is set to RESULT_OK up front, so the caller gets it however this screen
        // closes, including when a failed load finishes it.
        setResult(RESULT_OK);
        initData();
    }

    private void initData(){
        discussionId = getIntent().getLongExtra("discussionId",-1l);
        if (discussionId != -1){
            showLoading();
            DiscussionDetailRequest request = new DiscussionDetailRequest();
            request.setDiscussionId(discussionId);
            MtopRequestSender.send(request, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                    dismissLoading();
                    try {
                        // If parsing or setViews throws, the exception is swallowed after the
                        // loading dialog is already gone; a parse failure leaves dto null.
                        dto = JSON.parseObject(data, DiscussionDetailEntity.class);
                        setViews(dto);
                    }catch (Exception e){
                    }
                }

                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String code, String message) throws Exception {
                    dismissLoading();
                    ToastUtils.show(getApplication(),message);
                    // A failed load shows the server's message and closes the screen.
                    finish();
                }
            });
        }
    }

    private void setViews(DiscussionDetailEntity detailEntity){

        if (detailEntity != null){
            tvGroupName.setText(detailEntity.getName());
            setCmTitle(detailEntity.getName());
            // Avatar and company name are only set when present, so empty values leave what the
            // layout shows.
            if (!TextUtils.isEmpty(detailEntity.getHeadUrl()))
                BitmapLoader.load(groupAvatar,detailEntity.getHeadUrl());

            if (!TextUtils.isEmpty(detailEntity.getCompanyName()))
                companyName.setText(detailEntity.getCompanyName());
            YWIMKit mIMKit = IMManager.getInstance().getKit();

            if (mIMKit != null) {
                //获取群会话
                YWConversation conversation = mIMKit.getConversationService().getTribeConversation(detailEntity.getTribeId());

                //设置会话置顶与取消置顶
                if(conversation != null){
                    // The switch is set here, before its listener is attached below, so
                    // onCheckedChanged does not fire and send the same pin state back to the
                    // service.
                    switchChatSetTop.setChecked((conversation.isTop()));
                }

                //获取群对象
                YWTribe tribe  = mIMKit.getTribeService().getTribe(detailEntity.getTribeId()) ;

                if(tribe != null ){
                    // Type 1 checks the mute switch and 2 clears it; any other value leaves the
                    // switch as the layout set it.
                    switch(tribe.getMsgRecType()) {
                        case 1:
                            switchMessageNoRemind.setChecked(true);
                            break;
                        case 2:
                            switchMessageNoRemind.setChecked(false);
                            break;
                        default:
                            break;
                    }

                }
            }
            // Attached only after the initial states are set, and only when the detail is
            // non-null; with a null detail neither switch sends anything.
            switchChatSetTop.setOnCheckedChangeListener(this);
            switchMessageNoRemind.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (dto == null){
            return;
        }
        switch (buttonView.getId()){
            case R.id.switch_chat_set_top:
                YWIMKit mIMKit = IMManager.getInstance().getKit();
                //获取群会话服务
                if(mIMKit != null){
                    IYWConversationService conversationService = mIMKit.getConversationService();
                    //获取群会话
                    if(conversationService != null){
                        // The switch's new state picks the call: checked pins the tribe
                        // conversation, unchecked unpins it. No loading or result is shown for
                        // this change.
                        YWConversation conversation = conversationService.getTribeConversation(dto.getTribeId());
                        if(switchChatSetTop.isChecked()){
                            conversationService.setTopConversation(conversation);
                        }else {
                            conversationService.removeTopConversation(conversation);
                        }
                    }
                }
                break;
            case R.id.switch_message_no_remind:
                //设置群消息免打扰
                YWIMKit mImKit = IMManager.getInstance().getKit();
                //获取群服务
                if(mImKit != null) {
                    IYWTribeService imTribeService = mImKit.getTribeService();
                    if(imTribeService != null){
                        //获取群对象
                        YWTribe tribe  = imTribeService.getTribe(dto.getTribeId()) ;
                        if(tribe != null){
                            // Loading is shown only once the tribe is found; TribeNotifyCallback
                            // dismisses it when the service answers.
                            boolean isStop = switchMessageNoRemind.isChecked();
                            showLoading();
                            // Checked asks the service to keep receiving the tribe's messages
                            // without alerts; unchecked calls unblockTribe.
                            if(isStop){
                                //屏蔽群消息
                                imTribeService.receiveNotAlertTribeMsg(tribe,new TribeNotifyCallback());
                            }else{
                                //解除群屏蔽
                                imTribeService.unblockTribe(tribe,new TribeNotifyCallback());
                            }
                        }
                    }
                }
                break;
        }
    }

    @OnClick({R.id.ll_group_file,R.id.ll_group_picture,R.id.ll_add_new_member,R.id.tv_empty_group_chatting })
    public void onClick(View view) {
        if (dto == null) {
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_group_picture://群图片
                intent = new Intent(this, AlbumImageActivity.class);
                intent.putExtra("discussionId",discussionId);
                startActivity(intent);
                break;
            case R.id.ll_group_file://群文件
                intent = new Intent(this,GroupFileActivity.class);
                intent.putExtra("discussionId",discussionId);
                startActivity(intent);
                break;
            case R.id.ll_add_new_member:

                intent = new Intent(this, MoreSelectMemberActivity.class);
                // The picked members come back in onActivityResult under this request code.
                startActivityForResult(intent,Tppe.AddressType.REQUEST_MEMBER_AREA);
                break;

            // Walks kit, core, conversation service, conversation and message loader; any null
            // link falls through to the failure toast, while a successful delete returns before
            // it.
            case R.id.tv_empty_group_chatting://清空聊天记录
                YWIMKit ywimKit = IMManager.getInstance().getKit();
                if (ywimKit != null && dto != null) {
                    long tribeId = dto.getTribeId();
                    YWIMCore ywimCore = ywimKit.getIMCore();
                    if (ywimCore != null) {
                        IYWConversationService conversationService = ywimCore.getConversationService();
                        if (conversationService != null) {
                            YWConversation conversation = conversationService.getTribeConversation(tribeId);
                            if (conversation != null) {
                                YWMessageLoader messageLoader = conversation.getMessageLoader();
                                if (messageLoader != null) {
                                    messageLoader.deleteAllMessage();
                                    ToastUtils.show(this, "已删除聊天记录~");
                                    return;
                                }
                            }
                        }
                    }
                }
                ToastUtils.show(this, "无法删除聊天记录");
                break;
        }
    }

    /**
     * Completion handler for the mute switch calls. Both outcomes are posted through a main-looper
     * Handler before they touch the views, since the service may call back off the main thread.
     */
    private class TribeNotifyCallback implements IWxCallback {

        private Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void onError(final int i, final String s) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is removed while the switch is flipped back; otherwise the
                    // revert would run onCheckedChanged and send the opposite request.
                    switchMessageNoRemind.setOnCheckedChangeListener(null);
                    switchMessageNoRemind.setChecked(!switchMessageNoRemind.isChecked());
                    switchMessageNoRemind.setOnCheckedChangeListener(DiscussGroupDetailActivity.this);
                    dismissLoading();
                    ToastUtils.show(DiscussGroupDetailActivity.this,"设置失败: code:" + i + " info:" + s);
                }
            });
        }

        @Override
        public void onProgress(int i) {
        }

        @Override
        public void onSuccess(Object... objects) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switchMessageNoRemind.setChecked(switchMessageNoRemind.isChecked());
                    dismissLoading();
                    ToastUtils.show(DiscussGroupDetailActivity.this,"设置成功");
                }
            });

        }
    }

    /**
     * Builds one add-member request from the lists for the current discussion and sends it. The
     * reply carries the group's name, which is shown here and then passed to the IM tribe through
     * modifyTribeInfo. Only when that succeeds is a GroupNameChangedEvent posted on EventBus for
     * other screens.
     */
    private void addMemeberRequest(){
        if (discussionId != -1){
            AddDiscussionMemberRequest request = new AddDiscussionMemberRequest();
            request.setDiscussionId(discussionId);
            if (!CollectionUtils.isEmpty(addressBooksIds)) {
                StringBuilder temp = new StringBuilder();
                for (String str : addressBooksIds) {
                    // Example: ["12","34"] builds "12,34,", and deleting the last comma gives
                    // "12,34"; an empty list is skipped by the check above, so its parameter stays
                    // unset.
                    temp.append(str).append(",");
                }
                if (temp.length() > 0)
                    temp.deleteCharAt(temp.lastIndexOf(","));
                String addressBooksStr = temp.toString();
                if(!TextUtils.isEmpty(addressBooksStr))
                    request.setAddressBooksIds(addressBooksStr);
            }
            if (!CollectionUtils.isEmpty(phoneAndNamenew)) {
                StringBuilder temp = new StringBuilder();
                for (String str : phoneAndNamenew) {
                    temp.append(str).append(",");
                }
                if (temp.length() > 0)
                    temp.deleteCharAt(temp.lastIndexOf(","));
                String phoneAndNamestr = temp.toString();
                if (!TextUtils.isEmpty(phoneAndNamestr))
                    request.setPhoneAndName(phoneAndNamestr);
            }
            if (!CollectionUtils.isEmpty(departmentIds)) {
                StringBuilder temp = new StringBuilder();
                for (String str : departmentIds) {
                    temp.append(str).append(",");
                }
                if (temp.length() > 0)
                    temp.deleteCharAt(temp.lastIndexOf(","));
                String departmentIdstr = temp.toString();
                if (!TextUtils.isEmpty(departmentIdstr))
                    request.setDepartmentIds(departmentIdstr);
            }

            showLoading();
            MtopRequestSender.send(request, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                    dismissLoading();
                    try {
                        final AddDiscussionMemberEntity memberEntity = JSON.parseObject(data, AddDiscussionMemberEntity.class);
                        tvGroupName.setText(memberEntity.getName());
                        setCmTitle(memberEntity.getName());
                        YWIMKit mIMKit = IMManager.getInstance().getKit();
                        if(mIMKit != null){
                            // 编辑群名片
                            mIMKit.getTribeService().modifyTribeInfo(new IWxCallback() {

                                @Override
                                public void onSuccess(Object... result) {


                                    // Posted from the IM callback only after the tribe rename
                                    // succeeds, carrying the name the server returned.
                                    EventBus.getDefault().post(new GroupNameChangedEvent(memberEntity.getName()));
                                }

                                @Override
                                public void onProgress(int progress) {
                                }

                                @Override
                                public void onError(int code, String info) {
                                    // A failed rename only shows a toast; the name already shown
                                    // on this screen is kept.
                                    ToastUtils.show(DiscussGroupDetailActivity.this, R.string.department_edit_fail);
                                }
                            }, dto.getTribeId(), memberEntity.getName(), "");
                        }
                        // The lists are cleared on both outcomes so the next pick starts empty; an
                        // exception thrown above skips this clearing.
                        addressBooksIds.clear();
                        phoneAndNamenew.clear();
                        departmentIds.clear();
                    }catch (Exception e){
                    }
                }

                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String code, String message) throws Exception {
                    dismissLoading();
                    ToastUtils.show(getApplication(),message);
                    addressBooksIds.clear();
                    phoneAndNamenew.clear();
                    departmentIds.clear();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply from the member picker is handled; its data intent is read for
        // the lists "member_info", "friend_list" and "department_list".
        if (requestCode == Tppe.AddressType.REQUEST_MEMBER_AREA && resultCode == RESULT_OK) {

            ArrayList<AddMemberEntity> addMemberEntities = data.getParcelableArrayListExtra("member_info");
            ArrayList<AddressBookListEntity> addressBookListEntities = data.getParcelableArrayListExtra("friend_list");
            List<DeptmentMemberDTO> department_list = data.getParcelableArrayListExtra("department_list");
            phoneAndNamenew.clear();
            for (int i = 0; i < addMemberEntities.size(); i++) {
                // Each new contact becomes PhoneFormatUtils.format(phone) + "#" + name, the same
                // shape used for department members below.
                String newStr = PhoneFormatUtils.format(addMemberEntities.get(i).getPhone()) + "#" + addMemberEntities.get(i).getName();
                phoneAndNamenew.add(newStr);
            }

            addressBooksIds.clear();
            for (int i = 0; i < addressBookListEntities.size(); i++) {
                // Prefixing with "" turns each id into a string for the comma join.
                addressBooksIds.add("" + addressBookListEntities.get(i).getId());
            }

            // Department members are appended to phoneAndNamenew after the new contacts, so both
            // go out in the single phoneAndName parameter.
            for (int i = 0; i < department_list.size(); i++) {
                AddMemberEntity addMemberEntity = new AddMemberEntity();
                addMemberEntity.setName(department_list.get(i).getRealName());
                addMemberEntity.setPhone(department_list.get(i).getMobilephone());
                phoneAndNamenew.add(PhoneFormatUtils.format(department_list.get(i).getMobilephone()) + "#" + department_list.get(i).getRealName());
            }

            // Each accepted pick sends its add-member request at once.
            addMemeberRequest();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
