/*
 * Exercises originating forewarnings on the forewarning page of the secretaries tab, against the
 * backend server. Each test logs in with its own phone number and switches the pager to that page.
 * It opens a form through the scenes popup, fills and publishes it, then follows the lists and
 * details built from what the server stored. The helpers keep a user's order: `form` picks a scene
 * and builds `ForwarnActivity`, and `publish` fills fields, confirms the time and area dialogs,
 * picks a photo and submits. Every wait is a bounded loop over `idle`.
 */
package me.tallaro.android.secretaries.secretaries.forewarn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static me.tallaro.android.secretaries.contact.ContactFlow.scrolledTo;
import static me.tallaro.android.secretaries.contact.ContactFlow.tap;
import static me.tallaro.android.secretaries.contact.ContactFlow.tapRow;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.secretaries.OlderSession;
import me.tallaro.android.secretaries.secretaries.forewarn.act.ForwarnActivity;
import me.tallaro.android.secretaries.secretaries.forewarn.act.MyOriginateActivity;
import me.tallaro.android.secretaries.secretaries.forewarn.act.OriginateDetailsActivity;
import me.tallaro.android.secretaries.secretaries.rating.act.DefaultRatingActivity;
import me.tallaro.android.secretaries.secretaries.rating.view.InputLayoutRating;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;
import standin.backend.BackendServer;

