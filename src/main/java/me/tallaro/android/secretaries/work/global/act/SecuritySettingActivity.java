/*
 * Lets the user toggle whether real names are shown for the current company, keeping the switch, a
 * cached preference and the server in step. onTitleInited draws the cached value, then attaches
 * the listener, then fetches the server value. isUpdate stays false until that fetch ends, so
 * switch changes made before then, including the one caused by the server value itself, send
 * nothing. Each later toggle sends an update: on success the cache takes the new value, and on any
 * failure the switch goes back to the cached value.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.Bind;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.global.request.GetIsOpenRealNameRequest;
import me.tallaro.android.secretaries.work.global.request.UpdateIsOpenRealNameRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 安全设置
 */
public class SecuritySettingActivity extends CmTitleBarActivity {

    @Bind(R.id.switch_show_real_name)
    SwitchCompat switchShowRealName;

    /**
     * Gate for sending updates: false until the first fetch finishes, and briefly false while
     * restoreShowRealName resets the switch.
     */
    boolean isUpdate=false;
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_security_setting;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.security_setting);
        boolean isShowRealName= (boolean) PreferenceUtils.get(this,"is_show_realname",false);
        // setChecked runs before initView adds the listener, so drawing the cached value sends no
        // request.
        switchShowRealName.setChecked(isShowRealName);
        initView();
        getIsOpenRealName();
    }

    /**
     * 获取是否公开真实姓名的开关状态
     */
    private void getIsOpenRealName() {
        showLoading();
        GetIsOpenRealNameRequest getIsInviteRequest = new GetIsOpenRealNameRequest();
        getIsInviteRequest.setId(SecretariesApp.getInstance().getCompanyId());
        MtopRequestSender.send(getIsInviteRequest, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String retStr) {
               dismissLoading();
                // On a reply that can't be parsed the cached state stays shown and later toggles
                // are still sent.
                try {
                    JSONObject jsonObject = new JSONObject(retStr);
                    boolean result = jsonObject.getBoolean("result");
                    PreferenceUtils.put(SecuritySettingActivity.this, "is_show_realname", result);
                    // isUpdate is still false here, so the listener call this change triggers
                    // sends no update back to the server.
                    switchShowRealName.setChecked(result);
                    isUpdate = true;
                } catch (Exception e) {
                    isUpdate = true;
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject o, String code, String msg) throws Exception {
                dismissLoading();
                ToastUtils.show(SecuritySettingActivity.this, msg);
                // Toggles are allowed after a failed fetch too, starting from the cached state.
                isUpdate = true;
            }
        });
    }

    /**
     * 修改是否公开真实姓名的开关状态
     */
    private void updateIsOpenRealName(final boolean isChecked) {
        // Changes made while isUpdate is false are dropped, and the switch is not reverted.
        if (isUpdate) {
            showLoading();
            UpdateIsOpenRealNameRequest updateIsOpenRealNameRequest = new UpdateIsOpenRealNameRequest();
            updateIsOpenRealNameRequest.setId(SecretariesApp.getInstance().getCompanyId());
            updateIsOpenRealNameRequest.setOpenRealName(isChecked);
            MtopRequestSender.send(updateIsOpenRealNameRequest, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse response, IMTOPDataObject o, String retStr) {
                    dismissLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(retStr);
                        boolean result = jsonObject.getBoolean("result");
                        if (result) {
                            ToastUtils.show(getApplication(), R.string.update_is_invite_success, Toast.LENGTH_SHORT);
                            // The cache is only written from server replies, so
                            // restoreShowRealName returns the switch to the last state the server
                            // reported.
                            PreferenceUtils.put(SecuritySettingActivity.this, "is_show_realname", isChecked);
                        } else {
                            ToastUtils.show(getApplication(), R.string.update_is_invite_fail, Toast.LENGTH_SHORT);
                            // A false result, an unparsable reply and a request error all end in
                            // the same revert.
                            restoreShowRealName();
                        }
                    } catch (Exception e) {
                        ToastUtils.show(getApplication(), R.string.update_is_invite_fail, Toast.LENGTH_SHORT);
                        restoreShowRealName();
                    }
                }

                @Override
                public void error(MtopResponse response, IMTOPDataObject baseOutDo, String code, String msg) throws Exception {
                    dismissLoading();
                    ToastUtils.show(SecuritySettingActivity.this, msg);
                    restoreShowRealName();
                }
            });

        }
    }

    /**
     * Restores the last saved state. isUpdate is cleared around the reset so that it doesn't send
     * another update.
     */
    private void restoreShowRealName() {
        isUpdate = false;
        boolean isShowRealName = (boolean) PreferenceUtils.get(SecuritySettingActivity.this, "is_show_realname", false);
        switchShowRealName.setChecked(isShowRealName);
        isUpdate = true;
    }


    private void initView() {
        switchShowRealName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every change reaches this point, whether it comes from the user or from the
                // setChecked calls in this class; updateIsOpenRealName decides by isUpdate whether
                // to send it.
                updateIsOpenRealName(isChecked);
            }
        });
    }
}
