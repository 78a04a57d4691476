package me.tallaro.android.secretaries.module.oath;

import static me.tallaro.android.secretaries.module.letter.LetterFlow.click;
import static me.tallaro.android.secretaries.module.letter.LetterFlow.clickText;
import static me.tallaro.android.secretaries.module.letter.LetterFlow.fragment;
import static me.tallaro.android.secretaries.module.letter.LetterFlow.intent;
import static me.tallaro.android.secretaries.module.letter.LetterFlow.open;
import static me.tallaro.android.secretaries.module.letter.LetterFlow.started;
import static me.tallaro.android.secretaries.module.letter.LetterFlow.texts;
import static me.tallaro.android.secretaries.module.letter.LetterFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.SelectAddressDialog;
import me.tallaro.android.base.dialog.SelectDateTimeDialog;
import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.wheel.WheelView;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.AllegePublishActivity;
import me.tallaro.android.secretaries.app.AppFlow;
import me.tallaro.android.secretaries.app.MainActivity;
import me.tallaro.android.secretaries.app.PersonEvaluationActivity;
import me.tallaro.android.secretaries.app.PersonEvaluationDetailActivity;
import me.tallaro.android.secretaries.app.ShadowARouterClassUtils;
import me.tallaro.android.secretaries.module.letter.LetterFlow;
import me.tallaro.android.secretaries.module.oath.acts.OathCommtPersonActivity;
import me.tallaro.android.secretaries.module.oath.acts.OathCommtSuccActivity;
import me.tallaro.android.secretaries.module.oath.acts.OathCurListActivity;
import me.tallaro.android.secretaries.module.oath.acts.OathDetailActivity;
import me.tallaro.android.secretaries.module.oath.acts.OathHistoryListActivity;
import me.tallaro.android.secretaries.module.oath.acts.OathStartActivity;
import me.tallaro.android.secretaries.module.oath.acts.SelectAppraisePersonActivity;
import me.tallaro.android.secretaries.module.oath.helper.DraftStore;
import me.tallaro.android.secretaries.module.oath.view.InputLayoutRatingCompt;
import standin.backend.BackendServer;

