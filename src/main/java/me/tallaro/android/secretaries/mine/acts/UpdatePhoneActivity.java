/*
 * Shows the bound phone number and lets the user go on to change it only after the current
 * password is verified. One dialog is built during title setup and reused. The change button shows
 * it, and its confirm sends the entered password in a check request. Only a successful check opens
 * SettingPhoneActivity and closes the dialog.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.user.UserEntity;
import me.tallaro.android.secretaries.dialog.UpdateDialogFragment;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.request.PwdCheckRequest;
import me.tallaro.fontmanager.widgets.FontTextView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 修改绑定手机页面
 */
public class UpdatePhoneActivity extends CmTitleBarActivity {

    /**
     * Created in onTitleInited; onClick relies on that hook having run before any tap.
     */
    private UpdateDialogFragment passwdDialog;
    @Bind(R.id.btn_change_sure)
    Button btnChangeSure;
    @Bind(R.id.tv_setting_number)
    FontTextView tvSettingNumber;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_update_phone;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.phone_title);

        passwdDialog = new UpdateDialogFragment();
        passwdDialog.setDimiss(false);
        passwdDialog.setDialogClickListener(new UpdateDialogFragment.DialogClickListener() {
            @Override
            public void onConfirm() {
                PwdCheckRequest request = new PwdCheckRequest();
                request.setPass(passwdDialog.getPwdString());
                MtopRequestSender.send(request, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String response) {
                        startActivity(new Intent(UpdatePhoneActivity.this, SettingPhoneActivity.class));
                        passwdDialog.dismiss();
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject stringMtopBaseOutDo, String retCode, String retMsg) throws Exception {
                        // On failure the dialog is left open and the server's message is toasted,
                        // so the user can enter the password again.
                        ToastUtils.show(UpdatePhoneActivity.this,retMsg);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        UserEntity mUserEntity = SecretariesApp.getInstance().getUserInfo();
        // Without user info, the number view keeps whatever text the layout gives it.
        if (mUserEntity != null) {
            tvSettingNumber.setText(mUserEntity.getPhone());
        }
    }


    @OnClick(R.id.btn_change_sure)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_sure:
                // The same dialog instance is shown again on each tap.
                passwdDialog.show(getSupportFragmentManager());
                break;
        }
    }

}
