/*
 * Shows the outcome of a sent referrer invitation, using the entity and phone passed in the
 * hosting activity's intent extras. On first creation it hands the entity's SMS template for that
 * phone to SmsUtils. After that, icon taps share the entity's share-center content to WeChat or
 * QQ, dial the phone, or send the SMS again.
 */
package me.tallaro.android.secretaries.module.letter.frags;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.entity.profile.InviteRefferEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.utils.PhoneUtils;
import me.tallaro.android.base.utils.SmsUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.acts.InviteSuccessActivity;

/**
 * 邀请发送成功
 */

public class InviteSuccessFragment extends BaseFragment<InviteSuccessActivity> {
    /**
     * Server response carrying the SMS template and the share-center content; read once in init
     * and used by every click handler.
     */
    private InviteRefferEntity mEntity = null;
    /**
     * Invited phone as passed by the referrer screen, with spaces already removed there.
     */
    private String mPhone = null;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_letter_invite_success;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        if (getActivityCallback().getIntent() != null) {
            mEntity = (InviteRefferEntity) getActivityCallback().getIntent().getSerializableExtra("entity");
            mPhone = getActivityCallback().getIntent().getStringExtra("phone");
        }
        // sendSms runs when the screen is first created (not on recreation), with the entity's
        // SMS template for the invited phone.
        if (savedInstanceState == null) {
            SmsUtils.sendSms(getContext(), mPhone, mEntity.getSmsTemplate());
        }
    }

    /**
     * Both share buttons pass the same title, remark, URL and images and differ only in the target
     * platform name; the SMS button repeats the first-creation send.
     */
    @OnClick({R.id.iv_wechat, R.id.iv_qq, R.id.iv_tell, R.id.iv_message})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wechat:
                SharePlatformDialog.quickShare(getContext(), mEntity.getShareCenter().getTitle(),
                        mEntity.getShareCenter().getRemark(), mEntity.getShareCenter().getUrl(),
                        mEntity.getShareCenter().getImages(), null, Wechat.NAME);

                break;
            case R.id.iv_qq:
                SharePlatformDialog.quickShare(getContext(), mEntity.getShareCenter().getTitle(),
                        mEntity.getShareCenter().getRemark(), mEntity.getShareCenter().getUrl(),
                        mEntity.getShareCenter().getImages(), null, QQ.NAME);
                break;
            case R.id.iv_tell:
                PhoneUtils.dial(getContext(), mPhone);
                break;
            case R.id.iv_message:
                SmsUtils.sendSms(getContext(), mPhone, mEntity.getSmsTemplate());
                break;
            default:
                break;
        }
    }
}
