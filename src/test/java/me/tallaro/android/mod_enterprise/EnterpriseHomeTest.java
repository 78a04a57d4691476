/*
 * Signs a company in, seeds one offer the candidate has already accepted, and then drives the
 * enterprise home. It checks that the home shows the offer unread mark but not the interview mark,
 * and that opening the offer list clears the mark and sets RESULT_OK. It then checks that a
 * freshly opened home shows no offer mark once the list has read the answer. Finally it checks
 * that each of the four entries opens its screen and that back finishes the home.
 */
package me.tallaro.android.mod_enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.tallaro.android.mod_enterprise.acts.EnterpriseHomeActivity;
import me.tallaro.android.mod_enterprise.acts.InterAppointRecordActivity;
import me.tallaro.android.mod_enterprise.acts.OfferRecordActivity;
import me.tallaro.android.mod_enterprise.acts.StartInterviewActivity;
import me.tallaro.android.mod_enterprise.acts.StartOfferActivity;
import standin.backend.BackendServer;

/** The enterprise home with its four entries and the unread marks the server counts from its interviews and offers. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseHomeTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    @Test
    public void homeShowsEntriesAndOpensEach() throws Exception {
        EnterpriseFlow.signIn(backend, "13700000001", "星辰科技");
        // an offer the company sent earlier, which its candidate has accepted since; no interview news
        String offers = "me.tallaro.zhime.offer.service.AppOfferService.";
        EnterpriseFlow.call(backend, offers + "sendOffer", "{\"userName\":\"王芳\",\"jobName\":\"产品经理\"}");
        JsonArray sent = backend.stored("offer");
        // Gives the last stored offer, the one just sent, state 1. The id element is pasted in as
        // JSON text, so a numeric id 5 yields {"id":5,"state":1}.
        EnterpriseFlow.call(backend, offers + "updateOffer", "{\"id\":" + sent.get(sent.size() - 1).getAsJsonObject().get("id") + ",\"state\":1}");
        final EnterpriseHomeActivity home = EnterpriseFlow.open(EnterpriseHomeActivity.class);
        final TextView title = (TextView) home.findViewById(R.id.tv_title);
        // The title turns into the company name only after the server's home data has arrived, so
        // the unread marks are checked after that point.
        EnterpriseFlow.await(() -> "星辰科技".contentEquals(title.getText()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_offer_unread).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_invite_unread).getVisibility());
        String shown = EnterpriseFlow.texts(home);
        assertTrue(shown, shown.contains("发起约面") && shown.contains("约面记录")
                && shown.contains("发Offer") && shown.contains("Offer记录"));

        // Opening the offers reads the last unread news: the mark goes and the caller is told.
        EnterpriseFlow.click(home, R.id.view_offer_list);
        final OfferRecordActivity records = EnterpriseFlow.openNext(OfferRecordActivity.class);
        assertEquals(View.GONE, home.findViewById(R.id.iv_offer_unread).getVisibility());
        // The home reports through its own result code that its news has been read.
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
        // the answer read in the list, the home has no news next time
        EnterpriseFlow.await(() -> EnterpriseFlow.texts(records).contains("王芳"));
        // A second home instance loads its marks from the server again, which shows the read state
        // was stored there and not just hidden on the first screen.
        final EnterpriseHomeActivity again = EnterpriseFlow.open(EnterpriseHomeActivity.class);
        EnterpriseFlow.await(() -> "星辰科技".contentEquals(((TextView) again.findViewById(R.id.tv_title)).getText()));
        assertEquals(View.GONE, again.findViewById(R.id.iv_offer_unread).getVisibility());

        // Each click must be followed by its openNext, because openNext takes the next started
        // activity in order.
        EnterpriseFlow.click(home, R.id.view_interview_publish);
        EnterpriseFlow.openNext(StartInterviewActivity.class);
        EnterpriseFlow.click(home, R.id.view_offer_publish);
        EnterpriseFlow.openNext(StartOfferActivity.class);
        EnterpriseFlow.click(home, R.id.view_interview_list);
        EnterpriseFlow.openNext(InterAppointRecordActivity.class);

        // tv_back finishes the home itself.
        EnterpriseFlow.click(home, R.id.tv_back);
        assertTrue(home.isFinishing());
    }
}
