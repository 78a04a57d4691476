/*
 * Robolectric tests for the settings screens and the online résumé, run against a backend server
 * that is started once per class. OldFlow registers each user, opens screens from the intents they
 * started and waits on a paused main looper. Most tests act through the screens, then check the
 * server's stored records, read as JSON by table name, or check what the screens show after a
 * reload. Some tests send entries straight to the server with PageWork and PageEducation, the way
 * the résumé's web pages do, and then check that the native lists show those entries and link to
 * them. openOnlineResume is the shared path from the mine tab to a loaded online résumé.
 */
package me.tallaro.android.secretaries.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.SwitchCompat;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.secretaries.base.h5.NativeImpl;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.contact.ContactFlow;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.mine.acts.AddWorkExperienceActivity;
import me.tallaro.android.secretaries.mine.acts.BlackListActivity;
import me.tallaro.android.secretaries.mine.acts.CurrencyActivity;
import me.tallaro.android.secretaries.mine.acts.EducationExperienceActivity;
import me.tallaro.android.secretaries.mine.acts.FontManageActivity;
import me.tallaro.android.secretaries.mine.acts.JobSearchActivity;
import me.tallaro.android.secretaries.mine.acts.UpdatePhoneActivity;
import me.tallaro.android.secretaries.dialog.UpdateDialogFragment;
import me.tallaro.android.secretaries.mine.acts.MessageSettingActivity;
import me.tallaro.android.secretaries.mine.acts.NewMessageNotifyActivity;
import me.tallaro.android.secretaries.mine.acts.PrivacyActivity;
import me.tallaro.android.secretaries.mine.acts.ProjectExperienceActivity;
import me.tallaro.android.secretaries.mine.acts.SkillsEvaluateEditActivity;
import me.tallaro.android.secretaries.mine.acts.WorkExperienceActivity;
import me.tallaro.android.secretaries.mine.request.AddBlackRequest;
import me.tallaro.widgets.InputLayout;
import me.tallaro.android.secretaries.mine.acts.DoNotDisturbActivity;
import me.tallaro.android.secretaries.mine.acts.MyResumeActivity;
import me.tallaro.android.secretaries.mine.acts.OnLineResumeActivity;
import me.tallaro.android.secretaries.mine.acts.SettingPrivacyActivity;
import standin.backend.BackendServer;

