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
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.tallaro.android.secretaries.R;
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
import standin.backend.BackendServer;

/** Job 4: from the program's start, find jobs, open a stored job's detail and send the résumé to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class JobSearchTest {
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
        for (JsonElement r : server.stored("resume")) resume = r.getAsJsonObject().get("id").getAsLong();
        long company = LetterFlow.seed(server, "me.tallaro.zhime.company.service.CompanyService.addCompany",
                "{\"companyName\":\"远航科技\"}").get("id").getAsLong();
        long job = LetterFlow.seed(server, "me.tallaro.zhime.company.recruit.service.RecruitJobService.addRecruitJob",
                "{\"jobName\":\"安卓工程师\",\"cityName\":\"杭州\",\"companyId\":" + company + "}").get("id").getAsLong();
        // from the program's start: the secretaries tab's 找工作 lists the recommended jobs with their company; a row opens the job
        MainActivity main = OlderSession.start();
        SecretariesFragment home = (SecretariesFragment) main.getSupportFragmentManager().findFragmentByTag("SecretariesFragment");
        ContactFlow.tap(home.getView().findViewById(R.id.iv_find_job));
        FindJobActivity find = Robolectric.buildActivity(FindJobActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("找工作", ((android.widget.TextView) find.findViewById(R.id.tv_cm_title)).getText().toString());
        ListView jobs = (ListView) find.findViewById(R.id.list_recmd_job);
        for (int i = 0; i < 300 && jobs.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = jobs.getChildAt(0);
        assertEquals("远航科技", ((TextView) row.findViewById(R.id.tv_interprise_name)).getText().toString());
        assertTrue(find.findViewById(R.id.tv_learn_about).getHeight() > 0);
        ContactFlow.tap(row);
        Intent intent = shadowOf(find).getNextStartedActivity();
        assertEquals(job, intent.getLongExtra("job_position_id", 0));
        JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.tv_job_name);
        for (int i = 0; i < 300 && name.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("安卓工程师", name.getText().toString());
        assertEquals("远航科技", ((TextView) detail.findViewById(R.id.tv_company_name)).getText().toString());
        assertTrue(detail.findViewById(R.id.tv_chat).getHeight() > 0);
        ContactFlow.tap(detail.findViewById(R.id.tv_send_resume));
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("SendDialog");
        ContactFlow.tap(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        JsonObject sent = null;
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

    /** Search: a keyword a group's name holds lists the group; the result row opens its group chat. */
    @Test
    public void searchedGroupOpensItsChat() throws Exception {
        OlderSession.logIn(server, "13900001808");
        long tribe = LetterFlow.seed(server, "me.tallaro.zhime.addressbook.service.CrowdService.addCrowd",
                "{\"crowdName\":\"星河项目群\"}").get("tribeId").getAsLong();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("星河");
        CheckedTextView groups = (CheckedTextView) search.findViewById(R.id.ctv_group);
        for (int i = 0; i < 300 && !groups.isChecked(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        search.findViewById(R.id.ll_group_result).performClick();
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) results.findViewById(R.id.search_result_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("星河项目群", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        row.performClick();
        assertEquals(tribe, shadowOf(results).getNextStartedActivity().getLongExtra("extraTribeId", 0));
    }
}
