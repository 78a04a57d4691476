/*
 * Drives the profile screens end to end under Robolectric, against a BackendServer started once
 * for the class. Each test opens an activity from its intent or from the launched MainActivity,
 * taps and types through real views, then checks toasts, visible texts and the records the server
 * stored. Before each test a new phone number is registered through the profile repository with
 * the server's last SMS code and saved as the signed-in user, so tests never share an account. The
 * helpers at the end pump the main looper between steps: tap() refuses views a user couldn't
 * reach, waitUntil() polls a condition, await() turns an Observable into its value, and openNext()
 * builds the activity a tap started. Server APIs that no screen calls are reached with raw HTTP
 * posts through post().
 */
package me.tallaro.android.secretaries.module.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Observable;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.base.repo.IProfileRepo;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.act.SelectIndustryActivity;
import me.tallaro.android.base.dialog.SelectAddressDialog;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.AppFlow;
import me.tallaro.android.secretaries.module.profile.act.CompanyApproveActivity;
import me.tallaro.android.secretaries.app.MainActivity;
import me.tallaro.android.secretaries.app.ShadowARouterClassUtils;
import me.tallaro.android.secretaries.app.login.act.LoginActivity;
import me.tallaro.android.secretaries.app.login.act.RegisterActivity;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;
import me.tallaro.android.secretaries.module.mod_profile.act.BeEvaluatedActivity;
import me.tallaro.android.secretaries.module.mod_profile.act.SettingDefaultReviewActivity;
import me.tallaro.android.secretaries.module.profile.act.ApproveSelectActivity;
import me.tallaro.android.secretaries.module.profile.act.BindPhoneNextActivity;
import me.tallaro.android.secretaries.module.profile.act.BlockContactActivity;
import me.tallaro.android.secretaries.module.profile.act.CollectActivity;
import me.tallaro.android.secretaries.module.profile.act.CommentsAdviceActivity;
import me.tallaro.android.secretaries.module.profile.act.CreditInfoActivity;
import me.tallaro.android.secretaries.module.profile.act.InviteRecommenderActivity;
import me.tallaro.android.secretaries.module.profile.act.InviteRecordActivity;
import me.tallaro.android.secretaries.module.profile.act.JobObjectiveActivity;
import me.tallaro.android.secretaries.module.profile.act.MasterAuthenticationActivity;
import me.tallaro.android.secretaries.module.profile.act.RecruitSendActivity;
import me.tallaro.android.secretaries.module.profile.act.SettingActivity;
import me.tallaro.android.secretaries.module.profile.act.MyResumeActivity;
import me.tallaro.android.secretaries.module.profile.act.PersonAddEduExpActivity;
import me.tallaro.android.secretaries.module.profile.act.PersonAddWorkExpActivity;
import me.tallaro.android.secretaries.module.profile.act.PersonExperienceActivity;
import me.tallaro.android.secretaries.module.profile.act.PrivateSettingActivity;
import me.tallaro.android.secretaries.module.profile.act.ProfileEditActivity;
import me.tallaro.android.secretaries.module.profile.act.SettingPersonInfoActivity;
import me.tallaro.android.secretaries.module.profile.act.UpdateBindPhoneActivity;
import me.tallaro.android.secretaries.module.profile.act.ZmRecommendLetterActivity;
import me.tallaro.android.secretaries.module.profile.act.UpdatePwdActivity;
import me.tallaro.android.secretaries.module.profile.view.GetCodeCompt;
import me.tallaro.android.secretaries.module.profile.view.SettingPasswordCompt;
import standin.backend.BackendServer;

