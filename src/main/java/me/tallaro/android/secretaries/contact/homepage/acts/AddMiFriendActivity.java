/*
 * Screen that routes four ways of adding contacts: search, QR scan, phone contacts and showing the
 * user's own QR code. The scan is started for a result. onActivityResult checks login, then reads
 * the scanned text either as a person, which opens a friend card, or as a group, which sends a
 * join request through MtopRequestSender. The join reply either opens the group chat or shows a
 * dialog for the "joining" state. When the screen is destroyed it posts a HomepageRefreshEvent on
 * the default EventBus.
 */
package me.tallaro.android.secretaries.contact.homepage.acts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zxing.activity.CaptureActivity;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.secretaries.base.h5.H5UrlConst;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.QrCodeParser;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.friends.act.FriendsCardActivity;
import me.tallaro.android.secretaries.contact.group.data.JoinCrowdEntity;
import me.tallaro.android.secretaries.contact.group.request.JoinCrowdRequest;
import me.tallaro.android.secretaries.contact.homepage.view.HomepageRefreshEvent;
import me.tallaro.android.secretaries.login.activity.LoginActivity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.im.ImHelper;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;

public class AddMiFriendActivity extends CmTitleBarActivity {

    /**
     * Ties the scanner's result back to this screen in onActivityResult; any other request code is
     * passed to the superclass there.
     */
    private static final int REQUEST_SCAN = 0x54;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_add_mi_friend;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.contact_add_friend);
    }

    /**
     * One handler serves all four views by switching on the clicked view's id, so a new entry
     * point needs both an id in this list and a case below.
     */
    @OnClick({R.id.tv_search, R.id.tv_scan, R.id.tv_add_phone, R.id.layout_mine_qrcode})
    public void onClick(View view){
        Intent intent;
        switch (view.getId()){
            case R.id.tv_search:
                startActivity(new Intent(this, FriendSearchResultActivity.class));
                break;
            case R.id.tv_scan:
                // The scanner is started for a result, so its text comes back in onActivityResult
                // as the "result" extra.
                intent = new Intent(this, CaptureActivity.class);
                intent.putExtra("extra_title",getString(R.string.contact_add_friend_scan_qrcode));
                startActivityForResult(intent, REQUEST_SCAN);
                break;
            case R.id.tv_add_phone:
                startActivity(new Intent(this, AddPhoneContactActivity.class));
                break;
            case R.id.layout_mine_qrcode:
                intent = new Intent(this, H5Activity.class);
                intent.putExtra("web_url", H5UrlConst.QRCODE_PERSONAL);
                intent.putExtra("title", getString(R.string.contact_add_friend_mine_qrcode));
                intent.putExtra("variable_force_title", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The dialog has a title, content text and one confirm button; tapping the button only
     * dismisses it, so the user stays on this screen.
     */
    private void showJoiningDialog() {
        final CmDialogFragment dialog = CmDialogFragment.getInstance(
                getString(R.string.contact_qrcode_joining_title),
                getString(R.string.contact_qrcode_joining_content),
                null,
                getString(R.string.cm_ok));
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "JoiningDialog");
    }

    private void joinCrowd(long crowdId) {
        JoinCrowdRequest request = new JoinCrowdRequest();
        request.setCrowdId(crowdId);
        // The reply arrives in one of the two callbacks below; success parses the JSON body into a
        // JoinCrowdEntity.
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String json) {
                // Any exception from parsing or reading the reply lands in the catch and shows the
                // invalid-QR toast instead of crashing.
                try {
                    JoinCrowdEntity entity = JSON.parseObject(json, JoinCrowdEntity.class);
                    // Only the "joined" and "joining" states are acted on; any other state ends
                    // with nothing shown.
                    if ("joined".equals(entity.getState())) {
                        ImHelper.openTribe(AddMiFriendActivity.this, String.valueOf(entity.getTribeId()));
                    } else if ("joining".equals(entity.getState())) {
                        showJoiningDialog();
                    }
                } catch (Exception e) {
                    ToastUtils.show(AddMiFriendActivity.this, R.string.qrcode_invalid);
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String code, String message) throws Exception {
                // The server's error message is shown to the user exactly as received.
                ToastUtils.show(AddMiFriendActivity.this, message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy on every destroy of this activity, whether or not a contact
        // was added.
        EventBus.getDefault().post(new HomepageRefreshEvent(true));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SCAN:
                // A cancelled scan, or one that returns no data, is ignored.
                if (resultCode == RESULT_OK && data != null) {
                    // Login is checked only after a successful scan; a logged-out user is sent to
                    // login and the scanned code is dropped.
                    if(!SecretariesApp.getInstance().isLogin()){
                        startActivity(new Intent(this, LoginActivity.class));
                        return;
                    }
                    String result = data.getStringExtra("result");
                    // The type is parsed from the same text in each branch. "person" opens the
                    // friend card with the parsed user id, "group" joins the parsed crowd, and any
                    // other type, including a null one, shows the invalid toast.
                    if ("person".equals(QrCodeParser.getType(result))) {
                        long userId = QrCodeParser.getUserId(result);
                        Intent intent = new Intent(this, FriendsCardActivity.class);
                        intent.putExtra("friends_card_user_id", userId);
                        startActivity(intent);
                    } else if ("group".equals(QrCodeParser.getType(result))) {
                        joinCrowd(QrCodeParser.getCrowdId(result));
                    } else {
                        ToastUtils.show(this, R.string.qrcode_invalid);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
