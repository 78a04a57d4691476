package me.tallaro.android.secretaries.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.login.request.LoginRequest;
import me.tallaro.android.secretaries.mine.acts.AccountsSecurityActivity;
import me.tallaro.android.secretaries.mine.acts.SettingPrivacyActivity;
import me.tallaro.android.secretaries.mine.acts.UpdatePasswordActivity;
import me.tallaro.widgets.InputLayout;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MineJobsTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
        // the analytics service is off, by the program's own switch
        UMApplication.CONFIG_UM_ENABLE = false;
    }

    /** Mine tab → settings → account security → change password; the new password logs in. */
    @Test
    public void changePasswordFromMineTab() throws Exception {
        OldFlow.register(server, "13900000001", "old123456");
        OldFlow.tapInMineTab(R.id.ll_private);
        SettingPrivacyActivity settings = OldFlow.openNext(SettingPrivacyActivity.class);
        settings.findViewById(R.id.rl_account_security).performClick();
        AccountsSecurityActivity security = OldFlow.openNext(AccountsSecurityActivity.class);
        security.findViewById(R.id.rl_login_password).performClick();
        UpdatePasswordActivity update = OldFlow.openNext(UpdatePasswordActivity.class);
        type(update, R.id.input_old_password, "old123456");
        type(update, R.id.input_new_password, "new654321");
        type(update, R.id.input_confirm_password, "new654321");
        update.findViewById(R.id.btn_confirm).performClick();
        OldFlow.await(update::isFinishing);

        LoginRequest login = new LoginRequest();
        login.setAccountOrPhoneOrEmail("13900000001");
        login.setPassWd("new654321");
        assertTrue(OldFlow.send(login).contains("13900000001"));
    }

    private static void type(Activity activity, int id, String text) {
        ((InputLayout) activity.findViewById(id)).getEditText().setText(text);
    }
}
