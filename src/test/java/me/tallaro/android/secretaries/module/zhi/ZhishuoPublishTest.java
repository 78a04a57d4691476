/*
 * These Robolectric tests drive the 知说 screens (post editor, hot topics, topic and post search,
 * post detail, collections and comment messages) against one backend started for the whole class,
 * then check both the views and the records the backend stored. Most tests first sign users in and
 * seed posts by calling the sendTopicV3 service through ZhiFlow.call, then open an activity
 * directly or launch MainActivity through AppFlow, act on its views, and wait with ZhiFlow.await
 * before asserting. The static backend keeps its records across tests, so each test uses its own
 * phone numbers and post texts, and the stored helper looks a post up by its exact text.
 */
package me.tallaro.android.secretaries.module.zhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.AppFlow;
import me.tallaro.android.secretaries.module.message.acts.NewCommentActivity;
import me.tallaro.android.secretaries.module.profile.act.CollectActivity;
import me.tallaro.android.secretaries.app.frag.IndexFragment;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoDetailActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoSearchActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoTranspondActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoPublishActivity;
import standin.backend.BackendServer;

/** Publishing a post with text only; the server keeps it and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class ZhishuoPublishTest {
    /**
     * Shared by every test; records from earlier tests stay in it, which is why lookups by text
     * rely on each test using texts no other test posts.
     */
    private static BackendServer backend;

    /**
     * Runs once before any test, so every test talks to the same running server.
     */
    @BeforeClass
    public static void backend() {
        // Must be set before the first test runs, since every test and the stored helper read it.
        backend = BackendServer.start();
    }

    @Test
    public void textPostIsPublished() throws Exception {
        // A first user seeds an older post, so the list later holds a second row that the second
        // user's post is listed above and the test can scroll down to.
        ZhiFlow.signIn(backend, "13600000013");
        ZhiFlow.call(backend, "me.tallaro.zhime.theme.service.TopicToUserService.sendTopicV3", "{\"content\":\"周报模板分享\"}");
        // Signing in again makes the second user the author of the post typed below.
        ZhiFlow.signIn(backend, "13600000003");
        // The zhi tab's publish button opens the editor.
        final ZhishuoPublishActivity publish = ZhiFlow.open(ZhishuoPublishActivity.class,
                ZhiFlow.intent(ZhishuoPublishActivity.class));
        android.view.View submit = publish.findViewById(R.id.btn_submit);
        ((EditText) publish.findViewById(R.id.edt_content)).setText("今天学会了做周报的新方法");
        // Checked after the text is set, so the submit button must be usable with text alone,
        // without a picture, topic or location.
        assertTrue(submit.isEnabled());
        ZhiFlow.click(submit);
        // The editor finishing is the sign that the publish call returned; the backend is only
        // read after this.
        ZhiFlow.await(publish::isFinishing);
        // The whole topic array is turned into one JSON string, so the check only proves that the
        // text appears somewhere in any stored post.
        String stored = backend.stored("topic").toString();
        assertTrue(stored, stored.contains("今天学会了做周报的新方法"));

        // The zhi tab opens on the posts: the new one is listed; a post under a name without a logo shows its head at a size.
        AppFlow.resetRouter();
        // The router is reset first so the launch starts from the main screen and not from a
        // screen left over by an earlier test.
        final me.tallaro.android.secretaries.app.MainActivity main = AppFlow.launch();
        // Tab index 2 is the one that holds the 知说 pager looked up below.
        AppFlow.tab(main, 2);
        final View posts = main.findViewById(R.id.viewPagerZhi);
        ZhiFlow.await(() -> ZhiFlow.texts(posts).contains("今天学会了做周报的新方法"));
        // Walks up from the matching text view through its parents to the enclosing RecyclerView;
        // the cast on each step needs every ancestor up to the list to be a View.
        View row = ZhiFlow.find(posts, "今天学会了做周报的新方法");
        while (!(row instanceof android.support.v7.widget.RecyclerView)) row = (View) row.getParent();
        final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) row;
        // Scrolls one position further on each pass and idles the main looper so the newly reached
        // rows are bound; the loop only stops once the seeded post's text is found among the
        // views.
        for (int i = 0; ZhiFlow.find(posts, "周报模板分享") == null; i++) { // the user's scroll down to it
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The seeded post is found again after scrolling, then its row component is reached by
        // walking up the parents.
        row = ZhiFlow.find(posts, "周报模板分享");
        while (!(row instanceof me.tallaro.android.secretaries.module.zhi.zhishuo.view.ZhiShuoCompt)) row = (View) row.getParent();
        // The head of the seeded post's row is tapped and nothing is asserted afterwards, so the
        // step only checks that the tap completes without an exception.
        AppFlow.click(row.findViewById(R.id.iv_head));
        // The home feed (the index tab) lists it too.
        AppFlow.tab(main, 0);
        // Only an IndexFragment with a created view is searched, since fragments without a view
        // have no text yet.
        ZhiFlow.await(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof IndexFragment
                && f.getView() != null && ZhiFlow.texts(f.getView()).contains("今天学会了做周报的新方法")));
    }

    /** 知说's 发表说说 where the phone is: its 位置 shows the fix's city, and the post carries it. */
    @Test
    @Config(shadows = AppFlow.PhoneGeocoder.class)
    public void postCarriesTheLocatedCity() throws Exception {
        // Feeds AppFlow.locate the coordinates with a city, a place and an address; the shadow
        // named in the Config is what the app sees, and only the city string is expected on screen
        // and in the stored post.
        AppFlow.locate(30.2741, 120.1551, "杭州市", "西湖文化广场", "浙江省杭州市下城区中山北路");
        AppFlow.resetRouter();
        me.tallaro.android.secretaries.app.MainActivity main = AppFlow.launch();
        // The user registers after the main screen is up, so the 知说 tab and the editor it opens
        // act for this new account.
        AppFlow.register(backend, "13600000122", "secret22");
        AppFlow.tab(main, 2);
        AppFlow.click(main, R.id.tv_have_to_say);
        ZhishuoPublishActivity publish = AppFlow.openNext(ZhishuoPublishActivity.class);
        AppFlow.type(publish, R.id.edt_content, "在西湖边面试");
        // A bare ACTION_UP event at the origin stands for a tap in the text field; the looper is
        // idled afterwards so the bar it shows is laid out before tv_gps is clicked.
        publish.findViewById(R.id.edt_content).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0)); // the bar with 所在位置 shows on a tap in the text
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AppFlow.click(publish, R.id.tv_gps);
        // contentEquals is used because getText returns a CharSequence, which may not be a String;
        // the wait ends once the located city replaces the label.
        ZhiFlow.await(() -> "杭州市".contentEquals(((TextView) publish.findViewById(R.id.tv_gps)).getText()));
        AppFlow.click(publish, R.id.btn_submit);
        ZhiFlow.await(publish::isFinishing);
        // The city must be carried in the stored post's location field.
        assertEquals("杭州市", stored("在西湖边面试").get("location").getAsString());
    }

    /** A 知说 post's 评论 where the phone is: its 所在位置, tapped, shows the fix's city, and the comment carries it. */
    @Test
    @Config(shadows = AppFlow.PhoneGeocoder.class)
    public void commentCarriesTheLocatedCity() throws Exception {
        // A second location, so this test's city differs from the one the publish test expects.
        AppFlow.locate(30.6586, 104.0648, "成都市", "人民南路一段86号", "四川省成都市青羊区人民南路一段86号");
        // The phone state permission is granted up front, so any request for it during the flow is
        // answered as allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE); // allowed when asked
        AppFlow.resetRouter();
        final me.tallaro.android.secretaries.app.MainActivity main = AppFlow.launch();
        AppFlow.register(backend, "13600000123", "secret23");
        AppFlow.tab(main, 2);
        AppFlow.click(main, R.id.tv_have_to_say);
        ZhishuoPublishActivity publish = AppFlow.openNext(ZhishuoPublishActivity.class);
        AppFlow.type(publish, R.id.edt_content, "春熙路附近有招聘会吗");
        AppFlow.click(publish, R.id.btn_submit);
        ZhiFlow.await(publish::isFinishing);
        // 知说 lists the post; its row opens the detail, whose 评论 opens the comment bar with 所在位置
        final View posts = main.findViewById(R.id.viewPagerZhi);
        // Waits until the new post is bound in the list before its row is searched for and walked
        // up to.
        ZhiFlow.await(() -> ZhiFlow.find(posts, "春熙路附近有招聘会吗") != null);
        View row = ZhiFlow.find(posts, "春熙路附近有招聘会吗");
        while (!(row instanceof me.tallaro.android.secretaries.module.zhi.zhishuo.view.ZhiShuoCompt)) row = (View) row.getParent();
        AppFlow.click(row);
        // openNext picks up the activity the row tap started.
        final ZhishuoDetailActivity detail = AppFlow.openNext(ZhishuoDetailActivity.class);
        ZhiFlow.await(() -> ZhiFlow.texts(detail.getWindow().getDecorView()).contains("春熙路附近有招聘会吗"));
        // Tapping the post's content opens the comment bar, whose text field and tv_gps are used
        // next.
        AppFlow.click(detail, R.id.tvContent);
        AppFlow.typeInto(detail.findViewById(R.id.et_content), "我也想去");
        AppFlow.click(detail, R.id.tv_gps);
        ZhiFlow.await(() -> "成都市".contentEquals(((TextView) detail.findViewById(R.id.tv_gps)).getText()));
        AppFlow.click(detail, R.id.tv_submit);
        // Waits on the whole comment array's JSON string until the comment has reached the
        // backend.
        ZhiFlow.await(() -> backend.stored("comment").toString().contains("我也想去"));
        // Every stored comment with this exact text must carry the city; if a comment with the
        // same text were stored without a city, the test would fail here.
        for (com.google.gson.JsonElement e : backend.stored("comment")) {
            if (e.getAsJsonObject().get("content").getAsString().equals("我也想去")) assertEquals("成都市", e.getAsJsonObject().get("city").getAsString());
        }
    }

    @Test
    public void hotTopicsAreThePostedThemesWithTheirCounts() throws Exception {
        ZhiFlow.signIn(backend, "13600000010");
        // Three posts are seeded: two with a themeName and one without, so the hot topics must
        // list posted themes and leave out a post that has none.
        ZhiFlow.call(backend, "me.tallaro.zhime.theme.service.TopicToUserService.sendTopicV3", "{\"content\":\"简历怎么写\",\"themeName\":\"求职\"}");
        ZhiFlow.call(backend, "me.tallaro.zhime.theme.service.TopicToUserService.sendTopicV3", "{\"content\":\"没有话题的一条\"}");
        ZhiFlow.call(backend, "me.tallaro.zhime.theme.service.TopicToUserService.sendTopicV3", "{\"content\":\"群面怎么准备\",\"themeName\":\"群面\"}");
        // The editor's topic button opens the hot topics to pick one from.
        ZhishuoPublishActivity publish = ZhiFlow.open(ZhishuoPublishActivity.class, ZhiFlow.intent(ZhishuoPublishActivity.class));
        publish.findViewById(R.id.edt_content).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0)); // the topic bar shows on a tap in the text
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ZhiFlow.click(publish.findViewById(R.id.imgTopic));
        // The topic button starts the hot topics for a result; the captured intent is checked for
        // its target and then used to open that activity.
        Intent topics = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoHotTopicActivity.class.getName(),
                topics.getComponent().getClassName());
        final me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoHotTopicActivity hot = ZhiFlow.open(
                me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoHotTopicActivity.class, topics);
        ZhiFlow.await(() -> ZhiFlow.texts(hot.getWindow().getDecorView()).contains("求职"));
        String shown = ZhiFlow.texts(hot.getWindow().getDecorView());
        // The post without a theme must not show up as the word null in the list.
        assertTrue(shown, !shown.contains("null"));

        // The title's search icon opens the topic search: a word finds the posted themes that hold it.
        ZhiFlow.click(hot.findViewById(R.id.img_right_icon));
        final me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoTopicSearchActivity search = ZhiFlow.open(
                me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoTopicSearchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Before any word is typed, the topic search already lists the posted themes.
        assertTrue(ZhiFlow.texts(search.getWindow().getDecorView()).contains("群面"));
        EditText word = (EditText) search.findViewById(R.id.et_search);
        // The word 求 matches 求职 but not 群面, so the wait below ends once the search narrows the
        // list, and the next assertion shows the matching theme stays.
        word.setText("求");
        // onEditorAction with the search action stands for the keyboard's search key.
        word.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ZhiFlow.await(() -> !ZhiFlow.texts(search.getWindow().getDecorView()).contains("群面"));
        assertTrue(ZhiFlow.texts(search.getWindow().getDecorView()).contains("求职"));
    }

    @Test
    public void zhishuoListOpensOnTheHotTopics() throws Exception {
        ZhiFlow.signIn(backend, "13600000120");
        // An earlier post under 秋招 is seeded, so the theme's post list later holds two posts.
        ZhiFlow.call(backend, "me.tallaro.zhime.theme.service.TopicToUserService.sendTopicV3", "{\"content\":\"投了三家公司\",\"themeName\":\"秋招\"}");
        // from the launcher: 知, 知说's 发表说说; the text, then the editor's # picks 秋招 from the hot topics
        me.tallaro.android.secretaries.app.AppFlow.resetRouter();
        final me.tallaro.android.secretaries.app.MainActivity main = me.tallaro.android.secretaries.app.AppFlow.launch();
        me.tallaro.android.secretaries.app.AppFlow.register(backend, "13600000121", "secret21");
        me.tallaro.android.secretaries.app.AppFlow.tab(main, 2);
        me.tallaro.android.secretaries.app.AppFlow.click(main, R.id.tv_have_to_say);
        ZhishuoPublishActivity publish = me.tallaro.android.secretaries.app.AppFlow.openNext(ZhishuoPublishActivity.class);
        me.tallaro.android.secretaries.app.AppFlow.type(publish, R.id.edt_content, "笔试过了一家");
        publish.findViewById(R.id.edt_content).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0)); // the topic bar shows on a tap in the text
        shadowOf(android.os.Looper.getMainLooper()).idle();
        me.tallaro.android.secretaries.app.AppFlow.click(publish, R.id.imgTopic);
        Intent topics = shadowOf(publish).getNextStartedActivityForResult().intent;
        final me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoHotTopicActivity pick = ZhiFlow.open(
                me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoHotTopicActivity.class, topics);
        // Hot topics show a theme wrapped in hash marks, as #秋招#.
        ZhiFlow.await(() -> ZhiFlow.find(pick.getWindow().getDecorView(), "#秋招#") != null);
        View row = ZhiFlow.find(pick.getWindow().getDecorView(), "#秋招#");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        me.tallaro.android.secretaries.app.AppFlow.click(row);
        // Delivers the pick screen's result intent to the editor's onActivityResult as if the
        // started activity had returned, because the two activities were opened separately.
        shadowOf(publish).receiveResult(topics, android.app.Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        me.tallaro.android.secretaries.app.AppFlow.click(publish, R.id.btn_submit);
        ZhiFlow.await(publish::isFinishing);
        // The stored post must carry the picked theme in its themeName field.
        assertTrue(stored("笔试过了一家").get("themeName").getAsString().equals("秋招"));

        // 知说's first row: the hot topics under their header; a theme's 查看 opens its posts, 查看更多 the hot list
        ZhiFlow.await(() -> likeRow(main.getWindow().getDecorView()) != null
                && ZhiFlow.texts(likeRow(main.getWindow().getDecorView())).contains("秋招"));
        // The first 知说 row must start with its header, followed by a line break, before the
        // themes.
        assertTrue(ZhiFlow.texts(likeRow(main.getWindow().getDecorView())).startsWith("热门话题\n"));
        // The 查看 button is found in the theme text's parent, so it belongs to the 秋招 entry.
        me.tallaro.android.secretaries.app.AppFlow.click(((View) ZhiFlow.find(likeRow(main.getWindow().getDecorView()), "秋招").getParent()).findViewById(R.id.tvLook));
        // The theme's post list must show both the seeded and the new post.
        final ZhishuoSearchActivity posts = me.tallaro.android.secretaries.app.AppFlow.openNext(ZhishuoSearchActivity.class);
        ZhiFlow.await(() -> ZhiFlow.texts(posts.getWindow().getDecorView()).contains("投了三家公司"));
        assertTrue(ZhiFlow.texts(posts.getWindow().getDecorView()).contains("笔试过了一家"));
        // tvView is the row's 查看更多, which opens the full hot topics list.
        me.tallaro.android.secretaries.app.AppFlow.click(likeRow(main.getWindow().getDecorView()).findViewById(R.id.tvView));
        final me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoHotTopicActivity hot = me.tallaro.android.secretaries.app.AppFlow
                .openNext(me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoHotTopicActivity.class);
        ZhiFlow.await(() -> ZhiFlow.texts(hot.getWindow().getDecorView()).contains("秋招"));
    }

    /**
     * Depth-first search from the given view for the first ZhishuoLikeTopicCompt; a child's result
     * returns at once, and null comes back when no such view lies under the given one.
     */
    private static View likeRow(View view) {
        if (view instanceof me.tallaro.android.secretaries.module.zhi.zhishuo.view.ZhishuoLikeTopicCompt) return view;
        // The ViewGroup check inside the loop condition lets leaf views end the loop without a
        // cast.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = likeRow(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void collectedPostIsListedAmongCollections() throws Exception {
        ZhiFlow.signIn(backend, "13600000107");
        ZhiFlow.call(backend, "me.tallaro.zhime.theme.service.TopicToUserService.sendTopicV3", "{\"content\":\"跳槽前先想清楚\"}");
        // Looked up by text, so the post's id comes from the backend record and not from the
        // screen.
        JsonObject post = stored("跳槽前先想清楚");
        ZhiFlow.signIn(backend, "13600000108");
        // The detail is opened by the post id in the extra_zhishuo_id extra.
        final ZhishuoDetailActivity detail = ZhiFlow.open(ZhishuoDetailActivity.class,
                ZhiFlow.intent(ZhishuoDetailActivity.class).putExtra("extra_zhishuo_id", post.get("id").getAsLong()));
        ZhiFlow.await(() -> ZhiFlow.texts(detail.getWindow().getDecorView()).contains("跳槽前先想清楚"));
        // The title bar's more icon opens the menu; its 收藏 collects the post.
        View more = detail.findViewById(R.id.img_right_icon);
        // The icon must be visible, enabled and laid out with a nonzero size, so the click below
        // reaches a real target.
        assertTrue(more.isShown() && more.isEnabled() && more.getWidth() > 0 && more.getHeight() > 0);
        ZhiFlow.click(more);
        // The 收藏 entry is searched in the most recently shown popup window, which is the menu the
        // icon opened.
        View collect = ZhiFlow.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "收藏");
        ZhiFlow.click(collect);
        // The toast text 收藏成功 is the sign that the collect call returned.
        ZhiFlow.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The profile tab's 我的收藏 lists it under 职说收藏.
        final CollectActivity collections = ZhiFlow.open(CollectActivity.class, ZhiFlow.intent(CollectActivity.class));
        ZhiFlow.await(() -> ZhiFlow.texts(collections.getWindow().getDecorView()).contains("跳槽前先想清楚"));
        // Reopened, the detail shows the post collected (the yellow 收藏 icon).
        final ZhishuoDetailActivity again = ZhiFlow.open(ZhishuoDetailActivity.class,
                ZhiFlow.intent(ZhishuoDetailActivity.class).putExtra("extra_zhishuo_id", post.get("id").getAsLong()));
        ZhiFlow.await(() -> ZhiFlow.texts(again.getWindow().getDecorView()).contains("跳槽前先想清楚"));
        TextView collected = again.findViewById(R.id.tvCollect);
        assertTrue(collected.isShown());
        // getCompoundDrawables returns left, top, right and bottom; index 0 is the left icon,
        // checked by the resource it was created from.
        assertEquals(R.mipmap.ic_comments_collect, shadowOf(collected.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void postIsReadCommentedAndForwarded() throws Exception {
        ZhiFlow.signIn(backend, "13600000004");
        ZhiFlow.call(backend, "me.tallaro.zhime.theme.service.TopicToUserService.sendTopicV3", "{\"content\":\"面试前要做的三件事\"}");
        JsonObject post = stored("面试前要做的三件事");
        // The commenter's id is kept to match the reply notice later stored for this user.
        long commenter = ZhiFlow.signIn(backend, "13600000005").getId();

        // A post in the list opens its detail by id: the post and its poster.
        final ZhishuoDetailActivity detail = ZhiFlow.open(ZhishuoDetailActivity.class,
                ZhiFlow.intent(ZhishuoDetailActivity.class).putExtra("extra_zhishuo_id", post.get("id").getAsLong()));
        ZhiFlow.await(() -> ZhiFlow.texts(detail.getWindow().getDecorView()).contains("面试前要做的三件事"));
        // The poster's phone number appears on the detail as the poster's name.
        assertTrue(ZhiFlow.texts(detail.getWindow().getDecorView()).contains("13600000004"));

        ZhiFlow.click(detail.findViewById(R.id.tvContent));
        ((EditText) detail.findViewById(R.id.et_content)).setText("很实用");
        ZhiFlow.click(detail.findViewById(R.id.tv_submit));
        // The count text 共1条评论 appears once the comment is posted and the detail reloads its
        // comments.
        ZhiFlow.await(() -> ZhiFlow.texts(detail.getWindow().getDecorView()).contains("共1条评论"));
        assertTrue(backend.stored("comment").toString().contains("很实用"));

        // A third user taps 评论 on that comment and replies: the reply shows under it, also when the detail opens again.
        ZhiFlow.signIn(backend, "13600000012");
        final ZhishuoDetailActivity third = ZhiFlow.open(ZhishuoDetailActivity.class,
                ZhiFlow.intent(ZhishuoDetailActivity.class).putExtra("extra_zhishuo_id", post.get("id").getAsLong()));
        // the comments lie below the post: the user scrolls down to them
        final android.support.v7.widget.RecyclerView list = third.findViewById(R.id.recycler_view);
        // Waits for more than one item, so that scrolling to the last one moves past the first
        // item to the comment.
        ZhiFlow.await(() -> list.getAdapter().getItemCount() > 1);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ZhiFlow.await(() -> ZhiFlow.find(third.getWindow().getDecorView(), "很实用") != null);
        View comment = ZhiFlow.find(third.getWindow().getDecorView(), "很实用");
        while (!(comment instanceof me.tallaro.android.base.view.CommentsDetailCompt)) comment = (View) comment.getParent();
        ZhiFlow.click(comment.findViewById(R.id.tvComments));
        ((EditText) third.findViewById(R.id.et_content)).setText("同意，尤其第二件");
        ZhiFlow.click(third.findViewById(R.id.tv_submit));
        // The reply must show under the comment in the same screen before the detail is opened
        // again.
        ZhiFlow.await(() -> ZhiFlow.texts(third.getWindow().getDecorView()).contains("同意，尤其第二件"));
        final ZhishuoDetailActivity reopened = ZhiFlow.open(ZhishuoDetailActivity.class,
                ZhiFlow.intent(ZhishuoDetailActivity.class).putExtra("extra_zhishuo_id", post.get("id").getAsLong()));
        final android.support.v7.widget.RecyclerView again = reopened.findViewById(R.id.recycler_view);
        ZhiFlow.await(() -> again.getAdapter().getItemCount() > 1);
        again.scrollToPosition(again.getAdapter().getItemCount() - 1);
        ZhiFlow.await(() -> ZhiFlow.texts(reopened.getWindow().getDecorView()).contains("同意，尤其第二件"));
        // The comment's author gets the 评论回复 message.
        boolean told = false;
        // Ors over all stored notices, so one notice of type replace for the commenter whose
        // goalValue JSON holds the reply text is enough.
        for (com.google.gson.JsonElement e : backend.stored("newpoint")) {
            JsonObject m = e.getAsJsonObject();
            told |= m.get("newpointType").getAsString().equals("replace") && m.get("userId").getAsLong() == commenter
                    && m.get("goalValue").toString().contains("同意，尤其第二件");
        }
        assertTrue(told);
        // The replier's messages list it under 发出的评论.
        final NewCommentActivity messages = ZhiFlow.open(NewCommentActivity.class, ZhiFlow.intent(NewCommentActivity.class));
        ((android.support.design.widget.TabLayout) messages.findViewById(R.id.tab_comments)).getTabAt(2).select();
        final android.support.v4.view.ViewPager pages = messages.findViewById(R.id.lazy_view_pager);
        ZhiFlow.await(() -> pages.getCurrentItem() == 2 && ZhiFlow.texts(((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter())
                .getItem(2).getView()).contains("同意，尤其第二件"));
        // its row names whose comment was answered
        String sentRow = ZhiFlow.texts(((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(2).getView());
        // The sent row names the answered comment's author and that comment's text.
        assertTrue(sentRow, sentRow.contains("评论13600000005的帖子:很实用"));

        // The forward button opens the forward screen with the post.
        ZhiFlow.click(detail.findViewById(R.id.ivCollect));
        Intent forward;
        // Started activities are taken off the queue until the forward screen's intent comes up;
        // if none is found the loop ends with null.
        do {
            forward = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (forward != null && !ZhishuoTranspondActivity.class.getName().equals(forward.getComponent() == null ? null : forward.getComponent().getClassName()));
        final ZhishuoTranspondActivity transpond = ZhiFlow.open(ZhishuoTranspondActivity.class, forward);
        assertTrue(ZhiFlow.texts(transpond.getWindow().getDecorView()).contains("13600000004"));
        ((EditText) transpond.findViewById(R.id.et_input)).setText("转给大家");
        ZhiFlow.click(transpond.findViewById(R.id.btn_publish));
        ZhiFlow.await(transpond::isFinishing);
        JsonObject forwarded = stored("转给大家");
        // The forward's stored topicId must be the original post's id.
        assertEquals(post.get("id").getAsString(), forwarded.get("topicId").getAsString());
        // Opened again, the original's detail shows the original with its comment, not the forward.
        final ZhishuoDetailActivity original = ZhiFlow.open(ZhishuoDetailActivity.class,
                ZhiFlow.intent(ZhishuoDetailActivity.class).putExtra("extra_zhishuo_id", post.get("id").getAsLong()));
        ZhiFlow.await(() -> ZhiFlow.texts(original.getWindow().getDecorView()).contains("共1条评论"));
        // The original's detail must not show the forward's text among its comments.
        assertFalse(ZhiFlow.texts(original.getWindow().getDecorView()).contains("转给大家"));
        // A tap on the reply's row under the comment answers that reply.
        final android.support.v7.widget.RecyclerView rows = original.findViewById(R.id.recycler_view);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        ZhiFlow.await(() -> ZhiFlow.find(original.getWindow().getDecorView(), "很实用") != null);
        View answered = ZhiFlow.find(original.getWindow().getDecorView(), "很实用");
        while (!(answered instanceof me.tallaro.android.base.view.CommentsDetailCompt)) answered = (View) answered.getParent();
        // The first child of the comment's rvComments list is the reply row; tapping it answers
        // that reply, not the comment.
        ZhiFlow.click(((android.view.ViewGroup) answered.findViewById(R.id.rvComments)).getChildAt(0));
        ((EditText) original.findViewById(R.id.et_content)).setText("谢谢补充");
        ZhiFlow.click(original.findViewById(R.id.tv_submit));
        ZhiFlow.await(() -> backend.stored("replace").toString().contains("谢谢补充"));
        com.google.gson.JsonArray replies = backend.stored("replace");
        // In the reply records, the newest entry's type must equal the id of the entry before it:
        // for example, if the earlier reply has id 7, the answer to it carries type 7.
        assertEquals(replies.get(replies.size() - 2).getAsJsonObject().get("id").getAsString(),
                replies.get(replies.size() - 1).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void detailShowsThePostOnceAfterTheScreenTurns() throws Exception {
        ZhiFlow.signIn(backend, "13600000131");
        ZhiFlow.call(backend, "me.tallaro.zhime.theme.service.TopicToUserService.sendTopicV3", "{\"content\":\"转过屏也只有一条\"}");
        org.robolectric.android.controller.ActivityController<ZhishuoDetailActivity> screen = org.robolectric.Robolectric.buildActivity(
                ZhishuoDetailActivity.class, ZhiFlow.intent(ZhishuoDetailActivity.class)
                        .putExtra("extra_zhishuo_id", stored("转过屏也只有一条").get("id").getAsLong())).setup();
        // recreate destroys and rebuilds the activity as a screen rotation does, so both instances
        // may load the post.
        screen.recreate(); // the phone turned
        final View shown = screen.get().getWindow().getDecorView();
        ZhiFlow.await(() -> ZhiFlow.texts(shown).contains("转过屏也只有一条"));
        // 25 rounds of 20 ms sleep with an always-true wait, about half a second, give late
        // answers time to arrive and be applied.
        for (int i = 0; i < 25; i++) { Thread.sleep(20); ZhiFlow.await(() -> true); } // the rest of the answers arrive
        String texts = ZhiFlow.texts(shown);
        // indexOf equal to lastIndexOf means the post text appears exactly once; the earlier wait
        // ensures it appears at all.
        assertEquals(texts, texts.indexOf("转过屏也只有一条"), texts.lastIndexOf("转过屏也只有一条"));
    }

    @Test
    public void searchFindsPostsByWord() throws Exception {
        ZhiFlow.signIn(backend, "13600000009");
        // The post text holds the word both in plain text and inside a hash tag.
        ZhiFlow.call(backend, "me.tallaro.zhime.theme.service.TopicToUserService.sendTopicV3", "{\"content\":\"跳槽前先想清楚 #跳槽#\"}");
        // The zhi tab's search button opens the post search; the word is sent from the keyboard.
        final ZhishuoSearchActivity search = ZhiFlow.open(ZhishuoSearchActivity.class, ZhiFlow.intent(ZhishuoSearchActivity.class));
        EditText word = (EditText) search.findViewById(R.id.et_search);
        word.setText("跳槽");
        // The keyboard's done action sends the search.
        word.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        ZhiFlow.await(() -> ZhiFlow.texts(search.getWindow().getDecorView()).contains("跳槽前先想清楚"));
        // Each result also shows the poster's phone number as the name.
        assertTrue(ZhiFlow.texts(search.getWindow().getDecorView()).contains("13600000009"));
    }

    /**
     * Returns the first stored post whose content equals the given text exactly; with no match it
     * throws an AssertionError that names the text, failing the calling test.
     */
    private static JsonObject stored(String content) {
        for (com.google.gson.JsonElement e : backend.stored("topic")) {
            if (content.equals(e.getAsJsonObject().get("content").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("not stored: " + content);
    }
}
