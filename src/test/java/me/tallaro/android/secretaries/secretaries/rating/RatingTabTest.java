package me.tallaro.android.secretaries.secretaries.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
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
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.secretaries.rating.act.DefaultRatingActivity;
import me.tallaro.android.secretaries.secretaries.rating.act.RatingActivity;
import me.tallaro.android.secretaries.secretaries.rating.act.RatingHomeActivity;
import me.tallaro.android.secretaries.secretaries.rating.data.RatingEntity;
import me.tallaro.android.secretaries.secretaries.rating.view.InputLayoutRating;
import me.tallaro.android.secretaries.module.letter.LetterFlow;
import standin.backend.BackendServer;

/** Job 3: the rating tab, its rating home with the default rating form, on to the default rating's topics. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class RatingTabTest {
    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = BackendServer.start();
        // The served analytics jar fails bytecode verification under Robolectric (JDK 17).
        UMApplication.CONFIG_UM_ENABLE = false;
    }

    @Test
    public void ratingTabLeadsToTheDefaultRatingForm() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAG_INDEX, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        RatingFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RatingFragment && f.isVisible()) {
                tab = (RatingFragment) f;
            }
        }
        assertTrue("rating tab shown", tab != null);
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recycler_view);
        assertEquals(5, list.getAdapter().getItemCount());

        tab.getView().findViewById(R.id.tv_start_rating).performClick();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(RatingHomeActivity.class.getName(), home.getComponent().getClassName());

        RatingHomeActivity rating = Robolectric.buildActivity(RatingHomeActivity.class, home).setup().get();
        ((InputLayoutRating) rating.findViewById(R.id.input_name)).setText("张三");
        ((InputLayoutRating) rating.findViewById(R.id.input_sex)).setText(R.string.man);
        ((InputLayoutRating) rating.findViewById(R.id.input_work_company)).setText("某公司");
        ((InputLayoutRating) rating.findViewById(R.id.input_department)).setText("工程师");
        ((InputLayoutRating) rating.findViewById(R.id.input_city)).setText("杭州");
        rating.findViewById(R.id.btn_finish).performClick();
        Intent choose = shadowOf(rating).getNextStartedActivity();
        assertEquals(DefaultRatingActivity.class.getName(), choose.getComponent().getClassName());
        RatingEntity entity = choose.getParcelableExtra("rating_entity");
        assertEquals("张三", entity.getRatingName());
        assertTrue(entity.isSex());
        assertEquals("某公司", entity.getCompanyName());

        // the default rating lists the rating topics the operators keep, with their items
        LetterFlow.seed(server, "me.tallaro.zhime.operation.client.ScoreTopicItemService.addSocietyScoreTopicItem",
                "{\"title\":\"职场表现\",\"itemValues\":[{\"id\":21,\"parentId\":2,\"title\":\"工作认真\",\"subtitle\":\"认真\"}]}");
        DefaultRatingActivity topics = Robolectric.buildActivity(DefaultRatingActivity.class, choose).setup().get();
        ListView rows = (ListView) topics.findViewById(R.id.lv_default_rating);
        for (int i = 0; i < 300 && rows.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("职场表现", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        // rating oneself rates by the topic itself (no parent item)
        topics.findViewById(R.id.ll_myself_evaluation).performClick();
        Intent self = shadowOf(topics).getNextStartedActivity();
        assertEquals(RatingActivity.class.getName(), self.getComponent().getClassName());
        assertEquals("职场表现", ((RatingEntity) self.getParcelableExtra("rating_entity")).getRatingName());
        assertEquals(0L, ((RatingEntity) self.getParcelableExtra("rating_entity")).getRatingParentId());
    }
}
