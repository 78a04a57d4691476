/*
 * Shows a member picker with a header of entry rows that open other pickers, plus a collapsible
 * list of used contacts stored on the device. Tapping a used contact opens a confirm dialog. With
 * no userId extra, the dialog sends the FILE extra as JSON through SendFileRequest; otherwise it
 * sends a card through SendCardRequest. The activity is registered on EventBus from setup to
 * onDestroy, so a SendCardEvent posted by the friend picker it launches comes back here. That
 * event sends the card and records the contact in the used-contact table. Server replies that
 * carry a message are forwarded as an IM message, and errors are shown as toasts.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;

import framework.util.CollectionUtils;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.friends.event.SendCardEvent;
import me.tallaro.android.secretaries.contact.friends.data.UsedContactEntity;
import me.tallaro.android.secretaries.contact.friends.data.UsedContactEntityDao;
import me.tallaro.android.secretaries.contact.friends.request.SendCardRequest;
import me.tallaro.android.secretaries.contact.friends.view.SelectMemberCompt;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.tools.JsonHelper;
import me.tallaro.android.secretaries.work.secretdisk.data.SendFileEntity;
import me.tallaro.android.secretaries.work.secretdisk.request.SendFileRequest;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.im.ImHelper;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

//选择人
public class SelectMemberActivity extends CmTitleBarActivity {
    /**
     * Intent extra key for the id paired with each card request; when it is absent or empty, row
     * taps take the send-file path instead.
     */
    public static final String USER_ID = "userId";
    /**
     * Intent extra key for the parcelable SendFileEntity. It is read here and passed on unchanged
     * to the friend and company pickers.
     */
    public static final String FILE = "file";
    @Bind(R.id.lv_member)
    ListView lvMember;
    private ImageView ivCommonContacts;
    private QuickAdapter<UsedContactEntity> myAdapter;
    /**
     * State that the next chageView call applies. It starts true so the first call from initView
     * expands the list.
     */
    private boolean isShowMember = true;
    /**
     * getStringExtra may return null and replace this default; the TextUtils.isEmpty check in the
     * row click treats null and empty the same way.
     */
    private String userId = "";
    private SendFileEntity sendFileEntity;

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle("选择成员");
        // The extras are read before initView because the row click listeners and the header
        // navigation use userId and sendFileEntity.
        userId = getIntent().getStringExtra(USER_ID);
        sendFileEntity = getIntent().getParcelableExtra(FILE);
        initView();
        // Registration comes after the views exist, so a SendCardEvent can only arrive once the
        // adapter is set up. onDestroy removes it again.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        // The header is inflated with no parent because ListView takes ownership of it through
        // addHeaderView.
        View topView = getLayoutInflater().inflate(R.layout.top_select_member, null);
        View vPhoneDirectory = topView.findViewById(R.id.rl_phone_directory);
        vPhoneDirectory.setOnClickListener(mOnClickListener);
        // The phone-directory row keeps its click listener but is hidden, so its branch in
        // mOnClickListener is only reachable if the visibility changes.
        vPhoneDirectory.setVisibility(View.GONE);
        View vSecretariesFriends = topView.findViewById(R.id.rl_secretaries_friends);
        vSecretariesFriends.setOnClickListener(mOnClickListener);
        View vCompanyMember = topView.findViewById(R.id.rl_company_member);
        // The company row is shown only when the app holds company info, matching the company name
        // text filled in just below.
        vCompanyMember.setVisibility(SecretariesApp.getInstance().getCompanyInfoEntity() != null ? View.VISIBLE : View
                .GONE);
        vCompanyMember.setOnClickListener(mOnClickListener);
        View vCommonContacts = topView.findViewById(R.id.rl_common_contacts);
        vCommonContacts.setOnClickListener(mOnClickListener);
        FontTextView fvCompanyName = (FontTextView) topView.findViewById(R.id.tv_company_name);
        fvCompanyName.setText(SecretariesApp.getInstance().getCompany());
        ivCommonContacts = (ImageView) topView.findViewById(R.id.iv_common_contacts);
        // The header is added before setAdapter, which older ListView versions require.
        lvMember.addHeaderView(topView);
        myAdapter = new QuickAdapter<UsedContactEntity>(this, R.layout.compt_select_member) {
            @Override
            protected void convert(AdapterViewHolder helper, final UsedContactEntity usedContact) {
                SelectMemberCompt member = (SelectMemberCompt) helper.getView();
                member.setData(usedContact.getName());
                // The listener sits on the row view itself, so the header row's shift of list
                // positions does not affect which contact is used.
                member.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty or null userId means this screen is sending a file rather than
                        // a card.
                        if (TextUtils.isEmpty(userId)) {
                            SendFileDialog(usedContact.getName(), usedContact.getUserId());
                        } else dialog(usedContact.getName(), usedContact.getUserId());
                    }
                });
            }
        };
        lvMember.setAdapter(myAdapter);
        // This first call shows the down arrow, fills the list and leaves isShowMember false.
        chageView();
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_select_member;
    }

    @Subscribe
    public void onSendCartEvent(SendCardEvent event) {
        // The card is requested first. The contact is then saved only if no stored used contact
        // already has the same phone. For example, stored phones [P1, P2] and an event phone P2
        // set isSave and skip the insert, while an empty table always inserts.
        sendCardRequest(event.getSelectUserId());
        UsedContactEntityDao usedContactEntityDao = SecretariesApp.getInstance().getDaoSession()
                .getUsedContactEntityDao();
        // The whole table is loaded and scanned linearly; the newly inserted row appears in the
        // list the next time chageView expands it.
        List<UsedContactEntity> list = usedContactEntityDao.loadAll();
        UsedContactEntity entity = event.getEntity();
        boolean isSave = false;
        if (!CollectionUtils.isEmpty(list))
            for (UsedContactEntity pl : list) {
                if (pl.getPhone().equals(entity.getPhone())) {
                    isSave = true;
                    break;
                }
            }
        if (!isSave) usedContactEntityDao.insert(entity);
    }

    private void sendCardRequest(String selectUserId) {
        // The chosen user goes in as selectUserId and this screen's userId extra as userId. No
        // loading indicator is shown for card requests.
        SendCardRequest request = new SendCardRequest();
        request.setSelectUserId(selectUserId);
        request.setUserId(userId);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String data) {
                try {
                    // Only a non-null extracted message is forwarded to IM; a JSONException while
                    // extracting is logged and otherwise ignored.
                    String message = JsonHelper.extractMessage(data);
                    if (message != null) {
                        ImHelper.sendMessage(SelectMemberActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String retCode, String errMsg) throws
                    Exception {
                ToastUtils.show(SelectMemberActivity.this, errMsg);
            }
        });
    }

    //发送文件请求
    private void sendFileRequest(String selectUserId, String fileJson) {
        // The loading indicator is dismissed in both callbacks, so every request that gets a reply
        // ends with it hidden.
        showLoading();
        SendFileRequest request = new SendFileRequest();
        request.setSelectUserId(selectUserId);
        request.setFileJson(fileJson);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String data) {
                // Dismissal happens before parsing, so a parse failure below still leaves the
                // indicator hidden.
                dismissLoading();
                try {
                    String message = JsonHelper.extractMessage(data);
                    if (message != null) {
                        ImHelper.sendMessage(SelectMemberActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String retCode, String errMsg) throws
                    Exception {
                ToastUtils.show(SelectMemberActivity.this, errMsg);
                dismissLoading();
            }
        });
    }

    /**
     * Toggles the common-contacts section. isShowMember is the state this call applies: true shows
     * the down arrow and fills the adapter with the used contacts, while false shows the other icon
     * and clears the adapter. The flag then flips. The null check makes this a no-op before initView.
     */
    private void chageView() {
        if (ivCommonContacts != null) {
            ivCommonContacts.setImageResource(isShowMember ? R.mipmap
                    .icon_privacy_settings_open_down : R.mipmap.icon_privacy_settings_open);
            if (!isShowMember) myAdapter.clear();
            else myAdapter.addAll(SecretariesApp.getInstance().getDaoSession().getUsedContactEntityDao().loadAll());
            isShowMember = !isShowMember;
        }

    }


    private void dialog(final String name, final String selectUserId) {
        // Confirm dialog for sending a card. The assist listener only closes it; the primary
        // listener sends the request immediately, then closes it.
        final CmDialogFragment fragment = CmDialogFragment
                .getInstance(getString(R.string.prompt), getString(R.string.send_card_prompt, name), getString(R
                        .string.no), getString(R.string.yes));
        fragment.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                fragment.dismiss();
            }
        });
        fragment.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                sendCardRequest(selectUserId);
                fragment.dismiss();

            }
        });
        fragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Confirm dialog for sending a file. The primary listener serialises sendFileEntity with
     * fastjson and sends it to the chosen user, and does nothing but close the dialog when no file
     * extra was given.
     */
    private void SendFileDialog(String name, final String userId) {
        final CmDialogFragment fragment = CmDialogFragment
                .getInstance(getString(R.string.prompt), getString(R.string.send_file_prompt, name), getString(R
                        .string.no), getString(R.string.yes));
        fragment.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                fragment.dismiss();
            }
        });
        fragment.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                if (sendFileEntity != null) {
                    sendFileRequest(userId, JSON.toJSON(sendFileEntity).toString());
                }
                fragment.dismiss();

            }
        });
        fragment.show(getSupportFragmentManager(), "");
    }

    /**
     * This field initialiser runs when the activity is constructed, before onTitleInited, so
     * initView can attach it even though it is declared later.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_phone_directory://手机通讯录
                    // Unlike the friend and company branches, this launch does not forward the
                    // FILE extra.
                    startActivity(new Intent(SelectMemberActivity.this, SinglePhoneContactsActivity.class));
                    break;
                case R.id.rl_secretaries_friends://我的秘友
                    startActivity(new Intent(SelectMemberActivity.this, SelectSecretariesFriendActivity.class)
                            .putExtra(FILE, sendFileEntity));
                    break;
                case R.id.rl_company_member://公司成员
                    startActivity(new Intent(SelectMemberActivity.this, SelectCompanyFriendsActivity.class).putExtra
                            (FILE, sendFileEntity));
                    break;
                case R.id.rl_common_contacts://常用联系
                    // The common-contacts row toggles the inline list instead of starting another
                    // screen.
                    chageView();
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further SendCardEvent delivery to a finishing
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
