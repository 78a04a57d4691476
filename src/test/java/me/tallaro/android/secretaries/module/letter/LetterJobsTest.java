/*
 * Robolectric tests of the recommendation-letter screens against one backend started for the
 * class, with a freshly registered user signed in before each test. Each test walks the screens as
 * a user: it opens an activity, taps views, takes the intent that was started and opens that. It
 * then checks what the screens show or what the backend stored. Letters a recommender writes and
 * enterprises' demands come in through seed, as a second user writing straight to the backend.
 * askPerson is the shared path that fills and sends the invite form for a person; the other tests
 * build on it.
 */
package me.tallaro.android.secretaries.module.letter;

import static me.tallaro.android.secretaries.module.letter.LetterFlow.click;
import static me.tallaro.android.secretaries.module.letter.LetterFlow.clickText;
import static me.tallaro.android.secretaries.module.letter.LetterFlow.intent;
import static me.tallaro.android.secretaries.module.letter.LetterFlow.open;
import static me.tallaro.android.secretaries.module.letter.LetterFlow.seed;
import static me.tallaro.android.secretaries.module.letter.LetterFlow.started;
import static me.tallaro.android.secretaries.module.letter.LetterFlow.texts;
import static me.tallaro.android.secretaries.module.letter.LetterFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.DataPickerDialog;
import me.tallaro.android.base.dialog.SelectSingleRowDialog;
import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.ItemFunctionInputCompt;
import me.tallaro.android.base.widget.wheel.WheelView;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.AppFlow;
import me.tallaro.android.secretaries.app.MainActivity;
import me.tallaro.android.secretaries.contact.AddPhoneContactTest;
import me.tallaro.android.secretaries.module.letter.acts.AskForRecordActivity;
import me.tallaro.android.secretaries.module.letter.acts.ContactsActivity;
import me.tallaro.android.secretaries.module.letter.acts.InviteReferrerActivity;
import me.tallaro.android.secretaries.module.letter.acts.InviteSuccessActivity;
import me.tallaro.android.secretaries.module.letter.acts.LetterDetailActivity;
import me.tallaro.android.secretaries.module.letter.acts.LetterGradeDetailActivity;
import me.tallaro.android.secretaries.module.letter.acts.MyLetterActivity;
import me.tallaro.android.secretaries.module.letter.acts.PushEnterpriseActivity;
import me.tallaro.android.secretaries.module.letter.acts.SelectLetterActivity;
import me.tallaro.android.secretaries.module.letter.acts.SendLetterSuccessActivity;
import me.tallaro.android.secretaries.module.letter.dialog.LetterDtailDialog;
import me.tallaro.android.secretaries.module.letter.frags.AskForRecordItemFrag;
import me.tallaro.android.secretaries.module.letter.view.SelectLetterCompt;
import standin.backend.BackendServer;

/** Letters of recommendation: my letters, asking for one, sending one to an enterprise. */
@RunWith(RobolectricTestRunner.class)
public class LetterJobsTest {
    /**
     * Prefix of the recommendation service's API names; the method name is appended, as in SERVICE
     * + "addRecommend".
     */
    private static final String SERVICE = "me.tallaro.zhime.service.RecommendationService.";
    private static BackendServer backend;

    @BeforeClass
    public static void backend() {
        // One server for the whole class, so stored records pile up across tests; tests therefore
        // read the last invitation record, not the first.
        backend = BackendServer.start();
    }

    @Before
    public void signIn() throws Exception {
        // Each test begins with a new user saved as the current one.
        LetterFlow.signIn(backend);
    }