/** Oaths: starting one, its life cycle between its parties, the current and past lists, the appraisals. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowARouterClassUtils.class)
public class OathJobsTest {
    private static final String SERVICE = "me.tallaro.zhime.treaty.service.TreatyLaunchService.";
    private static BackendServer backend;
    private UserEntity me;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    @Before
    public void signIn() throws Exception {
        me = LetterFlow.signIn(backend);
        // ARouter keeps its tables in statics: bind them to this test's application again.
        ARouter.openDebug();
        try {
            ARouter.getInstance().destroy();
        } catch (RuntimeException notInitialisedYet) {
            // the first start of the router in this run
        }
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** Route /oath/OathStartActivity: what is typed is kept as this user's draft. */
    @Test
    public void startAnOathAndKeepItsDraft() throws Exception {
        ARouter.getInstance().build("/oath/OathStartActivity").navigation();
        Activity start = open(OathStartActivity.class, started(OathStartActivity.class));
        ((InputLayoutRatingCompt) start.findViewById(R.id.il_appoint_title)).setText("合作开发协议");
        ((EditText) start.findViewById(R.id.edit_text)).setText("三月底前交付第一版");
        click(start.findViewById(R.id.btnSaveDraft));
        assertEquals("草稿已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(DraftStore.getDraft(start, me.getId()).contains("合作开发协议"));
    }

    /**
     * A starts an oath with B, who sees it waiting and confirms it; both see it under way with its dates; past
     * its deadline A completes it, it moves to the past oaths, and each appraises the other.
     */
    @Test
    public void anOathFromItsStartToTheAppraisals() throws Exception {
        // the deadline is a minute after the start: start early in a minute, so that B confirms before it
        while (Calendar.getInstance().get(Calendar.SECOND) > 30 || Calendar.getInstance().get(Calendar.MINUTE) == 59) Thread.sleep(500);
        UserEntity b = me;
        UserEntity a = LetterFlow.signIn(backend);
        OathStartActivity start = open(OathStartActivity.class, intent(OathStartActivity.class));
        ((InputLayoutRatingCompt) start.findViewById(R.id.il_appoint_title)).setText("合作开发协议");
        ((EditText) start.findViewById(R.id.edit_text)).setText("三月底前交付第一版");
        ((InputLayoutRatingCompt) start.findViewById(R.id.il_specific_address)).setText("科技园1号");
        party(start, R.id.lv_first, "李雷", null);
        party(start, R.id.lv_second, "韩梅梅", b.getPhone());
        click(start.findViewById(R.id.il_happen_time));
        click(fragment(start, SelectDateTimeDialog.class, d -> true).getView().findViewById(R.id.complete));
        click(start.findViewById(R.id.il_appoint_deadline));
        SelectDateTimeDialog deadline = fragment(start, SelectDateTimeDialog.class, d -> true);
        WheelView minute = (WheelView) deadline.getView().findViewById(R.id.pv_minute);
        minute.setCurrentItem(minute.getCurrentItem() + 1);
        click(deadline.getView().findViewById(R.id.complete));
        click(start.findViewById(R.id.il_happen_address));
        click(fragment(start, SelectAddressDialog.class, d -> true).getView().findViewById(R.id.complete));
        String from = ((InputLayoutRatingCompt) start.findViewById(R.id.il_happen_time)).getText();
        String until = ((InputLayoutRatingCompt) start.findViewById(R.id.il_appoint_deadline)).getText();
        assertTrue(start.findViewById(R.id.btnOathCreate).isEnabled());
        click(start.findViewById(R.id.btnOathCreate));
        String launched = texted(start); // the form closes through its SMS prompt, which texts B the oath
        assertTrue(launched, launched.contains("合作开发协议") && launched.contains("李雷") && made(a) != null);

        // B sees it waiting for B, with its dates, and confirms it
        UserManager.getInstance().saveUser(LetterFlow.await(RepoProvider.getInstance().getProfileRepo().login(b.getPhone(), "secret1")));
        Activity detail = oath("李雷", "待确认");
        waitUntil(() -> texts(detail).contains(from) && texts(detail).contains(until));
        assertEquals("确认发起", ((Button) detail.findViewById(R.id.btnFirst)).getText().toString());
        click(detail.findViewById(R.id.btnFirst));
        assertTrue(texted(detail).contains("合作开发协议"));
        assertEquals(3, made(a).get("state").getAsInt());

        UserManager.getInstance().saveUser(LetterFlow.await(RepoProvider.getInstance().getProfileRepo().login(a.getPhone(), "secret1")));
        final Activity current = open(OathCurListActivity.class, intent(OathCurListActivity.class));
        waitUntil(() -> texts(current).contains("进行中"));
        assertTrue(texts(current).contains("开始：" + from) && texts(current).contains("截止：" + until));

        // past its deadline A completes it and appraises B
        Date end = new SimpleDateFormat("yyyy.MM.dd HH:mm").parse(until);
        while (System.currentTimeMillis() <= end.getTime()) Thread.sleep(500);
        Activity ended = oath("韩梅梅", "未完成");
        click(ended.findViewById(R.id.btnFirst));
        final Dialog ask = ShadowDialog.getLatestDialog();
        click(((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        appraise(1, "韩梅梅", "按时完成了约定");
        final Activity history = open(OathHistoryListActivity.class, intent(OathHistoryListActivity.class));
        waitUntil(() -> texts(history).contains("韩梅梅") && texts(history).contains("已完成"));

        // and B appraises A from the finished oath
        UserManager.getInstance().saveUser(LetterFlow.await(RepoProvider.getInstance().getProfileRepo().login(b.getPhone(), "secret1")));
        final Activity past = open(OathHistoryListActivity.class, intent(OathHistoryListActivity.class));
        waitUntil(() -> texts(past).contains("李雷"));
        clickText(past, "李雷");
        Activity done = open(OathDetailActivity.class, started(OathDetailActivity.class));
        waitUntil(() -> done.findViewById(R.id.btnFirst).isShown());
        click(done.findViewById(R.id.btnFirst));
        appraise(0, "李雷", "沟通顺畅");
        int appraisals = 0;
        for (JsonElement e : backend.stored("treatyevaluate")) {
            if (e.getAsJsonObject().get("treatyInfoId").getAsString().equals(made(a).get("id").getAsString())) appraisals++;
        }
        assertEquals(2, appraisals);
        // B's appraisals received list the one from A, not the one B wrote
        final Activity received = open(PersonEvaluationActivity.class, intent(PersonEvaluationActivity.class));
        waitUntil(() -> texts(received).contains("来自约定“合作开发协议”"));
        assertTrue(texts(received).contains(a.getPhone()) && !texts(received).contains(b.getPhone()));
        // its detail shows the oath's dates
        clickText(received, "来自约定");
        final Activity appraisal = open(PersonEvaluationDetailActivity.class, started(PersonEvaluationDetailActivity.class));
        waitUntil(() -> texts(appraisal).contains("起始时间:" + from.substring(0, 10) + " - " + until.substring(0, 10)));

        // B appeals it from the program's start: 我的, 收到的个人评价, its row, 申诉, a reason, 提交申诉
        int appraisalsBefore = backend.stored("treatyevaluate").size();
        int oathsBefore = backend.stored("treaty").size();
        while (LetterFlow.nextStarted() != null) continue; // the screens opened above
        AppFlow.resetRouter();
        MainActivity main = AppFlow.launch();
        AppFlow.tab(main, 6);
        Activity appealed = receivedAppraisal(main);
        clickText(appealed, "申诉");
        final Activity allege = open(AllegePublishActivity.class, started(AllegePublishActivity.class));
        assertFalse(allege.findViewById(R.id.btn_submit).isEnabled()); // an empty appeal can't be sent
        AppFlow.type(allege, R.id.et_content, "评价与事实不符");
        click(allege.findViewById(R.id.btn_submit));
        waitUntil(allege::isFinishing);
        assertEquals("您的申诉已发送", ShadowToast.getTextOfLatestToast());
        // the appraisal keeps the appeal, shown in appeal when opened again; no appraisal or oath was added
        String shown = "\n" + texts(receivedAppraisal(main));
        assertTrue(shown, shown.contains("\n申诉中\n") && !shown.contains("\n申诉\n"));
        assertEquals(appraisalsBefore, backend.stored("treatyevaluate").size());
        assertEquals(oathsBefore, backend.stored("treaty").size());
        boolean kept = false;
        for (JsonElement e : backend.stored("treatyevaluate")) {
            JsonObject o = e.getAsJsonObject();
            kept |= o.get("userId").getAsLong() == b.getId() && o.has("complainContent") && o.get("complainContent").getAsString().equals("评价与事实不符");
        }
        assertTrue(kept);
    }

    /** 我的 → 收到的个人评价 → the appraisal from the oath: its detail. */
    private static Activity receivedAppraisal(MainActivity main) throws Exception {
        AppFlow.scrollIntoView(main.findViewById(R.id.tv_person_evaluation)); // the profile tab scrolls down to it
        AppFlow.click(main, R.id.tv_person_evaluation);
        final Activity received = AppFlow.openNext(PersonEvaluationActivity.class);
        waitUntil(() -> texts(received).contains("来自约定“合作开发协议”"));
        clickText(received, "来自约定");
        final Activity detail = open(PersonEvaluationDetailActivity.class, started(PersonEvaluationDetailActivity.class));
        waitUntil(() -> texts(detail).contains("合作开发协议"));
        return detail;
    }

    /** Taps 发送短信 on the SMS prompt the screen closes through; answers the text the SMS composer was given. */
    private static String texted(Activity screen) throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(screen.isFinishing());
        Intent sms;
        do sms = LetterFlow.nextStarted(); while (sms != null && !Intent.ACTION_SENDTO.equals(sms.getAction()));
        return sms.getStringExtra("sms_body");
    }

    /** The oath the user made, as the server keeps it. */
    private static JsonObject made(UserEntity maker) {
        for (JsonElement e : backend.stored("treaty")) {
            if (e.getAsJsonObject().has("userId") && e.getAsJsonObject().get("userId").getAsLong() == maker.getId()) return e.getAsJsonObject();
        }
        return null;
    }

    /** Types a party's name (and phone) into the first row of its list. */
    private static void party(Activity start, int list, String name, String phone) {
        ViewGroup row = (ViewGroup) ((ViewGroup) start.findViewById(list)).getChildAt(0);
        ((InputLayoutRatingCompt) row.findViewById(R.id.il_name)).setText(name);
        if (phone != null) ((InputLayoutRatingCompt) row.findViewById(R.id.il_phone)).setText(phone);
    }

    /** Opens the current oath that shows the name and state from the list, answering its detail. */
    private static Activity oath(String name, String state) throws Exception {
        final Activity list = open(OathCurListActivity.class, intent(OathCurListActivity.class));
        waitUntil(() -> texts(list).contains(name) && texts(list).contains(state));
        clickText(list, name);
        final Activity detail = open(OathDetailActivity.class, started(OathDetailActivity.class));
        waitUntil(() -> texts(detail).contains("合作开发协议") && detail.findViewById(R.id.btnFirst).isShown());
        return detail;
    }

    /** From the appraisal screen's party tab (0 party A, 1 party B): the person, a label and words, then the thanks screen. */
    private static void appraise(int tab, String name, String words) throws Exception {
        final Activity choose = open(SelectAppraisePersonActivity.class, started(SelectAppraisePersonActivity.class));
        final ViewGroup tabs = (ViewGroup) ((ViewGroup) choose.findViewById(R.id.tabPartner)).getChildAt(0);
        waitUntil(() -> tabs.getChildCount() > tab); // the parties' tabs, once the parties arrived
        click(tabs.getChildAt(tab));
        waitUntil(() -> texts(choose).contains(name));
        clickText(choose, name);
        click(choose.findViewById(R.id.btnSure));
        final Activity appraise = open(OathCommtPersonActivity.class, started(OathCommtPersonActivity.class));
        waitUntil(() -> texts(appraise).contains("守信可靠"));
        ((EditText) appraise.findViewById(R.id.edit_text)).setText(words);
        clickText(appraise, "守信可靠");
        assertTrue(appraise.findViewById(R.id.btnSure).isEnabled());
        click(appraise.findViewById(R.id.btnSure));
        Activity thanks = open(OathCommtSuccActivity.class, started(OathCommtSuccActivity.class));
        assertTrue(texts(thanks).contains("评价成功"));
    }
}
