package me.tallaro.android.mod_enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.tallaro.android.base.adapter.FragmentAdapter;
import me.tallaro.android.base.widget.StarBar;
import me.tallaro.android.mod_enterprise.acts.EnterpriseHomeActivity;
import me.tallaro.android.mod_enterprise.acts.EvaluationActivity;
import me.tallaro.android.mod_enterprise.acts.InterAppointRecordActivity;
import me.tallaro.android.mod_enterprise.acts.OfferRecordActivity;
import me.tallaro.android.mod_enterprise.view.InterAppointRecordCompt;
import me.tallaro.android.secretaries.app.AllegePublishActivity;
import me.tallaro.android.secretaries.app.AppFlow;
import me.tallaro.android.secretaries.app.CompanyEvaluationActivity;
import me.tallaro.android.secretaries.app.InnerCompanyEvaluationListActivity;
import me.tallaro.android.secretaries.app.MainActivity;
import me.tallaro.android.secretaries.module.letter.LetterFlow;
import standin.backend.BackendServer;

/** Evaluate an interviewed candidate from the appointment records. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    @Test
    public void evaluateFromRecords() throws Exception {
        EnterpriseFlow.signIn(backend, "13700000005", "星河科技");
        // an interview the company sent earlier (the grades an interview is scored with ship with the server)
        String interviewApi = "me.tallaro.zhime.company.interview.service.AppInterviewService.sendInterview";
        EnterpriseFlow.call(backend, interviewApi, "{\"userName\":\"周杰\",\"jobName\":\"测试工程师\","
                + "\"department\":\"质量部\",\"phone\":\"13611112222\"}");
        JsonArray interviews = backend.stored("interview");
        long id = interviews.get(interviews.size() - 1).getAsJsonObject().get("id").getAsLong();
        // and an offer to the same candidate
        EnterpriseFlow.call(backend, "me.tallaro.zhime.offer.service.AppOfferService.sendOffer", "{\"userName\":\"周杰\",\"jobName\":\"测试工程师\","
                + "\"department\":\"质量部\",\"phone\":\"13611112222\"}");

        EnterpriseHomeActivity home = EnterpriseFlow.open(EnterpriseHomeActivity.class);
        EnterpriseFlow.click(home, R.id.view_interview_list);
        final InterAppointRecordActivity records = EnterpriseFlow.openNext(InterAppointRecordActivity.class);
        EnterpriseFlow.await(() -> EnterpriseFlow.texts(records).contains("周杰"));
        InterAppointRecordCompt row = InterviewTest.find(records.getWindow().getDecorView());
        EnterpriseFlow.click(row.findViewById(R.id.tv_evaluate));
        final EvaluationActivity evaluation = EnterpriseFlow.openNext(EvaluationActivity.class);
        final TextView grade = (TextView) evaluation.findViewById(R.id.tv_rating_value);
        // all stars lit at first: the best grade
        EnterpriseFlow.await(() -> "优秀".contentEquals(grade.getText()));
        assertTrue(EnterpriseFlow.texts(evaluation).contains("面试评价"));

        // a low grade needs a reason of ten characters or more
        StarBar stars = (StarBar) evaluation.findViewById(R.id.rating_bar);
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("一般", grade.getText().toString());
        EnterpriseFlow.click(evaluation, R.id.btn_submit);
        assertEquals("评分较低，请填写评价内容", ShadowToast.getTextOfLatestToast());
        assertFalse(evaluation.isFinishing());

        // the middle star: 良好, with its reason
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() / 2f, 1, 0));
        assertEquals("良好", grade.getText().toString());
        ((EditText) evaluation.findViewById(R.id.edit_text)).setText("沟通顺畅，技术扎实，值得录用");
        EnterpriseFlow.click(evaluation, R.id.btn_submit);
        EnterpriseFlow.await(evaluation::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        JsonArray saved = backend.stored("resumeevaluateofferweb");
        JsonObject evaluated = saved.get(saved.size() - 1).getAsJsonObject();
        assertEquals(String.valueOf(id), evaluated.get("sourceId").getAsString());
        assertEquals("3", evaluated.get("sourceType").getAsString());
        assertEquals("沟通顺畅，技术扎实，值得录用", evaluated.get("description").getAsString());
        // the record shows its evaluation at once
        EnterpriseFlow.await(() -> EnterpriseFlow.texts(records).contains("评价:良好"));

        // the offer graded at the best, 优秀
        EnterpriseFlow.click(home, R.id.view_offer_list);
        final OfferRecordActivity offers = EnterpriseFlow.openNext(OfferRecordActivity.class);
        EnterpriseFlow.await(() -> EnterpriseFlow.texts(offers).contains("周杰"));
        EnterpriseFlow.click(InterviewTest.find(offers.getWindow().getDecorView()).findViewById(R.id.tv_evaluate));
        final EvaluationActivity offerEvaluation = EnterpriseFlow.openNext(EvaluationActivity.class);
        EnterpriseFlow.await(() -> "优秀".contentEquals(((TextView) offerEvaluation.findViewById(R.id.tv_rating_value)).getText()));
        EnterpriseFlow.click(offerEvaluation, R.id.btn_submit);
        EnterpriseFlow.await(offerEvaluation::isFinishing);

        // the candidate, signed up with the phone the interview went to, appeals it from the main program's start:
        // 我的, 收到的企业评价, the company's row, 申诉, a reason, 提交申诉
        while (EnterpriseFlow.nextStarted() != null) continue; // the screens opened above
        AppFlow.resetRouter();
        MainActivity main = AppFlow.launch();
        AppFlow.register(backend, "13611112222", "secret12");
        AppFlow.tab(main, 6);
        Activity first = received(main);
        // the interview's row (面试评价) has the grade the company gave; its detail has that grade and the company's text
        String interview = EnterpriseFlow.texts(page(first));
        assertTrue(interview, interview.contains("星河科技\n") && interview.contains("良好\n"));
        LetterFlow.clickText(first, "星河科技");
        final Activity detail = AppFlow.openNext(InnerCompanyEvaluationListActivity.class);
        AppFlow.await(() -> EnterpriseFlow.texts(detail).contains("申诉\n"));
        String shown = EnterpriseFlow.texts(detail);
        assertTrue(shown, shown.contains("良好\n") && shown.contains("沟通顺畅，技术扎实，值得录用\n"));
        LetterFlow.clickText(detail, "申诉");
        final Activity allege = AppFlow.openNext(AllegePublishActivity.class);
        AppFlow.type(allege, me.tallaro.android.secretaries.R.id.et_content, "面试只谈了十分钟，评价不实");
        AppFlow.click(allege, me.tallaro.android.secretaries.R.id.btn_submit);
        AppFlow.await(allege::isFinishing);
        assertEquals("您的申诉已发送", ShadowToast.getTextOfLatestToast());
        // the evaluation carries the appeal: its row is in appeal, and opened again it offers no 申诉
        Activity list = received(main);
        assertTrue(EnterpriseFlow.texts(page(list)).contains("申诉中"));
        LetterFlow.clickText(list, "星河科技");
        final Activity again = AppFlow.openNext(InnerCompanyEvaluationListActivity.class);
        AppFlow.await(() -> EnterpriseFlow.texts(again).contains("申诉中"));
        assertFalse(("\n" + EnterpriseFlow.texts(again)).contains("\n申诉\n"));
        // the offer's row (入职评价): 优秀
        AppFlow.click(((ViewGroup) ((ViewGroup) list.findViewById(me.tallaro.android.secretaries.R.id.tabLayout)).getChildAt(0)).getChildAt(1));
        String offer = EnterpriseFlow.texts(page(list));
        assertTrue(offer, offer.contains("星河科技\n") && offer.contains("优秀\n"));
    }

    /** 我的 → 收到的企业评价, once the company's evaluation is listed on the tab shown (the tabs load side by side). */
    private static Activity received(MainActivity main) throws Exception {
        AppFlow.scrollIntoView(main.findViewById(me.tallaro.android.secretaries.R.id.tv_company_evaluation)); // the profile tab scrolls down to it
        AppFlow.click(main, me.tallaro.android.secretaries.R.id.tv_company_evaluation);
        final Activity received = AppFlow.openNext(CompanyEvaluationActivity.class);
        AppFlow.await(() -> EnterpriseFlow.texts(received).contains("星河科技") && EnterpriseFlow.texts(page(received)).contains("星河科技"));
        return received;
    }

    /** The tab 收到的企业评价 shows. */
    private static android.view.View page(Activity received) {
        ViewPager pager = (ViewPager) received.findViewById(me.tallaro.android.secretaries.R.id.viewPager);
        return ((FragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }
}
