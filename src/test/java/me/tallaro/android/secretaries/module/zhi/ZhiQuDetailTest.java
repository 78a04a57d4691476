/*
 * Drives the 知趣 activity screens end to end under Robolectric against one backend server that the
 * class starts before its first test. Each test signs a user in through the ZhiFlow, AppFlow or
 * Flow helpers and seeds activities with direct service calls. It then opens screens from intents,
 * taps views and waits with ZhiFlow.await until the expected text or server record appears. The
 * server's stored records are shared by all tests of the class, so a test finds its own activity
 * by its title rather than by position. Small private helpers carry the repeated steps: they
 * consume started intents up to the wanted screen, poll for dialog fragments, turn wheels in the
 * date-time dialog and search the visible views for a text.
 */
package me.tallaro.android.secretaries.module.zhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.AppFlow;
import me.tallaro.android.secretaries.module.comments.Flow;
import me.tallaro.android.secretaries.module.profile.act.AttendUserActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.CreateActivityActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.PrivacySettingActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.PublishActDetailActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.PublishActivityActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.PublishActivitySuccessActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.RankingListActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.SelectActivityCoverActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.ZhiQuDetailNewActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.dialog.PhoneAuthenticationDialog;
import standin.backend.BackendServer;

/** Publishing an activity, its detail, joining it, checking in and the ranking. */
@RunWith(RobolectricTestRunner.class)
public class ZhiQuDetailTest {
    /**
     * Static, so every test of the class talks to the same server; nothing here stops it or clears
     * its stores between tests.
     */
    private static BackendServer backend;

