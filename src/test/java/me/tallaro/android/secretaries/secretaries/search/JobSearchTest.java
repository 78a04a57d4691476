package me.tallaro.android.secretaries.secretaries.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.secretaries.OlderSession;
import me.tallaro.android.secretaries.secretaries.search.acts.FindJobActivity;
import me.tallaro.android.secretaries.secretaries.search.acts.JobDetailActivity;
import me.tallaro.android.secretaries.module.letter.LetterFlow;
import standin.backend.BackendServer;

/** Job 4: find jobs, open a stored job's detail and send the résumé to it. */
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
        FindJobActivity find = Robolectric.buildActivity(FindJobActivity.class).setup().get();
        assertEquals("找工作", ((android.widget.TextView) find.findViewById(R.id.tv_cm_title)).getText().toString());

        long company = LetterFlow.seed(server, "me.tallaro.zhime.company.service.CompanyService.addCompany",
                "{\"companyName\":\"远航科技\"}").get("id").getAsLong();
        long job = LetterFlow.seed(server, "me.tallaro.zhime.company.recruit.service.RecruitJobService.addRecruitJob",
                "{\"jobName\":\"安卓工程师\",\"cityName\":\"杭州\",\"companyId\":" + company + "}").get("id").getAsLong();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class)
                .putExtra("job_position_id", job);
        JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.tv_job_name);
        for (int i = 0; i < 300 && name.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("安卓工程师", name.getText().toString());
        assertEquals("远航科技", ((TextView) detail.findViewById(R.id.tv_company_name)).getText().toString());
        detail.findViewById(R.id.tv_send_resume).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("SendDialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 300 && server.stored("resume").size() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, server.stored("resume").size());
        assertEquals(job, server.stored("resume").get(0).getAsJsonObject().get("recruitJobId").getAsLong());
    }
}
