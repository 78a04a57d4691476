/*
 * Robolectric tests that start the app and check two things: that the main screen opens on its
 * tabs, and that ARouter paths open the right activities. The local backend server is started once
 * for the class before any test runs. Each test reads where it ended up from
 * AppFlow.nextStarted(), so the checks come in the same order as the clicks and navigations that
 * start activities. The second test also reads the package's declared activities from the
 * PackageManager and checks that each screen class listed in the test appears among them.
 */
package me.tallaro.android.secretaries.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.login.act.FindPasswordActivity;
import me.tallaro.android.secretaries.app.login.act.LoginActivity;
import standin.backend.BackendServer;

/** The program's start, and the routes its ARouter finds. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() {
        BackendServer.start();
    }

    @Test
    public void launcherShowsGuideOnceThenMainTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SecretariesApp);
        MainActivity main = AppFlow.launch();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tab_layout);
        // Seven tabs means the valid indexes run from 0 to 6, so the two text checks below cover
        // the first tab and the last.
        assertEquals(7, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText().toString());
        assertEquals("我的", tabs.getTabAt(6).getText().toString());
        // The guide is shown on the first run only: the second start goes straight to the tabs.
        SplashActivity splash = AppFlow.open(SplashActivity.class, null);
        // AppFlow.launch() has already gone through the first start, so skipping this second
        // splash has to start MainActivity directly.
        AppFlow.click(splash, R.id.tv_skip);
        assertEquals(MainActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
    }

    @Test
    public void routesOpenTheirActivitiesAndEveryActivityIsDeclared() throws Exception {
        // The router is reset before navigating so that each build(...).navigation() below can be
        // matched with the next intent that gets started.
        AppFlow.resetRouter();
        // The phone extra rides along with the route, but only the started class is checked.
        ARouter.getInstance().build("/app/FindPasswordActivity").withString("phone", "13800000000").navigation();
        assertEquals(FindPasswordActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
        ARouter.getInstance().build("/app/LoginActivity").navigation();
        assertEquals(LoginActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());

        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] declared = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities;
        StringBuilder names = new StringBuilder();
        // Each name is followed by a space, so a class whose name is only the start of a longer
        // declared name cannot match. For example, "…LoginActivity " is not found inside
        // "…LoginActivityOld ".
        for (ActivityInfo info : declared) names.append(info.name).append(' ');
        for (Class<?> type : new Class<?>[]{SplashActivity.class, GuideActivity.class, MainActivity.class,
                CompanyEvaluationActivity.class, InnerCompanyEvaluationListActivity.class,
                AllegePublishActivity.class, PersonEvaluationActivity.class, PersonEvaluationDetailActivity.class,
                LoginActivity.class, FindPasswordActivity.class}) {
            // The class name is used as the failure message, so a failing run names the activity
            // that is not declared.
            assertTrue(type.getName(), names.toString().contains(type.getName() + " "));
        }
    }
}
