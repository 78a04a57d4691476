/*
 * Tests the square's screens (topic lists, detail, likes, the emoji panel, publishing and
 * forwarding, user pages, fans, deletion, voice playback, renaming, paging and search) against a
 * backend server started once for the class. Before each test, `signIn` registers a new user
 * through the profile repository, saves it as the logged-in user and rebinds ARouter to the test's
 * application. Screens opened through ARouter or a click are not started directly: Robolectric
 * records the intent, and `openNext` builds the activity from it. `click`, `waitUntil` and `await`
 * each run the main looper, so work that a screen posts takes effect before the next check.
 * `texts` and `find` read what the window shows.
 */
package me.tallaro.android.secretaries.module.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import io.reactivex.Observable;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.base.entity.circle_square.SquareListItemEntity;
import me.tallaro.android.base.entity.square.ImageSelectEntity;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;
import me.tallaro.android.base.repo.ICircleSquareRepo;
import me.tallaro.android.base.repo.IProfileRepo;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.AppFlow;
import me.tallaro.android.secretaries.module.profile.act.SettingPersonInfoActivity;
import me.tallaro.android.secretaries.module.square.acts.PublishTopicActivity;
import me.tallaro.android.secretaries.module.square.acts.SquareEnterActivity;
import me.tallaro.android.secretaries.module.square.acts.SquareSearchActivity;
import me.tallaro.android.secretaries.module.square.acts.TopicDetailActivity;
import me.tallaro.android.secretaries.module.square.acts.TopicListActivity;
import me.tallaro.android.secretaries.module.square.acts.TranspondActivity;
import me.tallaro.android.secretaries.module.square.acts.UserDetailActivity;
import me.tallaro.android.secretaries.module.square.acts.UserDetailAtFanToActivity;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;
import standin.backend.BackendServer;

