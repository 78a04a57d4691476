package me.tallaro.android.secretaries.secretaries.forewarn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.PictureConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.secretaries.OlderSession;
import me.tallaro.android.secretaries.secretaries.forewarn.act.ForwarnActivity;
import me.tallaro.android.secretaries.secretaries.forewarn.act.MyOriginateActivity;
import me.tallaro.android.secretaries.secretaries.forewarn.act.OriginateDetailsActivity;
import me.tallaro.android.secretaries.secretaries.forewarn.request.CreateTreatyRequest;
import me.tallaro.android.secretaries.secretaries.rating.act.DefaultRatingActivity;
import me.tallaro.android.secretaries.secretaries.rating.view.InputLayoutRating;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;
import standin.backend.BackendServer;

/** Job 2: originate a forewarning from the forewarning tab, see it in my originated list, open its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class ForewarnTest {
    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = BackendServer.start();
        // The served analytics jar fails bytecode verification under Robolectric (JDK 17).
        UMApplication.CONFIG_UM_ENABLE = false;
    }

    @Test
    public void originatedForewarningIsListedAndOpens() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        OlderSession.logIn(server, "13900001802");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra(MainActivity.TAG_INDEX, MainActivity.FRAGMENT_INDEX_SECRETARIES)).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_secretaries)).setCurrentItem(1);
        main.findViewById(R.id.iv_my_originate).performClick();
        for (int i = 0; i < 300 && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null; i++) idle();
        PopupWindow scenesPopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        scenesPopup.getContentView().findViewById(R.id.iv_my_originate).performClick();

        ForwarnActivity forwarn = Robolectric.buildActivity(ForwarnActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // the custom scene of those the server ships
        assertEquals("约定的双方、时间与内容请如实填写", ((TextView) forwarn.findViewById(R.id.tv_forewarn_describe)).getText().toString());
        type(forwarn, R.id.il_appoint_object_name, "李四");
        type(forwarn, R.id.il_appoint_object_phone, "13800000001");
        type(forwarn, R.id.il_opposite_side, "王五");
        type(forwarn, R.id.il_opposite_side_phone, "13800000002");
        type(forwarn, R.id.il_specific_address, "文一西路1号");
        ((EditText) forwarn.findViewById(R.id.in_appoint_detail_describe).findViewById(R.id.edit_text)).setText("按时还款");
        forwarn.findViewById(R.id.il_happen_time).performClick();
        confirm(forwarn.getSupportFragmentManager(), null);
        forwarn.findViewById(R.id.il_appoint_deadline).performClick();
        confirm(forwarn.getSupportFragmentManager(), "2030-01-01 10:00");
        // the area table the program fills at its start from the area file the server names
        for (int i = 0; i < 300 && SecretariesApp.getInstance().getDaoSession().getAreaEntityDao().count() == 0; i++) idle();
        forwarn.findViewById(R.id.il_happen_address).performClick();
        confirm(forwarn.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager(), null);
        RecyclerView images = (RecyclerView) forwarn.findViewById(R.id.rv_upload_img);
        images.getChildAt(images.getChildCount() - 1).performClick();
        File photo = File.createTempFile("scene", ".png");
        new FileOutputStream(photo).close();
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        PictureConfig.getInstance().resultCallback.onSelectSuccess(Collections.singletonList(media));

        forwarn.findViewById(R.id.btn_sure_issue).performClick();
        for (int i = 0; i < 500 && !forwarn.isFinishing(); i++) idle();
        assertTrue("closed after originating", forwarn.isFinishing());
        assertEquals("王五", server.stored("treaty").get(0).getAsJsonObject().get("partyName").getAsString());
        // the parties' group chat opens
        long crowd = server.stored("treaty").get(0).getAsJsonObject().get("crowdId").getAsLong();
        long tribe = 0;
        for (int i = 0; i < 300 && tribe == 0; i++) {
            idle();
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                tribe = Math.max(tribe, started.getLongExtra("extraTribeId", 0));
            }
        }
        assertEquals(crowd, tribe);

        ViewPager pages = (ViewPager) main.findViewById(R.id.vp_secretaries);
        ListView mine = ((PullToRefreshListView) pages.getChildAt(1).findViewById(R.id.lv_view)).getRefreshableView();
        for (int i = 0; i < 300 && mine.getAdapter().getCount() == 0; i++) idle();
        assertEquals(1, mine.getAdapter().getCount());
        shadowOf(mine).performItemClick(0);
        OriginateDetailsActivity detail = Robolectric.buildActivity(OriginateDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView party = (TextView) detail.findViewById(R.id.tv_opposite_side);
        for (int i = 0; i < 300 && !party.getText().toString().contains("王五"); i++) idle();
        assertTrue(party.getText().toString(), party.getText().toString().contains("王五"));
    }

    /** The form's "my originated" list holds the user's own forewarnings with their state; an ended one opens for rating. */
    @Test
    public void myOriginatedListShowsStateAndOpensRating() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        OlderSession.logIn(server, "13900001807");
        CreateTreatyRequest treaty = new CreateTreatyRequest();
        treaty.setPartyName("赵六");
        treaty.setStartTime("2020-01-01 10:00:00");
        treaty.setEndTime("2020-02-01 10:00:00");
        assertTrue(OlderSession.send(treaty));
        ForwarnActivity form = Robolectric.buildActivity(ForwarnActivity.class).setup().get();
        form.findViewById(R.id.btn_my_originate).performClick();
        MyOriginateActivity mine = Robolectric.buildActivity(MyOriginateActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) mine.findViewById(R.id.lv_view);
        for (int i = 0; i < 300 && rows.getAdapter().getCount() == rows.getFooterViewsCount(); i++) idle();
        assertEquals(1, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        assertEquals("已结束，可发起评价", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_type)).getText().toString());

        shadowOf(rows).performItemClick(0);
        OriginateDetailsActivity detail = Robolectric.buildActivity(OriginateDetailsActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.btn_save).performClick();
        Intent rate = shadowOf(detail).getNextStartedActivity();
        assertEquals(DefaultRatingActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(1105, rate.getIntExtra("request_code", 0));
    }

    private static void type(ForwarnActivity activity, int id, String text) {
        ((InputLayoutRating) activity.findViewById(id)).setText(text);
    }

    /** Confirms the picker dialog the form opened (a date and time set first where given). */
    private static void confirm(FragmentManager manager, String dateTime) throws InterruptedException {
        DialogFragment dialog = null;
        for (int i = 0; i < 300 && dialog == null; i++) {
            idle();
            for (Fragment f : manager.getFragments()) {
                if (f instanceof DialogFragment && f.isAdded()) dialog = (DialogFragment) f;
            }
        }
        if (dateTime != null) ((me.tallaro.android.secretaries.dialog.SelectDateDialog) dialog).setSelect(dateTime);
        dialog.getDialog().findViewById(R.id.btn_confirm).performClick();
        idle();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
