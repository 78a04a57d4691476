/*
 * Covers the interview invitation form and the appointment records that list what it sends, all
 * against one backend started for the class. fillInterview walks from the home to the form and
 * fills every field, setting the time one wheel year ahead or behind. The first test submits the
 * form and checks the stored interview, the result screen, its e-mail and the row that opens the
 * detail. The other two tests check that a past time is refused and that the records' tabs split
 * interviews by the candidate's answer. The tab, page and find helpers locate fragments and rows
 * by walking fragment managers and view trees.
 */
package me.tallaro.android.mod_enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.tallaro.android.base.dialog.SelectAddressDialog;
import me.tallaro.android.base.dialog.SelectDateTimeDialog;
import me.tallaro.android.base.widget.wheel.WheelView;
import me.tallaro.android.mod_enterprise.frag.InterAppointRecListFragment;
import me.tallaro.android.mod_enterprise.acts.EnterpriseHomeActivity;
import me.tallaro.android.mod_enterprise.acts.FormCommitResultActivity;
import me.tallaro.android.mod_enterprise.acts.InterAppointRecordActivity;
import me.tallaro.android.mod_enterprise.acts.InterviewDetailActivity;
import me.tallaro.android.mod_enterprise.acts.StartInterviewActivity;
import me.tallaro.android.mod_enterprise.view.InterAppointRecordCompt;
import me.tallaro.android.secretaries.app.AppFlow;
import standin.backend.BackendServer;