    /** A letter written for the user in answer to the user's request: in the user's list only, its writer, dates and grades. */
    @Test
    public void myLetterShowsItsWriterDatesAndGrades() throws Exception {
        // The user from @Before is kept as "other"; the signIn that follows makes "me" current,
        // and "me" does the asking.
        UserEntity other = UserManager.getInstance().getUser();
        UserEntity me = LetterFlow.signIn(backend);
        MyLetterActivity mine = open(MyLetterActivity.class, intent(MyLetterActivity.class).putExtra("auth", 2));
        askPerson(mine, "王五", "13912340001");
        // the recommender writes the letter from the invitation the text message brought
        JsonArray invited = backend.stored("invitationrecord");
        // The newest invitation record is the one askPerson just sent, so the letter answers that
        // request.
        seed(backend, SERVICE + "addRecommend", "{\"invitationId\":" + invited.get(invited.size() - 1).getAsJsonObject().get("id")
                + ",\"relationShip\":\"同事\",\"postion\":\"工程师\",\"recommenCompanyName\":\"星河公司\",\"starNum\":4,"
                + "\"content\":\"踏实可靠，值得信赖\",\"estimateDetail\":[{\"items\":[{\"name\":\"专业能力\",\"score\":4}]}]}");
        // A fresh instance is opened so the list loads after the letter exists.
        final Activity list = open(MyLetterActivity.class, intent(MyLetterActivity.class).putExtra("auth", 2));
        waitUntil(() -> texts(list).contains("王五"));
        // Company and position appear together on the row, separated by two spaces.
        assertTrue(texts(list).contains("星河公司  工程师"));

        clickText(list, "王五");
        final Activity detail = open(LetterDetailActivity.class, started(LetterDetailActivity.class));
        waitUntil(() -> texts(detail).contains("踏实可靠，值得信赖"));
        // The period follows askPerson's picks, a start three years back and an end one year back,
        // each shown as year.month in today's month.
        String period = new SimpleDateFormat("yyyy.MM").format(years(-3)) + "-" + new SimpleDateFormat("yyyy.MM").format(years(-1));
        assertTrue(texts(detail), texts(detail).contains("于" + period + "期间，与" + me.getNickName() + "在星河公司相识，任工程师一职"));

        // The grade row leads to the screen listing the scores sent with the letter.
        click(detail.findViewById(R.id.ll_grade));
        Activity grades = open(LetterGradeDetailActivity.class, started(LetterGradeDetailActivity.class));
        assertTrue(texts(grades).contains("综合评分"));
        assertTrue(texts(grades).contains("专业能力"));

        // another user has no letter
        UserManager.getInstance().saveUser(LetterFlow.await(RepoProvider.getInstance().getProfileRepo().login(other.getPhone(), "secret1")));
        // First page, ten rows, of PERSON letters for that user: none, so the letter written for
        // "me" doesn't show for anyone else.
        assertTrue(LetterFlow.await(RepoProvider.getInstance().getLetterRepo().getRecommendedPersonV2("PERSON", null, 1, 10)).isEmpty());
    }

