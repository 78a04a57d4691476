/*
 * Exercises job search, job detail, chat with a job's HR, and group search in Robolectric against
 * a BackendServer shared by the class. The data the screens need is written straight to the server
 * through LetterFlow.seed, with a service name and a JSON body. The ids that seed returns are then
 * compared with Intent extras and stored records. findJobs reaches FindJobActivity from
 * MainActivity's secretaries home. await polls a condition and asserts it at the end. imOnline
 * waits until the IM kit is signed in as the app's current IM user, and the chat test calls it
 * after each logIn.
 */
package me.tallaro.android.secretaries.secretaries.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.ui.WxChattingActvity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.AppFlow;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.contact.ContactFlow;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.mine.request.OnlineResumeRequest;
import me.tallaro.android.secretaries.secretaries.OlderSession;
import me.tallaro.android.secretaries.secretaries.home.SecretariesFragment;
import me.tallaro.android.secretaries.secretaries.search.acts.FindJobActivity;
import me.tallaro.android.secretaries.secretaries.search.acts.JobDetailActivity;
import me.tallaro.android.secretaries.secretaries.search.acts.SearchActivity;
import me.tallaro.android.secretaries.secretaries.search.acts.SearchResultActivity;
import me.tallaro.android.secretaries.module.letter.LetterFlow;
import me.tallaro.im.IMManager;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;
import standin.backend.BackendServer;

