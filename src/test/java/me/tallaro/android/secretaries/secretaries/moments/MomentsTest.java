/*
 * Drives the circle (moments) page end to end in Robolectric against a BackendServer that is
 * started once for the class. Each test signs a phone number in and opens MainActivity on the
 * circle page through circle, then reaches WhatActivty through say or a tap on iv_what. The app
 * never starts its next screen itself: the test builds each one from the Intent the previous
 * activity recorded, and feeds results back with receiveResult. Waits are bounded loops of idle,
 * which sleeps briefly and then drains the main looper. tap asserts that a view is tappable before
 * clicking it.
 */
package me.tallaro.android.secretaries.secretaries.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.AppFlow;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.contact.ContactFlow;
import me.tallaro.android.secretaries.secretaries.OlderSession;
import me.tallaro.android.secretaries.secretaries.moments.act.RatingDetailActivity;
import me.tallaro.android.secretaries.secretaries.moments.act.SelectCurrentPositionActivity;
import me.tallaro.android.secretaries.secretaries.moments.act.WhatActivty;
import me.tallaro.android.secretaries.secretaries.rating.data.RatingEntity;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;
import standin.backend.BackendServer;

/** The moments page: say something with a rating, favor and comment on it, open the rating's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class MomentsTest {
    /**
     * Every test in the class uses this server; stored(name) reads back what the app sent under
     * that name as a JSON array.
     */
    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        // Started only in @BeforeClass, so all tests here post to the same server, and nothing in
        // this class clears its stored records.
        server = BackendServer.start();
        // The served analytics jar fails bytecode verification under Robolectric (JDK 17).
        UMApplication.CONFIG_UM_ENABLE = false;
    }

    @Test
    public void momentWithRatingIsFavoredCommentedAndOpens() throws Exception {
        // Each test uses its own phone number, so each signs in as a separate user.
        MainActivity main = circle("13900001806");
        tap(main.findViewById(R.id.iv_what));
        // Robolectric only records the Intent MainActivity started, so the form is built from that
        // Intent and set up here.
        WhatActivty what = Robolectric.buildActivity(WhatActivty.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) what.findViewById(R.id.edt_content)).setText("加班到十点");

        // the current position: "do not show" hands back no address
        tap(what.findViewById(R.id.tv_address));
        // The Intent is kept because receiveResult routes the picker's result back to what by
        // matching this same starting Intent.
        Intent pick = shadowOf(what).getNextStartedActivity();
        SelectCurrentPositionActivity position = Robolectric.buildActivity(SelectCurrentPositionActivity.class, pick).setup().get();
        ListView places = (ListView) position.findViewById(R.id.list_view);
        // Row 0 is the entry that hides the position; tapping it sets the picker's result code and
        // Intent, which are read on the next line.
        tap(places.getChildAt(0));
        shadowOf(what).receiveResult(pick, shadowOf(position).getResultCode(), shadowOf(position).getResultIntent());
        // With no place chosen, the address label shows the curr_address string instead of an
        // address.
        assertEquals(what.getString(R.string.curr_address), ((TextView) what.findViewById(R.id.tv_address)).getText().toString());

        // the default rating the rating form hands back
        tap(what.findViewById(R.id.tv_default_rating));
        // Tapping tv_default_rating must first take effect so that frame_default_rating passes
        // tap's tappable check.
        idle();
        tap(what.findViewById(R.id.frame_default_rating));
        Intent rate = shadowOf(what).getNextStartedActivity();
        // The entity stands in for what the rating form would return; the tags are passed as a
        // single string with #@# between them.
        RatingEntity rating = new RatingEntity();
        rating.setRatingName("表扬");
        rating.setShortRatingName("表扬");
        rating.setReportName("李四");
        rating.setTags("热心#@#守时");
        rating.setContent("帮我搬家");
        // The RESULT_OK result carries the entity under the rating_entity key, the same key the
        // rating screens read.
        shadowOf(what).receiveResult(rate, Activity.RESULT_OK, new Intent().putExtra("rating_entity", rating));
        idle();
        tap(what.findViewById(R.id.btn_sure_issue));
        // Publishing is asynchronous, so the test polls for at most 300 passes (about 3 s of 10 ms
        // sleeps) until WhatActivty is finishing.
        for (int i = 0; i < 300 && !what.isFinishing(); i++) idle();
        assertTrue("closed after publishing", what.isFinishing());
        // The report name on the attached rating reaches the server as anonymousObject in the
        // first stored circle record.
        assertEquals("李四", server.stored("circle").get(0).getAsJsonObject().get("anonymousObject").getAsString());

        // getRefreshableView returns the ListView inside the pull-to-refresh wrapper, and its
        // positions include header views.
        ListView moments = ((PullToRefreshListView) main.findViewById(R.id.refresh_view_id)).getRefreshableView();
        // While the adapter count equals the header count, only headers are present; the loop ends
        // once at least one moment row exists.
        for (int i = 0; i < 300 && moments.getAdapter().getCount() == moments.getHeaderViewsCount(); i++) idle();
        // row scrolls the first moment into view and returns its laid-out row view.
        View row = row(moments);
        assertEquals("13900001806", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        tap(row.findViewById(R.id.iv_thumbs_up));
        // The row is fetched again on each pass because the list can rebind its child views after
        // the favor, which would leave the old reference stale.
        for (int i = 0; i < 300 && row.findViewById(R.id.ll_thumbs_up).getVisibility() != View.VISIBLE; i++) {
            idle();
            row = row(moments);
        }
        // The name of the user who favored is this test's own phone number.
        assertEquals("13900001806", ((TextView) row.findViewById(R.id.tv_thumbs_up_people)).getText().toString());
        tap(row.findViewById(R.id.iv_rating));
        idle(); // the comment bar shows
        ((EditText) main.findViewById(R.id.editText)).setText("辛苦了");
        tap(main.findViewById(R.id.tv_send));
        // Sending the comment hides the ll_edt bar, so the loop waits until it is no longer
        // VISIBLE.
        for (int i = 0; i < 300 && main.findViewById(R.id.ll_edt).getVisibility() == View.VISIBLE; i++) idle();
        // The server stores the comment URL-encoded, so it is decoded as UTF-8 before it is
        // compared.
        assertEquals("辛苦了", java.net.URLDecoder.decode(
                server.stored("circlecomment").get(0).getAsJsonObject().get("comment").getAsString(), "UTF-8"));

        // after a refresh the server's list holds the favor and comment; the poster opens the rating's detail
        ((PullToRefreshListView) main.findViewById(R.id.refresh_view_id)).doPullRefreshing(true, 0);
        // This uses a fixed 100 idle passes rather than a condition, which gives the refresh time
        // to reload and rebind the rows.
        for (int i = 0; i < 100; i++) idle();
        row = row(moments);
        // After the reload, each of the three parts must show: the rating block, the favor line
        // and the rating view.
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_rating).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_thumbs_up).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rating_view).getVisibility());
        tap(row.findViewById(R.id.rating_view));
        RatingDetailActivity detail = Robolectric.buildActivity(RatingDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The detail screen puts the object label in front of the report name given to the entity
        // above.
        assertEquals("表扬对象：李四", ((TextView) detail.findViewById(R.id.tv_object)).getText().toString());
    }

    /** 说说's 所在位置 lists where the phone is; picked, it names the moment's place, which the moment carries. */
    @Test
    @Config(shadows = AppFlow.PhoneGeocoder.class)
    public void locatedPlaceIsPickedForTheMoment() throws Exception {
        // Sets the position and geocoder answer that the PhoneGeocoder shadow from @Config
        // returns; the city and place name come back as the picker's second row.
        AppFlow.locate(30.2741, 120.1551, "杭州市", "西湖文化广场", "浙江省杭州市下城区中山北路");
        WhatActivty what = say("13900001807");
        ((EditText) what.findViewById(R.id.edt_content)).setText("西湖边散步");
        tap(what.findViewById(R.id.tv_address));
        Intent pick = shadowOf(what).getNextStartedActivity();
        SelectCurrentPositionActivity position = Robolectric.buildActivity(SelectCurrentPositionActivity.class, pick).setup().get();
        ListView places = (ListView) position.findViewById(R.id.list_view);
        // Located places load asynchronously, so the test waits for a second child after the
        // do-not-show row.
        for (int i = 0; i < 300 && places.getChildCount() < 2; i++) idle();
        assertEquals("不显示位置 and the located place", 2, places.getChildCount());
        assertEquals("杭州市\n西湖文化广场\n", AppFlow.texts(places.getChildAt(1)));
        tap(places.getChildAt(1));
        shadowOf(what).receiveResult(pick, shadowOf(position).getResultCode(), shadowOf(position).getResultIntent());
        // Picking the place puts only its city on the address label, and the same city is posted
        // as sendAddress.
        assertEquals("杭州市", ((TextView) what.findViewById(R.id.tv_address)).getText().toString());
        tap(what.findViewById(R.id.btn_sure_issue));
        for (int i = 0; i < 300 && !what.isFinishing(); i++) idle();
        // The match runs on the stored array's JSON text; the stored list is also the assertion
        // message, so a failure shows what was posted.
        assertTrue(server.stored("circle").toString(), server.stored("circle").toString().contains("\"sendAddress\":\"杭州市\""));
    }

    /** 说说's 所在位置 with the phone's location off: the spinner closes on 不显示位置 alone. */
    @Test
    public void placesEndWithNoFix() throws Exception {
        // With location off, the picker gets no fix, and its loading dialog has to close by
        // itself.
        AppFlow.locationOff();
        WhatActivty what = say("13900001823");
        tap(what.findViewById(R.id.tv_address));
        SelectCurrentPositionActivity position = Robolectric.buildActivity(SelectCurrentPositionActivity.class,
                shadowOf(what).getNextStartedActivity()).setup().get();
        // The latest dialog is the picker's loading dialog; the test waits at most 300 passes for
        // it to close.
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog().isShowing(); i++) idle();
        assertFalse("加载中… closes", ShadowDialog.getLatestDialog().isShowing());
        ListView places = (ListView) position.findViewById(R.id.list_view);
        assertEquals(1, places.getChildCount());
        assertEquals("不显示位置\n", AppFlow.texts(places.getChildAt(0)));
    }

    /** 说说 with the phone-state prompt denied: 发布 can be tapped again. */
    @Test
    public void publishStaysTappableWhenThePromptIsDenied() throws Exception {
        WhatActivty what = say("13900001824");
        // The permission is denied only after say returns, so MainActivity and the form are set up
        // with it granted and only 发布 meets the denial.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        ((EditText) what.findViewById(R.id.edt_content)).setText("周末愉快");
        tap(what.findViewById(R.id.btn_sure_issue));
        ShadowActivity.PermissionsRequest asked = shadowOf(what).getLastRequestedPermission();
        // Robolectric records the permission request without answering it, so the denial is
        // delivered by calling the callback with the recorded request code.
        what.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue("发布 enabled again", what.findViewById(R.id.btn_sure_issue).isEnabled());
    }

    /** The older program's start, signed in, at 圈子 → 说说: the moment's form. */
    private static WhatActivty say(String phone) throws InterruptedException {
        MainActivity main = circle(phone);
        tap(main.findViewById(R.id.iv_what));
        return Robolectric.buildActivity(WhatActivty.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The older program's start at the secretaries tab, signed in, on its 圈子 page. */
    private static MainActivity circle(String phone) throws InterruptedException {
        // Granted before MainActivity is built, so its setup and later screens find these
        // permissions without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        OlderSession.logIn(server, phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra(MainActivity.TAG_INDEX, MainActivity.FRAGMENT_INDEX_SECRETARIES)).setup().get();
        // Inside tab_secretaries, the third child of the first child is the circle tab.
        tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_secretaries)).getChildAt(0)).getChildAt(2)); // 圈子
        for (int i = 0; i < 20; i++) { // the frames of the pager's scroll to the page (the host draws none by itself)
            // Each pass moves the looper clock on by 50 ms and draws the decor view into a 1×1
            // bitmap, so 20 passes cover 1 s of scroll frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
        return main;
    }

    /** The first moment's row as the list shows it, scrolled to. */
    private static View row(ListView moments) throws InterruptedException {
        // Selecting the first position after the headers scrolls the first moment into the
        // laid-out children.
        moments.setSelection(moments.getHeaderViewsCount());
        idle();
        // getChildAt counts only laid-out children, so the child index is the adapter position
        // minus the first visible position; for example, one header and a first visible position
        // of 1 give child 0.
        return moments.getChildAt(moments.getHeaderViewsCount() - moments.getFirstVisiblePosition());
    }

    /** A user's tap: only on a view that shows, is enabled, has a size and lies inside the window. */
    private static void tap(View view) {
        assertTrue("a user can't tap it: not shown, not enabled, of no size or outside the window", ContactFlow.tappable(view));
        // performClick runs the click listener right away, on the test thread.
        view.performClick();
    }

    private static void idle() throws InterruptedException {
        // The short sleep gives work on other threads time to post its results before the main
        // looper's queue is drained.
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