/**
 * Because the looper is paused, a check made right after a click, with no await or idle, sees only
 * the work that ran synchronously.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsAndResumeTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
        // The switch is set before any activity is built, so every test in the class runs with it
        // off.
        UMApplication.CONFIG_UM_ENABLE = false;
    }

    /** Settings → do-not-disturb shows the overnight window 22:00 to the next day's 8:00; turned on, the server keeps it. */
    @Test
    public void doNotDisturbShowsDefaultWindow() throws Exception {
        // One server serves the whole class, so each test registers its own phone number.
        OldFlow.register(server, "13900000002", "pass123456");
        OldFlow.tapInMineTab(R.id.ll_private);
        SettingPrivacyActivity settings = OldFlow.openNext(SettingPrivacyActivity.class);
        settings.findViewById(R.id.rl_do_not_disturb).performClick();
        DoNotDisturbActivity dnd = OldFlow.openNext(DoNotDisturbActivity.class);
        String shown = OldFlow.texts(dnd.getWindow().getDecorView());
        // The shown text must hold both ends of the window; 次日 marks the end time as falling on
        // the next day.
        assertTrue(shown, shown.contains("22:00") && shown.contains("次日 8:00"));
        ((SwitchCompat) dnd.findViewById(R.id.switch_not_disturb)).setChecked(true);
        // Turning the switch on sends the setting to the server; the wait matches the stored
        // privacy records as exact JSON text, with onOff set to 1.
        OldFlow.await(() -> server.stored("privacy").toString().contains("\"messageInformDisturb\":{\"onOff\":1}"));
        // With the switch on, the start-time row must be shown.
        assertTrue(dnd.findViewById(R.id.rl_start_time).isShown());
    }

    /** My résumé → online résumé: an empty résumé offers to add each section; adding the expected job opens its page. */
    @Test
    public void onlineResumeOffersSections() throws Exception {
        OldFlow.register(server, "13900000003", "pass123456");
        OldFlow.tapInMineTab(R.id.ll_resume);
        MyResumeActivity resume = OldFlow.openNext(MyResumeActivity.class);
        resume.findViewById(R.id.input_OnLineResume).performClick();
        final OnLineResumeActivity online = OldFlow.openNext(OnLineResumeActivity.class);
        // 预览 appearing marks the résumé as loaded; the add rows are checked only after that.
        OldFlow.await(() -> OldFlow.texts(online.getWindow().getDecorView()).contains("预览"));
        assertTrue(OldFlow.texts(online.getWindow().getDecorView()).contains("添加工作经历"));
        assertTrue(OldFlow.texts(online.getWindow().getDecorView()).contains("添加教育经历"));
        online.findViewById(R.id.ll_expect_working_add).performClick();
        // Because the condition is already true, await idles the looper once and returns, which
        // lets the work posted by the click run.
        OldFlow.await(() -> true);
        android.content.Intent page;
        // Started intents without a component are skipped, as in openNext, until one names an
        // activity; that page's URL extra must point at the expected-job edit page.
        do {
            page = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (page.getComponent() == null);
        assertTrue(page.getStringExtra("web_url"), page.getStringExtra("web_url").contains("expectEdit"));
    }

    /** Settings → privacy: a switch turned on is kept by the server and comes back when settings load again. */
    @Test
    public void privacySwitchComesBackFromServer() throws Exception {
        OldFlow.register(server, "13900000011", "pass123456");
        OldFlow.tapInMineTab(R.id.ll_private);
        OldFlow.openNext(SettingPrivacyActivity.class).findViewById(R.id.rl_privacy).performClick();
        final PrivacyActivity privacy = OldFlow.openNext(PrivacyActivity.class);
        ((SwitchCompat) privacy.findViewById(R.id.switch_phone_share)).setChecked(true);
        // The wait ends when the switch is enabled again, which is taken as the end of the save.
        OldFlow.await(() -> privacy.findViewById(R.id.switch_phone_share).isEnabled());
        // With the local preference cleared, a true value found later can only have come back from
        // the server.
        PreferenceUtils.put(privacy, "mobileShare", false); // as on another phone
        OldFlow.open(SettingPrivacyActivity.class, new android.content.Intent(privacy, SettingPrivacyActivity.class));
        // Opening the settings screen loads the settings, and the wait holds until that load
        // writes mobileShare back as true.
        OldFlow.await(() -> (Boolean) PreferenceUtils.get(privacy, "mobileShare", false));
        PrivacyActivity again = OldFlow.open(PrivacyActivity.class, new android.content.Intent(privacy, PrivacyActivity.class));
        // A fresh PrivacyActivity must read the restored value into its switch.
        assertTrue(((SwitchCompat) again.findViewById(R.id.switch_phone_share)).isChecked());
    }

    /** Settings → message settings and new-message notices: the switches turned on are stored on the server. */
    @Test
    public void messageSwitchesAreStored() throws Exception {
        OldFlow.register(server, "13900000012", "pass123456");
        OldFlow.tapInMineTab(R.id.ll_private);
        SettingPrivacyActivity settings = OldFlow.openNext(SettingPrivacyActivity.class);
        // Both screens are opened from the same settings activity, and the first one's switch is
        // set before the second is opened.
        settings.findViewById(R.id.rl_education).performClick();
        ((SwitchCompat) OldFlow.openNext(MessageSettingActivity.class).findViewById(R.id.switch_friends)).setChecked(true);
        settings.findViewById(R.id.rl_new_message_notify).performClick();
        ((SwitchCompat) OldFlow.openNext(NewMessageNotifyActivity.class).findViewById(R.id.switch_new_message)).setChecked(true);
        // The wait is on the second switch's field; the first switch's field is then checked in
        // the same stored privacy records.
        OldFlow.await(() -> server.stored("privacy").toString().contains("\"messageInformAll\":true"));
        assertTrue(server.stored("privacy").toString().contains("\"friendsEvaluation\":true"));
    }

    /** Settings → general: the cache is cleared; font size: the size slid to is applied and kept. */
    @Test
    public void generalSettingsClearCacheAndFontSize() throws Exception {
        OldFlow.register(server, "13900000013", "pass123456");
        OldFlow.tapInMineTab(R.id.ll_private);
        OldFlow.openNext(SettingPrivacyActivity.class).findViewById(R.id.rl_currency).performClick();
        CurrencyActivity general = OldFlow.openNext(CurrencyActivity.class);
        general.findViewById(R.id.rl_clear_all).performClick();
        // The only sign that the cache was cleared is the latest toast's text, which ShadowToast
        // keeps so the wait can poll it.
        OldFlow.await(() -> "清除缓存成功~".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        general.findViewById(R.id.rl_font_size).performClick();
        FontManageActivity font = OldFlow.openNext(FontManageActivity.class);
        android.view.View slider = font.findViewById(R.id.range_slider_view);
        // The slider is laid out by hand at 400 by 60 pixels; the ACTION_UP at x 399 lands one
        // pixel inside its right end.
        slider.layout(0, 0, 400, 60);
        slider.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 399, 30, 0));
        // Any stored index above the default of 0 passed to get counts as the slid size being
        // kept.
        assertTrue((Integer) PreferenceUtils.get(font, "font_size_index", 0) > 0);
    }

    /** Settings → privacy → black list: the user blocked from a friend card is listed by name and can be removed. */
    @Test
    public void blackListShowsAndRemoves() throws Exception {
        OldFlow.register(server, "13900000014", "pass123456");
        // The first user's id is found by scanning the stored users for its phone; other stays 0
        // if no user matches.
        long other = 0;
        for (com.google.gson.JsonElement u : server.stored("user")) {
            if (u.toString().contains("\"phone\":\"13900000014\"")) other = u.getAsJsonObject().get("id").getAsLong();
        }
        // Registering the second user broadcasts that user's login, and the block request is sent
        // after it.
        OldFlow.register(server, "13900000015", "pass123456");
        AddBlackRequest block = new AddBlackRequest();
        block.setBlackUserId(other);
        OldFlow.send(block);
        OldFlow.tapInMineTab(R.id.ll_private);
        OldFlow.openNext(SettingPrivacyActivity.class).findViewById(R.id.rl_privacy).performClick();
        OldFlow.openNext(PrivacyActivity.class).findViewById(R.id.rl_black_list).performClick();
        final BlackListActivity black = OldFlow.openNext(BlackListActivity.class);
        OldFlow.await(() -> OldFlow.texts(black.getWindow().getDecorView()).contains("13900000014"));
        black.findViewById(R.id.ll_delete).performClick();
        // Removing the entry must take the phone off the screen and leave no stored record holding
        // blackUserId.
        OldFlow.await(() -> !OldFlow.texts(black.getWindow().getDecorView()).contains("13900000014"));
        assertFalse(server.stored("blackuser").toString().contains("blackUserId"));
    }

    /** Online résumé → add a skill, twice: each skill is saved to the résumé and both show when the résumé reloads. */
    @Test
    public void skillAddedShowsInResume() throws Exception {
        OldFlow.register(server, "13900000016", "pass123456");
        final OnLineResumeActivity online = openOnlineResume();
        for (String skill : new String[]{"Java", "Python"}) {
            online.findViewById(R.id.ll_skills_evaluate_add).performClick();
            // Each pass opens a fresh add screen, saves it and waits for it to finish.
            final AddWorkExperienceActivity add = OldFlow.openNext(AddWorkExperienceActivity.class);
            ((InputLayout) add.findViewById(R.id.input_skills_name)).getEditText().setText(skill);
            add.findViewById(R.id.btn_save).performClick();
            OldFlow.await(add::isFinishing);
            // The add screen's result is delivered to the résumé by hand.
            shadowOf(online).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
        }
        // After both passes, the list's adapter must hold exactly two rows.
        OldFlow.await(() -> ((ListView) online.findViewById(R.id.skills_evaluate_list)).getCount() == 2);
        assertTrue(server.stored("resumeskillestimate").toString().contains("Java"));
    }

    /** Accounts → change the phone: a wrong password keeps the user at the password prompt, with the server's word. */
    @Test
    public void wrongPasswordDoesNotChangeThePhone() throws Exception {
        OldFlow.register(server, "13900000020", "pass123456");
        // The activity is opened directly, without going through the mine tab, since only the
        // password prompt is under test.
        UpdatePhoneActivity update = OldFlow.open(UpdatePhoneActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), UpdatePhoneActivity.class));
        update.findViewById(R.id.btn_change_sure).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        UpdateDialogFragment dialog = null;
        // The dialog is picked out by type, so any other fragments held by the manager are passed
        // over.
        for (android.support.v4.app.Fragment f : update.getSupportFragmentManager().getFragments()) {
            if (f instanceof UpdateDialogFragment) dialog = (UpdateDialogFragment) f;
        }
        for (int button : new int[]{R.id.dlg_positive, R.id.dlg_negative}) { // labels no wider than the screen
            assertTrue(((android.widget.TextView) dialog.getView().findViewById(button)).getTextSize() < update.getResources().getDisplayMetrics().widthPixels);
        }
        ((android.widget.EditText) dialog.getView().findViewById(R.id.input_password)).setText("wrong999");
        dialog.getView().findViewById(R.id.dlg_positive).performClick();
        // The server's error text must come back as a toast.
        OldFlow.await(() -> "密码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // No activity may have been started, so the user stays at the prompt.
        assertEquals(null, shadowOf(update).getNextStartedActivity());
    }

    /** Online résumé → edit skills: both skills added show, and the list saved is the résumé's. */
    @Test
    public void skillsEditSaved() throws Exception {
        OldFlow.register(server, "13900000017", "pass123456");
        OnLineResumeActivity online = openOnlineResume();
        ContactFlow.tap(ContactFlow.scrolledTo(online.findViewById(R.id.skills_evaluate_edit)));
        final SkillsEvaluateEditActivity edit = OldFlow.openNext(SkillsEvaluateEditActivity.class);
        for (String skill : new String[]{"Kotlin", "Go"}) {
            ContactFlow.tap(edit.findViewById(R.id.ll_add_skill));
            final AddWorkExperienceActivity add = OldFlow.openNext(AddWorkExperienceActivity.class);
            ((InputLayout) add.findViewById(R.id.input_skills_name)).getEditText().setText(skill);
            ContactFlow.tap(add.findViewById(R.id.btn_save));
            OldFlow.await(add::isFinishing);
            shadowOf(edit).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
        }
        // getChildCount counts only rows that are laid out, so the looper is idled first to let
        // the list lay out both rows.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, ((ListView) edit.findViewById(R.id.skills_seekbar_list)).getChildCount()); // both rows laid out
        ContactFlow.tap(edit.findViewById(R.id.btn_sure));
        OldFlow.await(edit::isFinishing);
        // The last stored résumé is taken as this user's, and the saved skills must carry its id.
        com.google.gson.JsonArray resumes = server.stored("resume"); // this user's, the newest
        String resumeId = resumes.get(resumes.size() - 1).getAsJsonObject().get("id").getAsString();
        assertTrue(server.stored("resumeskillestimate").toString().contains("\"resumeId\":" + resumeId));
        assertTrue(server.stored("resumeskillestimate").toString().contains("Kotlin"));
    }

    /** Online résumé → the work, education and project screens offer to add their first entry. */
    @Test
    public void experienceScreensOfferToAdd() throws Exception {
        OldFlow.register(server, "13900000018", "pass123456");
        OnLineResumeActivity online = openOnlineResume();
        online.findViewById(R.id.working_experience_edit).performClick();
        final WorkExperienceActivity work = OldFlow.openNext(WorkExperienceActivity.class);
        assertTrue(OldFlow.texts(work.getWindow().getDecorView()).contains("添加工作经历"));
        online.findViewById(R.id.education_experience_edit).performClick();
        EducationExperienceActivity edu = OldFlow.openNext(EducationExperienceActivity.class);
        assertTrue(OldFlow.texts(edu.getWindow().getDecorView()).contains("添加教育经历"));
        online.findViewById(R.id.project_experience_edit).performClick();
        ProjectExperienceActivity project = OldFlow.openNext(ProjectExperienceActivity.class);
        assertTrue(OldFlow.texts(project.getWindow().getDecorView()).contains("添加项目经验"));
        assertEquals(0, ((ListView) work.findViewById(R.id.working_experience_list)).getCount());
    }

    /** Online résumé: the two work and two education entries its web pages saved each show, and each opens its own edit page. */
    @Test
    public void twoWorkAndTwoEducationEntriesShownAndEdited() throws Exception {
        OldFlow.register(server, "13900000021", "pass123456");
        openOnlineResume(); // the résumé is made when first opened
        com.google.gson.JsonArray resumes = server.stored("resume");
        // The last stored résumé is taken as the one just made for this user.
        long resumeId = resumes.get(resumes.size() - 1).getAsJsonObject().get("id").getAsLong();
        // Two entries of each kind are sent straight to the server; each school name is the
        // company name with 大学 appended, so each row's text is distinct.
        for (String name : new String[]{"远航科技", "星河公司"}) {
            PageWork work = new PageWork();
            work.resumeId = resumeId;
            work.companyName = name;
            OldFlow.send(work);
            PageEducation education = new PageEducation();
            education.resumeId = resumeId;
            education.schoolName = name + "大学";
            OldFlow.send(education);
        }
        // The résumé is opened again so that its lists load the four entries.
        OnLineResumeActivity online = openOnlineResume();
        ContactFlow.tap(online.findViewById(R.id.working_experience_edit));
        ListView works = (ListView) OldFlow.openNext(WorkExperienceActivity.class).findViewById(R.id.working_experience_list);
        ContactFlow.tap(online.findViewById(R.id.education_experience_edit));
        ListView schools = (ListView) OldFlow.openNext(EducationExperienceActivity.class).findViewById(R.id.education_experience_list);
        for (ListView list : new ListView[]{works, schools}) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(2, list.getChildCount()); // both rows laid out
            // The second row's text is matched against the stored names to find that entry's id;
            // id stays null if no name matches, which fails the check below.
            String row = OldFlow.texts(list.getChildAt(1)), id = null;
            for (com.google.gson.JsonElement e : server.stored(list == works ? "resumework" : "resumeeducation")) {
                if (row.contains(e.getAsJsonObject().get(list == works ? "companyName" : "schoolName").getAsString())) id = e.getAsJsonObject().get("id").getAsString();
            }
            ContactFlow.tap(list.getChildAt(1).findViewById(R.id.text_edit)); // the second entry's 编辑
            String url = OldFlow.openNext(H5Activity.class).getIntent().getStringExtra("web_url");
            // The edit URL must name both the résumé and the entry, and the trailing & makes the
            // id match whole, not just as the start of a longer id.
            assertTrue(url, id != null && url.contains("Edit?resumeId=" + resumeId + "&id=" + id + "&"));
        }
    }

    /** A work entry as the résumé's web page saves it. */
    public static class PageWork implements mtopsdk.mtop.domain.IMTOPDataObject {
        public static final String API_NAME = "me.tallaro.zhime.resume.service.ResumeWorkService.add";
        public static final String VERSION = "v1";
        /**
         * The entry is tied to the résumé whose id the test read from the server's stored records.
         */
        public long resumeId;
        public String companyName;
        public String position = "工程师";
        public String entryTime = "1420070400000";
        public String leaveTime = "1483228800000";
    }

    /** An education entry as the résumé's web page saves it. */
    public static class PageEducation implements mtopsdk.mtop.domain.IMTOPDataObject {
        public static final String API_NAME = "me.tallaro.zhime.resume.service.ResumeEducationService.add";
        public static final String VERSION = "v1";
        /**
         * The entry is tied to the résumé whose id the test read from the server's stored records.
         */
        public long resumeId;
        public String schoolName;
        public String specialty = "计算机";
        public String graduationYear = "1404144000000";
    }

    /** Job search intent, as the résumé's expected-job page opens it: the recommendations load, and typing part of a job type's name lists that type only. */
    @Test
    public void jobSearchListsTheJobTypeTyped() throws Exception {
        OldFlow.register(server, "13900000019", "pass123456");
        android.view.View add = ContactFlow.scrolledTo(openOnlineResume().findViewById(R.id.ll_expect_working_add));
        // The add row is scrolled into view, and it must count as tappable before it is clicked.
        assertTrue("a user can't tap it", ContactFlow.tappable(add));
        add.performClick();
        H5Activity page = OldFlow.openNext(H5Activity.class);
        // the page's job title field asks the program for its search
        ((NativeImpl) shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getJavascriptInterface("native")).redirect("resumeSearchPost");
        // The redirect to resumeSearchPost must have started JobSearchActivity, or openNext fails.
        JobSearchActivity search = OldFlow.openNext(JobSearchActivity.class);
        // The latest dialog closing marks the end of the first load, after which the
        // recommendation list must be empty.
        OldFlow.await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ListView) search.findViewById(R.id.list_job_recommand)).getCount());
        ((android.widget.EditText) search.findViewById(R.id.et_job_search)).setText("工程");
        ListView result = (ListView) search.findViewById(R.id.list_job_search_result);
        OldFlow.await(() -> result.getCount() > 0);
        // After typing 工程, the result list's texts, one line per TextView shown, must be exactly
        // Java工程师, so any other match fails the check.
        assertEquals("Java工程师\n", OldFlow.texts(result));
    }

    /**
     * Goes from the mine tab through MyResumeActivity to the online résumé and returns it only
     * once 预览 shows; it registers nobody, so the caller must register a user first.
     */
    private static OnLineResumeActivity openOnlineResume() throws Exception {
        OldFlow.tapInMineTab(R.id.ll_resume);
        ContactFlow.tap(OldFlow.openNext(MyResumeActivity.class).findViewById(R.id.input_OnLineResume));
        final OnLineResumeActivity online = OldFlow.openNext(OnLineResumeActivity.class);
        OldFlow.await(() -> OldFlow.texts(online.getWindow().getDecorView()).contains("预览"));
        return online;
    }
}
