package me.tallaro.android.secretaries.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.google.gson.JsonArray;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.Flow;
import standin.backend.BackendServer;

/** Jobs 5, 6 and 7: the main screen's tabs and the evaluation screens. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private static BackendServer backend;
    private MainActivity main;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    @Before
    public void startProgram() {
        AppFlow.resetRouter();
        main = AppFlow.launch();
    }

    private void selectTab(int index) {
        AppFlow.tab(main, index);
    }

    /** 发布 (tab 3) past its picture step, to the topic's form. */
    private me.tallaro.android.secretaries.module.square.acts.PublishTopicActivity publishForm() throws Exception {
        selectTab(3);
        final me.tallaro.android.secretaries.module.square.acts.PublishTopicActivity publish =
                AppFlow.openNext(me.tallaro.android.secretaries.module.square.acts.PublishTopicActivity.class);
        AppFlow.await(() -> publish.findViewById(R.id.tvSkipSelect).getWidth() > 0); // the picture step shows
        AppFlow.click(publish, R.id.tvSkipSelect);
        return publish;
    }

    @Test
    public void homeFeedFinderAndJobs() throws Exception {
        // The home feed asks the server for page 1 and shows its header; with no recommended
        // topics on the server the answer hides the header's "知说" label.
        AppFlow.await(() -> main.findViewById(R.id.label_zhishuo).getVisibility() == View.GONE);
        assertTrue(AppFlow.texts(main.findViewById(R.id.recycler_view)).contains("发现好友"));

        selectTab(4);
        AppFlow.click(main, R.id.tv_job);
        Intent jobs = AppFlow.nextStarted();
        assertEquals("me.tallaro.android.secretaries.module.job.acts.JobActivity", jobs.getComponent().getClassName());
        android.app.Activity jobScreen = AppFlow.open(me.tallaro.android.secretaries.module.job.acts.JobActivity.class, jobs);
        assertTrue(AppFlow.texts(jobScreen.getWindow().getDecorView()).contains("薪资"));
    }

    /** 找工作 (发现's 工作) takes the city of the phone's fix, anywhere in the country's area table (成都). */
    @Test
    @Config(shadows = AppFlow.PhoneGeocoder.class)
    public void jobsTakeTheLocatedCity() throws Exception {
        AppFlow.locate(30.6586, 104.0648, "成都市", "人民南路一段86号", "四川省成都市青羊区人民南路一段86号");
        selectTab(4);
        AppFlow.click(main, R.id.tv_job);
        android.app.Activity jobs = AppFlow.openNext(me.tallaro.android.secretaries.module.job.acts.JobActivity.class);
        AppFlow.await(() -> "成都市".contentEquals(((android.widget.TextView) jobs.findViewById(R.id.tvLocation)).getText()));
    }

    /** 发布's 所在位置 lists a company near the phone's fix (AMap's place search); picked, it goes on the topic. */
    @Test
    @Config(shadows = AppFlow.PhoneGeocoder.class)
    public void publishTakesAPlaceNearTheFix() throws Exception {
        AppFlow.locate(30.2741, 120.1551, "杭州市", "西湖文化广场", "浙江省杭州市下城区中山北路");
        me.tallaro.android.secretaries.module.letter.LetterFlow.seed(backend, "me.tallaro.zhime.company.service.CompanyService.addCompany",
                "{\"companyName\":\"湖畔科技\",\"cityName\":\"杭州市\",\"address\":\"文三路90号\",\"latitude\":30.2751,\"longitude\":120.1561}");
        AppFlow.register(backend, "13900000025", "secret25");
        final me.tallaro.android.secretaries.module.square.acts.PublishTopicActivity publish = publishForm();
        AppFlow.type(publish, R.id.et_input_title, "午饭");
        AppFlow.type(publish, R.id.et_input_content, "楼下新开的面馆");
        AppFlow.scrollIntoView(publish.findViewById(R.id.tvCurrAddress));
        AppFlow.click(publish, R.id.tvCurrAddress);
        Intent pick = AppFlow.nextStarted();
        final android.app.Activity places = AppFlow.open(me.tallaro.android.secretaries.module.comments.acts.SelectCurrentPositionActivity.class, pick);
        final android.widget.ListView list = places.findViewById(R.id.list_view);
        AppFlow.await(() -> list.getChildCount() == 2);
        assertEquals("湖畔科技\n杭州市文三路90号\n", AppFlow.texts(list.getChildAt(1)));
        AppFlow.click(list.getChildAt(1));
        org.robolectric.Shadows.shadowOf(publish).receiveResult(pick, org.robolectric.Shadows.shadowOf(places).getResultCode(),
                org.robolectric.Shadows.shadowOf(places).getResultIntent());
        AppFlow.click(publish, R.id.btn_publish);
        AppFlow.await(publish::isFinishing);
        String stored = backend.stored("topic").toString();
        assertTrue(stored, stored.contains("杭州市·湖畔科技") && stored.contains("30.2751"));
    }

    /** 发布's 所在位置 with the phone's location off: the spinner closes on 不显示位置 alone. */
    @Test
    public void publishPlacesEndWithNoFix() throws Exception {
        AppFlow.locationOff();
        AppFlow.register(backend, "13900000026", "secret26");
        final me.tallaro.android.secretaries.module.square.acts.PublishTopicActivity publish = publishForm();
        AppFlow.scrollIntoView(publish.findViewById(R.id.tvCurrAddress));
        AppFlow.click(publish, R.id.tvCurrAddress);
        final android.app.Activity places = AppFlow.open(me.tallaro.android.secretaries.module.comments.acts.SelectCurrentPositionActivity.class,
                AppFlow.nextStarted());
        AppFlow.await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // 加载中… closes
        android.widget.ListView list = places.findViewById(R.id.list_view);
        assertEquals(1, list.getChildCount());
        assertEquals("不显示位置\n", AppFlow.texts(list.getChildAt(0)));
    }

    @Test
    public void zhiAndFinderTabsOpenOnlyTheirPages() throws Exception {
        AppFlow.register(backend, "13900000023", "secret23");
        for (int tab : new int[] {2, 0, 2, 4, 0, 4, 2}) {
            selectTab(tab);
            assertFalse(publishOpened());
        }
        awaitZhiLoads();
        android.support.v4.view.ViewPager pages = main.findViewById(R.id.main_view_pager);
        assertTrue(pages.getCurrentItem() == 2 && main.findViewById(R.id.viewPagerZhi).isShown());
        selectTab(4);
        assertTrue(pages.getCurrentItem() == 4 && main.findViewById(R.id.tv_job).isShown());
        selectTab(3); // only the publish tab opens the publish screen
        assertTrue(publishOpened());
    }

    @Test
    public void zhiHomeThenMessageShowEachTab() throws Exception {
        // 消息 is built while 知 shows and left off screen by 首页: a guest's, then a user's.
        for (boolean guest : new boolean[] {true, false}) {
            if (!guest) {
                AppFlow.register(backend, "13900000024", "secret24");
                main = AppFlow.launch();
            }
            selectTab(2);
            assertTrue(shows(2, R.id.viewPagerZhi) && !publishOpened());
            awaitZhiLoads();
            selectTab(0);
            assertTrue(shows(0, R.id.tv_search));
            selectTab(5); // a guest sees the log-in prompt, a user the message list
            assertTrue(shows(5, R.id.login_content) == guest && shows(5, R.id.load_more_list_view_ptr_frame) != guest);
        }
    }

    /**
     * The user sees the 知 tab's pages load (their loads end inside the test): 知得's channel tabs,
     * then the first page of 知说, of 知得's 推荐 and of 知趣, each list's footer telling how it ended.
     */
    private void awaitZhiLoads() throws Exception {
        final View zhi = (View) main.findViewById(R.id.viewPagerZhi).getParent();
        final String empty = main.getString(in.srain.cube.R.string.cube_views_load_more_loaded_empty);
        final String all = main.getString(in.srain.cube.R.string.cube_views_load_more_loaded_no_more);
        AppFlow.await(() -> main.findViewById(R.id.viewPagerZhide) != null
                && ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewPagerZhide)).getAdapter() != null
                && java.util.Arrays.stream(AppFlow.texts(zhi).split("\n")).filter(t -> t.equals(empty) || t.equals(all)).count() >= 3);
    }

    /** Whether the tab is the current page and its page shows the view. */
    private boolean shows(int tab, int id) {
        android.support.v4.view.ViewPager pages = main.findViewById(R.id.main_view_pager);
        View page = ((me.tallaro.android.base.adapter.FragmentAdapter) pages.getAdapter()).getItem(tab).getView();
        return pages.getCurrentItem() == tab && page != null && page.findViewById(id) != null && page.findViewById(id).isShown();
    }

    private static boolean publishOpened() {
        boolean opened = false;
        for (Intent i; (i = AppFlow.nextStarted()) != null; ) {
            opened |= i.getComponent().getClassName().endsWith(".PublishTopicActivity");
        }
        return opened;
    }

    @Test
    public void evaluationsAndAppeal() throws Exception {
        AppFlow.register(backend, "13900000021", "secret21");
        selectTab(6);
        AppFlow.scrollIntoView(main.findViewById(R.id.tv_person_evaluation)); // the profile tab scrolls down to it
        AppFlow.click(main, R.id.tv_person_evaluation);
        final PersonEvaluationActivity person = AppFlow.openNext(PersonEvaluationActivity.class);
        AppFlow.await(() -> AppFlow.texts(person.getWindow().getDecorView()).contains("收到的个人评价"));

        AppFlow.scrollIntoView(main.findViewById(R.id.tv_company_evaluation));
        AppFlow.click(main, R.id.tv_company_evaluation);
        final CompanyEvaluationActivity company = AppFlow.openNext(CompanyEvaluationActivity.class);
        // a tab for each kind of company evaluation the server ships
        AppFlow.await(() -> AppFlow.texts(company.getWindow().getDecorView()).contains("面试评价"));
        String kinds = AppFlow.texts(company.getWindow().getDecorView());
        assertTrue(kinds, kinds.contains("入职评价") && kinds.contains("离职评价") && !company.isFinishing());
        // an appeal is sent from a received evaluation's row: EvaluationTest
    }

    @Test
    public void circleShowsItsTopicsAndContactsAgainAfterOtherTabs() throws Exception {
        // A friend who posted to the square: the friend asks, the user accepts.
        UserEntity me = Flow.signIn(backend, "1390010");
        UserEntity friend = Flow.signIn(backend, "1390011");
        Flow.await(RepoProvider.getInstance().getCircleSquareRepo().sendTopic("周五团建去哪儿", "", "", ""));
        Flow.await(RepoProvider.getInstance().getCircleContactRepo().addFriend(me.getPhone(), ""));
        UserManager.getInstance().saveUser(Flow.await(RepoProvider.getInstance().getProfileRepo().login(me.getPhone(), "secret1")));
        JsonArray requests = backend.stored("friend");
        long request = requests.get(requests.size() - 1).getAsJsonObject().get("id").getAsLong();
        Flow.await(RepoProvider.getInstance().getCircleContactRepo().handleFriendRequest(request, "pass"));
        main = AppFlow.launch();
        selectTab(1);
        AppFlow.await(() -> circleShows("周五团建去哪儿", friend.getNickName()));
        // 发现, then 消息 (or 我的); back on 圈子 its pages show again.
        for (int other : new int[] {5, 6}) {
            selectTab(4);
            selectTab(other);
            if (other == 6) { // the user sees 我的 before going back (its loads end inside the test)
                AppFlow.await(() -> AppFlow.texts(main.findViewById(R.id.main_view_pager)).contains("收到的企业评价"));
            }
            selectTab(1);
            AppFlow.await(() -> circleShows("周五团建去哪儿", friend.getNickName()));
        }
    }

    /** Whether the circle tab's square shows the topic and its contacts the friend. */
    private boolean circleShows(String topic, String friend) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof me.tallaro.android.secretaries.app.frag.CircleFragment && f.getView() != null) {
                View contacts = f.getView().findViewById(R.id.listContact);
                return AppFlow.texts(f.getView()).contains(topic) && contacts != null && AppFlow.texts(contacts).contains(friend);
            }
        }
        return false;
    }

    @Test
    public void circleMessageAndProfileTabs() throws Exception {
        selectTab(1);
        String circle = AppFlow.texts(main.findViewById(R.id.main_view_pager));
        assertTrue(circle, circle.contains("广场") && circle.contains("联系人"));
        // A guest's message tab asks to log in.
        selectTab(5);
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_content).getVisibility());

        AppFlow.register(backend, "13900000022", "secret22");
        selectTab(6);
        AppFlow.await(() -> AppFlow.texts(main.findViewById(R.id.main_view_pager)).contains("收到的企业评价"));
    }
}
