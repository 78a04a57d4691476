/*
 * Robolectric test of the industry picker against a local backend server. It starts the server and
 * initialises the app singletons the network layer reads. It opens the activity, waits for the
 * list to fill and clicks one industry row. It then checks the entity returned under
 * industry_entity.
 */
package me.tallaro.android.base.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import me.tallaro.android.base.R;
import me.tallaro.android.base.entity.GetIndustryTypesEntity;
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.utils.ContextHolder;
import me.tallaro.android.secretaries.app.AppFlow;
import standin.backend.BackendServer;

/** Choosing the industry of a job objective from the list the server ships. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectIndustryActivityTest {

    @Test
    public void industryFromTheServerIsReturned() throws Exception {
        // Started first so the activity's list request finds a server to answer it.
        BackendServer.start();
        // What the application does at start.
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        ContextHolder.getInstance().init(app);
        ApiService.getInstance().init(app);

        SelectIndustryActivity activity = Robolectric.setupActivity(SelectIndustryActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.lv_industry);
        // The list fills asynchronously. The test waits up to 100 rounds of a 30ms sleep plus a
        // main-looper drain, about 3 s at most, and stops as soon as the adapter has rows.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        // the shipped groups, each heading its industries: 互联网 (软件, 电子商务, 游戏), 金融 (3), 教育 (2)
        assertEquals(11, list.getAdapter().getCount());
        // Group names are plain strings at the head of their groups, so position 2 is the second
        // industry of the first group.
        assertEquals("互联网", list.getAdapter().getItem(0));
        assertTrue(list.getAdapter().getItem(2) instanceof GetIndustryTypesEntity);

        // Lets the list lay out its rows so that child 2 exists and is attached before the click.
        ShadowLooper.idleMainLooper();
        assertTrue(AppFlow.inWindow(list.getChildAt(2)));
        // performItemClick calls the item-click listener directly, with position and id both 2.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        GetIndustryTypesEntity industry = shadowOf(activity).getResultIntent().getParcelableExtra("industry_entity");
        assertEquals("电子商务", industry.getIndustryName());
        assertEquals(9212, industry.getId());
    }
}
