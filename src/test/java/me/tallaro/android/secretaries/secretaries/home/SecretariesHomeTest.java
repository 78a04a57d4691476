package me.tallaro.android.secretaries.secretaries.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.secretaries.search.acts.FindJobActivity;
import standin.backend.BackendServer;

/** Job 1: the secretaries tab of the older program's main screen and its entries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class SecretariesHomeTest {

    @BeforeClass
    public static void backend() {
        BackendServer.start();
        // The served analytics jar fails bytecode verification under Robolectric (JDK 17).
        UMApplication.CONFIG_UM_ENABLE = false;
    }

    @Test
    public void secretariesTabShowsItsToolsAndOpensJobSearch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAG_INDEX, MainActivity.FRAGMENT_INDEX_SECRETARIES);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        SecretariesFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SecretariesFragment && f.isVisible()) {
                home = (SecretariesFragment) f;
            }
        }
        assertTrue("secretaries tab shown", home != null);
        TabLayout tabs = (TabLayout) home.getView().findViewById(R.id.tab_secretaries);
        assertEquals(3, tabs.getTabCount());
        assertEquals("知秘", tabs.getTabAt(0).getText().toString());
        assertEquals("预警", tabs.getTabAt(1).getText().toString());
        assertEquals("圈子", tabs.getTabAt(2).getText().toString());

        home.getView().findViewById(R.id.iv_find_job).performClick();
        assertEquals(FindJobActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