/** From the program's start, find jobs, open a stored job's detail and send the résumé to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class JobSearchTest {
    /**
     * All tests share this server, so the résumé and job lists also hold records from earlier
     * tests.
     */
    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = BackendServer.start();
        // The served analytics jar fails bytecode verification under Robolectric (JDK 17).
        UMApplication.CONFIG_UM_ENABLE = false;
    }

    @Test
    public void resumeSentFromJobDetailIsStored() throws Exception {
        OlderSession.logIn(server, "13900001804");
        OnlineResumeRequest mine = new OnlineResumeRequest(); // the user's online résumé (made when first opened)
        assertTrue(OlderSession.send(mine));
        long resume = 0;
        // Keeps the id of the last stored résumé element, the one made by the request above.
        for (JsonElement r : server.stored("resume")) resume = r.getAsJsonObject().get("id").getAsLong();
        // seed returns the stored object, and its id links the job to the company and is later
        // compared with the Intent extra.
        long company = LetterFlow.seed(server, "me.tallaro.zhime.company.service.CompanyService.addCompany",
                "{\"companyName\":\"远航科技\"}").get("id").getAsLong();
        long job = LetterFlow.seed(server, "me.tallaro.zhime.company.recruit.service.RecruitJobService.addRecruitJob",
                "{\"jobName\":\"安卓工程师\",\"cityName\":\"杭州\",\"companyId\":" + company + "}").get("id").getAsLong();
        // from the program's start: the secretaries tab's 找工作 lists the recommended jobs with their company; a row opens the job
        FindJobActivity find = findJobs();
        assertEquals("找工作", ((android.widget.TextView) find.findViewById(R.id.tv_cm_title)).getText().toString());
        ListView jobs = (ListView) find.findViewById(R.id.list_recmd_job);
        // The recommended jobs load asynchronously; the test polls up to 300 passes for a first
        // row.
        for (int i = 0; i < 300 && jobs.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = jobs.getChildAt(0);
        assertEquals("远航科技", ((TextView) row.findViewById(R.id.tv_interprise_name)).getText().toString());
        // A height above 0 shows that the view was laid out and is not GONE.
        assertTrue(find.findViewById(R.id.tv_learn_about).getHeight() > 0);
        ContactFlow.tap(row);
        Intent intent = shadowOf(find).getNextStartedActivity();
        // The row passes the seeded job's id as the job_position_id extra, and 0 means it is
        // missing.
        assertEquals(job, intent.getLongExtra("job_position_id", 0));
        JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.tv_job_name);
        // The detail loads after setup, so the test waits until the job name is non-empty.
        for (int i = 0; i < 300 && name.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("安卓工程师", name.getText().toString());
        assertEquals("远航科技", ((TextView) detail.findViewById(R.id.tv_company_name)).getText().toString());
        assertTrue(detail.findViewById(R.id.tv_chat).getHeight() > 0);
        ContactFlow.tap(ContactFlow.scrolledTo(detail.findViewById(R.id.tv_send_resume)));
        // The send confirmation is a DialogFragment found by its SendDialog tag, and its positive
        // button sends the résumé.
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("SendDialog");
        ContactFlow.tap(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        JsonObject sent = null;
        // Stored résumé records are scanned for one that has recruitJobId, which only the send
        // record carries; the résumé record itself has none.
        for (int i = 0; i < 300 && sent == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (JsonElement r : server.stored("resume")) {
                if (r.getAsJsonObject().has("recruitJobId")) sent = r.getAsJsonObject();
            }
        }
        assertEquals(job, sent.get("recruitJobId").getAsLong());
        assertEquals(resume, sent.get("resumeId").getAsLong()); // the user's résumé went to the job
    }

    /**
     * 聊一聊 on a job: the chat is titled with the company's maker (its HR); what the applicant sends there and the
     * résumé sent by its 发送简历 reach the HR, who finds them in the 消息 tab.
     */
    @Test
    public void chatFromJobDetailReachesItsHr() throws Exception {
        String hr = "13900001810";
        // An SMS is requested first so that lastSmsCode has a code for the registration seeded
        // next.
        LetterFlow.seed(server, "me.tallaro.zhime.mtop.IdentifyingCodeService.sendSms", "{\"phone\":\"" + hr + "\"}");
        LetterFlow.seed(server, "me.tallaro.zhime.mtop.LoginService.register", "{\"phone\":\"" + hr + "\",\"passWd\":\"secret\",\"sm\":\""
                + server.lastSmsCode(hr) + "\",\"enterpriseName\":\"星辰网络\"}"); // the HR registers with its company
        // The company registration just made is the last stored company, and the job is attached
        // to it.
        JsonArray companies = server.stored("company");
        LetterFlow.seed(server, "me.tallaro.zhime.company.recruit.service.RecruitJobService.addRecruitJob", "{\"jobName\":\"测试工程师\",\"companyId\":"
                + companies.get(companies.size() - 1).getAsJsonObject().get("id") + "}");
        OlderSession.logIn(server, hr); // the HR has used the program (its IM account)
        imOnline();
        String applicant = "13900001811";
        OlderSession.logIn(server, applicant);
        imOnline();
        assertTrue(OlderSession.send(new OnlineResumeRequest()));
        FindJobActivity find = findJobs();
        ListView jobs = (ListView) find.findViewById(R.id.list_recmd_job);
        // The list loads asynchronously, and row returns -1 until a row shows the job's name.
        await(() -> row(jobs, "测试工程师") >= 0);
        // tapRow takes the adapter position that row found.
        ContactFlow.tapRow(jobs, row(jobs, "测试工程师"));
        JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class, shadowOf(find).getNextStartedActivity()).setup().get();
        // contentEquals compares the CharSequence text without converting it first.
        await(() -> "测试工程师".contentEquals(((TextView) detail.findViewById(R.id.tv_job_name)).getText()));
        ContactFlow.tap(ContactFlow.scrolledTo(detail.findViewById(R.id.tv_chat)));
        // The chat screen is built from the Intent the detail recorded, and its toolbar names the
        // HR by phone number.
        WxChattingActvity chat = Robolectric.buildActivity(WxChattingActvity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals(hr, ((TextView) chat.findViewById(R.id.toolbar_title)).getText().toString()); // the HR's name
        ((EditText) chat.findViewById(R.id.chat_inputtext)).setText("您好，想了解测试工程师");
        // The text goes first and the résumé card second, which gives the HR's row two unread
        // messages.
        ContactFlow.tap(chat.findViewById(R.id.chat_send));
        ContactFlow.tap(chat.findViewById(R.id.tv_resume_send));
        // Sending from the chat also stores a résumé record that carries recruitJobId.
        await(() -> server.stored("resume").toString().contains("recruitJobId"));
        await(() -> LetterFlow.texts(chat).contains(applicant + "的简历")); // the applicant's own résumé card names the applicant

        // Signing the HR back in switches the IM kit, and imOnline waits until the switch is
        // complete.
        OlderSession.logIn(server, hr);
        imOnline();
        MainActivity hrMain = OlderSession.start();
        ContactFlow.tap(((ViewGroup) hrMain.findViewById(R.id.my_tab_host)).getChildAt(0)); // 消息
        ListView messages = ((PullToRefreshListView) hrMain.findViewById(R.id.list_message)).getRefreshableView();
        // A one-element array because the lambda cannot assign a local variable; it keeps the last
        // position whose unread badge shows 2.
        int[] at = {-1};
        await(() -> { // the chat with the applicant, its two messages unread: the text and the résumé
            for (int k = 0; k < messages.getAdapter().getCount(); k++) {
                // Rows are built through the adapter, so the check also covers rows that are not
                // laid out.
                TextView unread = messages.getAdapter().getView(k, null, messages).findViewById(R.id.tv_unread);
                if (unread != null && unread.getVisibility() == View.VISIBLE && "2".contentEquals(unread.getText())) at[0] = k;
            }
            return at[0] >= 0;
        });
        // Selecting the position scrolls it into the laid-out children, and the offset by the
        // first visible position below finds its view.
        messages.setSelection(at[0]);
        shadowOf(Looper.getMainLooper()).idle();
        View row = messages.getChildAt(at[0] - messages.getFirstVisiblePosition());
        assertEquals(applicant, ((TextView) row.findViewById(R.id.tv_title)).getText().toString()); // named with the applicant
        ContactFlow.tap(row.findViewById(R.id.layout_item)); // the row opens the chat: the applicant's text and résumé
        // The controller is kept so the test can drive the chat's lifecycle by hand after going
        // back.
        ActivityController<WxChattingActvity> read = Robolectric.buildActivity(WxChattingActvity.class, shadowOf(hrMain).getNextStartedActivity()).setup();
        String shown = LetterFlow.texts(read.get());
        assertTrue(shown, shown.contains("您好，想了解测试工程师") && shown.contains(applicant + "的简历")); // the résumé card, named as the row names the applicant
        ContactFlow.tap(read.get().findViewById(R.id.img_back)); // back to 消息: the read chat's row shows no unread count
        assertTrue(read.get().isFinishing());
        read.pause(); // 消息 shows again before the chat stops and is destroyed (which deletes the P2P conversation)
        await(() -> { // without a pull-down
            for (int k = 0; k < messages.getChildCount(); k++) {
                View shownRow = messages.getChildAt(k);
                TextView title = shownRow.findViewById(R.id.tv_title);
                // Only the first laid-out row titled with the applicant decides the result; if no
                // such row is laid out, the wait goes on.
                if (title != null && applicant.contentEquals(title.getText())) return shownRow.findViewById(R.id.tv_unread).getVisibility() != View.VISIBLE;
            }
            return false;
        });
    }

    /** A job's detail shows the address of its company's position, as the phone's geocoder gives it. */
    @Test
    @Config(shadows = AppFlow.PhoneGeocoder.class)
    public void jobDetailShowsTheAddressOfItsPosition() throws Exception {
        // The coordinates match the company's latitude and longitude seeded below, so the
        // geocoder's address line becomes the job's location.
        AppFlow.locate(30.2741, 120.1551, "杭州市", "西湖文化广场", "浙江省杭州市下城区中山北路");
        OlderSession.logIn(server, "13900001812");
        long company = LetterFlow.seed(server, "me.tallaro.zhime.company.service.CompanyService.addCompany",
                "{\"companyName\":\"湖畔科技\",\"latitude\":30.2741,\"longitude\":120.1551}").get("id").getAsLong();
        LetterFlow.seed(server, "me.tallaro.zhime.company.recruit.service.RecruitJobService.addRecruitJob",
                "{\"jobName\":\"产品经理\",\"companyId\":" + company + "}");
        FindJobActivity find = findJobs();
        ListView jobs = (ListView) find.findViewById(R.id.list_recmd_job);
        await(() -> row(jobs, "产品经理") >= 0);
        // The row's child index is its adapter position minus the first visible position.
        View job = jobs.getChildAt(row(jobs, "产品经理") - jobs.getFirstVisiblePosition());
        AppFlow.scrollIntoView(job);
        AppFlow.click(job); // the row's own listener opens the job's detail
        // AppFlow.openNext builds the JobDetailActivity that the click started.
        JobDetailActivity detail = AppFlow.openNext(JobDetailActivity.class);
        // Passes only once tv_location shows the full address line given to locate.
        await(() -> "浙江省杭州市下城区中山北路".contentEquals(((TextView) detail.findViewById(R.id.tv_location)).getText()));
    }

    /** From the program's start, the secretaries tab's 找工作. */
    private static FindJobActivity findJobs() {
        MainActivity main = OlderSession.start();
        // The secretaries home fragment is found by its tag, and its find-job button is tapped.
        SecretariesFragment home = (SecretariesFragment) main.getSupportFragmentManager().findFragmentByTag("SecretariesFragment");
        ContactFlow.tap(home.getView().findViewById(R.id.iv_find_job));
        // Built from the Intent MainActivity recorded for the find-job screen.
        return Robolectric.buildActivity(FindJobActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void imOnline() throws Exception {
        // All three parts must hold: a kit exists, its user id is the app's current IM user, and
        // its login state is success. A kit still signed in as the previous user does not count.
        await(() -> IMManager.getInstance().getKit() != null && SecretariesApp.getInstance().getIMUserId().equals(IMManager.getInstance().getKit().getUserId())
                && IMManager.getInstance().getKit().getIMCore().getLoginState() == YWLoginState.success);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // At most 300 passes, each one a 10 ms sleep plus 50 ms of looper time.
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the 消息 tab loads after its pull-to-refresh's scroll
        }
        // The condition is checked once more here, so a timeout fails with "timed out" instead of
        // at a later line.
        assertTrue("timed out", done.call());
    }

    /** The position of the list's first row showing the text, or -1. */
    private static int row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built through the adapter, so rows that are not laid out are searched
            // too.
            if (LetterFlow.texts(list.getAdapter().getView(i, null, list)).contains(text)) return i;
        }
        return -1;
    }

    /** Search: a keyword a group's name holds lists the group; the result row opens its group chat. */
    @Test
    public void searchedGroupOpensItsChat() throws Exception {
        OlderSession.logIn(server, "13900001808");
        // The group is identified by the tribeId the seed returns, and the result row is expected
        // to pass it on.
        long tribe = LetterFlow.seed(server, "me.tallaro.zhime.addressbook.service.CrowdService.addCrowd",
                "{\"crowdName\":\"星河项目群\"}").get("tribeId").getAsLong();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("星河");
        CheckedTextView groups = (CheckedTextView) search.findViewById(R.id.ctv_group);
        // Typing starts the search; the test waits until the group filter ctv_group is checked
        // before it opens the group results.
        for (int i = 0; i < 300 && !groups.isChecked(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Clicked directly, without the tappable check that the other taps make.
        search.findViewById(R.id.ll_group_result).performClick();
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) results.findViewById(R.id.search_result_list);
        // measure with 0 (unspecified) and a layout at 1080×1920 give the RecyclerView a size, so
        // it creates its rows and getChildAt(0) is non-null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("星河项目群", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        row.performClick();
        // The group chat is started with the seeded tribe id as its extraTribeId extra.
        assertEquals(tribe, shadowOf(results).getNextStartedActivity().getLongExtra("extraTribeId", 0));
    }
}
