/*
 * Drives the app's job, company, comment, message and master-article screens under Robolectric
 * against one BackendServer, checking what each screen shows and what it sends back. Before each
 * test a new phone number signs up and becomes the current user. seed and company register further
 * users over raw HTTP posts to the server's /mtop/<api>/v1 endpoints to put jobs, companies,
 * messages and articles into its store. Screens are built directly from an intent or reached by
 * taps from the main activity. Every wait goes through waitUntil, which idles the main looper
 * between polls; text checks walk the visible view tree.
 */
package me.tallaro.android.secretaries.module.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Observable;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.JobPositionEntity;
import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.base.repo.IProfileRepo;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.AppFlow;
import me.tallaro.android.secretaries.app.MainActivity;
import me.tallaro.android.secretaries.module.profile.act.CollectActivity;
import me.tallaro.android.secretaries.module.comments.acts.CommentsDetailV2Activity;
import me.tallaro.android.secretaries.module.comments.acts.PublishCommentsActivity;
import me.tallaro.android.secretaries.module.comments.view.CommentsListV2Compt;
import me.tallaro.android.secretaries.module.job.acts.CompanyDetailActivity;
import me.tallaro.android.secretaries.module.job.acts.ComplainReportActivity;
import me.tallaro.android.secretaries.module.job.acts.IndustryV2Activity;
import me.tallaro.android.secretaries.module.job.acts.JobActivity;
import me.tallaro.android.secretaries.module.job.acts.JobDetailActivity;
import me.tallaro.android.secretaries.module.job.acts.JobDetailV2Activity;
import me.tallaro.android.secretaries.module.job.acts.JobLawHelpActivity;
import me.tallaro.android.secretaries.module.job.acts.SearchJobActivity;
import me.tallaro.android.secretaries.module.master.acts.AllCommentsActivity;
import me.tallaro.android.secretaries.module.master.acts.MasterArticleActivity;
import me.tallaro.android.secretaries.module.message.acts.MessageSystemActivity;
import me.tallaro.android.secretaries.module.message.acts.NewCommentActivity;
import me.tallaro.android.secretaries.module.square.acts.JobListByCompanyActivity;
import standin.backend.BackendServer;

