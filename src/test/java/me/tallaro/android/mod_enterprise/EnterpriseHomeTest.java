package me.tallaro.android.mod_enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.tallaro.android.mod_enterprise.acts.EnterpriseHomeActivity;
import me.tallaro.android.mod_enterprise.acts.InterAppointRecordActivity;
import me.tallaro.android.mod_enterprise.acts.OfferRecordActivity;
import me.tallaro.android.mod_enterprise.acts.StartInterviewActivity;
import me.tallaro.android.mod_enterprise.acts.StartOfferActivity;
import standin.backend.BackendServer;

/** Job 1: the enterprise home with its four entries and the unread marks the server counts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EnterpriseTestApp.class)
public class EnterpriseHomeTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    @Test
    public void homeShowsEntriesAndOpensEach() throws Exception {
        EnterpriseFlow.signIn(backend, "13700000001");
        // Two offers answered since the last visit, no interview news.
        EnterpriseFlow.call(backend, "me.tallaro.zhime.newpoint.service.NewpointService.addCompanyNewspoint",
                "{\"companyName\":\"星辰科技\",\"offerUnRead\":2,\"interviewUnRead\":0}");
        final EnterpriseHomeActivity home = EnterpriseFlow.open(EnterpriseHomeActivity.class);
        final TextView title = (TextView) home.findViewById(R.id.tv_title);
        EnterpriseFlow.await(() -> "星辰科技".contentEquals(title.getText()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_offer_unread).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_invite_unread).getVisibility());
        String shown = EnterpriseFlow.texts(home);
        assertTrue(shown, shown.contains("发起约面") && shown.contains("约面记录")
                && shown.contains("发Offer") && shown.contains("Offer记录"));

        // Opening the offers reads the last unread news: the mark goes and the caller is told.
        EnterpriseFlow.click(home, R.id.view_offer_list);
        EnterpriseFlow.openNext(OfferRecordActivity.class);
        assertEquals(View.GONE, home.findViewById(R.id.iv_offer_unread).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());

        EnterpriseFlow.click(home, R.id.view_interview_publish);
        EnterpriseFlow.openNext(StartInterviewActivity.class);
        EnterpriseFlow.click(home, R.id.view_offer_publish);
        EnterpriseFlow.openNext(StartOfferActivity.class);
        EnterpriseFlow.click(home, R.id.view_interview_list);
        EnterpriseFlow.openNext(InterAppointRecordActivity.class);

        EnterpriseFlow.click(home, R.id.tv_back);
        assertTrue(home.isFinishing());
    }
}