    /** Asking an enterprise and a person for a letter: each request in its own tab of the record. */
    @Test
    public void askInviteAndSeeTheAskForRecord() throws Exception {
        Activity mine = open(MyLetterActivity.class, intent(MyLetterActivity.class).putExtra("auth", 2));
        // The first request goes to a person from the first tab, before switching tabs.
        askPerson(mine, "孙八", "13912340002");
        ((ViewPager) mine.findViewById(R.id.viewPager)).setCurrentItem(1);
        click(mine.findViewById(R.id.tv_get_letter));
        Intent ask = started(InviteReferrerActivity.class);
        assertEquals("COMPANY", ask.getStringExtra("type"));

        final Activity form = open(InviteReferrerActivity.class, ask);
        click(form.findViewById(R.id.tv_address_book));
        Intent book = started(ContactsActivity.class);
        // the phone's address book, its two contacts by letter: the one tapped fills the form
        Robolectric.setupContentProvider(AddPhoneContactTest.PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        final Activity contacts = open(ContactsActivity.class, book);
        waitUntil(() -> texts(contacts).contains("李四"));
        clickText(contacts, "王五");
        // Robolectric does not pass results between activities by itself, so the contacts screen's
        // result is handed to the form by hand, with the started intent as the request.
        shadowOf(form).receiveResult(book, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        // The picked contact fills the name; the test then overwrites the fields with its own
        // values.
        assertEquals("王五", ((ItemFunctionInputCompt) form.findViewById(R.id.item_name)).getEditTextValue());
        ((ItemFunctionInputCompt) form.findViewById(R.id.item_name)).setEditTextValue("赵六");
        ((ItemFunctionInputCompt) form.findViewById(R.id.item_phone)).setEditTextValue("13912345678");
        ((ItemFunctionInputCompt) form.findViewById(R.id.item_enterprise)).setEditTextValue("远航科技");
        click(form.findViewById(R.id.btn_invite));
        // The form closes only after the server has taken the invitation.
        waitUntil(form::isFinishing);
        Intent success = started(InviteSuccessActivity.class);
        assertEquals("13912345678", success.getStringExtra("phone"));
        // The invitation goes out as a text message to the referrer.
        open(InviteSuccessActivity.class, success);
        // Opening the success screen at once starts the text-message intent, addressed with an
        // smsto URI to the invited phone.
        Intent sms = LetterFlow.nextStarted();
        assertEquals("smsto:13912345678", sms.getDataString());

        // Back on the original screen, its history row opens the record.
        click(mine.findViewById(R.id.ll_letter_history));
        AskForRecordActivity record = open(AskForRecordActivity.class, started(AskForRecordActivity.class));
        // The two tabs are the same fragment class, told apart by their "letter_type" argument.
        View company = LetterFlow.fragment(record, AskForRecordItemFrag.class, f -> "COMPANY".equals(f.getArguments().getString("letter_type"))).getView();
        View person = LetterFlow.fragment(record, AskForRecordItemFrag.class, f -> "PERSON".equals(f.getArguments().getString("letter_type"))).getView();
        // Waits until both tabs have loaded, then checks that neither shows the other's request.
        waitUntil(() -> texts(company).contains("远航科技") && texts(person).contains("孙八"));
        assertFalse(texts(company).contains("孙八"));
        assertFalse(texts(person).contains("远航科技"));
    }

    /** A start month not before the end month is turned down with a toast: the form sends the start month it still shows. */
    @Test
    public void aRejectedStartMonthIsNotSent() throws Exception {
        // Stays on the first tab, so the form is a person request.
        Activity mine = open(MyLetterActivity.class, intent(MyLetterActivity.class).putExtra("auth", 2));
        click(mine.findViewById(R.id.tv_get_letter));
        InviteReferrerActivity form = open(InviteReferrerActivity.class, started(InviteReferrerActivity.class));
        ((ItemFunctionInputCompt) form.findViewById(R.id.item_name)).setEditTextValue("吴十");
        ((ItemFunctionInputCompt) form.findViewById(R.id.item_phone)).setEditTextValue("13912340003");
        ((ItemFunctionInputCompt) form.findViewById(R.id.item_company)).setEditTextValue("星河公司");
        ((ItemFunctionInputCompt) form.findViewById(R.id.item_identity)).setEditTextValue("工程师");
        click(form.findViewById(R.id.item_connect));
        // The connection dialog is accepted with whatever row it shows first.
        click(LetterFlow.fragment(form, SelectSingleRowDialog.class, d -> true).getView().findViewById(R.id.complete));
        // start three years back, end one year back, then start again in this year
        for (int[] pick : new int[][]{{R.id.item_start_time, 3}, {R.id.item_end_time, 1}, {R.id.item_start_time, 0}}) {
            AppFlow.scrollIntoView(form.findViewById(pick[0]));
            click(form.findViewById(pick[0]));
            // Only a visible picker is taken, so a closed one from the previous pick is passed
            // over.
            DataPickerDialog time = LetterFlow.fragment(form, DataPickerDialog.class, d -> d.isVisible());
            ((WheelView) time.getView().findViewById(R.id.pv_year)).setCurrentItem(pick[1]); // the years run from this one back
            click(time.getView().findViewById(R.id.complete));
        }
        // The toast came from the last pick.
        assertEquals(form.getString(R.string.overtime_tip), ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.btn_invite));
        waitUntil(form::isFinishing);
        JsonArray invited = backend.stored("invitationrecord");
        long start = invited.get(invited.size() - 1).getAsJsonObject().get("startTimestamp").getAsLong();
        // The stored start is still three years back, so the rejected pick never reached the
        // request; only the years are compared.
        assertEquals(new SimpleDateFormat("yyyy").format(years(-3)), new SimpleDateFormat("yyyy").format(new Date(start)));
    }

    /** Asks a person for a letter from the first tab of my letters, the form filled as a user fills it (met three years ago, for two years). */
    private static void askPerson(Activity mine, String name, String phone) throws Exception {
        // Uses whichever tab is current, so the caller must leave the person tab selected.
        click(mine.findViewById(R.id.tv_get_letter));
        InviteReferrerActivity form = open(InviteReferrerActivity.class, started(InviteReferrerActivity.class));
        ((ItemFunctionInputCompt) form.findViewById(R.id.item_name)).setEditTextValue(name);
        ((ItemFunctionInputCompt) form.findViewById(R.id.item_phone)).setEditTextValue(phone);
        ((ItemFunctionInputCompt) form.findViewById(R.id.item_company)).setEditTextValue("星河公司");
        ((ItemFunctionInputCompt) form.findViewById(R.id.item_identity)).setEditTextValue("工程师");
        click(form.findViewById(R.id.item_connect));
        // The connection dialog is accepted with its default row.
        click(LetterFlow.fragment(form, SelectSingleRowDialog.class, d -> true).getView().findViewById(R.id.complete));
        // Start three years back, end one year back, as seen from the wheel's current item.
        for (int[] pick : new int[][]{{R.id.item_start_time, 3}, {R.id.item_end_time, 1}}) {
            AppFlow.scrollIntoView(form.findViewById(pick[0])); // lower in the form: the page scrolls down to it
            click(form.findViewById(pick[0]));
            DataPickerDialog time = LetterFlow.fragment(form, DataPickerDialog.class, d -> true);
            WheelView year = (WheelView) time.getView().findViewById(R.id.pv_year);
            // Moves the wheel relative to where it stands rather than to an absolute index.
            year.setCurrentItem(year.getCurrentItem() + pick[1]); // the years run from this one back
            click(time.getView().findViewById(R.id.complete));
        }
        // The button must be enabled once every field is filled, or the click below would be
        // rejected.
        assertTrue(form.findViewById(R.id.btn_invite).isEnabled());
        click(form.findViewById(R.id.btn_invite));
        waitUntil(form::isFinishing);
        // Consumes the success intent so later started() calls don't see it first.
        started(InviteSuccessActivity.class);
    }

    /**
     * Now shifted by n years, keeping month and day; the tests compare only the year and month
     * parts.
     */
    private static Date years(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, n);
        return c.getTime();
    }