/** Originate forewarnings from the forewarning tab's scenes, see them in my originated lists, open their details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class ForewarnTest {
    /**
     * Shared by all three tests and started once for the class.
     */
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
        MainActivity main = forewarnTab();
        // Null picks the custom scene rather than a listed one.
        ForwarnActivity forwarn = form(main, null);
        // the custom scene of those the server ships
        assertEquals("约定的双方、时间与内容请如实填写", ((TextView) forwarn.findViewById(R.id.tv_forewarn_describe)).getText().toString());
        // Both times are in the future, so this forewarning has not ended, unlike the 2020 one in
        // the rating test.
        publish(forwarn, "2029-01-01 10:00", "2030-01-01 10:00");
        // `partyName` carries the text typed into the opposite-side field in `publish`.
        assertEquals("王五", server.stored("treaty").get(0).getAsJsonObject().get("partyName").getAsString());
        // the parties' group chat opens
        long crowd = server.stored("treaty").get(0).getAsJsonObject().get("crowdId").getAsLong();
        // Each turn drains every activity the application has started and keeps the largest
        // `extraTribeId` seen. The loop stops once that value is non-zero, or after 300 turns.
        long tribe = 0;
        for (int i = 0; i < 300 && tribe == 0; i++) {
            idle();
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                tribe = Math.max(tribe, started.getLongExtra("extraTribeId", 0));
            }
        }
        // The chat opened must be the crowd the server assigned to this forewarning.
        assertEquals(crowd, tribe);

        ViewPager pages = (ViewPager) main.findViewById(R.id.vp_secretaries);
        // Page 1 of the pager is the forewarning page, and its pull list shows the forewarnings
        // originated.
        ListView mine = ((PullToRefreshListView) pages.getChildAt(1).findViewById(R.id.lv_view)).getRefreshableView();
        for (int i = 0; i < 300 && mine.getAdapter().getCount() == 0; i++) idle();
        assertEquals(1, mine.getAdapter().getCount());
        tapRow(mine, 0);
        OriginateDetailsActivity detail = Robolectric.buildActivity(OriginateDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView party = (TextView) detail.findViewById(R.id.tv_opposite_side);
        // The details load asynchronously, so this waits until the opposite side's text contains
        // the name typed.
        for (int i = 0; i < 300 && !party.getText().toString().contains("王五"); i++) idle();
        assertTrue(party.getText().toString(), party.getText().toString().contains("王五"));
    }

    /** A forewarning of a listed scene, ended: the form's "my originated" list shows its state, and it opens for rating. */
    @Test
    public void myOriginatedListShowsStateAndOpensRating() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        OlderSession.logIn(server, "13900001807");
        MainActivity main = forewarnTab();
        // The loan scene, found by its label in the popup's list.
        ForwarnActivity loan = form(main, "借款");
        assertEquals("写明借款金额与还款时间", ((TextView) loan.findViewById(R.id.tv_forewarn_describe)).getText().toString());
        // Both times are in the past, so the forewarning has already ended when the list shows it,
        // and its state text offers rating.
        publish(loan, "2020-01-01 10:00", "2020-02-01 10:00");
        // A fresh form is needed, since the first one finished itself after publishing.
        ForwarnActivity form = form(main, "借款");
        tap(form.findViewById(R.id.btn_my_originate));
        MyOriginateActivity mine = Robolectric.buildActivity(MyOriginateActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) mine.findViewById(R.id.lv_view);
        // Until the data loads, the adapter holds only footer views.
        for (int i = 0; i < 300 && rows.getAdapter().getCount() == rows.getFooterViewsCount(); i++) idle();
        assertEquals(1, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        // Builds row 0's view straight from the adapter, so its state text can be read without a
        // layout pass.
        assertEquals("已结束，可发起评价", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_type)).getText().toString());

        tapRow(rows, 0);
        OriginateDetailsActivity detail = Robolectric.buildActivity(OriginateDetailsActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        TextView party = (TextView) detail.findViewById(R.id.tv_opposite_side);
        for (int i = 0; i < 300 && !party.getText().toString().contains("王五"); i++) idle();
        // The save button is scrolled into view first, as a user would reach it.
        tap(scrolledTo(detail.findViewById(R.id.btn_save)));
        Intent rate = shadowOf(detail).getNextStartedActivity();
        assertEquals(DefaultRatingActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(1105, rate.getIntExtra("request_code", 0));
    }

    /** Sixteen forewarnings: scrolled to the end, the form's "my originated" list shows its second page too. */
    @Test
    public void myOriginatedListLoadsSecondPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        OlderSession.logIn(server, "13900001831");
        MainActivity main = forewarnTab();
        // A new form for each publish, since every form finishes after publishing.
        for (int i = 0; i < 16; i++) publish(form(main, null), "2029-01-01 10:00", "2030-01-01 10:00");
        ForwarnActivity form = form(main, null);
        tap(form.findViewById(R.id.btn_my_originate));
        MyOriginateActivity mine = Robolectric.buildActivity(MyOriginateActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) mine.findViewById(R.id.lv_view);
        for (int i = 0; i < 300 && rows.getAdapter().getCount() == rows.getFooterViewsCount(); i++) idle();
        // Selecting the last item scrolls the list to its end, which triggers the next page's
        // load. A count of 16 then shows that rows beyond the first page arrived.
        rows.setSelection(rows.getAdapter().getCount() - 1);
        for (int i = 0; i < 300 && rows.getAdapter().getCount() - rows.getFooterViewsCount() < 16; i++) idle();
        assertEquals(16, rows.getAdapter().getCount() - rows.getFooterViewsCount());
    }

    /** The older program's main screen on its forewarning page. */
    private static MainActivity forewarnTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra(MainActivity.TAG_INDEX, MainActivity.FRAGMENT_INDEX_SECRETARIES)).setup().get();
        // The tab layout's first child holds the tab views. Child 1 is the forewarning tab, the
        // second of the three tabs the home test checks.
        tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_secretaries)).getChildAt(0)).getChildAt(1));
        for (int i = 0; i < 20; i++) { // the frames of the pager's scroll to the page (the host draws none by itself)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Drawing the decor view onto a 1×1 bitmap runs a frame, which lets the pager's scroll
            // advance.
            main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
        return main;
    }

    /** Opens the forewarning form of the scene picked in the page's scenes popup (the custom scene when null). */
    private static ForwarnActivity form(MainActivity main, String scene) throws InterruptedException {
        ViewPager pages = (ViewPager) main.findViewById(R.id.vp_secretaries);
        // The page's originate icon opens the scenes popup.
        tap(pages.getChildAt(1).findViewById(R.id.iv_my_originate));
        PopupWindow popup = null;
        // Polls until the application's latest popup window is showing.
        for (int i = 0; i < 300 && (popup == null || !popup.isShowing()); i++) {
            idle();
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        View content = popup.getContentView();
        if (scene == null) {
            // The popup's own originate icon stands for the custom scene.
            tap(content.findViewById(R.id.iv_my_originate));
        } else {
            ListView scenes = (ListView) content.findViewById(R.id.lv_type);
            View row = null;
            // Each list row holds two scenes, `text_one` and `text_two`, and the one whose label
            // matches is kept. Only laid-out rows are searched, so the scene must be among them.
            for (int i = 0; i < scenes.getChildCount() && row == null; i++) {
                for (int id : new int[] {R.id.text_one, R.id.text_two}) {
                    TextView text = (TextView) scenes.getChildAt(i).findViewById(id);
                    if (scene.equals(text.getText().toString())) row = text;
                }
            }
            tap(row);
        }
        return Robolectric.buildActivity(ForwarnActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Fills the form as a user does, the times and area picked in their dialogs, with a photo, and publishes it. */
    private static void publish(ForwarnActivity forwarn, String from, String to) throws Exception {
        // Text is set directly on each input layout rather than typed key by key.
        type(forwarn, R.id.il_appoint_object_name, "李四");
        type(forwarn, R.id.il_appoint_object_phone, "13800000001");
        type(forwarn, R.id.il_opposite_side, "王五");
        type(forwarn, R.id.il_opposite_side_phone, "13800000002");
        type(forwarn, R.id.il_specific_address, "文一西路1号");
        ((EditText) forwarn.findViewById(R.id.in_appoint_detail_describe).findViewById(R.id.edit_text)).setText("按时还款");
        // The happening time is picked first and the deadline second. Each `confirm` sets its own
        // value before pressing the confirm button.
        tap(forwarn.findViewById(R.id.il_happen_time));
        confirm(forwarn.getSupportFragmentManager(), from);
        tap(scrolledTo(forwarn.findViewById(R.id.il_appoint_deadline)));
        confirm(forwarn.getSupportFragmentManager(), to);
        // the area table the program fills at its start from the area file the server names
        for (int i = 0; i < 300 && SecretariesApp.getInstance().getDaoSession().getAreaEntityDao().count() == 0; i++) idle();
        // The address picker is opened only after the area table has rows, so its dialog has areas
        // to offer.
        tap(forwarn.findViewById(R.id.il_happen_address));
        // The area dialog lives in the first fragment's child manager, not the activity's. No date
        // is passed, so the dialog's default choice is confirmed.
        confirm(forwarn.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager(), null);
        OlderSession.pickPhoto((RecyclerView) forwarn.findViewById(R.id.rv_upload_img));
        // Lets the picked photo reach the upload list before the form is submitted.
        idle();
        tap(scrolledTo(forwarn.findViewById(R.id.btn_sure_issue)));
        // Waits up to 500 turns for the form to finish itself after submitting.
        for (int i = 0; i < 500 && !forwarn.isFinishing(); i++) idle();
        assertTrue("closed after originating", forwarn.isFinishing());
    }

    private static void type(ForwarnActivity activity, int id, String text) {
        ((InputLayoutRating) activity.findViewById(id)).setText(text);
    }

    /** Confirms the picker dialog the form opened (a date and time set first where given). */
    private static void confirm(FragmentManager manager, String dateTime) throws InterruptedException {
        // Each turn searches for an added dialog fragment whose dialog is showing. If several are
        // showing, the last one in the manager's list is used.
        DialogFragment dialog = null;
        for (int i = 0; i < 300 && dialog == null; i++) {
            idle();
            for (Fragment f : manager.getFragments()) {
                if (f instanceof DialogFragment && f.isAdded() && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) dialog = (DialogFragment) f;
            }
        }
        // Only the date dialog is cast, so a date may be passed only when that dialog is the one
        // showing.
        if (dateTime != null) ((me.tallaro.android.secretaries.dialog.SelectDateDialog) dialog).setSelect(dateTime);
        tap(dialog.getDialog().findViewById(R.id.btn_confirm));
        idle();
    }

    /**
     * The single wait step every loop here uses. The 10 ms sleep gives background threads time to
     * work, then idling the main looper runs what they posted.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
