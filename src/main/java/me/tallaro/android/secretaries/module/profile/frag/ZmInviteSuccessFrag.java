/*
 * Shows the invite-success page for one phone number. It reads the invite entity and the phone
 * from the activity's intent and sends the invite SMS on first creation. It also offers buttons to
 * share the invite, send the SMS again or call the number.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.entity.profile.InviteRefferEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.utils.PhoneUtils;
import me.tallaro.android.base.utils.SmsUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.ZmInviteSuccessActivity;

/**
 * 邀请成功
 */
public class ZmInviteSuccessFrag extends BaseFragment<ZmInviteSuccessActivity> {

    /**
     * Read in init and used by each button in onClick.
     */
    private InviteRefferEntity mEntity;
    private String mPhone;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_letter_invite_success;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {

        // The invite SMS is sent as soon as the page first initializes, using the "phone" extra and the
        // template from the "entity" extra.
        if (getActivityCallback().getIntent() != null) {
            mEntity = (InviteRefferEntity) getActivityCallback().getIntent().getSerializableExtra("entity");
            mPhone = getActivityCallback().getIntent().getStringExtra("phone");
            //立刻发送短信邀请
            if (savedInstanceState == null) {
                SmsUtils.sendSms(getContext(),mPhone,mEntity.getSmsTemplate());
            }
        }

    }

    @OnClick({R.id.btn_share, R.id.iv_message_way, R.id.iv_phone_way})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:    //邀请好友
                // The share dialog takes its title, remark, URL and images from the entity's
                // share-center data.
                SharePlatformDialog.share(getContext(), mEntity.getShareCenter().getTitle(), mEntity.getShareCenter().getRemark(), mEntity.getShareCenter().getUrl(), mEntity.getShareCenter().getImages(), null);
                break;
            case R.id.iv_message_way: //短信通知
                // Sends the same template that init sent automatically.
                SmsUtils.sendSms(getContext(), mPhone, mEntity.getSmsTemplate());
                break;
            case R.id.iv_phone_way: //电话联系
                PhoneUtils.callPhone(getContext(), mPhone);
                break;
        }
    }
}
