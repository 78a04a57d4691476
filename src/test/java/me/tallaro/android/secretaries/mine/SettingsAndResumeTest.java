package me.tallaro.android.secretaries.mine;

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
import me.tallaro.android.secretaries.mine.acts.DoNotDisturbActivity;
import me.tallaro.android.secretaries.mine.acts.MyResumeActivity;
import me.tallaro.android.secretaries.mine.acts.OnLineResumeActivity;
import me.tallaro.android.secretaries.mine.acts.SettingPrivacyActivity;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsAndResumeTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
        UMApplication.CONFIG_UM_ENABLE = false;
    }

    /** Settings → do-not-disturb shows the overnight window 22:00 to the next day's 8:00. */
    @Test
    public void doNotDisturbShowsDefaultWindow() throws Exception {
        OldFlow.register(server, "13900000002", "pass123456");
        OldFlow.tapInMineTab(R.id.ll_private);
        SettingPrivacyActivity settings = OldFlow.openNext(SettingPrivacyActivity.class);
        settings.findViewById(R.id.rl_do_not_disturb).performClick();
        DoNotDisturbActivity dnd = OldFlow.openNext(DoNotDisturbActivity.class);
        String shown = OldFlow.texts(dnd.getWindow().getDecorView());
        assertTrue(shown, shown.contains("22:00") && shown.contains("次日 8:00"));
    }

    /** My résumé → online résumé: an empty résumé offers to add each section. */
    @Test
    public void onlineResumeOffersSections() throws Exception {
        OldFlow.register(server, "13900000003", "pass123456");
        OldFlow.tapInMineTab(R.id.ll_resume);
        MyResumeActivity resume = OldFlow.openNext(MyResumeActivity.class);
        resume.findViewById(R.id.input_OnLineResume).performClick();
        final OnLineResumeActivity online = OldFlow.openNext(OnLineResumeActivity.class);
        OldFlow.await(() -> OldFlow.texts(online.getWindow().getDecorView()).contains("添加工作经历"));
        assertTrue(OldFlow.texts(online.getWindow().getDecorView()).contains("添加教育经历"));
    }
}