    /**
     * Runs once before the first test, so the sign-in and service calls of every test have a
     * server to reach.
     */
    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    @Test
    public void detailShowsActivityAndJoinReachesServer() throws Exception {
        ZhiFlow.signIn(backend, "13600000002");
        // Another user's offline activity, kept at the server.
        ZhiFlow.call(backend, "me.tallaro.zhime.activity.service.ActivityToUserService.saveActivity",
                "{\"title\":\"周末读书会\",\"activityType\":\"OFFLINE\",\"nickName\":\"读书人\",\"cityName\":\"杭州\"}");
        // Scans the stored activities for the seeded title. The id stays 0 when none matches, and
        // with repeated titles the last match wins, so the title must be unique across the class's
        // tests.
        long id = 0;
        for (com.google.gson.JsonElement a : backend.stored("activity")) {
            if (a.getAsJsonObject().get("title").getAsString().equals("周末读书会")) id = a.getAsJsonObject().get("id").getAsLong();
        }

        // The activity list opens the detail with the activity's id.
        final ZhiQuDetailNewActivity detail = ZhiFlow.open(ZhiQuDetailNewActivity.class,
                ZhiFlow.intent(ZhiQuDetailNewActivity.class).putExtra("extra_id", id));
        // The detail loads its data after it opens, so the test polls until the title is among the
        // window's texts instead of checking at once.
        ZhiFlow.await(() -> ZhiFlow.texts(detail.getWindow().getDecorView()).contains("周末读书会"));
        // The nickName given at save time must be shown on the detail as well.
        assertTrue(ZhiFlow.texts(detail.getWindow().getDecorView()).contains("读书人"));

        // An offline activity asks for name, phone and code before joining.
        ZhiFlow.click(detail.findViewById(R.id.zhiqu_bottom).findViewById(R.id.tv_apply));
        // The bottom bar's apply tap on an offline activity adds a PhoneAuthenticationDialog
        // fragment, found here by scanning the support fragment manager; if no such fragment
        // exists, dialog stays null and the assertion fails with "no join form".
        PhoneAuthenticationDialog dialog = null;
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhoneAuthenticationDialog) dialog = (PhoneAuthenticationDialog) f;
        }
        assertTrue("no join form", dialog != null);
        // Fields are looked up inside the dialog's own view, since its submit button shares the id
        // tv_apply with the bottom bar's button.
        android.view.View form = dialog.getView();
        ((EditText) form.findViewById(R.id.edt_name)).setText("张三");
        ((EditText) form.findViewById(R.id.edt_phone)).setText("13600000002");
        ((EditText) form.findViewById(R.id.input_code)).setText("123456");
        // Submitting sends name, phone and code. The join counts as done only when the detail
        // shows 参加成功 and the server's activityjoin records contain the typed name.
        ZhiFlow.click(form.findViewById(R.id.tv_apply));
        ZhiFlow.await(() -> ZhiFlow.texts(detail.getWindow().getDecorView()).contains("参加成功"));
        assertTrue(backend.stored("activityjoin").toString().contains("张三"));
    }

    @Test
    public void onlineActivityIsPublishedJoinedAndClockedIntoTheRanking() throws Exception {
        AppFlow.resetRouter();
        me.tallaro.android.secretaries.app.MainActivity main = AppFlow.launch();
        AppFlow.register(backend, "13600000010", "secret10");
        // Taken right after registration; the ranking at the end must list this same name for the
        // user who checked in.
        String name = me.tallaro.android.base.biz.user.UserManager.getInstance().getNickName();
        // 知, its 知趣 tab and 发布活动: an online activity, then its cover taken by the camera.
        AppFlow.tab(main, 2);
        // The tab strip's first child holds the tab views, so child 2 of it is the third tab, 知趣.
        AppFlow.click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(2));
        AppFlow.click(main, R.id.tv_publish);
        // next drains the started-intent queue up to the create screen, and open builds that
        // screen from the intent.
        Activity create = ZhiFlow.open(CreateActivityActivity.class, next(CreateActivityActivity.class));
        // Storage read permission is granted up front so the cover picker's access to images is
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // An 8 by 8 PNG in the cache dir is the photo the camera result will point to; the try
        // block closes the stream so the file is complete before the picker reads its path.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Choosing the online type leads to the cover picker.
        ZhiFlow.click(create.findViewById(R.id.iv_online));
        SelectActivityCoverActivity cover = ZhiFlow.open(SelectActivityCoverActivity.class, next(SelectActivityCoverActivity.class));
        RecyclerView pictures = (RecyclerView) cover.findViewById(R.id.recyclerView);
        // The first cell of the picture grid starts a screen for result. The test takes that
        // intent and answers it with RESULT_OK and the photo's path under extra_newest_pic, the
        // way a camera result reaches the picker.
        ZhiFlow.click(pictures.getChildAt(0));
        Intent camera = shadowOf(cover).getNextStartedActivityForResult().intent;
        shadowOf(cover).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("extra_newest_pic", photo.getPath()));
        // Next finishes the picker. Waiting for isFinishing makes sure its work and the start of
        // the form have run before next looks for the form.
        ZhiFlow.click(cover.findViewById(R.id.btnNext));
        ZhiFlow.await(cover::isFinishing);

        // The cover URL handed to the form lies under the server's /files/ path, so the picked
        // photo was uploaded before the form opened.
        Intent formIntent = next(PublishActivityActivity.class);
        assertTrue(formIntent.getStringExtra("extra_photo_url").startsWith(backend.getBaseUrl() + "/files/"));
        final PublishActivityActivity form = ZhiFlow.open(PublishActivityActivity.class, formIntent);
        assertTrue(ZhiFlow.texts(form.getWindow().getDecorView()).contains("持续时间"));
        ((InputLayoutRatingCompt) form.findViewById(R.id.input_title)).getEditText().setText("每日英语打卡");
        // its 活动分类 from the tags the server ships: a group, then one of its own
        // the cover shows (it moves the fields down); then the form scrolls down to the field
        ZhiFlow.await(() -> ((android.widget.ImageView) form.findViewById(R.id.iv_cover)).getDrawable() != null);
        // Scrolling the field into view before the tap keeps the click on a laid-out, reachable
        // view.
        AppFlow.scrollIntoView(form.findViewById(R.id.input_activity_classify));
        ZhiFlow.click(form.findViewById(R.id.input_activity_classify));
        // The class picker is a popup window rather than a fragment, so it is found through the
        // application's latest popup.
        ZhiFlow.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View classes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Waits until the left list shows the server's groups, the first five in this order.
        ZhiFlow.await(() -> ZhiFlow.texts(classes).startsWith("职场技能\n行业交流\n兴趣生活\n面试技巧\n简历写作"));
        // Each pair is a ListView id and a position. Left row 1 is 行业交流, the second group listed
        // above, and right row 0 is that group's first entry; together they give the field text
        // 行业交流·互联网 checked below. Each row must sit inside the window before its click.
        for (int[] row : new int[][]{{R.id.lv_left, 1}, {R.id.lv_right, 0}}) {
            android.widget.ListView rows = (android.widget.ListView) classes.findViewById(row[0]);
            assertTrue(AppFlow.inWindow(rows.getChildAt(row[1])));
            shadowOf(rows).performItemClick(row[1]);
        }
        assertEquals("行业交流·互联网", ((InputLayoutRatingCompt) form.findViewById(R.id.input_activity_classify)).getText());
        // dates: from today to a year on; every day of the week, from 0 to 23 o'clock
        pick(form, R.id.tv_time_start, R.id.pv_year, y -> y);
        pick(form, R.id.tv_time_end, R.id.pv_year, y -> y + 1);
        // The punch-day field opens a multiple-choice dialog of the seven weekdays.
        ZhiFlow.click(form.findViewById(R.id.input_punch_day));
        View week = dialog(form, me.tallaro.android.base.dialog.CmMultipleChooseDialogFragment.class).getView();
        RecyclerView days = (RecyclerView) week.findViewById(R.id.recycler_view);
        // Each day is scrolled to and the looper idled before its holder is asked for, since
        // findViewHolderForAdapterPosition returns null for rows not laid out. The seven taps end
        // up as weekDays 1,2,3,4,5,6,7 in the saved activity.
        for (int i = 0; i < 7; i++) {
            days.scrollToPosition(i); // the user's swipe to the day
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ZhiFlow.click(days.findViewHolderForAdapterPosition(i).itemView);
        }
        ZhiFlow.click(week.findViewById(R.id.tv_confirm));
        // Hour items 0 and 23 set the daily punch window from 0 to 23 o'clock.
        pick(form, R.id.tv_punch_start, R.id.pv_hour, h -> 0);
        pick(form, R.id.tv_punch_end, R.id.pv_hour, h -> 23);
        AppFlow.scrollIntoView(form.findViewById(R.id.btn_next));
        ZhiFlow.click(form.findViewById(R.id.btn_next));

        // the detail step, where the intro is typed
        PublishActDetailActivity publish = ZhiFlow.open(PublishActDetailActivity.class, next(PublishActDetailActivity.class));
        // The rich editor's page talks to Java through a JavaScript interface named bridge.
        // Calling its onText by reflection, with setAccessible to pass Java's access checks,
        // delivers text as if typed in the page.
        Object editor = shadowOf((WebView) publish.findViewById(R.id.rich_editor)).getJavascriptInterface("bridge");
        Method typed = editor.getClass().getDeclaredMethod("onText", String.class);
        typed.setAccessible(true);
        typed.invoke(editor, "每天读一篇英文短文");
        // Idling lets any work posted by onText run before submit reads the intro.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ZhiFlow.click(publish.findViewById(R.id.btn_submit));
        ZhiFlow.await(publish::isFinishing);
        // The saved activity carries all seven weekdays and, being online, has no enteredEndTime
        // field at all.
        assertTrue(backend.stored("activity").toString().contains("\"weekDays\":\"1,2,3,4,5,6,7\""));
        assertFalse(backend.stored("activity").toString().contains("enteredEndTime")); // no apply deadline online

        // The success screen's look-detail button starts the detail. Its intent is kept because
        // its extra_id is the new activity's id, needed again for the ranking.
        Activity success = ZhiFlow.open(PublishActivitySuccessActivity.class, next(PublishActivitySuccessActivity.class));
        assertTrue(ZhiFlow.texts(success.getWindow().getDecorView()).contains("您的线上活动发布成功"));
        ZhiFlow.click(success.findViewById(R.id.tv_look_detail));
        Intent shown = next(ZhiQuDetailNewActivity.class);
        final ZhiQuDetailNewActivity detail = ZhiFlow.open(ZhiQuDetailNewActivity.class, shown);
        ZhiFlow.await(() -> ZhiFlow.texts(detail.getWindow().getDecorView()).contains("每日英语打卡"));

        // An online activity is joined at a tap; the same button then checks in for the day.
        View apply = detail.findViewById(R.id.zhiqu_bottom).findViewById(R.id.tv_apply);
        // The order matters: the first tap joins and shows a streak of 0 days, and only the second
        // tap on the same button checks in for today.
        ZhiFlow.click(apply);
        ZhiFlow.await(() -> ZhiFlow.texts(detail.getWindow().getDecorView()).contains("连续打卡0天"));
        ZhiFlow.click(apply);
        ZhiFlow.await(() -> ZhiFlow.texts(detail.getWindow().getDecorView()).contains("今日已打卡"));

        // The ranking takes the id under the key id, not extra_id; the value falls back to 0 if
        // the detail intent lacked it. One check-in shows as 累计签到1次 beside the registered name.
        final Activity ranking = ZhiFlow.open(RankingListActivity.class,
                ZhiFlow.intent(RankingListActivity.class).putExtra("id", shown.getLongExtra("extra_id", 0)));
        ZhiFlow.await(() -> ZhiFlow.texts(ranking.getWindow().getDecorView()).contains("累计签到1次"));
        assertTrue(ZhiFlow.texts(ranking.getWindow().getDecorView()).contains(name));
    }

    /** The form of an online activity without a cover: a one-day activity starts on its end's day; a refused punch start leaves the shown one. */
    @Test
    public void formTakesAOneDayActivityAndKeepsTheShownPunchStart() throws Exception {
        ZhiFlow.signIn(backend, "13600000087");
        PublishActivityActivity form = ZhiFlow.open(PublishActivityActivity.class,
                ZhiFlow.intent(PublishActivityActivity.class).putExtra("type", "ONLINE"));
        // The end date is set first and then the start to the same day. Both fields then show the
        // same text, so a one-day span is accepted.
        pick(form, R.id.tv_time_end, R.id.pv_year, y -> y);
        pick(form, R.id.tv_time_start, R.id.pv_year, y -> y); // the same day
        assertEquals(((android.widget.TextView) form.findViewById(R.id.tv_time_start)).getText().toString(),
                ((android.widget.TextView) form.findViewById(R.id.tv_time_end)).getText().toString());
        // Trace: start 08, end 10; start 11 lies after end 10 and is refused, leaving 08 shown.
        // End 09 is then compared with that shown 08 and taken, so the end field starts with 09:.
        pick(form, R.id.tv_punch_start, R.id.pv_hour, h -> 8);
        pick(form, R.id.tv_punch_end, R.id.pv_hour, h -> 10);
        pick(form, R.id.tv_punch_start, R.id.pv_hour, h -> 11); // refused: after the end
        pick(form, R.id.tv_punch_end, R.id.pv_hour, h -> 9); // after the shown start, 08
        assertTrue(((android.widget.TextView) form.findViewById(R.id.tv_punch_end)).getText().toString().startsWith("09:"));
    }

    @Test
    public void zhiTabListsActivitiesAndOpensOne() throws Exception {
        ZhiFlow.signIn(backend, "13600000011");
        ZhiFlow.call(backend, "me.tallaro.zhime.activity.service.ActivityToUserService.saveActivity",
                "{\"title\":\"产品经理下午茶\",\"activityType\":\"UNLINE\"}");
        // MainActivity is built fresh here, without the launcher path, and the zhi tab is opened
        // the way the home feed does it, in zhiTabShowing.
        me.tallaro.android.secretaries.app.MainActivity main = zhiTabShowing(org.robolectric.Robolectric
                .buildActivity(me.tallaro.android.secretaries.app.MainActivity.class).setup().get(), "产品经理下午茶");
        // From the title's text view the test climbs parents to the whole list item, since the
        // item view rather than its text handles the tap.
        View row = textView(main.getWindow().getDecorView(), "产品经理下午茶");
        while (!(row instanceof me.tallaro.android.secretaries.module.zhi.zhiqu.view.ZhiQuListItemCompt)) row = (View) row.getParent();
        ZhiFlow.click(row);
        // The tap must start the detail with the item's id, a positive one.
        assertTrue(next(ZhiQuDetailNewActivity.class).getLongExtra("extra_id", 0) > 0);
    }

    /** The main screen rebuilt (the phone turned): the home feed's way into 知趣 still hands its bundle to the zhi tab. */
    @Test
    public void zhiTabTakesItsBundleAfterTheMainScreenIsRebuilt() throws Exception {
        ZhiFlow.signIn(backend, "13600000014");
        ZhiFlow.call(backend, "me.tallaro.zhime.activity.service.ActivityToUserService.saveActivity",
                "{\"title\":\"羽毛球周赛\",\"activityType\":\"UNLINE\"}");
        // recreate destroys and rebuilds the main activity before the tab is opened, so the tab
        // and its bundle are handled by the rebuilt instance.
        me.tallaro.android.secretaries.app.MainActivity main = zhiTabShowing(org.robolectric.Robolectric
                .buildActivity(me.tallaro.android.secretaries.app.MainActivity.class).setup().recreate().get(), "羽毛球周赛");
        // The title must lie inside the window, not only somewhere in the view tree.
        assertTrue(AppFlow.inWindow(textView(main.getWindow().getDecorView(), "羽毛球周赛")));
    }

    /** The home feed's way into 知趣: the zhi tab, then its bundle; waits until the tab lists the activity. */
    private static me.tallaro.android.secretaries.app.MainActivity zhiTabShowing(
            final me.tallaro.android.secretaries.app.MainActivity main, String title) throws Exception {
        // The bundle names parent_index 2, the same index passed to setCurrentTab.
        android.os.Bundle zhiqu = new android.os.Bundle();
        zhiqu.putInt("parent_index", 2);
        // The plain tab switch and an idle come first, so the tab's page exists before the second
        // call hands over the bundle.
        main.setCurrentTab(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.setCurrentTab(2, zhiqu);
        ZhiFlow.await(() -> ZhiFlow.texts(main.getWindow().getDecorView()).contains(title));
        return main;
    }

    /** A maker's online activity with its cover: on 我的 → 我的知趣 → 我发起的活动, its row's 查看排行榜 opens the ranking. */
    @Test
    public void myOnlineActivitysRowOpensItsRanking() throws Exception {
        ZhiFlow.signIn(backend, "13600000020");
        // An 8 by 8 PNG is built in memory and posted to the server's upload endpoint. setDoOutput
        // switches the connection to POST, and data.url in the JSON reply is the stored cover's
        // address.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        java.net.HttpURLConnection up = (java.net.HttpURLConnection) new java.net.URL(backend.getBaseUrl() + "/gw/upload?name=cover.png").openConnection();
        up.setDoOutput(true);
        up.getOutputStream().write(png.toByteArray());
        String cover = new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(up.getInputStream(), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("data").get("url").getAsString();
        // The cover URL goes into coverPic so the row's logo has an image to load.
        ZhiFlow.call(backend, "me.tallaro.zhime.activity.service.ActivityToUserService.saveActivity",
                "{\"title\":\"英语晨读\",\"activityType\":\"ONLINE\",\"coverPic\":\"" + cover + "\"}");
        // myActivity walks the app from launch to this row, and the wait on img_logo holds the tap
        // until the cover has loaded. For an online activity the row's tv_attend_user opens the
        // ranking, and next fails the test if it does not.
        View row = myActivity("英语晨读");
        ZhiFlow.await(() -> ((android.widget.ImageView) row.findViewById(R.id.img_logo)).getDrawable() != null);
        ZhiFlow.click(row.findViewById(R.id.tv_attend_user));
        next(RankingListActivity.class);
    }

    /** Two users joined a maker's offline activity: its row counts them and 0 关注; 报名用户 lists them under their letters. */
    @Test
    public void joinersAreListedUnderTheirLetters() throws Exception {
        // The maker's phone is kept so the maker can sign back in after the joiners.
        String maker = ZhiFlow.signIn(backend, "13600000021").getPhone();
        ZhiFlow.call(backend, "me.tallaro.zhime.activity.service.ActivityToUserService.saveActivity",
                "{\"title\":\"简历互评沙龙\",\"activityType\":\"OFFLINE\"}");
        long id = 0;
        for (com.google.gson.JsonElement a : backend.stored("activity")) {
            if (a.getAsJsonObject().get("title").getAsString().equals("简历互评沙龙")) id = a.getAsJsonObject().get("id").getAsLong();
        }
        // Flow.signIn switches the session to each new joiner. That joiner's phone then goes into
        // the join through the same repository call the join form makes.
        for (String name : new String[]{"赵雨桐", "李明"}) { // each joins as the join form sends it
            String phone = Flow.signIn(backend, "136003").getPhone();
            Flow.await(RepoProvider.getInstance().getZhiQuRepo().joinActivity(id, name, phone, "123456"));
        }
        // The session now belongs to the last joiner. So the maker gets an SMS code and logs in
        // with the code the server last sent, and saveUser makes that login current before the app
        // is walked.
        Flow.await(RepoProvider.getInstance().getProfileRepo().codeService(maker, "20")); // the maker signs in again by SMS
        me.tallaro.android.base.biz.user.UserManager.getInstance().saveUser(
                Flow.await(RepoProvider.getInstance().getProfileRepo().loginSms(maker, backend.lastSmsCode(maker))));
        View row = myActivity("简历互评沙龙");
        // The focus and attend counts are joined with | so one comparison checks both: nobody
        // follows, two joined.
        assertEquals("0|2", ((android.widget.TextView) row.findViewById(R.id.tv_focus_num)).getText() + "|"
                + ((android.widget.TextView) row.findViewById(R.id.tv_attend_num)).getText());
        ZhiFlow.click(row.findViewById(R.id.tv_attend_user));
        final Activity joiners = ZhiFlow.open(AttendUserActivity.class, next(AttendUserActivity.class));
        ZhiFlow.await(() -> ZhiFlow.texts(joiners.getWindow().getDecorView()).contains("赵雨桐"));
        String shown = ZhiFlow.texts(joiners.getWindow().getDecorView());
        // Joiners are grouped under the letter of their name, L for 李明 before Z for 赵雨桐. If the Z
        // header is missing its index is -1 and the comparison fails, and the contains check rules
        // out a missing L.
        assertTrue(shown, shown.indexOf("L\n李明") < shown.indexOf("Z\n赵雨桐") && shown.contains("L\n李明"));
    }

    /** The program from its start, its signed-in user's 我的 → 我的知趣 → 我发起的活动: the row of that activity. */
    private static View myActivity(String title) throws Exception {
        AppFlow.resetRouter();
        me.tallaro.android.secretaries.app.MainActivity main = AppFlow.launch();
        // Tab 6 is the profile tab here. The wait covers its 我的知趣 entry being loaded and shown
        // before it is scrolled to and tapped.
        AppFlow.tab(main, 6);
        ZhiFlow.await(() -> main.findViewById(R.id.tvZhiQu) != null && main.findViewById(R.id.tvZhiQu).isShown());
        AppFlow.scrollIntoView(main.findViewById(R.id.tvZhiQu));
        ZhiFlow.click(main.findViewById(R.id.tvZhiQu));
        Class<me.tallaro.android.secretaries.module.profile.act.MineZhiQuActivity> type = me.tallaro.android.secretaries.module.profile.act.MineZhiQuActivity.class;
        final Activity mine = ZhiFlow.open(type, next(type));
        // Child 1 of the tab strip is the second tab, 我发起的活动.
        ZhiFlow.click(((ViewGroup) ((ViewGroup) mine.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(1));
        // Waits for the title, then climbs to the row view, a ZhiquItemPublishCompt, whose child
        // views the callers read and tap.
        ZhiFlow.await(() -> textView(mine.getWindow().getDecorView(), title) != null);
        View row = textView(mine.getWindow().getDecorView(), title);
        while (!(row instanceof me.tallaro.android.secretaries.module.zhi.zhiqu.view.ZhiquItemPublishCompt)) row = (View) row.getParent();
        return row;
    }

    /** The shown text view with that text. */
    private static View textView(View view, String text) {
        // A depth-first search that skips any subtree not VISIBLE, so hidden copies of the text
        // never match. contentEquals compares the characters whatever CharSequence type the view
        // holds. The first match in child order is returned, or null when none matches.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = textView(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void privacySettingHidesTheJoinersInfo() throws Exception {
        // Signs in with its own number and keeps the nickname that the privacy screen must show.
        String name = me.tallaro.android.secretaries.module.comments.Flow.signIn(backend, "136002").getNickName();
        ZhiFlow.call(backend, "me.tallaro.zhime.activity.service.ActivityToUserService.saveActivity",
                "{\"title\":\"晨跑小组\",\"activityType\":\"ONLINE\"}");
        long id = 0;
        for (com.google.gson.JsonElement a : backend.stored("activity")) {
            if (a.getAsJsonObject().get("title").getAsString().equals("晨跑小组")) id = a.getAsJsonObject().get("id").getAsLong();
        }
        // Joins with empty name, phone and code, as the online join sends no form.
        me.tallaro.android.secretaries.module.comments.Flow.await(me.tallaro.android.base.repo.RepoProvider.getInstance()
                .getZhiQuRepo().joinActivity(id, "", "", ""));

        // The ranking's setting entry opens the joiner's settings in the activity.
        final Activity setting = ZhiFlow.open(PrivacySettingActivity.class, ZhiFlow.intent(PrivacySettingActivity.class).putExtra("id", id));
        ZhiFlow.await(() -> ZhiFlow.texts(setting.getWindow().getDecorView()).contains(name));
        final android.widget.CompoundButton shown = (android.widget.CompoundButton) setting.findViewById(R.id.switchPublicInfo);
        // Public info starts on. One tap must both store display false in the join record and
        // leave the switch off, and the test waits for each.
        assertTrue(shown.isChecked());
        ZhiFlow.click(shown);
        ZhiFlow.await(() -> backend.stored("activityjoin").toString().contains("\"display\":false"));
        ZhiFlow.await(() -> !shown.isChecked());
    }

    /** Taps the form's field, turns the dialog's wheel from where it stands to where told, and confirms. */
    private static void pick(android.support.v4.app.FragmentActivity form, int field, int wheel, java.util.function.IntUnaryOperator turn) throws Exception {
        // Scrolls the field into view before the tap, then waits for the SelectDateTimeDialog
        // fragment that the tap adds.
        AppFlow.scrollIntoView(form.findViewById(field));
        ZhiFlow.click(form.findViewById(field));
        View time = dialog(form, me.tallaro.android.base.dialog.SelectDateTimeDialog.class).getView();
        me.tallaro.android.base.widget.wheel.WheelView w = (me.tallaro.android.base.widget.wheel.WheelView) time.findViewById(wheel);
        // The lambda gets the wheel's current item and returns the item to select, so y -> y keeps
        // it and h -> 8 moves to item 8. Complete confirms the choice back to the field.
        w.setCurrentItem(turn.applyAsInt(w.getCurrentItem()));
        ZhiFlow.click(time.findViewById(R.id.complete));
    }

    private static <T extends android.support.v4.app.Fragment> T dialog(final android.support.v4.app.FragmentActivity host, final Class<T> type) throws Exception {
        // A one-slot array holds the result because the lambda can only capture effectively final
        // variables. Each poll rescans the fragments, keeps the last match that already has a
        // view, and returns true once one is found.
        final Object[] found = new Object[1];
        ZhiFlow.await(() -> {
            for (android.support.v4.app.Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        // cast checks the type again and returns the fragment found.
        return type.cast(found[0]);
    }

    /** The next screen the program started of that class (permission requests and others skipped). */
    private static Intent next(Class<?> type) {
        // Idling first runs pending work, so screens started by the last tap are in the queue.
        // Each intent read is removed from the queue, so skipped ones, such as permission
        // requests, are gone for later calls. An empty queue ends the search with an
        // AssertionError naming the class.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }
}
