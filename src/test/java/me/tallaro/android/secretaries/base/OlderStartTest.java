package me.tallaro.android.secretaries.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.update.UpdateDialog;
import me.tallaro.android.secretaries.update.dto.GetVersionDTO;
import standin.backend.BackendServer;

/** Job 1 of the older program: splash, the guide on the first run only, then the tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class OlderStartTest {

    @BeforeClass
    public static void backend() {
        BackendServer.start();
    }

    private Intent skipSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        splash.findViewById(R.id.tv_skip).performClick();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashShowsGuideOnceThenMainTabs() {
        UMApplication.CONFIG_UM_ENABLE = false; // the analytics library's bytecode does not load here
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(GuideActivity.class.getName(), skipSplash().getComponent().getClassName());
        Intent next = skipSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.my_tab_host);
        assertEquals(5, tabs.getChildCount());
        assertEquals("消息", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("我的", ((TextView) ((ViewGroup) tabs.getChildAt(4)).getChildAt(1)).getText().toString());
    }

    /** Job 4: a newer version from the server shows the update dialog; the installed one does not. */
    @Test
    public void newerVersionShowsUpdateDialog() {
        UMApplication.CONFIG_UM_ENABLE = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GetVersionDTO same = new GetVersionDTO();
        same.setVersionCode(1);
        assertFalse(UpdateDialog.newInstance(main, same).needsUpdate());

        GetVersionDTO newer = new GetVersionDTO();
        newer.setVersion("2.0");
        newer.setVersionCode(2);
        UpdateDialog dialog = UpdateDialog.newInstance(main, newer);
        assertTrue(dialog.needsUpdate());
        dialog.show(main.getSupportFragmentManager(), "UpdateDialogFragment");
        ShadowLooper.idleMainLooper();
        TextView version = (TextView) dialog.getDialog().findViewById(R.id.tv_version);
        assertEquals("发现新版本 2.0", version.getText().toString());
    }
}
