/*
 * A Robolectric test in PAUSED looper mode, where posted work runs only when idled. It registers
 * through OldFlow, opens the privacy settings from the mine tab and taps the exit button. After
 * the settings screen finishes, the next screen opened must be LoginActivity and the app must
 * report no login. A request sent afterwards must then fail with SESSION_EXPIRED.
 */
package me.tallaro.android.secretaries.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.login.activity.LoginActivity;
import me.tallaro.android.secretaries.mine.acts.SettingPrivacyActivity;
import me.tallaro.android.secretaries.work.struct.request.AddMemberRequest;
import standin.backend.BackendServer;

/** In the older program: a signed-in user logs out from the settings of the mine tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LogoutTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
        UMApplication.CONFIG_UM_ENABLE = false;
    }

    @Test
    public void logoutClearsUserAndShowsLogin() throws Exception {
        // Registering leaves the user signed in, which is checked next.
        OldFlow.register(server, "13900000031", "pass123456");
        assertTrue(SecretariesApp.getInstance().isLogin());
        OldFlow.tapInMineTab(R.id.ll_private);
        final SettingPrivacyActivity settings = OldFlow.openNext(SettingPrivacyActivity.class);
        settings.findViewById(R.id.btn_exit_login).performClick();
        OldFlow.await(settings::isFinishing);
        OldFlow.openNext(LoginActivity.class);
        assertFalse(SecretariesApp.getInstance().isLogin());
        // the server ended the session: a change is refused
        try {
            OldFlow.send(new AddMemberRequest());
            // Reached only if the send succeeds; IllegalStateException is not an AssertionError,
            // so it escapes the catch and fails the test.
            throw new IllegalStateException("still signed in");
        } catch (AssertionError expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("SESSION_EXPIRED"));
        }
    }
}