/** The square's jobs, each screen opened the way its caller opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SquareJobsTest {
    private static BackendServer backend;
    /**
     * Counts registrations across the whole class run, both in `signIn` and in `register`; for
     * example, a value of 1 gives the phone number 13600010001, and each use advances it so no
     * number repeats.
     */
    private static int nextPhone = 1;
    /**
     * The application context, set before each test and used to build plain intents.
     */
    private Context ctx;
    /**
     * The user registered and saved in `signIn`; tests use its id and nickname to find its own
     * topics and page.
     */
    private UserEntity me;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    /** A registered, signed-in user, kept as the program keeps it. */
    @Before
    public void signIn() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // Granted up front, so screens that check camera or storage permission find them already
        // held and ask nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String phone = String.format("1360001%04d", nextPhone++);
        IProfileRepo repo = RepoProvider.getInstance().getProfileRepo();
        // Requests a code before registering, so `lastSmsCode` has one to hand back for this
        // phone.
        await(repo.codeService(phone, "20"));
        me = await(repo.register(phone, backend.lastSmsCode(phone), "secret1"));
        // Marks the new user as the signed-in one before any screen opens, so screens read this
        // user.
        UserManager.getInstance().saveUser(me);
        // ARouter keeps its tables in statics: bind them to this test's application again.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void enterSquareListByThemeAndReadDetail() throws Exception {
        // The returned id is needed later to open this topic's detail screen through its route.
        long id = await(square().sendTopic("周末一起去爬山吧", "", "", ""));
        // The finder tab opens the square with a plain intent.
        final Activity square = open(SquareEnterActivity.class);
        waitUntil(() -> texts(square).contains("周末一起去爬山吧"));

        // Navigating through the route only records a start request; `openNext` then builds the
        // recorded activity.
        ARouter.getInstance().build("/circle/square/TopicListActivity")
                .withString(SquareConstant.THEME_NAME, "爬山").navigation(square);
        final Activity list = openNext(TopicListActivity.class);
        waitUntil(() -> texts(list).contains("周末一起去爬山吧"));
        // The list shows the theme from the extra wrapped in # signs, even though the topic itself
        // was sent with empty extra fields.
        assertTrue(texts(list).contains("#爬山#"));

        ARouter.getInstance().build("/circle/square/TopicDetailActivity")
                .withLong(SquareConstant.EXTRA_JOB_ID, id).navigation(list);
        final Activity detail = openNext(TopicDetailActivity.class);
        waitUntil(() -> texts(detail).contains("周末一起去爬山吧"));
        assertTrue(texts(detail).contains("话题详情"));
    }

    @Test
    public void topicIsLikedAndANeverStoredOneIsNotFound() throws Exception {
        long id = await(square().sendTopic("今天加班到十点", "", "", ""));
        Intent intent = new Intent(ctx, TopicDetailActivity.class).putExtra(SquareConstant.EXTRA_JOB_ID, id);
        // Built directly from an intent instead of through a route, with the topic's id as the
        // extra.
        final Activity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        waitUntil(() -> texts(detail).contains("今天加班到十点"));
        View like = detail.findViewById(R.id.ivTranspond);
        // Checks the button the way a user would find it, so the test fails here with a clear
        // condition rather than inside `click`.
        assertTrue(like.isShown() && like.isEnabled() && like.getWidth() > 0 && like.getHeight() > 0);
        click(detail, R.id.ivTranspond);
        // A fresh detail screen for the same topic reads the like count again from the server,
        // which shows that the like was stored and not only drawn.
        final Activity again = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        waitUntil(() -> "1".equals(((TextView) again.findViewById(R.id.tvFabulousCount)).getText().toString().trim()));

        // Reuses the same intent and overwrites its id with 0, an id no topic was sent under, so
        // the screen must show its deleted state and none of the earlier topic's text.
        final Activity none = Robolectric.buildActivity(TopicDetailActivity.class, intent.putExtra(SquareConstant.EXTRA_JOB_ID, 0L)).setup().get();
        waitUntil(() -> texts(none).contains("该话题已被删除"));
        assertFalse(texts(none).contains("今天加班到十点"));
    }

    /** Emoji tapped into a comment go in with the emoji panel left up: the keyboard does not come back over it. */
    @Test
    public void emojiGoIntoTheCommentWithTheKeyboardDown() throws Exception {
        long id = await(square().sendTopic("面试穿什么好", "", "", ""));
        Intent intent = new Intent(ctx, TopicDetailActivity.class).putExtra(SquareConstant.EXTRA_JOB_ID, id);
        final Activity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        waitUntil(() -> texts(detail).contains("面试穿什么好"));
        // A user first taps the content to bring up the comment input, and only then the switch
        // icon that shows the emoji panel.
        click(detail, R.id.tvContent);
        click(detail, R.id.iv_switch);
        // The emoji panel's first child is a grid, and item 0 is its first emoji.
        shadowOf((GridView) ((ViewGroup) detail.findViewById(R.id.expression_view)).getChildAt(0)).performItemClick(0);
        // The field must hold exactly that one emoji's text, with nothing else typed.
        assertEquals("\uD83D\uDE00", ((EditText) detail.findViewById(R.id.et_content)).getText().toString());
        // The soft keyboard must stay hidden after the tap.
        assertFalse(shadowOf((InputMethodManager) detail.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void publishTopicWithPictureThenForwardIt() throws Exception {
        File picture = new File(ctx.getCacheDir(), "summit.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 8×8 PNG, so publishing has an actual file to upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The circle tab's publish button opens the picture step; a ticked picture goes on to the form.
        PublishTopicActivity publish = open(PublishTopicActivity.class);
        // Ticks the picture directly in the screen's selection, then moves on to the form step as
        // a confirmed pick would.
        publish.getSelectEntities().add(new ImageSelectEntity(picture.getPath(), true));
        publish.replaceShowPublishFrag();
        // Runs the pending fragment transaction, so the form's fields exist before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) publish.findViewById(R.id.et_input_title)).setText("登山");
        ((EditText) publish.findViewById(R.id.et_input_content)).setText("山顶看日出");
        // The title field shows a leading # in front of the text set, while the server stores the
        // theme without it (checked below).
        assertEquals("#登山", ((EditText) publish.findViewById(R.id.et_input_title)).getText().toString());
        click(publish, R.id.btn_publish);
        waitUntil(publish::isFinishing);
        String stored = backend.stored("topic").toString();
        // The stored JSON must carry the content, the bare theme, and picture URLs under the
        // server's `/files/` path; that last part shows the picture was uploaded before the topic
        // was sent. The stored dump is the failure message.
        assertTrue(stored, stored.contains("\"content\":\"山顶看日出\"") && stored.contains("\"themeName\":\"登山\"")
                && stored.contains("\"urls\":\"" + backend.getBaseUrl() + "/files/"));

        // A row's share button forwards the topic the list gave it.
        List<ZhishuoListEntity.TopicsBean> topics = await(square().topicList(1, 10));
        Intent forward = new Intent(ctx, TranspondActivity.class).putExtra("entity", (SquareListItemEntity) topics.get(0));
        Activity transpond = Robolectric.buildActivity(TranspondActivity.class, forward).setup().get();
        ((EditText) transpond.findViewById(R.id.et_input)).setText("一起去");
        click(transpond, R.id.btn_publish);
        waitUntil(transpond::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userPageFansAndTabs() throws Exception {
        // Any id other than the signed-in user's, so the page is shown as someone else's, with
        // add-friend and follow buttons.
        long other = me.getId() + 1000;
        // The search and index screens open another user's page through its route.
        ARouter.getInstance().build("/circle/square/UserDetail2Activity")
                .withLong(UserDetailV2Activity.GOAL_ID, other)
                .withString(UserDetailV2Activity.GOAL_TYPE, SquareConstant.GoalType.PERSON).navigation(ctx);
        final Activity page = openNext(UserDetailV2Activity.class);
        waitUntil(() -> texts(page).contains("+ 加好友"));
        assertTrue(texts(page).contains("+ 关注") && texts(page).contains("个人资料"));

        // The fans count opens the fans list (style 2).
        click(page, R.id.ll_fans);
        final Activity fans = openNext(UserDetailAtFanToActivity.class);
        // The fans counter opens the shared list screen with style 2; the test pins that value.
        assertEquals(2, fans.getIntent().getIntExtra(UserDetailAtFanToActivity.STYLE, 0));
        // No one follows this id, so the empty-fans text is expected.
        waitUntil(() -> texts(fans).contains("暂无粉丝"));

        // A contact row opens the older page; its counters switch the tabs below them.
        Intent intent = new Intent(ctx, UserDetailActivity.class)
                .putExtra("extra_key_id", other).putExtra("extra_key_goaltype", SquareConstant.GoalType.PERSON);
        Activity older = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        click(older, R.id.ll_fans);
        // On the older page, the fans counter switches the pager to index 1 and colours only the
        // fans label in the primary colour.
        assertEquals(1, ((ViewPager) older.findViewById(R.id.main_vp_container)).getCurrentItem());
        int primary = ContextCompat.getColor(ctx, R.color.colorPrimary_v2);
        assertEquals(primary, ((TextView) older.findViewById(R.id.tv_fans_explain)).getCurrentTextColor());
        assertTrue(primary != ((TextView) older.findViewById(R.id.tv_attention_explain)).getCurrentTextColor());
    }

    @Test
    public void followingAUserMakesOneOfTheirFans() throws Exception {
        // Neither call saves its user, so the signed-in user is still `me` until the next line.
        UserEntity other = register();
        UserEntity follower = register();
        // Makes the second user the signed-in one, so the follow below is made by them.
        UserManager.getInstance().saveUser(follower);
        ARouter.getInstance().build("/circle/square/UserDetail2Activity")
                .withLong(UserDetailV2Activity.GOAL_ID, other.getId())
                .withString(UserDetailV2Activity.GOAL_TYPE, SquareConstant.GoalType.PERSON).navigation(ctx);
        final Activity page = openNext(UserDetailV2Activity.class);
        waitUntil(() -> texts(page).contains(other.getNickName()));
        click(page, R.id.fl_bottom_attention);
        // The server stores the target id as a JSON string, hence the quotes around it.
        waitUntil(() -> backend.stored("attention").toString().contains("\"targetUserId\":\"" + other.getId() + "\""));

        click(page, R.id.ll_fans);
        final Activity fans = openNext(UserDetailAtFanToActivity.class);
        // The followed user's fans list must now show the follower's nickname.
        waitUntil(() -> texts(fans).contains(follower.getNickName()));
    }

    @Test
    public void authorPageFromATopicListsTheirTopicsAndOneIsDeleted() throws Exception {
        await(square().sendTopic("第一次面试", "", "", ""));
        // Only the newer topic's id is kept: it is the one opened, and later deleted.
        long latest = await(square().sendTopic("第二次面试", "", "", ""));
        // The square lists the newest first; a row opens its detail, whose head opens the author's page.
        final Activity squareList = open(SquareEnterActivity.class);
        waitUntil(() -> texts(squareList).contains("第二次面试"));
        ARouter.getInstance().build("/circle/square/TopicDetailActivity").withLong(SquareConstant.EXTRA_JOB_ID, latest).navigation(squareList);
        final Activity detail = openNext(TopicDetailActivity.class);
        waitUntil(() -> texts(detail).contains("第二次面试"));
        // The head image inside the detail's topic view opens the author's page.
        click(detail.findViewById(R.id.compt_circle).findViewById(R.id.iv_head));
        final Activity page = openNext(UserDetailV2Activity.class);
        waitUntil(() -> texts(page).contains(me.getNickName()));
        click(page, R.id.ll_topic);
        final Activity topics = openNext(UserDetailAtFanToActivity.class);
        // Both topics must be listed on the author's page, which shows that it lists all of that
        // user's topics, not only the one it came from.
        waitUntil(() -> texts(topics).contains("第一次面试") && texts(topics).contains("第二次面试"));

        // The author's own row in the square says 删除; 是 deletes it.
        View row = find(squareList.getWindow().getDecorView(), "第二次面试");
        while (!(row instanceof me.tallaro.android.base.view.CircleSquareCompt)) row = (View) row.getParent();
        click(row.findViewById(R.id.tv_attention));
        // Confirms with the positive button of the dialog shown last.
        click(((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> !texts(squareList).contains("第二次面试"));
        // The topic must be gone from the server's store too, not only from the list.
        assertFalse(backend.stored("topic").toString().contains("第二次面试"));
    }

    /** Two posts with voice clips: tapping the earlier row's voice plays that post's clip, not the last bound one. */
    @Test
    public void aRowsVoiceButtonPlaysItsOwnClip() throws Exception {
        for (String clip : new String[]{"first", "second"}) {
            String url = backend.getBaseUrl() + "/files/" + clip + ".mp3";
            // Registers a 60000 ms clip for each URL, so the shadow media player can prepare and
            // play it; the posts below give the same 60 seconds as their time.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
            // The voice attachment is a JSON object holding the clip's URL and its length in
            // seconds.
            await(square().sendTopicV3("", "语音" + clip, "", "", "", "", "", me.getNickName(), "", "{\"url\":\"" + url + "\",\"time\":\"60\"}", 1));
        }
        final Activity squareList = open(SquareEnterActivity.class);
        waitUntil(() -> texts(squareList).contains("语音second"));
        View row = find(squareList.getWindow().getDecorView(), "语音second"); // the newest, on top
        while (!(row instanceof me.tallaro.android.base.view.CircleSquareCompt)) row = (View) row.getParent();
        // The top row's voice view is kept before scrolling, so the tap below goes to this same
        // view after other rows have been bound.
        View voice = row.findViewById(R.id.viewVoice);
        // the user scrolls down until the next row is bound too, then back up to the first row's voice
        for (int step : new int[]{20, -20}) {
            // First scrolls down 20 px at a time until the older post's text is shown, then back
            // up until the kept voice view is in the window again; each direction gives up after
            // 50 steps, that is 1000 px.
            for (int i = 0; i < 50 && (step > 0 ? !texts(squareList).contains("语音first") : !AppFlow.inWindow(voice)); i++) {
                ((View) row.getParent()).scrollBy(0, step);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        click(voice);
        // The top row is the newer post, so its own clip, the second one, must be the one playing.
        assertEquals(backend.getBaseUrl() + "/files/second.mp3", AudioPlayer.getInstance().getDataSource());
        assertTrue(AudioPlayer.getInstance().isPlaying());
    }

    /** Another user's page keeps that user's name when the signed-in user renames themself from its 个人资料. */
    @Test
    public void otherUsersPageKeepsTheirNameWhenIRenameMyself() throws Exception {
        UserEntity other = register();
        // Keeps `me` as the signed-in user, so the rename below changes `me` and not the user
        // whose page is shown.
        UserManager.getInstance().saveUser(me);
        Intent intent = new Intent(ctx, UserDetailActivity.class)
                .putExtra("extra_key_id", other.getId()).putExtra("extra_key_goaltype", SquareConstant.GoalType.PERSON);
        final Activity page = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        waitUntil(() -> texts(page).contains(other.getNickName()));
        click(page, R.id.tvRightText);
        // Takes the intent the page started for its edit screen, so the edit screen can be built
        // from it and its result returned to the page.
        Intent edit = shadowOf(page).getNextStartedActivity();
        Activity info = Robolectric.buildActivity(SettingPersonInfoActivity.class, edit).setup().get();
        ((EditText) info.findViewById(R.id.edtNickName)).setText("小职");
        click(info, R.id.btnSave);
        waitUntil(info::isFinishing);
        // Gives the page the result that returning from the edit screen would give, which is what
        // makes the page refresh.
        shadowOf(page).receiveResult(edit, Activity.RESULT_OK, null);
        // The page must still show the other user's nickname after the refresh.
        assertEquals(other.getNickName(), ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
    }

    /** A user with exactly ten topics: scrolling to the end asks for an empty second page, and the footer says there is no more. */
    @Test
    public void tenTopicsThenAnEmptyPageEndsLoading() throws Exception {
        // Exactly ten topics, one full first page, so the next page asked for is empty.
        for (int i = 0; i < 10; i++) await(square().sendTopic("第" + i + "条", "", "", ""));
        Intent intent = new Intent(ctx, UserDetailActivity.class)
                .putExtra("extra_key_id", me.getId()).putExtra("extra_key_goaltype", SquareConstant.GoalType.PERSON);
        final UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        click(page, R.id.ll_topic);
        View tab = null;
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            // The topics tab is the fragment whose `ARG_PAGE` argument is 2.
            if (f.getArguments() != null && f.getArguments().getInt("ARG_PAGE") == 2) tab = f.getView();
        }
        final android.support.v7.widget.RecyclerView list = tab.findViewById(R.id.recycler_job);
        waitUntil(() -> list.getAdapter().getItemCount() >= 10);
        // A scroll far past the end reaches the bottom and triggers the request for the next page.
        list.scrollBy(0, 100000);
        // The footer text comes from the load-more library's string resource, so the check follows
        // whatever that resource holds.
        final String noMore = ctx.getString(in.srain.cube.R.string.cube_views_load_more_loaded_no_more);
        waitUntil(() -> texts(page).contains(noMore));
    }

    /**
     * Registers a new user like `signIn`, but saves nothing and leaves ARouter alone, so the
     * caller decides who is signed in.
     */
    private UserEntity register() throws Exception {
        String phone = String.format("1360001%04d", nextPhone++);
        IProfileRepo repo = RepoProvider.getInstance().getProfileRepo();
        await(repo.codeService(phone, "20"));
        return await(repo.register(phone, backend.lastSmsCode(phone), "secret1"));
    }

    @Test
    public void searchFindsTopic() throws Exception {
        await(square().sendTopic("年终总结怎么写才好", "", "", ""));
        // The circle tab's search button opens the square search.
        final Activity search = open(SquareSearchActivity.class);
        // Lets the screen finish the work it posted during setup before the text is typed.
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = search.findViewById(R.id.et_search);
        input.setText("年终总结");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> texts(search).contains("年终总结怎么写才好"));
    }

    // ---- driving the screens ----

    private static ICircleSquareRepo square() {
        return RepoProvider.getInstance().getCircleSquareRepo();
    }

    private <T extends Activity> T open(Class<T> type) {
        // `setup` takes the activity through create, start and resume, so its views exist and are
        // laid out when this returns.
        return Robolectric.buildActivity(type, new Intent(ctx, type)).setup().get();
    }

    private static <T extends Activity> T openNext(Class<T> type) {
        // Runs any posted navigation first, so the start request is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails at once if a different screen was started than the one the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static void click(View view) {
        // Refuses a tap that a user could not make: on a view that is hidden, disabled, of zero
        // size or rejected by `AppFlow.inWindow`.
        if (!view.isShown() || !view.isEnabled() || view.getWidth() == 0 || view.getHeight() == 0 || !AppFlow.inWindow(view)) {
            throw new AssertionError("a user can't tap it: not shown, not enabled, of no size or outside the window");
        }
        view.performClick();
        // Runs what the click posted, so its effects are visible to the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds; the server's answers arrive meanwhile. */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        // Up to 1000 rounds of idling and a 20 ms sleep, at least 20 seconds in all; the sleep
        // gives background network threads time to deliver.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static <T> T await(Observable<T> call) throws Exception {
        // Slot 0 holds the value and slot 1 the error; lambdas cannot assign to locals. An
        // Observable that completes without emitting leaves both slots empty, so it ends in a
        // timeout.
        final Object[] got = new Object[2];
        call.subscribe(v -> got[0] = v, e -> got[1] = e);
        waitUntil(() -> got[0] != null || got[1] != null);
        // Rethrows the error from the call as a test failure, with the error as its message.
        if (got[1] != null) throw new AssertionError(got[1]);
        @SuppressWarnings("unchecked") T value = (T) got[0];
        return value;
    }

    private static String texts(Activity activity) {
        // One line per visible text view, empty ones included as blank lines; a view that is not
        // visible hides its whole subtree.
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static View find(View view, String text) {
        // Depth-first; it returns the first view whose whole text matches. Unlike `texts`, it
        // ignores visibility, so a hidden view can match.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