    /** Two enterprises ask for letters: both of mine chosen and sent to one, which then lists them sent and no other. */
    @Test
    public void pushToAnEnterpriseAndSendALetter() throws Exception {
        // the operator approves the user's real name; then 我的 → 推荐信, with no approval prompt over it
        java.net.HttpURLConnection approve = (java.net.HttpURLConnection) new java.net.URL(backend.getBaseUrl()
                + "/mtop/me.tallaro.zhime.UserService.updateUser/v1").openConnection();
        // With output enabled and no method set, HttpURLConnection sends a POST.
        approve.setDoOutput(true);
        // Sends the app's own cookie for the backend, so the update applies to the signed-in user.
        approve.setRequestProperty("Cookie", android.webkit.CookieManager.getInstance().getCookie(backend.getBaseUrl() + "/"));
        approve.getOutputStream().write(("data=" + java.net.URLEncoder.encode("{\"approveAble\":2,\"realName\":\"李雷\"}", "UTF-8")).getBytes("UTF-8"));
        // Reading the reply sends the request; the body is discarded.
        approve.getInputStream().close();
        AppFlow.resetRouter();
        MainActivity main = AppFlow.launch();
        AppFlow.tab(main, 6);
        // Waits until the profile header shows the new real name, which shows the update has
        // reached the app.
        waitUntil(() -> main.findViewById(R.id.tvUserName) != null && texts(main.findViewById(R.id.tvUserName)).contains("李雷")); // the profile is in
        AppFlow.scrollIntoView(main.findViewById(R.id.tvRecommendLetter));
        AppFlow.click(main, R.id.tvRecommendLetter);
        MyLetterActivity mine = AppFlow.openNext(MyLetterActivity.class);
        // Two people are asked in turn, and each writes a letter to the newest invitation, so "me"
        // ends up with two letters.
        for (String[] person : new String[][]{{"钱七", "13912340101"}, {"周九", "13912340102"}}) {
            askPerson(mine, person[0], person[1]);
            JsonArray invited = backend.stored("invitationrecord");
            seed(backend, SERVICE + "addRecommend", "{\"invitationId\":" + invited.get(invited.size() - 1).getAsJsonObject().get("id")
                    + ",\"relationShip\":\"导师\",\"postion\":\"教授\",\"recommenCompanyName\":\"星河大学\"}");
        }
        for (String company : new String[]{"蓝海集团", "远山科技"}) {
            // Two enterprises post open demands for person letters; the push list must show both.
            seed(backend, SERVICE + "addDemand", "{\"companyName\":\"" + company + "\",\"recommentType\":\"PERSON\",\"hasOver\":false}");
        }
        // Round 0 previews, chooses and sends both letters; round 1 reopens the same enterprise,
        // checks and breaks, so its later steps never run.
        for (int round = 0; round < 2; round++) {
            click(mine.getTitleBar().getRightText());
            final Activity push = open(PushEnterpriseActivity.class, started(PushEnterpriseActivity.class));
            waitUntil(() -> texts(push).contains("蓝海集团") && texts(push).contains("远山科技"));
            clickText(push, "蓝海集团");
            final SelectLetterActivity select = open(SelectLetterActivity.class, started(SelectLetterActivity.class));
            waitUntil(() -> texts(select).contains("钱七") && texts(select).contains("周九"));
            if (round == 1) {
                // both sent: none offers 发送 again, and the push is no letter of its own
                assertEquals("", select.getTitleBar().getRightText().getText().toString());
                // The list must not contain a row with this text besides the two letters.
                assertFalse(texts(select), texts(select).contains("自由职业"));
                break;
            }
            // a row's blue link says what it does: it opens the letter's preview
            View row = LetterFlow.find(select.getWindow().getDecorView(), "钱七");
            while (!(row instanceof SelectLetterCompt)) row = (View) row.getParent();
            // The link reads "查看" and opens the preview, not a send.
            assertEquals("查看", ((TextView) row.findViewById(R.id.tv_send)).getText().toString());
            click(row.findViewById(R.id.tv_send));
            LetterDtailDialog preview = LetterFlow.fragment(select, LetterDtailDialog.class, d -> true);
            assertTrue(texts(preview.getView()), texts(preview.getView()).contains("钱七"));
            // Tapping the preview's root view closes it before the list is used again.
            click(preview.getView()); // a tap on the preview closes it
            click(select.getTitleBar().getRightText());
            // Sending with nothing chosen gives this toast instead of a confirmation.
            assertEquals("请选择推荐信", ShadowToast.getTextOfLatestToast()); // nothing chosen yet
            clickText(select, "钱七");
            clickText(select, "周九");
            click(select.getTitleBar().getRightText());
            // Confirms the send in the alert dialog that follows; the success screen then opens.
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            open(SendLetterSuccessActivity.class, started(SendLetterSuccessActivity.class));
        }
    }
}
