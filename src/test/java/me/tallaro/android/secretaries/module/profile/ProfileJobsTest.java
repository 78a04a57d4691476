package me.tallaro.android.secretaries.module.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Observable;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.base.repo.IProfileRepo;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.act.BeEvaluatedActivity;
import me.tallaro.android.secretaries.module.profile.act.ApproveSelectActivity;
import me.tallaro.android.secretaries.module.profile.act.CollectActivity;
import me.tallaro.android.secretaries.module.profile.act.CommentsAdviceActivity;
import me.tallaro.android.secretaries.module.profile.act.InviteRecordActivity;
import me.tallaro.android.secretaries.module.profile.act.PersonAddWorkExpActivity;
import me.tallaro.android.secretaries.module.profile.act.PersonApproveActivity;
import me.tallaro.android.secretaries.module.profile.act.PersonExperienceActivity;
import me.tallaro.android.secretaries.module.profile.act.SettingPersonInfoActivity;
import me.tallaro.android.secretaries.module.profile.act.UpdatePwdActivity;
import me.tallaro.android.secretaries.module.profile.view.SettingPasswordCompt;
import standin.backend.BackendServer;

/** The profile part's jobs, each opened with the intent its caller builds, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    private static BackendServer backend;
    private static int nextPhone = 1;
    private Context ctx;
    private String phone;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    /** A registered, signed-in user: SMS code, registration, the user kept as the program keeps it. */
    @Before
    public void signIn() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        phone = String.format("1370000%04d", nextPhone++);
        IProfileRepo repo = RepoProvider.getInstance().getProfileRepo();
        await(repo.codeService(phone, "20"));
        UserEntity user = await(repo.register(phone, backend.lastSmsCode(phone), "secret1"));
        UserManager.getInstance().saveUser(user);
    }

    @Test
    public void job1_personalInfoNicknameIsSaved() throws Exception {
        Activity info = open(SettingPersonInfoActivity.class);
        ((EditText) info.findViewById(R.id.edtNickName)).setText("小职");
        click(info, R.id.btnSave);
        waitUntil(info::isFinishing);
        assertEquals("修改信息成功~", ShadowToast.getTextOfLatestToast());
        assertEquals("小职", UserManager.getInstance().getNickName());
    }

    @Test
    public void job2_workExperienceListIsEmptyAndAddOpensForm() throws Exception {
        // The profile tab calls this with its activity as the context.
        PersonExperienceActivity.intent(Robolectric.buildActivity(Activity.class).setup().get(), PersonExperienceActivity.WORK_EXP, 5L);
        final Activity list = openNext(PersonExperienceActivity.class);
        waitUntil(() -> texts(list).contains("暂无工作经历~"));
        findByText(list.getWindow().getDecorView(), "添加工作经历").performClick();
        Intent add = nextStarted();
        assertEquals(PersonAddWorkExpActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(5L, add.getLongExtra("resumeId", 0));
    }

    @Test
    public void job3_approvalSelectOpensPersonApproval() {
        Activity select = open(ApproveSelectActivity.class);
        assertTrue(texts(select).contains("认证资料仅供平台身份审核"));
        click(select, R.id.person);
        assertEquals(PersonApproveActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void job4_passwordChangeAsksForMatchingNewPasswords() {
        Activity update = open(UpdatePwdActivity.class);
        ((SettingPasswordCompt) update.findViewById(R.id.comptoldPwd)).getEdtText().setText("secret1");
        ((SettingPasswordCompt) update.findViewById(R.id.comptNewPwd)).getEdtText().setText("secret2");
        ((SettingPasswordCompt) update.findViewById(R.id.comptNewRepeatPwd)).getEdtText().setText("secret3");
        assertTrue(update.findViewById(R.id.btnUpdatePwd).isEnabled());
        click(update, R.id.btnUpdatePwd);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job5_collectionsShowThreeTabsAndEmptyNews() throws Exception {
        final Activity collect = open(CollectActivity.class);
        waitUntil(() -> texts(collect).contains("这个人有点懒，还没有收藏"));
        String shown = texts(collect);
        assertTrue(shown, shown.contains("大咖资讯") && shown.contains("岗位收藏") && shown.contains("职说收藏"));
    }

    @Test
    public void job6_evaluationsReceivedByKind() throws Exception {
        final Activity evaluated = open(BeEvaluatedActivity.class);
        waitUntil(() -> texts(evaluated).contains("暂无评价"));
        assertTrue(texts(evaluated).contains("个人评价") && texts(evaluated).contains("企业评价"));
    }

    @Test
    public void job7_inviteRecordsStartEmpty() throws Exception {
        final Activity records = open(InviteRecordActivity.class);
        waitUntil(() -> texts(records).contains("暂无邀请记录"));
    }

    @Test
    public void job8_adviceIsSent() throws Exception {
        Activity advice = open(CommentsAdviceActivity.class);
        ((EditText) advice.findViewById(R.id.edtContent)).setText("希望增加夜间模式");
        ((EditText) advice.findViewById(R.id.edtContact)).setText(phone);
        click(advice, R.id.btnConfirm);
        waitUntil(advice::isFinishing);
        assertEquals("意见反馈成功!", ShadowToast.getTextOfLatestToast());
    }

    // ---- driving the screens ----

    private <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(ctx, type)).setup().get();
    }

    private static <T extends Activity> T openNext(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds; the server's answers arrive meanwhile. */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static <T> T await(Observable<T> call) throws Exception {
        final Object[] got = new Object[2];
        call.subscribe(v -> got[0] = v, e -> got[1] = e);
        waitUntil(() -> got[0] != null || got[1] != null);
        if (got[1] != null) throw new AssertionError(got[1]);
        @SuppressWarnings("unchecked") T value = (T) got[0];
        return value;
    }

    private static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