/** Jobs, messages and masters, each screen opened with the intent its caller builds, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobsMessagesMastersTest {
    /**
     * Started once in backend() and shared by every test; tests read SMS codes and stored records
     * back from it.
     */
    private static BackendServer backend;
    /**
     * Bumped once per test by signIn, so each test signs up a distinct number: 1 gives
     * 13800000001, 2 gives 13800000002.
     */
    private static int nextPhone = 1;
    /**
     * Counts seeding users across the whole class and is never reset. Their numbers therefore take
     * prefixes 139, 140, 141 and so on in front of the current phone's last eight digits.
     */
    private static int seeds;
    private Context ctx;
    /**
     * Set by signIn; company and seed build their own users' numbers from its tail after the first
     * three digits.
     */
    private String phone;

    @BeforeClass
    public static void backend() {
        // Static so that the one server outlives the separate test instance JUnit creates for each
        // test.
        backend = BackendServer.start();
    }

    @Before
    public void signIn() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // %04d pads the counter to four digits, giving eleven-digit numbers such as 13800000007.
        phone = String.format("1380000%04d", nextPhone++);
        IProfileRepo repo = RepoProvider.getInstance().getProfileRepo();
        // The code request must finish before lastSmsCode can return this phone's code, which is
        // why await blocks here before register reads it.
        await(repo.codeService(phone, "20"));
        UserEntity user = await(repo.register(phone, backend.lastSmsCode(phone), "secret1"));
        // Puts the registered user into UserManager, whose id applyingSendsTheProfileResume later
        // matches against a stored résumé's ownerId.
        UserManager.getInstance().saveUser(user);
    }

    private static MainActivity launch() {
        // The router is reset before each launch, so tests that start from the main activity do it
        // in this order.
        AppFlow.resetRouter();
        return AppFlow.launch();
    }

    /** From the program's start: 发现, 职位 (a job seeker's rows have nothing to delete), then the job's row. */
    private static Activity jobDetailFromStart(MainActivity main, String jobName) throws Exception {
        // Tab index 4 and then R.id.tv_job are the two taps; openNext picks up the activity they
        // start.
        AppFlow.tab(main, 4);
        AppFlow.click(main, R.id.tv_job);
        final Activity jobs = AppFlow.openNext(JobActivity.class);
        // The list loads asynchronously, so the name is awaited before the check; the assertion's
        // message is the whole screen text for diagnosis.
        waitUntil(() -> texts(jobs).contains(jobName));
        assertFalse(texts(jobs), texts(jobs).contains("删除"));
        // shown returns the text view itself; the loop below climbs its parents to the
        // JobListItemCompt, the view whose click opens the detail.
        View row = shown(jobs.getWindow().getDecorView(), jobName);
        while (!(row instanceof me.tallaro.android.base.view.JobListItemCompt)) row = (View) row.getParent();
        AppFlow.click(row);
        return AppFlow.openNext(JobDetailV2Activity.class);
    }

    @Test
    public void searchShowsMatchingJob() throws Exception {
        // A seeding user publishes the job so the search below has one match for both its name and
        // its company.
        seed("me.tallaro.zhime.company.recruit.service.RecruitToUserService.addRecruitUser",
                "{\"jobName\":\"安卓工程师\",\"companyName\":\"职秘科技\"}");
        // The job tab's search box opens the search screen with a plain intent.
        final Activity search = open(SearchJobActivity.class, new Intent(ctx, SearchJobActivity.class));
        EditText input = search.findViewById(R.id.et_search);
        input.setText("安卓");
        input.onEditorAction(input.getImeOptions()); // the keyboard's action key sends the layout's action
        // Results arrive asynchronously; the job name is awaited first, then the company name must
        // sit on the same screen.
        waitUntil(() -> texts(search).contains("安卓工程师"));
        assertTrue(texts(search).contains("职秘科技"));
    }

    @Test
    public void jobListFromTheFinderShowsAJob() throws Exception {
        seed("me.tallaro.zhime.company.recruit.service.RecruitToUserService.addRecruitUser",
                "{\"jobName\":\"数据分析师\",\"companyName\":\"远航科技\"}");
        // Built straight from a plain intent, with no route through the main activity.
        final Activity jobs = open(JobActivity.class, new Intent(ctx, JobActivity.class));
        // Both name and company must appear together before the loop ends, otherwise waitUntil
        // fails after its timeout.
        waitUntil(() -> texts(jobs).contains("数据分析师") && texts(jobs).contains("远航科技"));
    }

    @Test
    public void onlyCollectedJobRowsShowDelete() throws Exception {
        seed("me.tallaro.zhime.company.recruit.service.RecruitToUserService.addRecruitUser",
                "{\"jobName\":\"前端工程师\",\"companyName\":\"远航科技\",\"recruitJob\":{\"jobName\":\"前端工程师\"}}");
        // This test starts from the main activity because the collection screen is reached through
        // its tabs.
        MainActivity main = launch();
        // The job collected from its detail shows 删除 in 我的 → 我的收藏 → 岗位收藏.
        final Activity detail = jobDetailFromStart(main, "前端工程师");
        // The collect button's label is awaited with the title, since a click before the detail
        // loads would have nothing to collect.
        waitUntil(() -> texts(detail).contains("前端工程师") && texts(detail).contains("收藏"));
        AppFlow.click(detail, R.id.ll_collect);
        waitUntil(() -> texts(detail).contains("已收藏"));
        // Tab index 6 then R.id.tvMineFav leads to the collections screen.
        AppFlow.tab(main, 6);
        AppFlow.click(main, R.id.tvMineFav);
        final Activity collect = AppFlow.openNext(CollectActivity.class);
        // Child 0 of the tab layout holds the tab views; its child 1 is the second tab, which this
        // tap selects.
        AppFlow.click(((ViewGroup) ((ViewGroup) collect.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(1));
        waitUntil(() -> shown(collect.getWindow().getDecorView(), "前端工程师") != null);
        // The delete text is only checked once the collected job's row is visible in that tab.
        assertTrue(shown(collect.getWindow().getDecorView(), "删除") != null);
    }

    @Test
    public void positionSearchReturnsChosenPosition() throws Exception {
        // The job objective form opens the position search for a result.
        final Activity industry = open(IndustryV2Activity.class, new Intent(ctx, IndustryV2Activity.class));
        // The search box and results list are this screen's own views; nothing is seeded because
        // the positions come from the backend.
        EditText input = industry.findViewById(R.id.et_search);
        input.setText("产品");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The latest dialog is the loading dialog; waiting for it to close as well as for the
        // title ensures the search call has ended.
        waitUntil(() -> texts(industry).contains("产品经理") && !ShadowDialog.getLatestDialog().isShowing());
        // Done pressed again lists each position once
        int once = ((RecyclerView) industry.findViewById(R.id.recycler_more)).getAdapter().getItemCount();
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(once, ((RecyclerView) industry.findViewById(R.id.recycler_more)).getAdapter().getItemCount());
        // The first child of the list is the first shown position; tapping it sets a result and
        // finishes the screen.
        AppFlow.click(((RecyclerView) industry.findViewById(R.id.recycler_more)).getChildAt(0));
        assertTrue(industry.isFinishing());
        // The result intent carries the chosen JobPositionEntity as a parcelable under
        // industry_info_extra_entity.
        JobPositionEntity chosen = shadowOf(industry).getResultIntent().getParcelableExtra("industry_info_extra_entity");
        assertEquals("产品经理", chosen.getTitle());
    }

    @Test
    public void jobDetailShowsJobAndOpensCompany() throws Exception {
        // The company is registered first so its id can be written into the job's recruitJob
        // before seeding.
        long companyId = company("职秘科技");
        // seed returns the job's id from the server's data.id, which the detail intent then
        // carries as extra_job_id.
        long id = seed("me.tallaro.zhime.company.recruit.service.RecruitToUserService.addRecruitUser",
                "{\"jobName\":\"测试工程师\",\"recruitJob\":{\"jobName\":\"测试工程师\",\"companyName\":\"职秘科技\","
                        + "\"companyId\":" + companyId + ",\"jobTemptation\":\"五险一金,双休\"}}");
        Intent intent = new Intent(ctx, JobDetailV2Activity.class);
        intent.putExtra("extra_job_id", id);
        final Activity detail = open(JobDetailV2Activity.class, intent);
        waitUntil(() -> texts(detail).contains("测试工程师"));
        // Only one of the comma-separated benefits is checked; its text appearing anywhere on
        // screen is enough.
        assertTrue(texts(detail).contains("双休"));
        click(detail, R.id.tv_company_name);
        // The company screen is not built by the tap; its intent is taken from the
        // started-activity queue and checked before it is opened here.
        Intent company = nextStarted();
        assertEquals(CompanyDetailActivity.class.getName(), company.getComponent().getClassName());
        // 0 is the default when the extra is missing, so a missing id fails unless the company's
        // id were 0.
        assertEquals(companyId, company.getLongExtra("companyId", 0));
        final Activity page = open(CompanyDetailActivity.class, company);
        waitUntil(() -> texts(page).contains("招聘岗位") && texts(page).contains("企业默评"));
        // the stored company with its jobs
        waitUntil(() -> texts(page).contains("职秘科技") && texts(page).contains("测试工程师"));
        // Guards against a field rendered from an absent value; the whole screen text is the
        // failure message.
        assertTrue(texts(page), !texts(page).contains("null"));

        // The first detail screen (route /job/JobDetailActivity) reads the same extra.
        final Activity v1 = open(JobDetailActivity.class, intent.setClass(ctx, JobDetailActivity.class));
        waitUntil(() -> texts(v1).contains("测试工程师") && texts(v1).contains("投递简历"));
    }

    /** 发现 → 找工作 → a job → its company (six jobs) → 查看更多岗位: the company's jobs, listed as its page lists them. */
    @Test
    public void companysMoreJobsListsItsJobs() throws Exception {
        long companyId = company("松果科技");
        // Six jobs are seeded for one company, numbered 1 to 6 in their names.
        for (int i = 1; i <= 6; i++) {
            seed("me.tallaro.zhime.company.recruit.service.RecruitToUserService.addRecruitUser", "{\"jobName\":\"松果岗位" + i
                    + "\",\"recruitJob\":{\"jobName\":\"松果岗位" + i + "\",\"companyName\":\"松果科技\",\"companyId\":" + companyId + "}}");
        }
        // Job 6 is picked from the job list, so its detail's company link leads to the six-job
        // company.
        final Activity detail = jobDetailFromStart(launch(), "松果岗位6");
        waitUntil(() -> texts(detail).contains("松果科技"));
        click(detail, R.id.tv_company_name);
        final Activity page = AppFlow.openNext(CompanyDetailActivity.class);
        waitUntil(() -> texts(page).contains("松果岗位6"));
        // The row is found by its text, then climbed to the child directly under the RecyclerView,
        // whose parent is the company's jobs list.
        View row = shown(page.getWindow().getDecorView(), "松果岗位6");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView posts = (RecyclerView) row.getParent();
        // With the header still in place the list's end can lie outside the window, so the header
        // is swiped away before scrolling.
        swipeHeaderAway(posts);
        posts.scrollToPosition(posts.getAdapter().getItemCount() - 1); // and the list to its end
        // Idling lets the scroll lay out the list's last item, where the more-jobs link sits.
        shadowOf(Looper.getMainLooper()).idle();
        View more = shown(posts, "查看更多岗位");
        AppFlow.scrollIntoView(more);
        // Expected width is the list's inner width minus the link's parent left padding counted on
        // both sides; e.g. a 1080-wide list with no padding and a parent padding of 30 expects
        // 1020.
        assertEquals(posts.getWidth() - posts.getPaddingLeft() - posts.getPaddingRight() - 2 * ((View) more.getParent()).getPaddingLeft(),
                more.getWidth()); // the link spans its row, so its title shows whole
        AppFlow.click(more);
        final Activity jobs = AppFlow.openNext(JobListByCompanyActivity.class);
        waitUntil(() -> texts(jobs).contains("松果岗位6"));
        View list = shown(jobs.getWindow().getDecorView(), "松果岗位6");
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        // The count comes from the RecyclerView that holds the job's name on the company job list
        // screen.
        assertEquals(6, ((RecyclerView) list).getAdapter().getItemCount()); // all six, on the first page of ten
    }

    /** 发现 → 找工作 → a job → its company → 企业默评 → 默评一下: the box takes 200 characters, as its counter counts; two 默评 typed in the form are published, listed on the page and opened. */
    @Test
    public void companyCommentsArePublishedListedAndOpened() throws Exception {
        // The company and one job are created so the detail's company link leads to the comments
        // tab.
        long companyId = company("松果科技");
        seed("me.tallaro.zhime.company.recruit.service.RecruitToUserService.addRecruitUser",
                "{\"jobName\":\"松果产品经理\",\"recruitJob\":{\"jobName\":\"松果产品经理\",\"companyId\":" + companyId + "}}");
        final Activity detail = jobDetailFromStart(launch(), "松果产品经理");
        waitUntil(() -> texts(detail).contains("松果产品经理"));
        click(detail, R.id.tv_company_name);
        final Activity page = AppFlow.openNext(CompanyDetailActivity.class);
        View root = page.getWindow().getDecorView();
        waitUntil(() -> shown(root, "企业默评") != null);
        // The tab text is not itself clickable; the loop below climbs to the first clickable
        // ancestor, the tab a user taps.
        View tab = shown(root, "企业默评");
        while (!tab.isClickable()) tab = (View) tab.getParent();
        AppFlow.click(tab);
        String[] said = {"面试流程清晰，HR回复很快", "加班不多，团队氛围好"};
        // Each comment goes through its own publish screen opened from the same button on the
        // company page.
        for (String text : said) {
            View go = shown(root, "默评一下");
            AppFlow.scrollIntoView(go);
            AppFlow.click(go);
            final Activity publish = AppFlow.openNext(PublishCommentsActivity.class);
            TextView counter = publish.findViewById(R.id.tv_text_number);
            assertEquals("0/200", counter.getText().toString()); // the box takes as many as its counter counts
            // The string is 250 copies of one character, built by replacing each NUL in a 250-char
            // array; typing it checks that the box stops at 200.
            AppFlow.typeInto(publish.findViewById(R.id.edt_content), new String(new char[250]).replace('\0', '好'));
            assertEquals("200/200", counter.getText().toString());
            AppFlow.typeInto(publish.findViewById(R.id.edt_content), text);
            click(publish, R.id.btn_submit);
            // The publish screen finishes itself once submission succeeds; waiting on that keeps
            // the next loop turn from reaching a screen that has not closed.
            waitUntil(publish::isFinishing);
        }
        // Each published text is awaited on the company page, then its row is opened to reach the
        // comment's detail screen.
        for (String text : said) {
            waitUntil(() -> shown(root, text) != null);
            View row = shown(root, text);
            while (!(row instanceof CommentsListV2Compt)) row = (View) row.getParent();
            // The header is swiped away before scrolling so the row can come inside the window for
            // the tap.
            swipeHeaderAway(row);
            AppFlow.scrollIntoView(row);
            AppFlow.click(row);
            final Activity opened = AppFlow.openNext(CommentsDetailV2Activity.class);
            waitUntil(() -> texts(opened).contains(text) && texts(opened).contains("默评详情"));
        }
    }

    @Test
    public void applyingSendsTheProfileResume() throws Exception {
        // No résumé exists yet for the new user, which the first tap below depends on.
        long id = seed("me.tallaro.zhime.company.recruit.service.RecruitToUserService.addRecruitUser",
                "{\"jobName\":\"运维工程师\",\"recruitJob\":{\"jobName\":\"运维工程师\"}}");
        Intent intent = new Intent(ctx, JobDetailV2Activity.class);
        intent.putExtra("extra_job_id", id);
        final Activity detail = open(JobDetailV2Activity.class, intent);
        waitUntil(() -> texts(detail).contains("运维工程师"));
        // Without a résumé the user is asked to complete the profile first.
        click(detail, R.id.tv_send);
        // The latest dialog's own view tree is searched, since the message is not part of the
        // activity's window.
        waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先完善您的资料后，再进行投递"));
        ShadowDialog.getLatestDialog().dismiss();

        // The profile's personal info saves the résumé; the next tap sends it.
        await(RepoProvider.getInstance().getProfileRepo().createOrUpdatePersonInfo(0, "", "张三", 1, "", phone, "", 0, 0, 0, 0));
        click(detail, R.id.tv_send);
        waitUntil(() -> texts(detail).contains("已投递"));
        // After a successful send the button shows 已投递 and is disabled, stopping a second send.
        assertFalse(detail.findViewById(R.id.tv_send).isEnabled());
        assertEquals("简历投递成功~", ShadowToast.getTextOfLatestToast());
        JsonArray sent = backend.stored("resume");
        // The newest stored résumé is the last element; its jobId is compared as a string and its
        // ownerId against the signed-in user.
        JsonObject mailed = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals(String.valueOf(id), mailed.get("jobId").getAsString());
        assertEquals(UserManager.getInstance().getId(), mailed.get("ownerId").getAsLong());
    }

    @Test
    public void collectedJobStaysCollected() throws Exception {
        long id = seed("me.tallaro.zhime.company.recruit.service.RecruitToUserService.addRecruitUser",
                "{\"jobName\":\"产品经理\",\"recruitJob\":{\"jobName\":\"产品经理\"}}");
        Intent intent = new Intent(ctx, JobDetailV2Activity.class);
        intent.putExtra("extra_job_id", id);
        // Opened from an intent carrying the seeded job's id, like the other detail tests.
        final Activity detail = open(JobDetailV2Activity.class, intent);
        waitUntil(() -> texts(detail).contains("产品经理") && texts(detail).contains("收藏"));
        click(detail, R.id.ll_collect);
        waitUntil(() -> texts(detail).contains("已收藏"));
        // A second activity is built from the same intent; its 已收藏 can only come from state kept
        // outside the first instance.
        final Activity again = open(JobDetailV2Activity.class, intent);
        waitUntil(() -> texts(again).contains("产品经理") && texts(again).contains("已收藏"));
    }

    @Test
    public void complaintNeedsLabelAndReason_lawHelpNeedsBothFields() throws Exception {
        // The job carries a company name so its row in the job list matches the detail reached
        // through jobDetailFromStart.
        long id = seed("me.tallaro.zhime.company.recruit.service.RecruitToUserService.addRecruitUser",
                "{\"jobName\":\"销售代表\",\"companyName\":\"远航科技\",\"recruitJob\":{\"jobName\":\"销售代表\"}}");
        // From the program's start: 发现, 职位, the job's row, then 举报投诉 in the detail's menu.
        final Activity detail = jobDetailFromStart(launch(), "销售代表");
        waitUntil(() -> texts(detail).contains("销售代表"));
        // The right icon opens a popup; its content view is searched for the complaint entry.
        AppFlow.click(detail, R.id.img_right_icon);
        AppFlow.click(shown(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "举报投诉"));
        final Activity complain = AppFlow.openNext(ComplainReportActivity.class);
        waitUntil(() -> texts(complain).contains("虚假职位"));
        View submit = complain.findViewById(R.id.btnSubmit);
        // A reason without a label must leave submit disabled.
        AppFlow.type(complain, R.id.edt_content, "与实际不符");
        assertFalse(submit.isEnabled());
        RecyclerView labels = complain.findViewById(R.id.rv_label);
        // Tapping the first label's name selects it; the later text then enables submit, so both
        // are needed.
        AppFlow.click(labels.getChildAt(0).findViewById(R.id.tv_name));
        AppFlow.type(complain, R.id.edt_content, "与实际不符。");
        assertTrue(submit.isEnabled());
        AppFlow.click(submit);
        waitUntil(complain::isFinishing);
        // The newest stored complaint must point at the job id and begin with the first label's
        // text.
        JsonArray complaints = backend.stored("complain");
        JsonObject sent = complaints.get(complaints.size() - 1).getAsJsonObject();
        assertEquals(String.valueOf(id), sent.get("sourceId").getAsString());
        assertTrue(sent.get("reason").getAsString(), sent.get("reason").getAsString().startsWith("虚假职位"));

        final Activity law = open(JobLawHelpActivity.class, new Intent(ctx, JobLawHelpActivity.class));
        ((EditText) law.findViewById(R.id.etQuestion)).setText("拖欠工资");
        // One field alone keeps submit disabled; the detail field completes the pair.
        assertFalse(law.findViewById(R.id.btnSubmit).isEnabled());
        ((EditText) law.findViewById(R.id.etQuestionDetail)).setText("三个月未发");
        assertTrue(law.findViewById(R.id.btnSubmit).isEnabled());
        // The counter counts the detail field: five characters against a 500 limit give 5/500.
        assertEquals("5/500", ((TextView) law.findViewById(R.id.tvNumber)).getText().toString());
        click(law, R.id.btnSubmit);
        waitUntil(law::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void systemMessagesAndNewComments() throws Exception {
        // goalValue is itself a JSON string with escaped quotes, carrying the message's title and
        // content.
        seed("me.tallaro.zhime.newpoint.service.NewpointService.addNewpoint",
                "{\"newpointType\":\"sys\",\"timeMark\":\"刚刚\",\"goalValue\":\"{\\\"title\\\":\\\"系统通知\\\",\\\"content\\\":\\\"欢迎加入\\\"}\"}");
        final Activity system = open(MessageSystemActivity.class, new Intent(ctx, MessageSystemActivity.class));
        waitUntil(() -> texts(system).contains("欢迎加入"));
        assertTrue(texts(system).contains("系统消息"));

        // Others comment on the user's post and reply to the user's own comment on it.
        long post = await(RepoProvider.getInstance().getCircleSquareRepo().sendTopic("职场进阶", "", "", ""));
        // The user's own comment on the post; its returned id is the target of the reply seeded
        // below.
        long mine = await(RepoProvider.getInstance().getBizRepo().sendCommentV2("" + post, "TOPIC", "先占个座", "", "", "", "", "", "", 0));
        // Another seeding user comments on the same post, which is what shows under received
        // comments.
        seed("me.tallaro.zhime.service.BizService.sendCommentV2", "{\"goalId\":" + post + ",\"goalType\":\"TOPIC\",\"content\":\"写得好\"}");
        // a reply as the detail screens send it: the comment's id as "content", the replied one's as "type", the text as "extra"
        seed("me.tallaro.zhime.service.BizService.sendReplaceV2", "{\"content\":\"" + mine + "\",\"type\":\"" + mine
                + "\",\"beReplyId\":\"TOPIC\",\"extra\":\"说得对\"}");
        final Activity comments = open(NewCommentActivity.class, new Intent(ctx, NewCommentActivity.class));
        waitUntil(() -> texts(comments).contains("说得对") && texts(comments).contains("写得好"));
        // The screen text is read once and reused for the assertions and their failure messages.
        String shown = texts(comments);
        assertTrue(shown, shown.contains("回复我的评论:先占个座") && shown.contains("的帖子:职场进阶"));
        assertTrue(shown, shown.contains("评论回复") && shown.contains("收到的评论") && shown.contains("发出的评论"));
    }

    /** A system message whose value is plain text, reached by scrolling: its row shows no other message's title. */
    @Test
    public void plainTextSystemMessageShowsNoOtherTitle() throws Exception {
        String add = "me.tallaro.zhime.newpoint.service.NewpointService.addNewpoint";
        // Seeded first with plain text and 昨天, so it is the oldest among the ten messages.
        seed(add, "{\"newpointType\":\"sys\",\"timeMark\":\"昨天\",\"goalValue\":\"欢迎使用\"}");
        // Nine newer messages with JSON titles 通知1 to 通知9 fill the list so the oldest has to be
        // reached by scrolling.
        for (int i = 1; i <= 9; i++) {
            seed(add, "{\"newpointType\":\"sys\",\"timeMark\":\"刚刚\",\"goalValue\":\"{\\\"title\\\":\\\"通知" + i + "\\\"}\"}");
        }
        final Activity system = open(MessageSystemActivity.class, new Intent(ctx, MessageSystemActivity.class));
        waitUntil(() -> texts(system).contains("通知9"));
        View list = shown(system.getWindow().getDecorView(), "通知9");
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        // At most 30 scrolls of a third of the list's height each, stopping once the 昨天 row is
        // visible.
        for (int swipe = 0; swipe < 30 && shown(list, "昨天") == null; swipe++) { // the user swipes down to the oldest
            list.scrollBy(0, list.getHeight() / 3);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = shown(list, "昨天");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // An empty title shows the plain-text message did not take another row's title.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void masterArticleAndItsComments() throws Exception {
        long id = seed("me.tallaro.zhime.operation.client.NewsService.publishNews",
                "{\"type\":\"news_zhide\",\"title\":\"职场进阶指南\",\"userName\":\"大咖甲\",\"content\":\"<p>正文</p>\"}");
        // The index tab opens an article with its news id.
        Intent intent = new Intent(ctx, MasterArticleActivity.class);
        // The article's id from seed is passed as extra_key_master_id.
        intent.putExtra("extra_key_master_id", id);
        final Activity article = open(MasterArticleActivity.class, intent);
        waitUntil(() -> texts(article).contains("职场进阶指南"));
        // An emoji tapped into a comment leaves the keyboard down under the emoji panel.
        click(article, R.id.tvContent);
        click(article, R.id.iv_switch);
        // The first child of expression_view is the emoji grid; its first item is clicked.
        shadowOf((GridView) ((ViewGroup) article.findViewById(R.id.expression_view)).getChildAt(0)).performItemClick(0);
        assertFalse(shadowOf((InputMethodManager) article.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

        Intent all = new Intent(ctx, AllCommentsActivity.class);
        all.putExtra("extra_comments_id", id);
        // The type extra names the article kind; the key is spelled as the screen reads it.
        all.putExtra("extra_comments_ytpe", "BIGNEWS");
        final Activity comments = open(AllCommentsActivity.class, all);
        // A new article has no comments, so the empty-state text shows first.
        waitUntil(() -> texts(comments).contains("暂无评论内容"));
        click(comments, R.id.tvContent);
        ((EditText) comments.findViewById(R.id.et_content)).setText("写得真好");
        click(comments, R.id.tv_submit);
        // Both the new comment and the count 1 in the header must show before the test ends.
        waitUntil(() -> texts(comments).contains("写得真好") && texts(comments).contains("全部评论（1）"));
    }

    /** Adds an item to the stand-in's store as another signed-in client does (plain MTOP calls). */
    @Test
    public void favoredArticleIsAmongTheCollections() throws Exception {
        // The article is published by a seeding user so the signed-in user can collect it.
        long id = seed("me.tallaro.zhime.operation.client.NewsService.publishNews",
                "{\"type\":\"news_zhide\",\"title\":\"面试技巧十则\",\"userName\":\"大咖乙\",\"content\":\"<p>正文</p>\"}");
        Intent intent = new Intent(ctx, MasterArticleActivity.class);
        intent.putExtra("extra_key_master_id", id);
        final Activity article = open(MasterArticleActivity.class, intent);
        waitUntil(() -> texts(article).contains("面试技巧十则"));
        click(article, R.id.ivCollect);
        // The favourite list's first page of ten is fetched from the repo until it is no longer
        // empty; await nests its own waitUntil inside this one.
        waitUntil(() -> !await(RepoProvider.getInstance().getProfileRepo().getFavoriteList(1, 10)).isEmpty());
        // The profile tab's collections list it under its news tab.
        final Activity collect = open(CollectActivity.class, new Intent(ctx, CollectActivity.class));
        waitUntil(() -> texts(collect).contains("面试技巧十则"));
    }

    /** A company as its maker makes it, registering with the enterprise's name; its id. */
    private long company(String name) throws Exception {
        // The boss number is 137 followed by the current phone's last eight digits, e.g.
        // 13700000003 for 13800000003, so it differs from every seeding user.
        String boss = "137" + phone.substring(3);
        // The SMS response is read before lastSmsCode is asked for the boss's code.
        read(post("me.tallaro.zhime.UserService.sendSms", "{\"phone\":\"" + boss + "\"}", null));
        read(post("me.tallaro.zhime.UserService.register", "{\"phone\":\"" + boss + "\",\"password\":\"secret1\",\"sm\":\""
                + backend.lastSmsCode(boss) + "\",\"enterpriseName\":\"" + name + "\"}", null));
        // The company just made is taken as the last stored company; its id is returned.
        JsonArray companies = backend.stored("company");
        return companies.get(companies.size() - 1).getAsJsonObject().get("id").getAsLong();
    }

    private long seed(String api, String json) throws Exception {
        // For phone 13800000001 and seeds 0 this gives 13900000001; the next call uses 140.
        String other = (139 + seeds++) + phone.substring(3);
        read(post("me.tallaro.zhime.UserService.sendSms", "{\"phone\":\"" + other + "\"}", null));
        HttpURLConnection register = post("me.tallaro.zhime.UserService.register", "{\"phone\":\"" + other
                + "\",\"password\":\"secret1\",\"sm\":\"" + backend.lastSmsCode(other) + "\"}", null);
        // Only the name=value part before the first semicolon is sent back as the session cookie.
        String cookie = register.getHeaderField("Set-Cookie").split(";")[0];
        // Reading drains the register response after its header has been taken.
        read(register);
        JsonObject answer = new JsonParser().parse(read(post(api, json, cookie))).getAsJsonObject();
        // The server's JSON reply carries the new item's id under data.id.
        return answer.getAsJsonObject("data").get("id").getAsLong();
    }

    private HttpURLConnection post(String api, String json, String cookie) throws Exception {
        // The endpoint URL is the base URL, then /mtop/, the API name and /v1.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + "/mtop/" + api + "/v1").openConnection();
        // Setting doOutput makes HttpURLConnection send a POST with a body.
        c.setDoOutput(true);
        // Posts made without a cookie are the sign-up calls; seeding calls pass the registered
        // user's cookie.
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        try (OutputStream out = c.getOutputStream()) {
            // The body is a single form field named data holding the URL-encoded JSON.
            out.write(("data=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // The connection is returned unread; callers pass it to read or take a header first.
        return c;
    }

    private static String read(HttpURLConnection c) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // InputStream.read returns -1 at the end, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        // Decoded as UTF-8, matching the request bodies.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static <T> T await(Observable<T> call) throws Exception {
        final Object[] box = new Object[1];
        // The box gets either the emitted value or the error; a call that completes without
        // emitting leaves it null and waitUntil times out.
        call.subscribe(v -> box[0] = v, e -> box[0] = e);
        waitUntil(() -> box[0] != null);
        // Errors surface as AssertionError so the test fails with the repository's cause.
        if (box[0] instanceof Throwable) throw new AssertionError((Throwable) box[0]);
        @SuppressWarnings("unchecked") T t = (T) box[0];
        return t;
    }

    private static void waitUntil(Callable<Boolean> done) throws Exception {
        // 1000 polls with 20 ms sleeps give about 20 seconds plus the time spent idling.
        for (int i = 0; i < 1000; i++) {
            // Idling first runs posted main-thread work, so UI updates from finished calls are
            // seen before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through its creation, start and resume so its views are laid out
        // and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent nextStarted() {
        // Idle first so a click's posted startActivity has run; getNextStartedActivity returns the
        // queued intent, or null when none was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // These checks stand in for what a real tap needs: visible, enabled, of non-zero size and
        // inside the window.
        if (!view.isShown() || !view.isEnabled() || view.getWidth() == 0 || view.getHeight() == 0 || !AppFlow.inWindow(view)) {
            throw new AssertionError("a user can't tap it: not shown, not enabled, of no size or outside the window");
        }
        view.performClick();
        // Idling runs the work the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's swipe up on the company page: its header slides away, the tab's list takes the screen. */
    private static void swipeHeaderAway(View inPage) {
        while (!(inPage instanceof me.tallaro.android.base.widget.HeaderViewPager)) inPage = (View) inPage.getParent();
        // Each pair is an action and a y position: down at 400, a move to 370, a move to 0 and up
        // at 0, all at x 160, making a 400-pixel upward drag.
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 370}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
            inPage.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 160, touch[1], 0));
        }
    }

    /** The shown text view with that text, or null. */
    private static View shown(View view, String text) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees are
        // skipped.
        if (!view.isShown()) return null;
        // The match is exact, so a text that only contains the search string is not found.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // Children are searched depth-first in order; the first match returns.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Views not VISIBLE are skipped with their children, so hidden texts never enter the
        // result.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text ends with a newline, so callers' contains checks see one text
            // per line.
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }
}
