/*
 * Runs the offer flow end to end under Robolectric against a BackendServer started once for the
 * class: sign in, fill in and submit the start-offer form, check the stored offer, then open it
 * from the records list and its detail screen. Each screen is built from the intent the previous
 * screen's click started, so the steps depend on this order. The home activity opened at the start
 * stays in use and is clicked again later to reach the records. The last part changes the offer's
 * state with a direct server call and reopens the detail from the same intent to see the new
 * state.
 */
package me.tallaro.android.mod_enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.tallaro.android.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.base.dialog.SelectAddressDialog;
import me.tallaro.android.base.dialog.SelectDateTimeDialog;
import me.tallaro.android.base.widget.wheel.WheelView;
import me.tallaro.android.mod_enterprise.acts.EnterpriseHomeActivity;
import me.tallaro.android.mod_enterprise.acts.FormCommitResultActivity;
import me.tallaro.android.mod_enterprise.acts.OfferDetailActivity;
import me.tallaro.android.mod_enterprise.acts.OfferRecordActivity;
import me.tallaro.android.mod_enterprise.acts.StartOfferActivity;
import me.tallaro.android.secretaries.app.AppFlow;
import standin.backend.BackendServer;

/**
 * Make an offer with salary and probation, then find it in the offer records and open its
 * detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferTest {
    /**
     * Started before the test, and read again after the submit to fetch the offer the form stored.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    @Test
    public void offerThenSeeRecordAndDetail() throws Exception {
        EnterpriseFlow.signIn(backend, "13700000004");
        EnterpriseHomeActivity home = EnterpriseFlow.open(EnterpriseHomeActivity.class);
        EnterpriseFlow.click(home, R.id.view_offer_publish);
        StartOfferActivity form = EnterpriseFlow.openNext(StartOfferActivity.class);
        EnterpriseFlow.type(form, R.id.input_name, "王芳");
        EnterpriseFlow.type(form, R.id.input_phone, "13912345678");
        EnterpriseFlow.type(form, R.id.input_email, "wangfang@example.com");
        EnterpriseFlow.type(form, R.id.input_post, "产品经理");
        EnterpriseFlow.type(form, R.id.input_department, "产品部");
        AppFlow.scrollIntoView(form.findViewById(R.id.input_entry_time)); // lower in the form: the page scrolls down to it
        EnterpriseFlow.click(form, R.id.input_entry_time);
        SelectDateTimeDialog time = EnterpriseFlow.dialog(form, SelectDateTimeDialog.class);
        WheelView year = (WheelView) time.getView().findViewById(R.id.pv_year);
        // Moves the year wheel one row forward from its initial item before confirming, so the
        // entry time is not the dialog's first pick.
        year.setCurrentItem(year.getCurrentItem() + 1);
        EnterpriseFlow.click(time.getView().findViewById(R.id.complete));
        AppFlow.scrollIntoView(form.findViewById(R.id.input_company_address));
        EnterpriseFlow.click(form, R.id.input_company_address);
        SelectAddressDialog address = EnterpriseFlow.dialog(form, SelectAddressDialog.class);
        // The address dialog is confirmed with its initial selection; only the detail line is
        // typed by hand.
        EnterpriseFlow.click(address.getView().findViewById(R.id.complete));
        EnterpriseFlow.type(form, R.id.input_company_address_detail, "科技园2号");
        EnterpriseFlow.type(form, R.id.input_official_salary, "12000");
        EnterpriseFlow.type(form, R.id.input_official_salary_post, "3000");
        EnterpriseFlow.type(form, R.id.input_try_salary, "10000");
        EnterpriseFlow.type(form, R.id.input_try_salary_post, "2000");
        AppFlow.scrollIntoView(form.findViewById(R.id.input_probation));
        EnterpriseFlow.click(form, R.id.input_probation);
        final CmChooseDialogFragment<?> probation = EnterpriseFlow.dialog(form, CmChooseDialogFragment.class);
        RecyclerView choices = (RecyclerView) probation.getView().findViewById(R.id.recycler_view);
        // the probation choices the server ships
        assertEquals("一个月\n三个月\n六个月\n", EnterpriseFlow.texts(choices));
        // Adapter position 1 is the second row of the list asserted above, the three-month choice,
        // which the stored probationName must match later.
        EnterpriseFlow.click(choices.findViewHolderForAdapterPosition(1).itemView);
        EnterpriseFlow.type(form, R.id.input_contacts_name, "赵敏");
        EnterpriseFlow.type(form, R.id.input_contacts_phone, "13987654321");
        EnterpriseFlow.type(form, R.id.input_contacts_email, "hr@example.com");

        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
        AppFlow.scrollIntoView(form.findViewById(R.id.btn_submit));
        EnterpriseFlow.click(form, R.id.btn_submit);
        // Waits until the form finishes after the server has taken the submission, then reads the
        // activity started next, which must be the commit-result screen.
        EnterpriseFlow.await(form::isFinishing);
        Intent result = EnterpriseFlow.nextStarted();
        assertEquals(FormCommitResultActivity.class.getName(), result.getComponent().getClassName());

        JsonArray stored = backend.stored("offer");
        // The last element of the stored array is taken as this submission's offer; get(size - 1)
        // throws on an empty array.
        JsonObject offer = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("王芳", offer.get("userName").getAsString());
        // The typed salary strings are stored as strings, unchanged: "12000" and "10000".
        assertEquals("12000", offer.get("basePay").getAsString());
        assertEquals("10000", offer.get("trialPay").getAsString());
        assertEquals("三个月", offer.get("probationName").getAsString());
        assertEquals("hr@example.com", offer.get("companyEmail").getAsString());

        // Goes back to the home activity held from the start, whose offer-list tile starts the
        // records screen.
        EnterpriseFlow.click(home, R.id.view_offer_list);
        final OfferRecordActivity records = EnterpriseFlow.openNext(OfferRecordActivity.class);
        // The records list loads asynchronously, so this waits until the new candidate's name
        // shows among the screen's texts.
        EnterpriseFlow.await(() -> EnterpriseFlow.texts(records).contains("王芳"));
        // The row that InterviewTest.find returns is tapped, and the intent it starts must carry
        // the stored offer's id under extra_offer_id; 0 is the value when the extra is absent.
        EnterpriseFlow.click(InterviewTest.find(records.getWindow().getDecorView()));
        Intent detail = EnterpriseFlow.nextStarted();
        assertEquals(offer.get("id").getAsLong(), detail.getLongExtra("extra_offer_id", 0));
        final OfferDetailActivity shown = EnterpriseFlow.open(OfferDetailActivity.class, detail);
        EnterpriseFlow.await(() -> EnterpriseFlow.texts(shown).contains("王芳"));
        String texts = EnterpriseFlow.texts(shown);
        // Worked totals for the assertion after this one: the official salary is 12000 base plus
        // 3000 post, which gives 15000, and the trial salary is 10000 plus 2000, which gives
        // 12000. Both sums must appear.
        assertTrue(texts, texts.contains("试用期：三个月") && texts.contains("基本工资：12000元"));
        // each salary's items added up
        assertTrue(texts, texts.contains("合计：15000元") && texts.contains("合计：12000元"));

        // the candidate accepts from the offer the text message brought: the detail shows when
        EnterpriseFlow.call(backend, "me.tallaro.zhime.offer.service.AppOfferService.updateOffer", "{\"id\":" + offer.get("id") + ",\"state\":1}");
        // Reopening from the same detail intent makes the screen load the offer again, now with
        // state 1 set on the server, which the screen shows as accepted.
        final OfferDetailActivity accepted = EnterpriseFlow.open(OfferDetailActivity.class, detail);
        EnterpriseFlow.await(() -> EnterpriseFlow.texts(accepted).contains("已接受"));
        // Today's date in the default time zone as yyyy-MM-dd. The shown acceptance time must
        // carry this date and not the year 1970, which a zero timestamp formats to in UTC.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(EnterpriseFlow.texts(accepted), !EnterpriseFlow.texts(accepted).contains("1970") && EnterpriseFlow.texts(accepted).contains(today));
    }
}
