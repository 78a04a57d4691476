/*
 * Tests the 知得 master screens under Robolectric against one backend server started once for the
 * class: the intro editor, a master's home with its posts, publishing articles to a channel,
 * reading an article, the master list with following, and master search paging. Each test signs
 * users in through ZhiFlow and makes a user a master by setting masterApproveAble to 2 with a
 * user-service call. Posts, articles and comments are seeded through service calls too. The test
 * then drives the screens and checks what they show and what the server stored. Stored records
 * outlive each test, and the search test turns its eleven masters back off in a finally block.
 */
package me.tallaro.android.secretaries.module.zhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.secretaries.module.master.acts.MasterArticleActivity;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.MasterContainerActivity;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.MasterHomeActivity;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.MasterIntroEditActivity;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.MasterSearchActivity;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.PublishToChannelActivity;
import me.tallaro.android.secretaries.module.profile.act.PublishArticleActivity;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.SelectCoverPicActivity;
import standin.backend.BackendServer;

/** A master's home and its intro, and the master list. */
@RunWith(RobolectricTestRunner.class)
public class ZhideMasterTest {
    /**
     * Shared by every test of the class; its stored records are never cleared here, so stores and
     * lists can hold other tests' data.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void backend() {
        // Runs once before any test, so every sign-in has a server.
        backend = BackendServer.start();
    }

    @Test
    public void introEditIsSavedAndHandedBack() throws Exception {
        ZhiFlow.signIn(backend, "13600000001");
        // The master home opens the editor with the intro it shows.
        Intent intent = ZhiFlow.intent(MasterIntroEditActivity.class).putExtra("extra_content", "旧简介");
        final MasterIntroEditActivity edit = ZhiFlow.open(MasterIntroEditActivity.class, intent);
        EditText content = (EditText) edit.findViewById(R.id.edtContent);
        assertEquals("旧简介", content.getText().toString());

        content.setText("十年产品经理，专注职场成长");
        // Confirm saves the intro to the server and finishes with RESULT_OK. It hands the new text
        // back under the same extra_content key.
        ZhiFlow.click(edit.findViewById(R.id.btnConfirm));
        ZhiFlow.await(edit::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("十年产品经理，专注职场成长", shadowOf(edit).getResultIntent().getStringExtra("extra_content"));
        String stored = backend.stored("masterintro").toString();
        assertTrue(stored, stored.contains("十年产品经理，专注职场成长"));
    }

    @Test
    public void masterHomeShowsNameIntroAndPosts() throws Exception {
        // signIn returns the user entity, whose id opens that user's home.
        UserEntity master = ZhiFlow.signIn(backend, "13600000007");
        // Seeds an intro and one post through the services. The home must then show the phone
        // number, the intro, and 全部知说(1) for exactly one post.
        ZhiFlow.call(backend, "me.tallaro.zhime.operation.client.MasterService.setMasterIntro", "{\"intro\":\"资深招聘官\"}");
        ZhiFlow.call(backend, "me.tallaro.zhime.theme.service.TopicToUserService.sendTopicV3", "{\"content\":\"简历里最重要的一行\"}");
        // The profile tab opens the home of the signed-in master.
        final MasterHomeActivity home = ZhiFlow.open(MasterHomeActivity.class,
                ZhiFlow.intent(MasterHomeActivity.class).putExtra("extra_user_id", master.getId()));
        ZhiFlow.await(() -> ZhiFlow.texts(home.getWindow().getDecorView()).contains("简历里最重要的一行"));
        String shown = ZhiFlow.texts(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("13600000007") && shown.contains("资深招聘官") && shown.contains("全部知说(1)"));
    }

    @Test
    public void masterHomeSettlesWhenOpenedAgain() throws Exception {
        UserEntity master = ZhiFlow.signIn(backend, "13600000101");
        Intent intent = ZhiFlow.intent(MasterHomeActivity.class).putExtra("extra_user_id", master.getId());
        // Opening the same home twice stacks a second instance, which must still load its header
        // text while the first stays below it.
        ZhiFlow.open(MasterHomeActivity.class, intent);
        // A second home on top: the looper goes idle (its offset listener no longer relays out every pass).
        final MasterHomeActivity again = ZhiFlow.open(MasterHomeActivity.class, intent);
        ZhiFlow.await(() -> ZhiFlow.texts(again.getWindow().getDecorView()).contains("13600000101"));
    }

    @Test
    public void channelStepOverTheMasterHomeSettles() throws Exception {
        UserEntity master = ZhiFlow.signIn(backend, "13600000102");
        final MasterHomeActivity home = ZhiFlow.open(MasterHomeActivity.class,
                ZhiFlow.intent(MasterHomeActivity.class).putExtra("extra_user_id", master.getId()));
        ZhiFlow.await(() -> ZhiFlow.texts(home.getWindow().getDecorView()).contains("13600000102"));
        // its publish button, 发布文章, no cover, the editor, then the channel step: the article goes to the channel picked
        publishArticle(home, "求职心得");
        // publishArticle picks 求职面试, which is stored on the article as secondType zhide_interview.
        assertTrue(backend.stored("news").toString(), backend.stored("news").toString().contains("\"secondType\":\"zhide_interview\""));
    }

    @Test
    public void masterArticleOpensFromTheHomeWithItsDateAndComments() throws Exception {
        UserEntity master = ZhiFlow.signIn(backend, "13600000103");
        // The publish reply's data.id is the article id. It is kept as a string for the comment
        // calls and parsed to a long for the intent check.
        String news = new JsonParser().parse(ZhiFlow.call(backend, "me.tallaro.zhime.operation.client.NewsService.publishNews",
                "{\"type\":\"news_zhide\",\"title\":\"面试官在想什么\",\"content\":\"<p>正文</p>\"}")).getAsJsonObject()
                .getAsJsonObject("data").get("id").getAsString();
        // A second user adds two comments on the article with goalType BIGNEWS, so the reader sees
        // a count of 2.
        ZhiFlow.signIn(backend, "13600000104");
        for (String words : new String[]{"说得好", "受益匪浅"}) {
            ZhiFlow.call(backend, "me.tallaro.zhime.service.BizService.sendCommentV2",
                    "{\"goalId\":\"" + news + "\",\"goalType\":\"BIGNEWS\",\"content\":\"" + words + "\"}");
        }
        // A reader on the master's home swipes to its articles and taps the one listed.
        final MasterHomeActivity home = ZhiFlow.open(MasterHomeActivity.class,
                ZhiFlow.intent(MasterHomeActivity.class).putExtra("extra_user_id", master.getId()));
        ((ViewPager) home.findViewById(R.id.main_vp_container)).setCurrentItem(1);
        ZhiFlow.await(() -> ZhiFlow.texts(home.getWindow().getDecorView()).contains("面试官在想什么"));
        // find locates the title text, and the loop climbs to the nearest clickable parent, the
        // row that handles the tap.
        View row = ZhiFlow.find(home.getWindow().getDecorView(), "面试官在想什么");
        while (!row.isClickable()) row = (View) row.getParent();
        ZhiFlow.click(row);
        // The started intent carries the article's id under extra_key_master_id.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Long.parseLong(news), opened.getLongExtra("extra_key_master_id", 0));
        final Activity article = ZhiFlow.open(MasterArticleActivity.class, opened);
        ZhiFlow.await(() -> ZhiFlow.texts(article.getWindow().getDecorView()).contains("受益匪浅"));
        String shown = ZhiFlow.texts(article.getWindow().getDecorView());
        // its date, the newest comment first and the count of both on the comment button
        assertTrue(shown, shown.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) && shown.contains("写评论...\n2"));
    }

    @Test
    public void readerOfAMastersArticleSeesNoEdit() throws Exception {
        ZhiFlow.signIn(backend, "13600000112");
        // masterApproveAble 2 marks this user as an approved master.
        ZhiFlow.call(backend, "me.tallaro.zhime.UserService.updateUser", "{\"masterApproveAble\":2}"); // the operator's approval
        String news = new JsonParser().parse(ZhiFlow.call(backend, "me.tallaro.zhime.operation.client.NewsService.publishNews",
                "{\"type\":\"news_zhide\",\"title\":\"谈薪三步\",\"content\":\"<p>正文</p>\"}")).getAsJsonObject()
                .getAsJsonObject("data").get("id").getAsString();
        // The article is opened as a different user, the reader.
        ZhiFlow.signIn(backend, "13600000113");
        final Activity article = ZhiFlow.open(MasterArticleActivity.class,
                ZhiFlow.intent(MasterArticleActivity.class).putExtra("extra_key_master_id", Long.parseLong(news)));
        ZhiFlow.await(() -> ZhiFlow.texts(article.getWindow().getDecorView()).contains("谈薪三步"));
        // the master's name heads it; 编辑 is the author's only, on the page and in its more menu
        String shown = ZhiFlow.texts(article.getWindow().getDecorView());
        assertTrue(shown, shown.contains("13600000112") && !shown.contains("编辑"));
        // img_right_icon opens the more menu as a popup window, which is read through the
        // application's latest popup.
        ZhiFlow.click(article.findViewById(R.id.img_right_icon));
        String menu = ZhiFlow.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertTrue(menu, menu.contains("分享") && !menu.contains("编辑"));
    }

    @Test
    public void followedMasterIsListedAsFollowed() throws Exception {
        ZhiFlow.signIn(backend, "13600000105");
        ZhiFlow.call(backend, "me.tallaro.zhime.UserService.updateUser", "{\"masterApproveAble\":2}"); // the operator's approval
        ZhiFlow.signIn(backend, "13600000106");
        // shownPage is null until the pager's fragment has a view, so the wait checks the adapter,
        // the page and its text in turn.
        final MasterContainerActivity masters = ZhiFlow.open(MasterContainerActivity.class, ZhiFlow.intent(MasterContainerActivity.class));
        // the page shown, 全部大咖, lists the master (each tag's page loads its own list beside it)
        final ViewPager pages = masters.findViewById(R.id.viewPager);
        ZhiFlow.await(() -> pages.getAdapter() != null && shownPage(pages) != null && ZhiFlow.texts(shownPage(pages)).contains("13600000105"));
        View follow = shownPage(pages).findViewById(R.id.tvAttention);
        // The follow button must be shown, enabled, laid out with a size and reading 关注 before it
        // is tapped.
        assertTrue(follow.isShown() && follow.isEnabled() && follow.getWidth() > 0 && follow.getHeight() > 0 && "关注".equals(((TextView) follow).getText().toString()));
        ZhiFlow.click(follow);
        // The tap must leave exactly one record in the server's attention store.
        ZhiFlow.await(() -> backend.stored("attention").size() == 1);
        // A fresh list screen loads again from the server and must show 已关注.
        final MasterContainerActivity again = ZhiFlow.open(MasterContainerActivity.class, ZhiFlow.intent(MasterContainerActivity.class));
        ZhiFlow.await(() -> ZhiFlow.texts(again.getWindow().getDecorView()).contains("已关注"));
    }

    @Test
    public void zhideListsTheChannelsArticlesAndTheMasters() throws Exception {
        // A master publishes two articles to 求职面试, one of the 知得 channels the server ships.
        ZhiFlow.signIn(backend, "13600000110");
        ZhiFlow.call(backend, "me.tallaro.zhime.UserService.updateUser", "{\"masterApproveAble\":2}"); // the operator's approval
        // from the launcher: the profile tab's 行家主页, the home's publish button, the editor and the channel step
        me.tallaro.android.secretaries.app.AppFlow.resetRouter();
        final me.tallaro.android.secretaries.app.MainActivity own = me.tallaro.android.secretaries.app.AppFlow.launch();
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) own.findViewById(R.id.main_tab_layout)).getChildAt(0);
        // The last tab of main_tab_layout is the profile tab; the wait holds until its tvVip entry
        // reads 行家主页.
        ZhiFlow.click(tabs.getChildAt(tabs.getChildCount() - 1));
        ZhiFlow.await(() -> "行家主页".contentEquals(((TextView) own.findViewById(R.id.tvVip)).getText()));
        ZhiFlow.click(own.findViewById(R.id.tvVip));
        // The home is built from the intent that tvVip started. Both articles go to 求职面试 through
        // the same helper.
        MasterHomeActivity home = ZhiFlow.open(MasterHomeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        for (String title : new String[]{"简历的三个误区", "谈薪的时机"}) publishArticle(home, title);
        // A reader's 知 tab, its 知得 page: the recommend tab and the channel's tab list both, with the masters' block.
        ZhiFlow.signIn(backend, "13600000111");
        final me.tallaro.android.secretaries.app.MainActivity main = org.robolectric.Robolectric
                .buildActivity(me.tallaro.android.secretaries.app.MainActivity.class).setup().get();
        main.setCurrentTab(2);
        final View zhi = (View) main.findViewById(R.id.viewPagerZhi).getParent(); // the 知 tab's page, not the home's topics
        // Waits for the 知得 tab text, then taps its clickable holder.
        ZhiFlow.await(() -> ZhiFlow.find(zhi, "知得") != null);
        ZhiFlow.click(clickable(ZhiFlow.find(zhi, "知得")));
        // The 知得 pager exists only after that tap, so both the view and its adapter are waited
        // for.
        ZhiFlow.await(() -> main.findViewById(R.id.viewPagerZhide) != null
                && ((ViewPager) main.findViewById(R.id.viewPagerZhide)).getAdapter() != null);
        final ViewPager pages = main.findViewById(R.id.viewPagerZhide);
        // tab takes 0 and then 2: first the recommend page, then the 求职面试 page, which is tapped
        // open before its list is read.
        for (int tab = 0; tab < 3; tab += 2) { // 推荐, then 求职面试 (after 职场进阶)
            if (tab == 2) ZhiFlow.click(clickable(ZhiFlow.find((View) pages.getParent(), "求职面试")));
            // getItem gives the page's fragment, whose view is searched for its first
            // RecyclerView.
            final RecyclerView list = recycler(((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(tab).getView());
            ZhiFlow.await(() -> list.getAdapter().getItemCount() >= 3);
            // the reader scrolls through the page
            StringBuilder seen = new StringBuilder();
            // Only laid-out rows are in the view tree. So the list is scrolled from its last row
            // to its first, idling after each scroll, and every pass's texts are appended. The
            // page must show the masters block, the master's number and both titles.
            for (int row = list.getAdapter().getItemCount() - 1; row >= 0; row--) {
                list.scrollToPosition(row);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                seen.append(ZhiFlow.texts(list));
            }
            String shown = seen.toString();
            assertTrue(shown, shown.contains("你可能感兴趣的达人") && shown.contains("13600000110")
                    && shown.contains("谈薪的时机") && shown.contains("简历的三个误区"));
        }
        // The block's 查看更多 opens the master list.
        ZhiFlow.click(ZhiFlow.find(((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(2).getView(), "查看更多"));
        assertEquals(MasterContainerActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The master home's publish button: 发布文章, no cover, the title and text typed, 发布, the channel 求职面试, 发布. */
    private static void publishArticle(MasterHomeActivity home, String title) throws Exception {
        // The publish button shows a dialog; its 发布文章 row starts the cover picker, which is
        // skipped.
        ZhiFlow.click(home.findViewById(R.id.iv_publish));
        ZhiFlow.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_article));
        Activity cover = ZhiFlow.open(SelectCoverPicActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ZhiFlow.click(cover.findViewById(R.id.tvSkipSelect));
        Activity editor = ZhiFlow.open(PublishArticleActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) editor.findViewById(R.id.edt_title)).setText(title);
        // The editor's rich text arrives through the bridge's onText, called by reflection as the
        // page would call it. Bold is toggled from the style row first, and idling runs the work
        // onText posts before submit.
        Object typed = shadowOf((android.webkit.WebView) editor.findViewById(R.id.rich_editor)).getJavascriptInterface("bridge");
        java.lang.reflect.Method onText = typed.getClass().getDeclaredMethod("onText", String.class);
        onText.setAccessible(true);
        ZhiFlow.click(editor.findViewById(R.id.iv_text_style)); // the bar's 文字样式 row, then 加粗
        ZhiFlow.click(editor.findViewById(R.id.iv_bold));
        onText.invoke(typed, "<p><b>正文</b></p>");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ZhiFlow.click(editor.findViewById(R.id.btn_submit));
        // Submit leads to the channel step, and the helper waits until it shows the server's
        // channels, each with its description.
        final PublishToChannelActivity channel = ZhiFlow.open(PublishToChannelActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ZhiFlow.await(() -> ZhiFlow.texts(channel.getWindow().getDecorView()).contains("职场进阶\n升职加薪的经验与方法"));
        // Choosing 求职面试 and submitting must store an article with this title before the helper
        // returns, so each call publishes one article.
        ZhiFlow.click(clickable(ZhiFlow.find(channel.getWindow().getDecorView(), "求职面试")));
        ZhiFlow.click(channel.findViewById(R.id.btnSubmit));
        ZhiFlow.await(() -> backend.stored("news").toString().contains(title));
    }

    private static RecyclerView recycler(View view) {
        // A depth-first search for the first RecyclerView. The loop stops at once on a view that
        // is not a group, and null means none was found.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The view of the page the pager shows. */
    private static View shownPage(ViewPager pages) {
        // getView is null until the page's fragment has created its view, which the callers allow
        // for.
        return ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView();
    }

    /** The view a tap on this text reaches: the text's nearest clickable holder. */
    private static View clickable(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        return view;
    }

    /** 大咖搜索: the box edited without 完成 after a search, the list scrolled to its end, still pages that search. */
    @Test
    public void masterSearchPagesTheSearchedKeyword() throws Exception {
        // Eleven users, 301 to 311, are made masters. The first search page shows ten, so the
        // eleventh comes only with the next page.
        for (int i = 301; i <= 311; i++) {
            ZhiFlow.signIn(backend, "13600000" + i);
            ZhiFlow.call(backend, "me.tallaro.zhime.UserService.updateUser", "{\"masterApproveAble\":2}"); // the operator's approval
        }
        try {
            // The searcher, 312, is signed in but not made a master.
            ZhiFlow.signIn(backend, "13600000312");
            final MasterSearchActivity search = ZhiFlow.open(MasterSearchActivity.class, ZhiFlow.intent(MasterSearchActivity.class));
            EditText box = search.findViewById(R.id.et_search);
            // IME_ACTION_DONE starts the search for the shared prefix 136000003, which all eleven
            // numbers contain.
            box.setText("136000003");
            box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
            final RecyclerView list = search.findViewById(R.id.recycler_more);
            ZhiFlow.await(() -> list.getAdapter().getItemCount() == 10);
            // Trace: the box now reads 13600000399, which matches nobody, but it was never
            // submitted. Scrolling to the end must load the next page of the submitted keyword,
            // taking the count from 10 to 11.
            box.setText("13600000399");
            list.scrollBy(0, 100000);
            ZhiFlow.await(() -> list.getAdapter().getItemCount() == 11);
        } finally { // the other cases of this class see no masters of this one
            // Each master logs back in and sets masterApproveAble to 0, even when the test failed,
            // so the other tests see none of these masters.
            for (int i = 301; i <= 311; i++) {
                ZhiFlow.call(backend, "me.tallaro.zhime.mtop.LoginService.login", "{\"phone\":\"13600000" + i + "\",\"passWd\":\"secret1\"}");
                ZhiFlow.call(backend, "me.tallaro.zhime.UserService.updateUser", "{\"masterApproveAble\":0}");
            }
        }
    }

    @Test
    public void masterListOpensOnAllMasters() throws Exception {
        ZhiFlow.signIn(backend, "13600000008");
        final MasterContainerActivity masters = ZhiFlow.open(MasterContainerActivity.class, ZhiFlow.intent(MasterContainerActivity.class));
        // The wait holds until the list shows its empty text, 暂无大咖数据.
        ZhiFlow.await(() -> ZhiFlow.texts(masters.getWindow().getDecorView()).contains("暂无大咖数据"));
        // "全部大咖" and a tab for each master tag the server ships
        String tabs = ZhiFlow.texts(masters.findViewById(R.id.tabLayout));
        assertTrue(tabs, tabs.startsWith("全部大咖\n职场技能\n行业交流\n兴趣生活"));
    }
}