/** The profile part's jobs, each opened with the intent its caller builds, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowARouterClassUtils.class) // the route tables, through which the log-out opens the login screen
public class ProfileJobsTest {
    /**
     * Static, so every test talks to the one server started in backend(); its stored tables and
     * SMS codes accumulate across tests.
     */
    private static BackendServer backend;
    /**
     * Static because JUnit makes a new instance per test: the counter keeps rising, so each
     * signIn(), including the extra ones some tests make, gets an unused phone number.
     */
    private static int nextPhone = 1;
    /**
     * The application context; open() builds its intents from it, so it must be set before any
     * test opens a screen.
     */
    private Context ctx;
    /**
     * The signed-in user's phone; saveProfile() compares the editor's nickname to it, and some
     * tests derive a second user's number from it or replace it.
     */
    private String phone;

    @BeforeClass
    public static void backend() {
        // Started once; the base URL it reports is what post() and the cookie lookup address.
        backend = BackendServer.start();
    }

    /** A registered, signed-in user: SMS code, registration, the user kept as the program keeps it. */
    @Before
    public void signIn() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // The counter is zero-padded to four digits: 1 gives 13700000001, 42 gives 13700000042,
        // eleven digits as long as the counter stays at or below 9999.
        phone = String.format("1370000%04d", nextPhone++);
        IProfileRepo repo = RepoProvider.getInstance().getProfileRepo();
        // The code request must come first: the server only records a code for the phone once this
        // call has answered, and the next line reads it back.
        await(repo.codeService(phone, "20"));
        // Registration answers the new user entity, which also carries the id some tests compare
        // against later.
        UserEntity user = await(repo.register(phone, backend.lastSmsCode(phone), "secret1"));
        // Saving it through UserManager is what makes screens and repositories act as this user
        // from here on.
        UserManager.getInstance().saveUser(user);
    }

    @Test
    public void personalInfoNicknameIsSaved() throws Exception {
        Activity info = open(SettingPersonInfoActivity.class);
        ((EditText) info.findViewById(R.id.edtNickName)).setText("小职");
        // click() idles the looper after the tap, but the save answer arrives from the server
        // later, hence the wait for the screen to finish.
        click(info, R.id.btnSave);
        waitUntil(info::isFinishing);
        assertEquals("修改信息成功~", ShadowToast.getTextOfLatestToast());
        // The nickname is read back from UserManager, so the save also updates the locally kept
        // user, not just the server.
        assertEquals("小职", UserManager.getInstance().getNickName());
    }

    @Test
    public void nicknameTypedWithSpacesIsKeptAsSent() throws Exception {
        Activity info = open(SettingPersonInfoActivity.class);
        // Typed through AppFlow rather than setText, with a space on each side of the name.
        AppFlow.type(info, R.id.edtNickName, " 小职 ");
        click(info, R.id.btnSave);
        waitUntil(info::isFinishing);
        // After the round trip the kept nickname no longer has the surrounding spaces.
        assertEquals("小职", UserManager.getInstance().getNickName());
    }

    @Test
    public void workExperienceListIsEmptyAndAddOpensForm() throws Exception {
        // The profile tab calls this with its activity as the context.
        PersonExperienceActivity.intent(Robolectric.buildActivity(Activity.class).setup().get(), PersonExperienceActivity.WORK_EXP, 5L);
        // openNext() takes the intent the static helper started from that throwaway activity and
        // checks it targets the list screen.
        final Activity list = openNext(PersonExperienceActivity.class);
        waitUntil(() -> texts(list).contains("暂无工作经历~"));
        // The add button is found by its label, then tapped only if a user could reach it.
        tap(findByText(list.getWindow().getDecorView(), "添加工作经历"));
        // The form's intent is only inspected, not built: its target and the passed-through resume
        // id are what matter.
        Intent add = nextStarted();
        assertEquals(PersonAddWorkExpActivity.class.getName(), add.getComponent().getClassName());
        // The 5L given to the list's intent helper is forwarded unchanged to the add form as
        // resumeId.
        assertEquals(5L, add.getLongExtra("resumeId", 0));
    }

    @Test
    public void companyApprovalIsSent() throws Exception {
        // The router's tables are statics; resetting before launch binds them to this test's
        // application.
        AppFlow.resetRouter();
        AppFlow.launch(); // the program's start; nothing in it opens the approval choice, opened by its intent
        Activity select = open(ApproveSelectActivity.class);
        assertTrue(texts(select).contains("认证资料仅供平台身份审核"));
        // Choosing the company path starts CompanyApproveActivity, which openNext() checks and
        // builds.
        click(select, R.id.company);
        final Activity approve = openNext(CompanyApproveActivity.class);
        click(approve, R.id.ll_industry);
        // The industry picker is started for a result; its intent is kept so the answer can be
        // routed back to the same request.
        Intent pick = nextStarted();
        // Built from the very intent the form started, so its result matches what the form
        // expects.
        final Activity industry = Robolectric.buildActivity(SelectIndustryActivity.class, pick).setup().get();
        final android.widget.ListView industries = industry.findViewById(R.id.lv_industry);
        // Waits until the list has laid out a third row with a real height, since an unmeasured
        // row can't be clicked meaningfully.
        waitUntil(() -> industries.getChildCount() > 2 && industries.getChildAt(2).getHeight() > 0);
        assertTrue(AppFlow.inWindow(industries.getChildAt(2)));
        // Row index 2, passed as both position and id, is the one the trailing comment names.
        industries.performItemClick(industries.getChildAt(2), 2, 2); // 电子商务
        // Delivers the picker's result intent to the form as onActivityResult would, with
        // RESULT_OK.
        shadowOf(approve).receiveResult(pick, Activity.RESULT_OK, shadowOf(industry).getResultIntent());
        // Granted beforehand so the upload tap goes on to the picture dialog instead of asking for
        // storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(approve, R.id.upload_business_license);
        // A 69 by 36 pixel picture is created, picked and returned uncropped by pickPicture().
        pickPicture(69, 36);
        waitUntil(() -> ((android.widget.ImageView) approve.findViewById(R.id.image_business)).getDrawable() != null); // the licence shown
        // The visible text is passed as the failure message, so a stray literal "null" from an
        // unset field shows where it appeared.
        assertFalse(texts(approve), texts(approve).contains("null")); // none sent before: the empty form, its hints showing
        assertEquals("", ((EditText) approve.findViewById(R.id.et_number_people)).getText().toString());
        AppFlow.type(approve, R.id.et_number_people, "50");
        AppFlow.type(approve, R.id.et_company_name, "远航科技");
        AppFlow.type(approve, R.id.et_credit_code, "91330100MA2AXXXX1X");
        AppFlow.type(approve, R.id.et_legal_person, "王五");
        // With every text field filled but no area chosen, submitting is still disabled.
        assertFalse(approve.findViewById(R.id.submit).isEnabled()); // no area picked yet: not sent
        click(approve, R.id.ll_area);
        // The address dialog is a support fragment; the loop keeps the last SelectAddressDialog
        // among the form's fragments.
        SelectAddressDialog area = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) approve).getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectAddressDialog) area = (SelectAddressDialog) f;
        }
        // Accepting the dialog's default selection fills the area.
        AppFlow.click(area.getView().findViewById(R.id.complete));
        AppFlow.type(approve, R.id.et_legal_person, "王五"); // the button follows the edits (not the area's pick): typed again
        // Enabling goes through the main looper, so it is polled rather than asserted at once.
        waitUntil(() -> approve.findViewById(R.id.submit).isEnabled());
        AppFlow.scrollIntoView(approve.findViewById(R.id.submit)); // below the form: the page scrolls down to it
        click(approve, R.id.submit);
        waitUntil(approve::isFinishing);
        assertEquals("认证申请提交成功，请等待审核结果~", ShadowToast.getTextOfLatestToast());
        // The stored attestation records as JSON text; the check looks for the typed legal person,
        // the picked industry and a /files/ path left by the licence upload.
        String sent = backend.stored("enterpriseattestation").toString();
        assertTrue(sent, sent.contains("王五") && sent.contains("电子商务") && sent.contains("/files/"));
        // The enterprise home screen is opened directly and must show the submitted company name
        // as its title once the server answers.
        final Activity home = open(me.tallaro.android.mod_enterprise.acts.EnterpriseHomeActivity.class); // the enterprise side, titled with the company sent
        waitUntil(() -> "远航科技".contentEquals(((android.widget.TextView) home.findViewById(R.id.tv_title)).getText()));
    }

    @Test
    public void passwordChangeAsksForMatchingNewPasswords() {
        // No wait is needed here: the mismatch check runs on the tap itself and toasts before
        // click() returns.
        Activity update = open(UpdatePwdActivity.class);
        ((SettingPasswordCompt) update.findViewById(R.id.comptoldPwd)).getEdtText().setText("secret1");
        ((SettingPasswordCompt) update.findViewById(R.id.comptNewPwd)).getEdtText().setText("secret2");
        ((SettingPasswordCompt) update.findViewById(R.id.comptNewRepeatPwd)).getEdtText().setText("secret3");
        // The button is enabled even though the two new passwords differ; only the tap reveals the
        // mismatch.
        assertTrue(update.findViewById(R.id.btnUpdatePwd).isEnabled());
        click(update, R.id.btnUpdatePwd);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectionsShowThreeTabsAndEmptyNews() throws Exception {
        final Activity collect = open(CollectActivity.class);
        // The empty-collection message appears only after the server's empty answer arrives, so it
        // marks that loading is done.
        waitUntil(() -> texts(collect).contains("这个人有点懒，还没有收藏"));
        String shown = texts(collect);
        // The shown text is the failure message, making a missing tab label easy to spot.
        assertTrue(shown, shown.contains("大咖资讯") && shown.contains("岗位收藏") && shown.contains("职说收藏"));
    }

    @Test
    public void evaluationsReceivedByKind() throws Exception {
        final Activity evaluated = open(BeEvaluatedActivity.class);
        // Waits for the empty-state text, then checks that both kinds of evaluation are offered as
        // tabs.
        waitUntil(() -> texts(evaluated).contains("暂无评价"));
        assertTrue(texts(evaluated).contains("个人评价") && texts(evaluated).contains("企业评价"));
    }

    @Test
    public void inviteRecordsStartEmpty() throws Exception {
        final Activity records = open(InviteRecordActivity.class);
        // The new user has invited nobody, so the list ends on its empty message.
        waitUntil(() -> texts(records).contains("暂无邀请记录"));
    }

    @Test
    public void adviceIsSent() throws Exception {
        Activity advice = open(CommentsAdviceActivity.class);
        ((EditText) advice.findViewById(R.id.edtContent)).setText("希望增加夜间模式");
        ((EditText) advice.findViewById(R.id.edtContact)).setText(phone);
        // Content and contact are both filled; the contact is the user's own phone.
        click(advice, R.id.btnConfirm);
        waitUntil(advice::isFinishing);
        // The success toast is read once the screen has closed itself.
        assertEquals("意见反馈成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newUsersProfileIsSavedAndShownOnTheUserPage() throws Exception {
        // The real program from its launcher with the profile tab selected, so every later tap
        // goes through the same paths a user takes.
        MainActivity main = profileTab();
        saveProfile(main, R.id.tvJobApply); // a new user's 求职意向 asks for the profile first
        // The header's name comes from the saved profile, polled until the tab has reloaded it.
        waitUntil(() -> "张三".contentEquals(((TextView) main.findViewById(R.id.tvUserName)).getText()));
        // Post and company are shown joined by a hyphen, in that order.
        assertEquals("经理-职秘科技", ((TextView) main.findViewById(R.id.tvComapnyName)).getText().toString());
        // the header now opens the user's own page, whose edit button shows what was saved
        click(main, R.id.layoutUser);
        // Before the profile was saved the header opened the editor; now it opens the user's own
        // page.
        final Activity page = openNext(UserDetailV2Activity.class);
        waitUntil(() -> texts(page).contains("张三"));
        click(page, R.id.user_profile); // 编辑资料
        final Activity edit = openNext(ProfileEditActivity.class);
        waitUntil(() -> texts(edit).contains("职秘科技"));
        String shown = texts(edit);
        // Checks the saved email, the second education and work-years rows picked in
        // saveProfile(), and a tab character somewhere among the shown texts.
        assertTrue(shown, shown.contains("z@zhi.cn") && shown.contains("本科") && shown.contains("1-3年") && shown.contains("\t"));
    }

    @Test
    public void ownPageLaysOutEachOfHerRatings() throws Exception {
        // The profile is saved first because the work and education rows ask for it before they
        // open.
        MainActivity main = profileTab();
        saveProfile(main, R.id.tvJobApply);
        waitUntil(() -> "张三".contentEquals(((TextView) main.findViewById(R.id.tvUserName)).getText())); // the header now opens her page
        addWorkEntry(main, new String[]{"澜图科技", "Java工程师", "2016.03", "2020.06"});
        addEduEntry(main);
        click(main, R.id.layoutUser);
        final Activity own = openNext(UserDetailV2Activity.class);
        // A fresh user's page starts with default rating switched off; the switch is then flipped
        // through the page.
        waitUntil(() -> texts(own).contains("已关闭默评"));
        AppFlow.scrollIntoView(own.findViewById(R.id.switch_compat));
        click(own, R.id.switch_compat);
        waitUntil(() -> texts(own).contains("已开启默评"));
        // Kept before the loop, because each signIn() below replaces the signed-in user and the
        // phone field.
        String owner = phone;
        long ownerId = UserManager.getInstance().getId();
        // Each pass registers a new user through signIn() and posts one rating about the owner, so
        // two distinct users rate her.
        for (String rating : new String[]{"做事踏实可靠", "沟通顺畅"}) { // two other users rate her, as 去默评's form sends it
            signIn();
            // The rating JSON is built by concatenation, so rating texts must not contain quotes.
            await(RepoProvider.getInstance().getCommentRepo().saveRatingV2("{\"content\":\"" + rating + "\",\"userId\":" + ownerId + "}", 1));
        }
        // Logs the owner back in with the password every signIn() uses, so her page is read as her
        // own.
        UserManager.getInstance().saveUser(await(RepoProvider.getInstance().getProfileRepo().login(owner, "secret1")));
        click(main, R.id.layoutUser);
        final Activity again = openNext(UserDetailV2Activity.class);
        final RecyclerView rows = again.findViewById(R.id.rv_comments);
        // Waiting on the adapter's data rather than the children separates arrival of the two
        // ratings from their layout.
        waitUntil(() -> ((QuickRecyclerAdapter<?>) rows.getAdapter()).getData().size() == 2);
        // Two children means both ratings were actually laid out, not just held by the adapter.
        assertEquals(2, rows.getChildCount()); // each laid out as a row
        assertTrue(rows.getChildAt(1).getHeight() > 0);
        CharSequence time = ((TextView) rows.getChildAt(1).findViewById(R.id.tvTime)).getText(); // the rating's time, as a date and time
        // The time must read as a four-digit year, two-digit month and day, then hours and
        // minutes; the brackets show empty or padded values in the failure message.
        assertTrue("time: [" + time + "]", time.toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        for (int list : new int[]{R.id.rv_work_exp, R.id.rv_edu_exp}) { // her work and education entries, each a row
            RecyclerView entries = again.findViewById(list);
            // One work and one education entry were added, so each list lays out exactly one row
            // with a height.
            assertEquals(1, entries.getChildCount());
            assertTrue(entries.getChildAt(0).getHeight() > 0);
        }
        String shown = texts(again); // the titles, her entries, her post and company as the profile saved them, her industry
        assertTrue(shown, shown.contains("工作经历") && shown.contains("教育经历") && shown.contains("澜图科技") && shown.contains("复旦大学")
                && shown.contains("经理-职秘科技") && shown.contains("软件"));
    }

    @Test
    public void jobObjectiveAndTwoWorkEntriesAreSaved() throws Exception {
        MainActivity main = profileTab();
        // Saving the profile through the work row unlocks the objective row used next.
        saveProfile(main, R.id.tvWorkExp);
        click(main, R.id.tvJobApply);
        final Activity objective = openNext(JobObjectiveActivity.class);
        // The loading dialog closing marks that the stored objective, still empty, has arrived and
        // won't overwrite the fields typed below.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the saved objective (none yet) has loaded
        click(objective, R.id.input_business);
        pickIndustry(objective);
        ((InputLayoutRatingCompt) objective.findViewById(R.id.input_post)).setText("产品经理");
        AppFlow.scrollIntoView(objective.findViewById(R.id.input_address));
        click(objective, R.id.input_address);
        // The address dialog is found by its fragment tag; its default selection is accepted.
        tap(fragment(objective, "SelectAddressDialog").findViewById(R.id.complete));
        // Each pair is a field's resource name and the option text to choose in the dialog it
        // opens.
        for (String[] row : new String[][]{{"input_post_active", "在职-考虑机会"}, {"input_master_accounts", "15k-20k"}}) {
            // The ids are looked up by name at run time, which needs the activity's own package.
            int field = objective.getResources().getIdentifier(row[0], "id", objective.getPackageName());
            AppFlow.scrollIntoView(objective.findViewById(field));
            click(objective, field);
            // The option rows arrive from the server, so the wait requires both the dialog and the
            // wanted text.
            waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), row[1]) != null);
            tap(findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), row[1]));
        }
        AppFlow.scrollIntoView(objective.findViewById(R.id.btn_save));
        click(objective, R.id.btn_save);
        waitUntil(objective::isFinishing);
        // Reopening from the tab reloads the objective from the server, proving the three choices
        // were saved.
        click(main, R.id.tvJobApply);
        final Activity reopened = openNext(JobObjectiveActivity.class);
        waitUntil(() -> texts(reopened).contains("在职-考虑机会") && texts(reopened).contains("产品经理") && texts(reopened).contains("15k-20k"));

        String[][] jobs = {{"职秘科技", "测试工程师", "2015.01", "2018.01"}, {"知得网络", "产品经理", "2018.02", "2020.06"}};
        // Each job goes through the list's add form in turn; addWorkEntry() closes the list after
        // each save.
        for (String[] job : jobs) addWorkEntry(main, job);
        click(main, R.id.tvWorkExp);
        final Activity list = openNext(PersonExperienceActivity.class);
        waitUntil(() -> texts(list).contains("职秘科技") && texts(list).contains("知得网络"));
        // Route /profile/MyResumeActivity with the résumé id previews the whole résumé.
        long resumeId = await(RepoProvider.getInstance().getProfileRepo().getMine()).getResume().getResumeId();
        // The preview is opened with the résumé id read from the server, just as the route would
        // pass it.
        final Activity preview = Robolectric.buildActivity(MyResumeActivity.class, new Intent(ctx, MyResumeActivity.class)
                .putExtra("resumeId", resumeId)).setup().get();
        // The preview must show the name and both work entries in its job list's adapter.
        waitUntil(() -> texts(preview).contains("张三")
                && ((QuickRecyclerAdapter<?>) ((RecyclerView) preview.findViewById(R.id.rv_job_exp)).getAdapter()).getData().size() == 2);
    }

    @Test
    public void masterApplicationIsSentFromTheProfileTab() throws Exception {
        // the operator approves the user's real name (the application asks for it)
        String session = android.webkit.CookieManager.getInstance().getCookie(backend.getBaseUrl() + "/");
        // Uses the app's own session cookie, read from the WebView cookie store; reading and
        // closing the input stream is what sends the request and discards its answer.
        post("me.tallaro.zhime.UserService.updateUser", "{\"approveAble\":2,\"userApproveAble\":2}", session).getInputStream().close();
        MainActivity main = profileTab();
        // The VIP row opens the master authentication screen, which shows the approved real name.
        click(main, R.id.tvVip);
        final Activity auth = openNext(MasterAuthenticationActivity.class);
        waitUntil(() -> "认证成功".contentEquals(((TextView) auth.findViewById(R.id.tv_real_name_state)).getText()));
        // Applying is only possible once the real-name state reads as approved.
        click(auth, R.id.ll_sumbit_apply);
        final Activity apply = openNext(me.tallaro.android.secretaries.module.profile.act.MasterApplyActivity.class);
        click(apply, R.id.input_name); // the field of the master tags the server ships
        // The tag choice opens as a popup window, not a dialog, so the shadow application's latest
        // popup is polled.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View tags = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The server's tag list has arrived once its first category text is shown.
        waitUntil(() -> findByText(tags, "职场技能") != null);
        for (int list : new int[]{R.id.lv_left, R.id.lv_right}) {
            android.widget.ListView rows = (android.widget.ListView) tags.findViewById(list);
            // The first row of each list must be visible, measured and inside the window before it
            // is clicked.
            assertTrue(rows.getChildAt(0).isShown() && rows.getChildAt(0).getHeight() > 0 && AppFlow.inWindow(rows.getChildAt(0)));
            // The left list's first category is chosen before the right list's first tag, the
            // order the two lists are walked in.
            shadowOf(rows).performItemClick(0);
        }
        ((EditText) apply.findViewById(R.id.edt_text)).setText("十年招聘经验，愿意分享");
        AppFlow.scrollIntoView(apply.findViewById(R.id.btnSubmit)); // below the form: the page scrolls down to it
        click(apply, R.id.btnSubmit);
        waitUntil(apply::isFinishing);
        // Finishing the form starts the result screen; openNext() checks that target.
        openNext(me.tallaro.android.secretaries.module.profile.act.MasterResultActivity.class);
        // The stored master records are printed on failure to show what arrived.
        assertTrue(backend.stored("master").toString(), backend.stored("master").toString().contains("十年招聘经验"));
    }

    @Test
    public void userLogsOutFromTheSettings() throws Exception {
        MainActivity main = profileTab();
        saveProfile(main, R.id.tvWorkExp);
        addWorkEntry(main, new String[]{"知得网络", "产品经理", "2018.02", "2020.06"});
        click(main, R.id.imgSetting);
        Activity settings = openNext(SettingActivity.class);
        // The log-out button lies below the settings, so the page is scrolled first.
        AppFlow.scrollIntoView(settings.findViewById(R.id.btnLogin)); // below the settings: the page scrolls down to it
        click(settings, R.id.btnLogin);
        waitUntil(settings::isFinishing);
        // After the log-out the kept user is a guest and the tab's name is blanked.
        assertTrue(UserManager.getInstance().isGuest());
        assertEquals("", ((TextView) main.findViewById(R.id.tvUserName)).getText().toString());
        // the next user registers on the login screen the log-out opened and logs in, in the same running program
        final Activity login = openNext(LoginActivity.class);
        click(login, R.id.btnRegister);
        final Activity register = openNext(RegisterActivity.class);
        // Swaps the first three digits: 13700000001 becomes 13900000001, a number no earlier
        // registration in this test used.
        phone = "139" + phone.substring(3);
        AppFlow.type(register, R.id.inputPhone, phone);
        click(register, R.id.code_btn);
        // The code button's request answers asynchronously; the test waits until the server has
        // recorded a code.
        waitUntil(() -> backend.lastSmsCode(phone) != null);
        AppFlow.type(register, R.id.input_code, backend.lastSmsCode(phone));
        AppFlow.type(register, R.id.edtPassword, "secret2");
        click(register, R.id.atOnceRegister);
        waitUntil(register::isFinishing);
        AppFlow.type(login, R.id.edtPhone, phone);
        AppFlow.type(login, R.id.edtPassword, "secret2");
        click(login, R.id.btnLogin);
        waitUntil(login::isFinishing);
        // A newly registered user's name on the tab is its phone until a profile is saved.
        waitUntil(() -> phone.contentEquals(((TextView) main.findViewById(R.id.tvUserName)).getText()));
        click(main, R.id.layoutUser); // a new user's header opens the editor, not a user page
        // The editor is only checked as the header's target and closed at once; saveProfile()
        // opens its own through the row.
        openNext(ProfileEditActivity.class).finish();
        saveProfile(main, R.id.tvWorkExp); // a new user's 工作经验 asks for the profile first
        click(main, R.id.tvWorkExp);
        final Activity list = openNext(PersonExperienceActivity.class);
        waitUntil(() -> texts(list).contains("暂无工作经历~"));
        // The new user's empty list must not show the entry the logged-out user added.
        assertTrue(texts(list), !texts(list).contains("知得网络"));
    }

    /** The program from its launcher, the signed-in user on its profile tab. */
    private MainActivity profileTab() throws Exception {
        // Resetting first makes the launch bind the router's static tables to this test's
        // application.
        me.tallaro.android.secretaries.app.AppFlow.resetRouter();
        MainActivity main = me.tallaro.android.secretaries.app.AppFlow.launch();
        // The tab layout's first child holds one view per tab; the last is the profile tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(0);
        tap(tabs.getChildAt(tabs.getChildCount() - 1));
        // The user name view exists and is shown only once the profile tab's page is in place.
        waitUntil(() -> main.findViewById(R.id.tvUserName) != null && main.findViewById(R.id.tvUserName).isShown());
        return main;
    }

    /**
     * A résumé-bound row of the profile tab asks a new user to fill the profile first; 前往编辑 opens
     * the editor, where the profile is filled (学历 and 工作年限 picked from the server's lists) and saved.
     */
    private void saveProfile(MainActivity main, int row) throws Exception {
        // A non-empty VIP text marks that the profile has loaded, so the row tap sees whether a
        // profile exists.
        waitUntil(() -> ((TextView) main.findViewById(R.id.tvVip)).length() > 0); // the profile has loaded
        click(main, row);
        // The tap on a résumé-bound row must raise the fill-the-profile-first dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先完善您的个人资料后，方可编辑相关资料") != null);
        // The positive button is the one that opens the editor.
        tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        final Activity edit = openNext(ProfileEditActivity.class);
        // the new user's profile has loaded (its nickname is the phone) before anything is filled
        waitUntil(() -> phone.equals(((InputLayoutRatingCompt) edit.findViewById(R.id.input_anonymity)).getText()));
        ((InputLayoutRatingCompt) edit.findViewById(R.id.input_name)).setText("张三");
        ((InputLayoutRatingCompt) edit.findViewById(R.id.input_anonymity)).setText("小张");
        // The gender choice is clicked because it is a checked view, not a text field.
        click(edit, R.id.ctv_man);
        ((InputLayoutRatingCompt) edit.findViewById(R.id.input_email)).setText("z@zhi.cn");
        ((InputLayoutRatingCompt) edit.findViewById(R.id.input_company)).setText("职秘科技");
        ((InputLayoutRatingCompt) edit.findViewById(R.id.input_post)).setText("经理");
        // Both rows are picked the same way: open the wheel, move it to its second item and
        // complete.
        for (int picker : new int[]{R.id.input_edu, R.id.input_job_exp}) { // the second row of each wheel: 本科, 1-3年
            final View[] wheel = new View[1];
            // This condition acts on each poll: it reopens the wheel and, when it holds one row or
            // none, cancels it and tries again, until the server's rows have loaded.
            waitUntil(() -> { // the rows load beside the profile: a wheel opened before them is closed and opened again
                AppFlow.scrollIntoView(edit.findViewById(picker)); // lower in the form: the page scrolls down to it
                click(edit, picker);
                wheel[0] = fragment(edit, "SelectSingleRowDialog");
                // More than one item means the list has loaded, so item 1 exists.
                if (((me.tallaro.android.base.widget.wheel.WheelView) wheel[0].findViewById(R.id.wheel_view)).getViewAdapter().getItemsCount() > 1) return true;
                tap(wheel[0].findViewById(R.id.cancel));
                return false;
            });
            ((me.tallaro.android.base.widget.wheel.WheelView) wheel[0].findViewById(R.id.wheel_view)).setCurrentItem(1);
            // Completing the wheel writes the chosen row into its field, which the assertion below
            // checks.
            tap(wheel[0].findViewById(R.id.complete));
        }
        AppFlow.scrollIntoView(edit.findViewById(R.id.input_area));
        click(edit, R.id.input_area);
        // The area dialog's default selection is accepted as it opens.
        tap(fragment(edit, "SelectAddressDialog").findViewById(R.id.complete));
        AppFlow.scrollIntoView(edit.findViewById(R.id.input_industry));
        click(edit, R.id.input_industry);
        // The industry picker was started for a result; pickIndustry() chooses and returns its
        // second row.
        pickIndustry(edit);
        // Both wheel fields must hold text, showing that the retries above ended on loaded rows.
        assertTrue(((InputLayoutRatingCompt) edit.findViewById(R.id.input_edu)).getText().length() > 0
                && ((InputLayoutRatingCompt) edit.findViewById(R.id.input_job_exp)).getText().length() > 0);
        AppFlow.scrollIntoView(edit.findViewById(R.id.btnSave));
        click(edit, R.id.btnSave);
        // Saving closes the editor once the server has answered.
        waitUntil(edit::isFinishing);
    }

    /** 工作经验 → 添加工作经历: the entry (company, post, entry and leave time) filled and saved. */
    private static void addWorkEntry(MainActivity main, String[] job) throws Exception {
        click(main, R.id.tvWorkExp);
        final Activity list = openNext(PersonExperienceActivity.class);
        // The add button appears only after the list has loaded, so it is waited on by its label.
        waitUntil(() -> findByText(list.getWindow().getDecorView(), "添加工作经历") != null);
        tap(findByText(list.getWindow().getDecorView(), "添加工作经历"));
        Activity add = openNext(PersonAddWorkExpActivity.class);
        // The delete button is hidden on a new entry's form.
        assertFalse(add.findViewById(R.id.btn_delete).isShown()); // nothing saved to delete yet
        // The index walks the job array alongside the field ids: company, post, entry time, leave
        // time, so the array needs at least four values.
        int i = 0;
        for (int id : new int[]{R.id.input_company, R.id.input_post, R.id.input_entry_time, R.id.input_leave_time}) {
            ((InputLayoutRatingCompt) add.findViewById(id)).setText(job[i++]);
        }
        ((TextView) add.findViewById(R.id.input_content)).setText("写测试");
        AppFlow.scrollIntoView(add.findViewById(R.id.btn_save));
        click(add, R.id.btn_save);
        waitUntil(add::isFinishing);
        // Closing the list leaves the next openNext() free of it, so a later row tap starts a
        // fresh list.
        list.finish();
    }

    /** 教育经历 → 添加教育经历: 复旦大学, 计算机, 2010.09-2014.07, the level picked from the list the server ships (大专 first), saved. */
    private static void addEduEntry(MainActivity main) throws Exception {
        click(main, R.id.tvEduExp);
        final Activity list = openNext(PersonExperienceActivity.class);
        // As for work entries, the add button is waited on by its label.
        waitUntil(() -> findByText(list.getWindow().getDecorView(), "添加教育经历") != null);
        tap(findByText(list.getWindow().getDecorView(), "添加教育经历"));
        Activity add = openNext(PersonAddEduExpActivity.class);
        assertFalse(add.findViewById(R.id.btn_delete).isShown()); // nothing saved to delete yet
        ((InputLayoutRatingCompt) add.findViewById(R.id.input_school)).setText("复旦大学");
        ((InputLayoutRatingCompt) add.findViewById(R.id.input_major)).setText("计算机");
        ((InputLayoutRatingCompt) add.findViewById(R.id.input_attend_time)).setText("2010.09");
        ((InputLayoutRatingCompt) add.findViewById(R.id.input_complete_time)).setText("2014.07");
        AppFlow.scrollIntoView(add.findViewById(R.id.input_education));
        click(add, R.id.input_education);
        // Completing the level dialog without moving it keeps its first row.
        tap(fragment(add, "SelectSingleRowDialog").findViewById(R.id.complete));
        AppFlow.scrollIntoView(add.findViewById(R.id.btn_save));
        click(add, R.id.btn_save);
        waitUntil(add::isFinishing);
        // Closed so the next list opened from the tab is a fresh one.
        list.finish();
    }

    /** The industry picker the caller opened: the first industry of the server's list, handed back. */
    private static void pickIndustry(Activity caller) throws Exception {
        // Peeked before openNext(), which removes the same intent from the started queue; the
        // result must be sent back against it.
        Intent started = shadowOf(caller).peekNextStartedActivityForResult().intent;
        final Activity picker = openNext(me.tallaro.android.base.act.SelectIndustryActivity.class);
        final android.widget.ListView list = (android.widget.ListView) picker.findViewById(R.id.lv_industry);
        // Needs at least two loaded rows in the adapter and laid out as children, since row 1 is
        // picked.
        waitUntil(() -> list.getAdapter().getCount() > 1 && list.getChildCount() > 1);
        View row = list.getChildAt(1);
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0 && AppFlow.inWindow(row));
        // Row 1 is the second laid-out row; its position and id are both passed as 1.
        list.performItemClick(row, 1, 1);
        // The picker's own result code and intent go back to the caller as its activity result.
        shadowOf(caller).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Idles so the caller handles the result before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the dialog fragment the activity shows under this tag. */
    private static View fragment(Activity activity, String tag) throws Exception {
        // The screen must be a support FragmentActivity, or the cast fails.
        final android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager();
        // Waits until the fragment is added and its view is created; a fragment without a view
        // would fail the later lookups.
        waitUntil(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag).getView();
    }

    @Test
    public void sentApplicationIsListed() throws Exception {
        // The job is seeded by another user, so the applicant isn't applying to their own post.
        long job = seedJob("运维工程师");
        // Applies through the job repository directly, as the job detail's button would.
        await(RepoProvider.getInstance().getJobRepo().mailingResume(job)); // the job detail's "投递简历"
        final Activity sent = open(RecruitSendActivity.class);
        // The sent list shows the job name with the seeded company.
        waitUntil(() -> texts(sent).contains("运维工程师") && texts(sent).contains("职秘科技"));
    }

    @Test
    public void collectedJobIsListedAmongCollections() throws Exception {
        long job = seedJob("架构师");
        // Collects through the repository, as the job detail's button would.
        await(RepoProvider.getInstance().getJobRepo().collectionRecruit(job)); // the job detail's collect button
        final Activity collect = open(CollectActivity.class);
        waitUntil(() -> texts(collect).contains("架构师"));
        // the job is still read by its detail after it was collected
        assertEquals("架构师", await(RepoProvider.getInstance().getJobRepo().recruitUserDetail(job, 1, 10)).getRecruitJob().getJobName());
    }

    @Test
    public void messageSwitchIsKept() throws Exception {
        final Activity settings = open(SettingActivity.class);
        final SwitchCompat push = (SwitchCompat) settings.findViewById(R.id.switchMessagePush);
        // The loading dialog closing marks that the saved switch states have arrived.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the switches' states have loaded
        tap(push);
        // Each poll makes a new privacy request, so the loop ends once the server reports message
        // notification turned on.
        waitUntil(() -> await(RepoProvider.getInstance().getProfileRepo().getprivacyList()).isMessageInform());
        final Activity again = open(SettingActivity.class);
        // A freshly opened screen shows the switch checked, read back from the server.
        waitUntil(() -> ((SwitchCompat) again.findViewById(R.id.switchMessagePush)).isChecked());
    }

    @Test
    public void settingsRowsOpenPrivacyAndFeedback() {
        Activity settings = open(SettingActivity.class);
        // Each pair is a row's label and the activity class its tap must start.
        String[][] rows = {{"隐私设置", PrivateSettingActivity.class.getName()}, {"意见反馈", CommentsAdviceActivity.class.getName()}};
        for (String[] row : rows) {
            // The label's parent is the row a user taps, so reachability is checked on the parent.
            View tapped = (View) findByText(settings.getWindow().getDecorView(), row[0]).getParent();
            assertTrue(row[0], tapped.isShown() && tapped.isEnabled() && tapped.getWidth() > 0 && tapped.getHeight() > 0 && AppFlow.inWindow(tapped));
            tap(tapped);
            // Only the started intent's target is checked; the screen isn't built.
            assertEquals(row[1], nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void realNameApprovalIsUnderReview() throws Exception {
        // PersonApproveFragment's submit, once both photos are uploaded
        await(RepoProvider.getInstance().getProfileRepo().saveUserAttestation("张三", "110101199001011234", "http://p/f.png", "http://p/b.png"));
        // Submitting the attestation through the repository leaves it under review.
        final Activity master = open(MasterAuthenticationActivity.class);
        waitUntil(() -> "认证中".contentEquals(((TextView) master.findViewById(R.id.tv_real_name_state)).getText()));
        // The master application can still be started while the real name is under review.
        assertEquals("前往申请", ((TextView) master.findViewById(R.id.tv_apply_state)).getText().toString());
        // The user's approval state is 1 once the attestation was submitted.
        assertEquals(1, await(RepoProvider.getInstance().getProfileRepo().getMine()).getApproveAble());
    }

    @Test
    public void invitedRecommenderIsListed() throws Exception {
        Activity invite = open(InviteRecommenderActivity.class);
        ((InputLayoutRatingCompt) invite.findViewById(R.id.input_name)).setText("李四");
        ((InputLayoutRatingCompt) invite.findViewById(R.id.input_phone)).setText("13900009999");
        ((InputLayoutRatingCompt) invite.findViewById(R.id.input_connection)).setText("同事"); // the relation picked
        // The relation's id is put on the field's tag, as the relation picker would after a choice
        // from the server's list.
        invite.findViewById(R.id.input_connection).setTag(1L); // from the server's list
        ((InputLayoutRatingCompt) invite.findViewById(R.id.input_identity_then)).setText("经理");
        ((InputLayoutRatingCompt) invite.findViewById(R.id.input_workplace_then)).setText("职秘科技");
        ((InputLayoutRatingCompt) invite.findViewById(R.id.input_time_start)).setText("2015.01");
        ((InputLayoutRatingCompt) invite.findViewById(R.id.input_time_end)).setText("至今");
        // The invite button lies below the form, so the page is scrolled first.
        AppFlow.scrollIntoView(invite.findViewById(R.id.btn_invite)); // below the form: the page scrolls down to it
        click(invite, R.id.btn_invite);
        waitUntil(invite::isFinishing);
        final Activity records = open(InviteRecordActivity.class);
        // The record shows the name and the post and workplace joined by a hyphen.
        waitUntil(() -> texts(records).contains("李四") && texts(records).contains("经理-职秘科技"));
    }

    @Test
    public void boundPhoneIsChangedAfterThePasswordCheck() throws Exception {
        Activity update = open(UpdateBindPhoneActivity.class);
        ((SettingPasswordCompt) update.findViewById(R.id.comptPwd)).getEdtText().setText("secret1");
        // The password is checked by the server before the next step opens, hence the wait for a
        // started activity.
        click(update, R.id.btnNext);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        final Activity next = openNext(BindPhoneNextActivity.class);
        // Keeps the last four digits: 13700000001 becomes 13750000001.
        String changed = "1375000" + phone.substring(7);
        ((EditText) next.findViewById(R.id.edtPhone)).setText(changed);
        click(next, R.id.code_btn);
        // The code request answers asynchronously, so the wait lasts until the server has one for
        // the new number.
        waitUntil(() -> backend.lastSmsCode(changed) != null);
        ((GetCodeCompt) next.findViewById(R.id.comptCode)).getEditText().setText(backend.lastSmsCode(changed));
        click(next, R.id.btnConfirm);
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Logging in with the new number and the old password yields the same user id, so the
        // binding changed, not the account.
        assertEquals(UserManager.getInstance().getId(), await(RepoProvider.getInstance().getProfileRepo().login(changed, "secret1")).getId());
    }

    @Test
    public void blockedUserIsListed() throws Exception {
        // Another user's number derived from this test's phone by changing the prefix, as in the
        // log-out test.
        String other = "139" + phone.substring(3);
        await(RepoProvider.getInstance().getProfileRepo().codeService(other, "20"));
        long blocked = await(RepoProvider.getInstance().getProfileRepo().register(other, backend.lastSmsCode(other), "secret1")).getId();
        // Registers and saves a new user, so the user doing the blocking differs from the blocked
        // one.
        signIn(); // back to a user of this test
        // Blocks through the contact repository, as the more page's switch would.
        await(RepoProvider.getInstance().getCircleContactRepo().blackUserSave(blocked)); // the more page's blacklist switch
        Activity privacy = open(PrivateSettingActivity.class); // settings → 隐私
        // The blacklist row must be shown on the privacy screen before it is tapped.
        assertTrue(privacy.findViewById(R.id.llContactBlack).isShown() && texts(privacy).contains("黑名单"));
        click(privacy, R.id.llContactBlack);
        final Activity block = openNext(BlockContactActivity.class);
        // The blocked user is listed by phone, its nickname until a profile is saved.
        waitUntil(() -> texts(block).contains(other));
    }

    @Test
    public void defaultReviewNameIsKeptAndSignsComments() throws Exception {
        final Activity review = open(SettingDefaultReviewActivity.class);
        // A fixed pause of about one second with the looper idled each step, rather than a
        // condition, because an empty saved name shows no change to wait for.
        for (int i = 0; i < 25; i++) { // the saved name (none yet) arrives first
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        ((EditText) review.findViewById(R.id.edtNickName)).setText("路人甲");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The picture tap goes through the permission granted just before it.
        tap(review.findViewById(R.id.ivUploadImg)); // the name's picture, which Save needs too
        // A 40 by 40 picture is picked and returned unchanged.
        pickPicture(40, 40);
        // Save is enabled only once both the name and the picture are set.
        waitUntil(() -> review.findViewById(R.id.btnSave).isEnabled());
        click(review, R.id.btnSave);
        // The toast is polled because it comes after the server's answer.
        waitUntil(() -> "修改信息成功~".equals(ShadowToast.getTextOfLatestToast()));
        final Activity again = open(SettingDefaultReviewActivity.class);
        // A newly opened screen loads the saved name back into the field.
        waitUntil(() -> "路人甲".contentEquals(((EditText) again.findViewById(R.id.edtNickName)).getText()));
        // a comment published afterwards shows that name
        await(RepoProvider.getInstance().getCommentRepo().saveRatingV2("{\"content\":\"环境安静\",\"userId\":9}", 2));
        // The first rating listed for that user id and kind is the one just posted, signed with
        // the saved name.
        assertEquals("路人甲", await(RepoProvider.getInstance().getCommentRepo().findRatingsByUserId(9, 2, 1, 10, "")).get(0).getRatingNickName());
    }

    @Test
    public void privacySwitchIsKept() throws Exception {
        final Activity privacy = open(PrivateSettingActivity.class);
        final SwitchCompat auth = (SwitchCompat) privacy.findViewById(R.id.switchAuth);
        // As on the settings screen, the loading dialog closing marks that the switch states have
        // arrived.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the switches' states have loaded
        tap(auth);
        // Each poll reads the privacy settings until the friend authentication flag is on.
        waitUntil(() -> await(RepoProvider.getInstance().getProfileRepo().getprivacyList()).isFriendsAutentication());
        final Activity again = open(PrivateSettingActivity.class);
        waitUntil(() -> ((SwitchCompat) again.findViewById(R.id.switchAuth)).isChecked());
    }

    @Test
    public void addedEducationIsListed() throws Exception {
        MainActivity main = profileTab();
        saveProfile(main, R.id.tvEduExp);
        addEduEntry(main);
        click(main, R.id.tvEduExp);
        final Activity again = openNext(PersonExperienceActivity.class);
        waitUntil(() -> texts(again).contains("复旦大学"));
        // The level picked by default and the major are shown together, separated by a space.
        assertTrue(texts(again), texts(again).contains("大专 计算机"));
    }

    @Test
    public void creditInfoOpensWithItsEvaluations() throws Exception {
        final Activity credit = open(CreditInfoActivity.class);
        // A new user's credit screen ends on its empty evaluations message.
        waitUntil(() -> texts(credit).contains("暂无默评"));
    }

    @Test
    public void signatureDialogClosesWhenTheScreenIsRecreated() throws Exception {
        // The controller is kept so the same screen can be recreated below.
        org.robolectric.android.controller.ActivityController<CreditInfoActivity> screen =
                Robolectric.buildActivity(CreditInfoActivity.class, new Intent(ctx, CreditInfoActivity.class)).setup();
        final Activity credit = screen.get();
        waitUntil(() -> texts(credit).contains("暂无默评"));
        click(credit, R.id.stv_signature);
        // The signature tap opens a dialog at once, before any server answer.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Recreation rebuilds the activity as a configuration change would.
        screen.recreate(); // the phone turned: the re-made dialog could no longer save the signature
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper has run, the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void recommendLetterOpens() throws Exception {
        // Opened with the id extra that its callers pass.
        final Activity letter = Robolectric.buildActivity(ZmRecommendLetterActivity.class,
                new Intent(ctx, ZmRecommendLetterActivity.class).putExtra("id", 1L)).setup().get();
        // The label appears once the letter has loaded from the server.
        waitUntil(() -> texts(letter).contains("推荐人："));
    }

    /** A job another user keeps on the server (no screen of the program posts jobs). */
    private long seedJob(String name) throws Exception {
        // Posted with the other user's session, so the job belongs to a second account.
        HttpURLConnection add = post("me.tallaro.zhime.company.recruit.service.RecruitToUserService.addRecruitUser",
                "{\"jobName\":\"" + name + "\",\"companyName\":\"职秘科技\",\"recruitJob\":{\"jobName\":\"" + name + "\"}}", otherSession());
        // The \A delimiter makes next() return the whole response body at once.
        try (java.util.Scanner in = new java.util.Scanner(add.getInputStream(), "UTF-8")) {
            // The answer is JSON whose data object carries the new job's id.
            return new com.google.gson.JsonParser().parse(in.useDelimiter("\\A").next()).getAsJsonObject()
                    .getAsJsonObject("data").get("id").getAsLong();
        }
    }

    /** Another user registered on the server: its session cookie. */
    private String otherSession() throws Exception {
        // The second user's number is this test's phone with 139 in front of its last eight
        // digits.
        String other = "139" + phone.substring(3);
        // Reading and closing the response sends the SMS request and discards its answer; the code
        // must exist before registration reads it.
        HttpURLConnection sms = post("me.tallaro.zhime.UserService.sendSms", "{\"phone\":\"" + other + "\"}", null);
        sms.getInputStream().close();
        HttpURLConnection reg = post("me.tallaro.zhime.UserService.register", "{\"phone\":\"" + other
                + "\",\"password\":\"secret1\",\"sm\":\"" + backend.lastSmsCode(other) + "\"}", null);
        // Keeps only the cookie's name and value, dropping the attributes after the first
        // semicolon.
        return reg.getHeaderField("Set-Cookie").split(";")[0];
    }

    private static HttpURLConnection post(String api, String json, String cookie) throws Exception {
        // Every API is addressed as base URL, /mtop/, the API name and /v1.
        HttpURLConnection c = (HttpURLConnection) new java.net.URL(backend.getBaseUrl() + "/mtop/" + api + "/v1").openConnection();
        // Enabling output makes the request a POST with a body.
        c.setDoOutput(true);
        // Without a cookie the request is sent anonymously, as the SMS and registration calls
        // need.
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        try (java.io.OutputStream out = c.getOutputStream()) {
            // The JSON is URL-encoded and sent as the data form field.
            out.write(("data=" + java.net.URLEncoder.encode(json, "UTF-8")).getBytes("UTF-8"));
        }
        // The request is sent only when the caller reads the response, so callers must read or
        // close its input stream.
        return c;
    }

    // ---- driving the screens ----

    private <T extends Activity> T open(Class<T> type) {
        // Builds a fresh instance of the screen from a plain intent and runs it through its whole
        // setup.
        return Robolectric.buildActivity(type, new Intent(ctx, type)).setup().get();
    }

    private static <T extends Activity> T openNext(Class<T> type) {
        // Null when nothing was started, which then fails on the next line.
        Intent intent = nextStarted();
        // Checks the started target before building it, so a wrong screen fails with both class
        // names.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent nextStarted() {
        // Idles first so the pending work of the last tap, which may start the activity, has run.
        shadowOf(Looper.getMainLooper()).idle();
        // Removes the intent from the application's started queue, so each one is answered once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        // Looks up the view by id and taps it only if a user could.
        tap(activity.findViewById(id));
    }

    private static void tap(View view) {
        // A hidden, disabled, zero-sized or off-window view fails the test instead of being
        // clicked.
        if (!view.isShown() || !view.isEnabled() || view.getWidth() == 0 || view.getHeight() == 0 || !AppFlow.inWindow(view)) {
            throw new AssertionError("a user can't tap it: not shown, not enabled, of no size or outside the window");
        }
        // The click runs on the calling thread; idling afterwards lets posted work and handlers
        // run.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds; the server's answers arrive meanwhile. */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        // At most 1000 polls with 20 milliseconds between them, about twenty seconds plus the
        // idling time.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition's exceptions are passed on unchanged, ending the wait at once.
            if (done.call()) return;
            Thread.sleep(20);
        }
        // Reached only when every poll failed.
        throw new AssertionError("timed out");
    }

    private static <T> T await(Observable<T> call) throws Exception {
        // Slot 0 holds the value, slot 1 the error; the lambdas can't assign local variables.
        final Object[] got = new Object[2];
        // Only the first value is kept by the wait below, since it stops on the first value or
        // error.
        call.subscribe(v -> got[0] = v, e -> got[1] = e);
        // Polling the main looper lets answers posted to it arrive; an Observable that completes
        // with no value never fills a slot and times out.
        waitUntil(() -> got[0] != null || got[1] != null);
        // The error is rethrown as an assertion failure carrying the original.
        if (got[1] != null) throw new AssertionError(got[1]);
        @SuppressWarnings("unchecked") T value = (T) got[0];
        return value;
    }

    private static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        // Starts from the window's decor view, so dialogs in other windows aren't included.
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that isn't VISIBLE hides its whole subtree from the collected text.
        if (view.getVisibility() != View.VISIBLE) return;
        // Each text is followed by a newline, which lets tests match whole lines.
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            // Children are walked in order, so texts come out depth-first as laid out in the tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    private static View findByText(View view, String text) {
        // Only an exact match of the whole text counts; visibility isn't checked, so tap() checks
        // it afterwards.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first: the first matching view in tree order is answered.
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when no text view matches anywhere in the subtree.
        return null;
    }

    /** The picture dialog the screen opened: 从相册选择, a picture of that size picked and cut as it is. */
    private static void pickPicture(int width, int height) throws Exception {
        // The picture dialog is an activity here, built from the intent the screen started.
        SelectSinglePictureDialog picker = openNext(SelectSinglePictureDialog.class);
        // Choosing the album starts an album screen, whose intent is then dropped.
        click(picker, R.id.tv_pick_photo);
        nextStarted(); // the album
        File picture = File.createTempFile("picture", ".jpg");
        FileOutputStream out = new FileOutputStream(picture);
        // A blank ARGB bitmap of the given size, written as a JPEG at quality 90.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // Reports the file as picked through the library's stored result callback, as its album
        // screen would.
        PictureConfig.getInstance().resultCallback.onSelectSuccess(Collections.singletonList(media));
        // The crop screen the callback started gets RESULT_OK with UCrop's output URI pointing at
        // the same file, so the picture comes back uncropped.
        shadowOf(picker).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture)));
    }
}
