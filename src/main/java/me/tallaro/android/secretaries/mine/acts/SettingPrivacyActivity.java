/*
 * Shows the settings menu and, on opening, fetches the user's privacy settings and caches them as
 * booleans in preferences. The title setup triggers updatePrivacyInfo, whose request runs while a
 * loading indicator is shown, and each of its callbacks dismisses that indicator. Taps reach
 * onClick, which opens a sub-page by view id, asks the server for the about page address through
 * about(), or logs out and returns to the login screen. No state is kept in fields beyond the
 * bound prompt image.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.login.activity.LoginActivity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.mine.entity.PrivacyInfoEntity;
import me.tallaro.android.secretaries.mine.request.GetZhiMiAboutRequest;
import me.tallaro.android.secretaries.mine.request.PrivacyInfoRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 隐私设置页面
 */
public class SettingPrivacyActivity extends CmTitleBarActivity {

    @Bind(R.id.iv_account_prompt)
    ImageView ivAccountPrompt;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_setting_privacy;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.privacy_setting);
        // Called from the title hook, so the cached preferences are refreshed from the server each
        // time this hook runs.
        updatePrivacyInfo();
    }

    /**
     * Writes each flag to preferences under a fixed key. An empty response, or one that parses to
     * null, writes nothing, and an error leaves earlier stored values as they were.
     */
    private void updatePrivacyInfo() {
        showLoading();
        MtopRequestSender.send(new PrivacyInfoRequest(),
                new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String response) {
                        dismissLoading();
                        if (!TextUtils.isEmpty(response)) {
                            PrivacyInfoEntity entity = JSON.parseObject(response, PrivacyInfoEntity.class);
                            if (entity != null) {
                                // Each int flag becomes a boolean by comparison with 1: a value of
                                // 1 stores true, while 0 or any other number, such as 2, stores
                                // false.
                                PreferenceUtils.put(SettingPrivacyActivity.this, "contactsMatching", entity.getContactsMatching() == 1);
                                PreferenceUtils.put(SettingPrivacyActivity.this, "informShowMessage", entity.getInformShowMessage() == 1);
                                PreferenceUtils.put(SettingPrivacyActivity.this, "mobileShare", entity.getMobileShare() == 1);
                                PreferenceUtils.put(SettingPrivacyActivity.this, "messageInformAll", entity.getMessageInformAll() == 1);
                                PreferenceUtils.put(SettingPrivacyActivity.this, "friendsEvaluation", entity.getFriendsEvaluation() == 1);
                                PreferenceUtils.put(SettingPrivacyActivity.this, "companyEvaluation", entity.getCompanyEvaluation() == 1);
                                PreferenceUtils.put(SettingPrivacyActivity.this, "societyEvaluation", entity.getSocietyEvaluation() == 1);
                                // The do-not-disturb part is optional. When it is absent,
                                // startTime, endTime and messageInformDisturb keep whatever was
                                // stored before.
                                PrivacyInfoEntity.MessageInformDisturbBean disturbBean = entity.getMessageInformDisturb();
                                if (disturbBean != null) {
                                    PreferenceUtils.put(SettingPrivacyActivity.this, "startTime", disturbBean.getStartTime());
                                    PreferenceUtils.put(SettingPrivacyActivity.this, "endTime", disturbBean.getEndTime());
                                    PreferenceUtils.put(SettingPrivacyActivity.this, "messageInformDisturb", disturbBean.getOnOff() == 1);
                                }
                            }
                        }
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject stringMtopBaseOutDo, String retCode, String retMsg) throws Exception {
                        // On failure only the indicator is closed; no message is shown and the
                        // cached values stay untouched.
                        dismissLoading();
                    }
                }, true);
    }

    @OnClick({R.id.rl_account_security, R.id.rl_education, R.id.rl_new_message_notify, R.id.rl_do_not_disturb, R.id.rl_privacy, R.id.rl_currency, R.id.btn_exit_login, R.id.rl_bout_the_secret,R.id.iv_account_prompt})
    public void onClick(View v) {
        // The plain page entries start their page without finishing this one, so back returns
        // here; only the about and exit entries do more than one step.
        switch (v.getId()) {
            //账户与安全
            case R.id.rl_account_security:
                startActivity(new Intent(this, AccountsSecurityActivity.class));
                break;
            //消息设置
            case R.id.rl_education:
                startActivity(new Intent(this, MessageSettingActivity.class));
                break;
            //新消息通知
            case R.id.rl_new_message_notify:
                startActivity(new Intent(this, NewMessageNotifyActivity.class));
                break;
            //通知免打扰
            case R.id.rl_do_not_disturb:
                startActivity(new Intent(this, DoNotDisturbActivity.class));
                break;

            //隐私
            case R.id.rl_privacy:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;

            //通用
            case R.id.rl_currency:
                startActivity(new Intent(this, CurrencyActivity.class));
                break;

            // The about page needs an address from the server first, so this tap starts a request
            // instead of opening a page directly.
            case R.id.rl_bout_the_secret:
                about();
                break;

            case R.id.btn_exit_login:
                // The indicator stays up until the app's logout callback fires. The login page is
                // then started, and finish removes this settings page so back does not return to
                // it.
                showLoading();
                SecretariesApp.getInstance().logout(new SecretariesApp.LogoutCallback() {
                    @Override
                    public void logout() {
                        dismissLoading();
                        Intent intent = new Intent(SettingPrivacyActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * 获取地址并打开关于秘书页面
     */
    public void about() {
        // Loading is shown before the request and dismissed first thing in both callbacks.
        showLoading();
        MtopRequestSender.send(new GetZhiMiAboutRequest(),
                new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String response) {
                        // dismissLoading comes before parsing so the indicator closes even when
                        // the response is not JSON or lacks a url. In that case the exception is
                        // caught and no page opens.
                        dismissLoading();
                        try {
                            JSONObject obj = new JSONObject(response);
                            String url = obj.getString("url");
                            // H5Activity receives the address as web_url, the localised about
                            // title as title, and variable_force_title set to true.
                            Intent intent = new Intent(SettingPrivacyActivity.this, H5Activity.class);
                            intent.putExtra("web_url", url);
                            intent.putExtra("title", getString(R.string.about_the_secret));
                            intent.putExtra("variable_force_title",true);
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject stringMtopBaseOutDo, String retCode, String retMsg) throws Exception {
                        dismissLoading();
                    }
                });
    }

}
