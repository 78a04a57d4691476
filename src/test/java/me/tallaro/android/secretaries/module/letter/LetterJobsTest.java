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
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.tallaro.android.base.view.ItemFunctionInputCompt;
import me.tallaro.android.secretaries.R;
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
import standin.backend.BackendServer;

/** Letters of recommendation: my letters, asking for one, sending one to an enterprise. */
@RunWith(RobolectricTestRunner.class)
public class LetterJobsTest {
    private static final String SERVICE = "me.tallaro.zhime.service.RecommendationService.";
    private static BackendServer backend;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    @Before
    public void signIn() throws Exception {
        LetterFlow.signIn(backend);
    }

    /** The profile tab opens my letters for an approved user; a letter's detail and its grades. */
    @Test
    public void job1_myLetterShowsItsDetailAndGrades() throws Exception {
        seed(backend, SERVICE + "addRecommend", "{\"recommentType\":\"PERSON\",\"recommenName\":\"王五\","
                + "\"recommendationName\":\"王五\",\"relationShip\":\"同事\",\"postion\":\"工程师\","
                + "\"recommenCompanyName\":\"星河公司\",\"realName\":\"李雷\",\"companyName\":\"星河公司\","
                + "\"identity\":\"工程师\",\"starNum\":4,\"content\":\"踏实可靠，值得信赖\","
                + "\"estimateDetail\":[{\"items\":[{\"name\":\"专业能力\",\"score\":4}]}]}");
        final Activity mine = open(MyLetterActivity.class, intent(MyLetterActivity.class).putExtra("auth", 2));
        waitUntil(() -> texts(mine).contains("王五"));
        assertTrue(texts(mine).contains("星河公司  工程师"));

        clickText(mine, "王五");
        final Activity detail = open(LetterDetailActivity.class, started(LetterDetailActivity.class));
        waitUntil(() -> texts(detail).contains("踏实可靠，值得信赖"));
        assertTrue(texts(detail).contains("同事"));

        click(detail.findViewById(R.id.ll_grade));
        Activity grades = open(LetterGradeDetailActivity.class, started(LetterGradeDetailActivity.class));
        assertTrue(texts(grades).contains("综合评分"));
        assertTrue(texts(grades).contains("专业能力"));
    }

    /** Asking an enterprise for a letter: the referrer from contacts or typed in, the invitation, the record. */
    @Test
    public void job2_askInviteAndSeeTheAskForRecord() throws Exception {
        seed(backend, SERVICE + "addInvitationRecommendedCompany", "{\"smsTemplate\":\"请为我开具推荐信\"}");
        seed(backend, SERVICE + "addInvitationRecord", "{\"recommentType\":\"COMPANY\",\"companyName\":\"远航科技\","
                + "\"isAccept\":false}");
        Activity mine = open(MyLetterActivity.class, intent(MyLetterActivity.class).putExtra("auth", 2));
        ((ViewPager) mine.findViewById(R.id.viewPager)).setCurrentItem(1);
        click(mine.findViewById(R.id.tv_get_letter));
        Intent ask = started(InviteReferrerActivity.class);
        assertEquals("COMPANY", ask.getStringExtra("type"));

        final Activity form = open(InviteReferrerActivity.class, ask);
        click(form.findViewById(R.id.tv_address_book));
        started(ContactsActivity.class);
        ((ItemFunctionInputCompt) form.findViewById(R.id.item_name)).setEditTextValue("赵六");
        ((ItemFunctionInputCompt) form.findViewById(R.id.item_phone)).setEditTextValue("13912345678");
        ((ItemFunctionInputCompt) form.findViewById(R.id.item_enterprise)).setEditTextValue("远航科技");
        click(form.findViewById(R.id.btn_invite));
        waitUntil(form::isFinishing);
        Intent success = started(InviteSuccessActivity.class);
        assertEquals("13912345678", success.getStringExtra("phone"));
        // The invitation goes out as a text message to the referrer.
        open(InviteSuccessActivity.class, success);
        Intent sms = LetterFlow.nextStarted();
        assertEquals("smsto:13912345678", sms.getDataString());

        click(mine.findViewById(R.id.ll_letter_history));
        final Activity record = open(AskForRecordActivity.class, started(AskForRecordActivity.class));
        waitUntil(() -> texts(record).contains("远航科技"));
    }

    /** An enterprise asks for letters: choosing one of my letters and sending it. */
    @Test
    public void job2_pushToAnEnterpriseAndSendALetter() throws Exception {
        seed(backend, SERVICE + "addDemand", "{\"companyName\":\"蓝海集团\",\"recommentType\":\"PERSON\","
                + "\"hasOver\":false}");
        JsonObject letter = seed(backend, SERVICE + "addRecommend", "{\"recommentType\":\"PERSON\","
                + "\"recommenName\":\"钱七\",\"relationShip\":\"导师\",\"postion\":\"教授\"}");
        MyLetterActivity mine = open(MyLetterActivity.class, intent(MyLetterActivity.class).putExtra("auth", 2));
        click(mine.getTitleBar().getRightText());
        final Activity push = open(PushEnterpriseActivity.class, started(PushEnterpriseActivity.class));
        waitUntil(() -> texts(push).contains("蓝海集团"));

        clickText(push, "蓝海集团");
        Intent choose = started(SelectLetterActivity.class);
        long demandId = choose.getLongExtra("demand_id", 0);
        final SelectLetterActivity select = open(SelectLetterActivity.class, choose);
        waitUntil(() -> texts(select).contains("钱七"));
        // Nothing chosen yet: the send asks for a choice first.
        click(select.getTitleBar().getRightText());
        assertEquals("请选择推荐信", ShadowToast.getTextOfLatestToast());
        clickText(select, "钱七");
        click(select.getTitleBar().getRightText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> {
            for (JsonElement e : backend.stored("recommend")) {
                JsonObject sent = e.getAsJsonObject();
                if (sent.has("demandId") && sent.get("demandId").getAsLong() == demandId
                        && sent.get("recommendIds").getAsString().contains(letter.get("id").getAsString())) {
                    return true;
                }
            }
            return false;
        });
        open(SendLetterSuccessActivity.class, started(SendLetterSuccessActivity.class));
    }
}
