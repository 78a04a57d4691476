package me.tallaro.android.secretaries.secretaries.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.PictureConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.secretaries.OlderSession;
import me.tallaro.android.secretaries.secretaries.rating.act.DefaultRatingActivity;
import me.tallaro.android.secretaries.secretaries.rating.act.RatingActivity;
import me.tallaro.android.secretaries.secretaries.rating.act.RatingHomeActivity;
import me.tallaro.android.secretaries.secretaries.rating.data.RatingEntity;
import me.tallaro.android.secretaries.secretaries.rating.view.InputLayoutRating;
import me.tallaro.widgets.InputLayout;
import standin.backend.BackendServer;

/** Job 3: the rating tab, its rating home with the default rating form, on to the default rating's topics and a rating sent. */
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
        OlderSession.logIn(server, "13900001809");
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

        // the default rating lists the rating topics the server ships, with their items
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

        // rating by the topic's item: the form sent with a photo, its time, place, object and a tag is stored
        RecyclerView items = (RecyclerView) row.findViewById(R.id.recycler_view);
        items.measure(0, 0);
        items.layout(0, 0, 1080, 400);
        items.getChildAt(0).performClick();
        RatingActivity form = Robolectric.buildActivity(RatingActivity.class, shadowOf(topics).getNextStartedActivity()).setup().get();
        RecyclerView images = (RecyclerView) form.findViewById(R.id.rv_upload_img);
        images.getChildAt(images.getChildCount() - 1).performClick();
        File photo = File.createTempFile("rating", ".png");
        new FileOutputStream(photo).close();
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        PictureConfig.getInstance().resultCallback.onSelectSuccess(Collections.singletonList(media));
        form.findViewById(R.id.input_time).performClick();
        confirm(form.getSupportFragmentManager());
        // the area table the program fills at its start from the area file the server names
        for (int i = 0; i < 300 && SecretariesApp.getInstance().getDaoSession().getAreaEntityDao().count() == 0; i++) idle();
        form.findViewById(R.id.input_address).performClick();
        confirm(form.getSupportFragmentManager());
        ((InputLayout) form.findViewById(R.id.input_address_detail)).setText("文一西路1号");
        ((InputLayout) form.findViewById(R.id.input_object)).setText("李四");
        ((InputLayout) form.findViewById(R.id.in_appoint_detail_describe)).setText("交接文档很清楚");
        ((ViewGroup) form.findViewById(R.id.list_character)).getChildAt(1).performClick();
        form.findViewById(R.id.btn_sure_issue).performClick();
        for (int i = 0; i < 500 && !form.isFinishing(); i++) idle();
        assertTrue("closed after rating", form.isFinishing());
        JsonObject stored = server.stored("rating").get(0).getAsJsonObject();
        assertEquals("李四", stored.get("reportName").getAsString());
        assertEquals("负责", stored.get("tags").getAsString());
    }

    /** Confirms the picker dialog the form opened. */
    private static void confirm(FragmentManager manager) throws InterruptedException {
        DialogFragment dialog = null;
        for (int i = 0; i < 300 && dialog == null; i++) {
            idle();
            for (Fragment f : manager.getFragments()) {
                if (f instanceof DialogFragment && f.isAdded() && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) dialog = (DialogFragment) f;
            }
        }
        dialog.getDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        ShadowLooper.idleMainLooper();
    }
}