/**
 * Invite a candidate to an interview with a chosen time and address, then find it in the
 * appointment records and open its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class InterviewTest {
    /**
     * The stored arrays grow across the class's tests, so each lookup takes the last entries.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    /** The form filled as a user fills it; the time one year ahead unless told otherwise. */
    static StartInterviewActivity fillInterview(boolean future) throws Exception {
        // Each call opens a new home and starts from there, so tests can call it more than once in
        // a row.
        EnterpriseHomeActivity home = EnterpriseFlow.open(EnterpriseHomeActivity.class);
        EnterpriseFlow.click(home, R.id.view_interview_publish);
        StartInterviewActivity form = EnterpriseFlow.openNext(StartInterviewActivity.class);
        EnterpriseFlow.type(form, R.id.input_name, "李雷");
        EnterpriseFlow.type(form, R.id.input_phone, "13812345678");
        EnterpriseFlow.type(form, R.id.input_email, "lilei@example.com");
        EnterpriseFlow.type(form, R.id.input_post, "安卓工程师");
        EnterpriseFlow.type(form, R.id.input_department, "研发部");

        AppFlow.scrollIntoView(form.findViewById(R.id.input_entry_time)); // lower in the form: the page scrolls down to it
        EnterpriseFlow.click(form, R.id.input_entry_time);
        SelectDateTimeDialog time = EnterpriseFlow.dialog(form, SelectDateTimeDialog.class);
        WheelView year = (WheelView) time.getView().findViewById(R.id.pv_year);
        // The selected year moves one wheel item from its initial position: +1 for a future time,
        // -1 for a past one.
        year.setCurrentItem(year.getCurrentItem() + (future ? 1 : -1));
        EnterpriseFlow.click(time.getView().findViewById(R.id.complete));

        AppFlow.scrollIntoView(form.findViewById(R.id.input_company_address));
        EnterpriseFlow.click(form, R.id.input_company_address);
        SelectAddressDialog address = EnterpriseFlow.dialog(form, SelectAddressDialog.class);
        // The address is confirmed with whatever the dialog preselects.
        EnterpriseFlow.click(address.getView().findViewById(R.id.complete));
        EnterpriseFlow.type(form, R.id.input_company_address_detail, "科技园1号");
        ((EditText) form.findViewById(R.id.edt_remarks)).setText("请携带简历");
        EnterpriseFlow.type(form, R.id.input_contacts_name, "韩梅梅");
        EnterpriseFlow.type(form, R.id.input_contacts_phone, "13887654321");
        return form;
    }

    @Test
    public void inviteThenSeeRecordAndDetail() throws Exception {
        EnterpriseFlow.signIn(backend, "13700000002");
        StartInterviewActivity form = fillInterview(true);
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
        AppFlow.scrollIntoView(form.findViewById(R.id.btn_submit));
        EnterpriseFlow.click(form, R.id.btn_submit);
        EnterpriseFlow.await(form::isFinishing);

        JsonArray stored = backend.stored("interview");
        JsonObject invite = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("李雷", invite.get("userName").getAsString());
        assertEquals("安卓工程师", invite.get("jobName").getAsString());
        assertEquals("韩梅梅", invite.get("companyPeople").getAsString());
        assertEquals("请携带简历", invite.get("remarks").getAsString());
        // interviewDate is epoch milliseconds. Because the wheel year was moved forward, it must
        // lie after the current time.
        assertTrue(invite.get("interviewDate").getAsLong() > System.currentTimeMillis());

        // The next intent the form started has to be the result screen. The screen is then built
        // from that same intent so it gets the extras.
        Intent result = EnterpriseFlow.nextStarted();
        assertEquals(FormCommitResultActivity.class.getName(), result.getComponent().getClassName());
        FormCommitResultActivity done = EnterpriseFlow.open(FormCommitResultActivity.class, result);
        // This intent is taken off the queue so that later nextStarted calls see the detail screen
        // instead.
        EnterpriseFlow.nextStarted(); // the SMS composer it opens for the candidate
        // with "send an e-mail too" ticked, closing sends the invitation by e-mail first
        EnterpriseFlow.click(done, R.id.ctv_email);
        // Ticking ctv_email before tv_close is what makes closing store an interviewemail record.
        EnterpriseFlow.click(done, R.id.tv_close);
        EnterpriseFlow.await(done::isFinishing);
        JsonArray mails = backend.stored("interviewemail");
        // The e-mail record is tied to the invitation through interviewId.
        assertEquals(invite.get("id").getAsString(), mails.get(mails.size() - 1).getAsJsonObject().get("interviewId").getAsString());

        EnterpriseHomeActivity home = EnterpriseFlow.open(EnterpriseHomeActivity.class);
        EnterpriseFlow.click(home, R.id.view_interview_list);
        final InterAppointRecordActivity records = EnterpriseFlow.openNext(InterAppointRecordActivity.class);
        EnterpriseFlow.await(() -> EnterpriseFlow.texts(records).contains("李雷"));
        assertTrue(EnterpriseFlow.texts(records).contains("安卓工程师"));

        // The first visible row found in the records' view tree is this test's only invitation.
        InterAppointRecordCompt row = find(records.getWindow().getDecorView());
        EnterpriseFlow.click(row);
        Intent detail = EnterpriseFlow.nextStarted();
        // The row passes the interview id under the key extra_offer_id. The default 0 would fail
        // the comparison if the extra were missing.
        assertEquals(invite.get("id").getAsLong(), detail.getLongExtra("extra_offer_id", 0));
        final InterviewDetailActivity shown = EnterpriseFlow.open(InterviewDetailActivity.class, detail);
        EnterpriseFlow.await(() -> EnterpriseFlow.texts(shown).contains("李雷"));
        assertTrue(EnterpriseFlow.texts(shown).contains("面试详情"));
    }

    @Test
    public void pastTimeIsRefused() throws Exception {
        EnterpriseFlow.signIn(backend, "13700000003");
        StartInterviewActivity form = fillInterview(false);
        AppFlow.scrollIntoView(form.findViewById(R.id.btn_submit));
        EnterpriseFlow.click(form, R.id.btn_submit);
        // The past time is refused on the form itself with a toast, and nothing is submitted.
        assertEquals("请选择晚于当前的面试时间", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /** The records' tabs by the candidates' answers: an accepted interview under 已接受 only, a waiting one under 待接受 only. */
    @Test
    public void recordsAreListedByTheirState() throws Exception {
        EnterpriseFlow.signIn(backend, "13700000006");
        // fillInterview types its default name first, and this type overwrites it, so the two
        // invitations are sent in the order listed.
        for (String name : new String[]{"韩雪", "李雷"}) {
            StartInterviewActivity form = fillInterview(true);
            EnterpriseFlow.type(form, R.id.input_name, name);
            AppFlow.scrollIntoView(form.findViewById(R.id.btn_submit));
            EnterpriseFlow.click(form, R.id.btn_submit);
            EnterpriseFlow.await(form::isFinishing);
            // The result screen's intent is taken off the queue so the next loop pass starts
            // clean.
            EnterpriseFlow.nextStarted(); // its result screen
        }
        // the first candidate accepts from the invitation the text message brought
        JsonArray stored = backend.stored("interview");
        // size() - 2 is the first of the two invitations just sent, and state 1 marks it accepted.
        EnterpriseFlow.call(backend, "me.tallaro.zhime.company.interview.service.AppInterviewService.updateInterview",
                "{\"id\":" + stored.get(stored.size() - 2).getAsJsonObject().get("id") + ",\"state\":1}");

        InterAppointRecordActivity records = EnterpriseFlow.open(InterAppointRecordActivity.class);
        final android.view.View accepted = tab(records, "ACCEPT");
        EnterpriseFlow.await(() -> EnterpriseFlow.texts(accepted).contains("韩雪"));
        assertFalse(EnterpriseFlow.texts(accepted).contains("李雷"));
        ((ViewPager) records.findViewById(R.id.viewPager)).setCurrentItem(2);
        final android.view.View waiting = tab(records, "STAY");
        EnterpriseFlow.await(() -> EnterpriseFlow.texts(waiting).contains("李雷"));
        assertFalse(EnterpriseFlow.texts(waiting).contains("韩雪"));
    }

    /** The page of the records' tab of the given kind, once it is there. */
    private static android.view.View tab(InterAppointRecordActivity records, String kind) throws Exception {
        // Polls until a list fragment with this typeCode exists, so a page that is built later is
        // still found.
        EnterpriseFlow.await(() -> page(records.getSupportFragmentManager(), kind) != null);
        return page(records.getSupportFragmentManager(), kind);
    }

    private static android.view.View page(android.support.v4.app.FragmentManager fm, String kind) {
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            // Fragments are matched by their typeCode argument. If a fragment does not match, its
            // child fragment manager is searched recursively, which covers lists nested inside
            // other fragments.
            if (f instanceof InterAppointRecListFragment && kind.equals(f.getArguments().getString("typeCode"))) return f.getView();
            android.view.View inner = page(f.getChildFragmentManager(), kind);
            if (inner != null) return inner;
        }
        // Returns null when no fragment of that kind exists yet, which keeps the await in tab
        // polling.
        return null;
    }

    /**
     * Depth-first search in child order that returns the first InterAppointRecordCompt that is
     * shown, or null if none is. Rows in hidden pages are skipped.
     */
    static InterAppointRecordCompt find(android.view.View view) {
        if (view instanceof InterAppointRecordCompt && view.isShown()) return (InterAppointRecordCompt) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                InterAppointRecordCompt found = find(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
