/*
 * Drives the app's company and work screens end to end under Robolectric, against a backend server
 * started once for the class, and checks what the screens send by reading the server's stored
 * records back. Each test signs a user in through register or activatedWork and then moves from
 * screen to screen with tap and openNext; openNext takes the next started intent off the
 * application's queue and builds that activity. Asynchronous loads are waited for with await,
 * which moves the main looper's clock and real time on together so that server replies and posted
 * UI work both land. The tests share the static server, the application's current company id and,
 * until activatedWork resets it, the EventBus default instance.
 */
package me.tallaro.android.secretaries.work;

import static me.tallaro.android.secretaries.contact.ContactFlow.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import me.tallaro.android.base.entity.GetIndustryTypesEntity;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.AppFlow;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.PdfActivity;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.contact.ContactFlow;
import me.tallaro.android.secretaries.contact.group.act.MoreSelectMemberActivity;
import me.tallaro.android.secretaries.contact.group.act.MoreSelectSecretariesFriendActivity;
import me.tallaro.android.secretaries.contact.group.entity.MyAreaEntity;
import me.tallaro.android.secretaries.login.request.RegisterRequest;
import me.tallaro.android.secretaries.login.request.SendSmsRequest;
import me.tallaro.android.secretaries.work.global.act.CompanyAddressListActivity;
import me.tallaro.android.secretaries.work.global.act.CompanyMemberApplictationActivity;
import me.tallaro.android.secretaries.work.global.act.CompanySettingActivity;
import me.tallaro.android.secretaries.work.global.act.GroupChatSettingActivity;
import me.tallaro.android.secretaries.work.global.act.SecuritySettingActivity;
import me.tallaro.android.secretaries.work.global.act.UnMembersAcitivity;
import me.tallaro.android.secretaries.work.global.act.IndexActivity;
import me.tallaro.android.secretaries.work.global.act.InviteStaffJoinActivity;
import me.tallaro.android.secretaries.work.global.act.MemberDetailActivity;
import me.tallaro.android.secretaries.work.global.act.MemberTotalActivity;
import me.tallaro.android.secretaries.work.ideasbox.act.CompanyIdeaBoxActivity;
import me.tallaro.android.secretaries.work.ideasbox.act.IdeasDetailActivity;
import me.tallaro.android.secretaries.work.ideasbox.act.LookMyRuseActivity;
import me.tallaro.android.secretaries.work.ideasbox.act.PublishIdeaActivity;
import me.tallaro.android.secretaries.work.ideasbox.data.AccessoriesDTO;
import me.tallaro.android.secretaries.work.ideasbox.request.PublishIdeaSaveRequest;
import me.tallaro.android.secretaries.work.index.WorkActivity;
import me.tallaro.android.secretaries.work.index.acts.WorkActiveActivity;
import me.tallaro.android.secretaries.work.notice.acts.NoticeDetailActivity;
import me.tallaro.android.secretaries.work.notice.acts.NoticeListActivity;
import me.tallaro.android.secretaries.work.notice.acts.NoticePublishStep1Activity;
import me.tallaro.android.secretaries.work.notice.acts.NoticePublishStep2Activity;
import me.tallaro.android.secretaries.work.quota.act.DefiningIndexActivity;
import me.tallaro.android.secretaries.work.quota.act.IndexSettingActivity;
import me.tallaro.android.secretaries.work.quota.act.TaskIndexSettingActivity;
import me.tallaro.android.secretaries.work.secretdisk.act.SecretDiskActivity;
import me.tallaro.android.secretaries.work.struct.act.AddSonDepartmentActivity;
import me.tallaro.android.secretaries.work.struct.act.CompanyActivity;
import me.tallaro.android.secretaries.work.struct.act.DepartmentDetailActivity;
import me.tallaro.android.secretaries.work.struct.act.ConsummateStaffInformationActivity;
import me.tallaro.android.secretaries.work.struct.act.DepartmentSettingActivity;
import me.tallaro.android.secretaries.work.struct.act.SelectDepartmentActivity;
import me.tallaro.android.secretaries.work.struct.act.StaffAddActivity;
import me.tallaro.android.secretaries.work.struct.act.UpadateDepartmentDirectorActivity;
import me.tallaro.android.secretaries.work.struct.data.DeptmentListEntity;
import me.tallaro.android.secretaries.work.notice.request.NoticeServiceSaveRequest;
import me.tallaro.android.secretaries.work.struct.request.AddMemberRequest;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;
import me.tallaro.widgets.InputLayout;
import mtopsdk.mtop.domain.IMTOPDataObject;
import standin.backend.BackendServer;

/** The older program's company tools against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class CompanyToolsTest {
    /**
     * Static, so every test reads and writes one server; its stored tables grow across tests,
     * which is why tests take the newest entry or search by a value unique to them.
     */
    private static final BackendServer server = BackendServer.start(); // with the class: WorkToolsTest activates through it too

    /**
     * Runs once before any test in the class builds an activity, so the analytics flag is already
     * off when the first screen starts.
     */
    @BeforeClass
    public static void server() {
        // Analytics off: the analytics jar's bytecode does not load on this host.
        UMApplication.CONFIG_UM_ENABLE = false;
    }

    /** An idea published with a chosen type reaches the server. */
    @Test
    public void publishedIdeaIsStored() throws Exception {
        // Each test registers a distinct phone number, so its account and company are its own and
        // the records of other tests do not mix in.
        register("13800001601");
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first requests have been issued before the test touches it.
        PublishIdeaActivity publish = Robolectric.buildActivity(PublishIdeaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishIdeaActivity.class)).setup().get();
        // Runs the startup work the screen posted to the main looper before any text is typed into
        // it.
        idle();
        ((InputLayout) publish.findViewById(R.id.in_idea_content)).getEditText().setText("午休时间延长半小时");
        // The type chooser is added as a fragment only after the types arrive, so it is looked up
        // after the wait below and not straight after the tap.
        tap(publish.findViewById(R.id.in_idea_type));
        await(() -> publish.getSupportFragmentManager().findFragmentByTag("SelectAddStaffDialog") != null); // once the types arrive
        DialogFragment dialog = (DialogFragment) publish.getSupportFragmentManager()
                .findFragmentByTag("SelectAddStaffDialog");
        // The dialog's list is found by class, as the first ListView met in a depth-first walk of
        // the dialog window's view tree.
        ListView types = find(dialog.getDialog().getWindow().getDecorView(), ListView.class);
        // Row 0 is the first type the list shows; the last assertion expects its name to be 管理建议.
        ContactFlow.tapRow(types, 0);
        tap(publish.findViewById(R.id.btn_save));
        // Waiting for the screen to finish gives the save request time to reach the server before
        // the stored records are read.
        await(publish::isFinishing);
        // The advice table holds ideas from every test in the class, so the newest entry, at the
        // end, is taken as this one.
        JsonArray ideas = server.stored("advice");
        JsonObject idea = ideas.get(ideas.size() - 1).getAsJsonObject();
        assertEquals("午休时间延长半小时", idea.get("content").getAsString());
        assertEquals("管理建议", idea.get("typeName").getAsString());
    }

    /** A notice published in two steps from the notice list reaches the server. */
    @Test
    public void noticePublishedInTwoStepsIsStored() throws Exception {
        register("13800001602");
        NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeListActivity.class)).setup().get();
        // The add icon is expected to start the first publishing step, which openNext asserts by
        // class name.
        tap(list.findViewById(R.id.iv_add));
        NoticePublishStep1Activity step1 = openNext(NoticePublishStep1Activity.class);
        ((InputLayout) step1.findViewById(R.id.et_notice_title)).getEditText().setText("放假通知");
        ((InputLayout) step1.findViewById(R.id.et_notice_author)).getEditText().setText("行政部");
        ((InputLayout) step1.findViewById(R.id.et_notice_content)).getEditText().setText("元旦放假三天");
        // Next is expected to start the second step; the publish button there sends the notice.
        tap(step1.findViewById(R.id.btn_next));
        NoticePublishStep2Activity step2 = openNext(NoticePublishStep2Activity.class);
        tap(step2.findViewById(R.id.btn_publish));
        await(step2::isFinishing);
        // Like the ideas, the notice table is shared, so the last entry is the one published here.
        JsonArray notices = server.stored("notice");
        JsonObject notice = notices.get(notices.size() - 1).getAsJsonObject();
        assertEquals("放假通知", notice.get("title").getAsString());
        assertEquals("行政部", notice.get("author").getAsString());
        assertEquals("元旦放假三天", notice.get("content").getAsString());
    }

    /** The company index shows the share of members activated → company settings: the work start chosen is stored. */
    @Test
    public void companyWorkTimeIsStored() throws Exception {
        register("13800001603");
        // Two members for this company, only the first activated (i == 0), so one out of two is
        // active and the index should show 50 percent.
        for (int i = 0; i < 2; i++) {
            AddMember member = new AddMember();
            member.companyId = SecretariesApp.getInstance().getCompanyId();
            member.isActivate = i == 0;
            send(member);
        }
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class)).setup().get();
        // The company name comes from the enterprise name register sends.
        assertEquals("测试企业", ((TextView) index.findViewById(R.id.tv_company_name)).getText().toString());
        TextView proportion = index.findViewById(R.id.tv_proportion);
        // The expected text is the proportion string formatted with 50f, the share from one
        // activated member out of two; polled because the members load after the screen opens.
        await(() -> proportion.getText().toString().equals(index.getString(R.string.proportion, 50f)));
        tap(index.findViewById(R.id.ll_company_setting));
        CompanySettingActivity setting = openNext(CompanySettingActivity.class);
        // Waits until the most recently shown dialog has closed, so the settings screen is not
        // covered when the time field is tapped.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(setting.findViewById(R.id.tv_start_time));
        // The time dialog is added as a fragment through the main looper, so it is idled before
        // being looked up by its tag.
        idle();
        DialogFragment dialog = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("SelectTimeDialog");
        TimePicker picker = find(dialog.getDialog().getWindow().getDecorView(), TimePicker.class);
        // The picker's hour and minute are set directly instead of touching its wheels; the
        // positive button then hands the chosen time back to the screen.
        picker.setCurrentHour(8);
        picker.setCurrentMinute(30);
        tap(((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        tap(setting.findViewById(R.id.btn_finish_setting));
        // Polls until the company record has the workBegTime key, which appears only once the
        // finished settings have been saved.
        await(() -> company().has("workBegTime"));
        // The stored value has no zero padding on the hour, and the field shows the same text.
        assertEquals("8:30", company().get("workBegTime").getAsString());
        assertEquals("8:30", ((TextView) setting.findViewById(R.id.tv_start_time)).getText().toString());
    }

    /** Invite staff (the invitation switch is stored) → the application list → an applicant's detail shows who and the state. */
    @Test
    public void applicantShownFromInvitation() throws Exception {
        register("13800001604");
        // The applicant goes in as an AddMember with no activation flag, while the staff member
        // below is added the way the staff screen does it; the application list later must hold
        // just one row.
        AddMember applicant = new AddMember();
        applicant.companyId = SecretariesApp.getInstance().getCompanyId();
        applicant.nickName = "李雷";
        applicant.mobilephone = "13800001699";
        send(applicant);
        AddMemberRequest staff = new AddMemberRequest(); // as the staff screen adds one
        staff.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        staff.setRealName("韩梅梅");
        send(staff);
        CompanyAddressListActivity addresses = Robolectric.buildActivity(CompanyAddressListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyAddressListActivity.class)).setup().get();
        tap(addresses.findViewById(R.id.rl_invite_staff_join));
        InviteStaffJoinActivity invite = openNext(InviteStaffJoinActivity.class);
        // Waits for the invite screen's latest dialog to close before flipping its switch.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(invite.findViewById(R.id.switch_invite_staff_join));
        // Both checks are needed: the key is absent until the switch is first saved, and after
        // that it must read true.
        await(() -> company().has("isInvite") && company().get("isInvite").getAsBoolean());
        // The title bar's right text is expected to open the list of applications.
        tap(invite.findViewById(R.id.tv_cm_title_right));
        CompanyMemberApplictationActivity applications = openNext(CompanyMemberApplictationActivity.class);
        // PullToRefreshListView wraps a ListView; the rows live in its refreshable view.
        ListView list = ((PullToRefreshListView) applications.findViewById(R.id.refresh_view)).getRefreshableView();
        await(() -> list.getAdapter().getCount() > 0);
        // Exactly one row: the AddMember applicant appears, while the staff member added by
        // request does not.
        assertEquals(1, list.getAdapter().getCount());
        // getView with a null convertView builds the row afresh from the adapter, so its text is
        // read even if the row is not laid out.
        assertEquals("申请加入测试企业", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_company)).getText().toString());
        // Lets the list lay out its children before getChildAt is used.
        idle();
        // For example, with one header view and nothing scrolled, the first visible position is 0
        // and child 1 is the first data row.
        tap(list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition())); // the first row as the list shows it
        MemberDetailActivity detail = openNext(MemberDetailActivity.class);
        assertEquals("李雷", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // The state field must read the resource string add_state_0.
        assertEquals(detail.getString(R.string.add_state_0), ((TextView) detail.findViewById(R.id.tv_state)).getText().toString());
    }

    /** Defining index → task index settings: the all-day switch is stored and shown again. */
    @Test
    public void taskIndexSettingShownAgain() throws Exception {
        register("13800001605");
        DefiningIndexActivity defining = Robolectric.buildActivity(DefiningIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DefiningIndexActivity.class)).setup().get();
        // The index settings row is expected to start the task index settings screen.
        tap(defining.findViewById(R.id.rl_secretaries_index_setting));
        TaskIndexSettingActivity setting = openNext(TaskIndexSettingActivity.class);
        SwitchCompat allDay = setting.findViewById(R.id.switch_task_is_all_day);
        // Waits for the latest dialog to close before the switch is tapped.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(allDay);
        // Only the key's presence is awaited here; its value is checked by the second screen
        // reading it back.
        await(() -> company().has("isAllDay"));
        // A second screen built with Robolectric's default intent loads its state again, so its
        // switch being checked shows the value came back from the server, not from the first
        // screen.
        TaskIndexSettingActivity again = Robolectric.buildActivity(TaskIndexSettingActivity.class).setup().get();
        SwitchCompat shown = again.findViewById(R.id.switch_task_is_all_day);
        await(shown::isChecked);
    }

    /** From the program's start, the company activated: 定义指数 → 任务指数设置 → 添加指标, twice: both quotas are listed, each row scrolls into full view and 添加指标 opens its dialog again. */
    @Test
    public void twoTaskQuotasAdded() throws Exception {
        // Reached through a full activation, so the screen works on an activated company.
        TaskIndexSettingActivity setting = taskIndexSetting("13800001622");
        ListView quotas = setting.findViewById(R.id.lv_index_setting);
        // addQuota waits for the list to grow by one row each time, so the two names are added one
        // after the other.
        for (String quota : new String[]{"拜访客户", "提交周报"}) addQuota(setting, quota);
        for (int i = 0; i < 2; i++) { // each quota row scrolls into full view
            // setSelection brings row i to the top; getChildAt then needs i minus the first
            // visible position, since only laid-out rows are children.
            quotas.setSelection(i);
            idle();
            View row = ContactFlow.scrolledTo(quotas.getChildAt(i - quotas.getFirstVisiblePosition()));
            Rect shown = new Rect();
            // getGlobalVisibleRect returns false when no part is visible, and a visible height
            // equal to the row's own height means no part is clipped.
            assertTrue("quota row " + i + " not shown whole", row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight());
        }
        tap(setting.findViewById(R.id.btn_task_index)); // 添加指标, after the scroll
        // The add button must still open its dialog after the list has scrolled.
        await(() -> ShadowDialog.getLatestDialog().isShowing());
    }

    /** 任务指数设置's two fixed rows stack full width and read 0 until set (+ stores 1); 250 typed into 任务参与 or into a quota's row reads 25, as stored. */
    @Test
    public void typedWeightsAreStoredAsShown() throws Exception {
        TaskIndexSettingActivity setting = taskIndexSetting("13800001623");
        // The container holds the two fixed rows, the task row first and the participation row
        // second.
        ViewGroup two = setting.findViewById(R.id.ll_two_view);
        View task = two.getChildAt(0), join = two.getChildAt(1);
        // Full width means each row matches its parent's width; stacked means the second row's top
        // is at or below the first row's bottom.
        assertTrue("stacked, full width", task.getWidth() == two.getWidth() && join.getWidth() == two.getWidth() && join.getTop() >= task.getBottom());
        assertEquals("0", ((TextView) task.findViewById(R.id.vd_weight)).getText().toString());
        // image_up is the + button; one tap should store a taskNum of 1.
        tap(task.findViewById(R.id.image_up));
        await(() -> company().has("taskNum"));
        assertEquals(1, company().get("taskNum").getAsInt());
        addQuota(setting, "拜访客户");
        // The participation weight is stored as the company's activityNum; the callable returns
        // null until the key appears, so the equality checks in type250 stay false instead of
        // throwing.
        type250(join.findViewById(R.id.vd_weight), () -> company().has("activityNum") ? company().get("activityNum").getAsString() : null);
        ListView quotas = setting.findViewById(R.id.lv_index_setting);
        // A quota row's weight is stored as num on the last taskquota entry, the quota just added.
        type250(quotas.getChildAt(0).findViewById(R.id.vd_weight), () -> {
            JsonArray stored = server.stored("taskquota");
            JsonElement num = stored.get(stored.size() - 1).getAsJsonObject().get("num");
            return num == null ? null : num.getAsString();
        });
    }

    /** 任务指数设置: + raises 完成任务数 to 1, then 0 typed over it: 0 is stored. */
    @Test
    public void zeroTypedAfterRaiseIsStored() throws Exception {
        TaskIndexSettingActivity setting = taskIndexSetting("13807607603");
        // Child 0 of the fixed rows is the task row raised by + below.
        View task = ((ViewGroup) setting.findViewById(R.id.ll_two_view)).getChildAt(0);
        tap(task.findViewById(R.id.image_up));
        // Typing starts only after the raised value is stored and no dialog is showing.
        await(() -> company().has("taskNum") && !ShadowDialog.getLatestDialog().isShowing());
        AppFlow.typeInto(task.findViewById(R.id.vd_weight), "0");
        // Polls until the stored taskNum reads 0; a value left at 1 ends in a timeout.
        await(() -> company().get("taskNum").getAsInt() == 0);
    }

    /** A user types 2, 5 and 0 into a weight, each digit's value stored before the next: the field reads 25, and so does the server. */
    private static void type250(EditText weight, Callable<String> stored) throws Exception {
        // The field is brought on screen first, as a user scrolls to it before typing.
        AppFlow.scrollIntoView(weight);
        AppFlow.typeInto(weight, "2");
        // Each digit's stored value is awaited before the next, so the updates are sent in order:
        // "2", then "25".
        await(() -> "2".equals(stored.call()));
        weight.append("5");
        await(() -> "25".equals(stored.call()));
        // No stored "250" is awaited after the third digit: the test expects both the field and
        // the server to stay at 25.
        weight.append("0");
        // Waits until no dialog is showing before the values are read.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(500); // an update sent has landed
        // Typing 2, 5 and 0 must leave the field at "25", so the 0 is not taken.
        assertEquals("25", weight.getText().toString());
        assertEquals("25", stored.call());
    }

    /** The program's start, the company activated: 定义指数 → 任务指数设置, loaded. */
    private static TaskIndexSettingActivity taskIndexSetting(String phone) throws Exception {
        WorkActivity work = activatedWork(phone);
        tap(work.findViewById(R.id.mv_work_index));
        // The work index module is expected to start the defining index screen, whose task index
        // row starts the settings screen.
        tap(openNext(DefiningIndexActivity.class).findViewById(R.id.rl_secretaries_index_setting));
        TaskIndexSettingActivity setting = openNext(TaskIndexSettingActivity.class);
        // Returns only after the latest dialog has closed, so callers act on a screen whose values
        // have loaded.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return setting;
    }

    /** 添加指标 → the quota's name, unit 次 → 确定: listed. */
    private static void addQuota(TaskIndexSettingActivity setting, String quota) throws Exception {
        ListView quotas = setting.findViewById(R.id.lv_index_setting);
        // Waits for any earlier dialog to close before the add button is tapped.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(setting.findViewById(R.id.btn_task_index));
        DialogFragment dialog = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("AddTaskIndexDialog");
        // The name is the first EditText in the dialog's view tree; the unit is the next child in
        // that same parent.
        EditText name = find(dialog.getDialog().getWindow().getDecorView(), EditText.class);
        name.setText(quota);
        ((EditText) ((ViewGroup) name.getParent()).getChildAt(1)).setText("次");
        // The count before confirming is kept so the wait looks for exactly one more row; with 1
        // listed before, the wait ends at 2.
        int listed = quotas.getCount();
        tap(((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> quotas.getCount() == listed + 1);
    }

    /** From the program's start, the company activated with four members typed in: the work modules show; its members are counted, activated those who use the app; 查看成员 lists those not activated, 添加成员 opens the structure, again once the explanation shows; 秘盘 opens the disk. */
    @Test
    public void activatedCompanyShowsWorkModules() throws Exception {
        // activatedWork types members with phones 13900001601 to 13900001604, so the second of
        // them matches this registered number and is the one counted as activated.
        register("13900001602"); // one of the members to come already uses the app
        WorkActivity work = activatedWork("13800001606");
        // Once the company is activated, the activation module is hidden.
        assertEquals(View.GONE, work.findViewById(R.id.mv_work_active).getVisibility());
        // the company module → its address list → member totals: the four members, one activated
        tap(work.findViewById(R.id.mv_work_company));
        tap(openNext(IndexActivity.class).findViewById(R.id.ll_company_address_list));
        CompanyAddressListActivity addresses = openNext(CompanyAddressListActivity.class);
        tap(addresses.findViewById(R.id.rl_staff_use_secretaries_count));
        MemberTotalActivity totals = openNext(MemberTotalActivity.class);
        TextView all = totals.findViewById(R.id.tv_company_people_number);
        // Four members were typed in during activation.
        await(() -> all.getText().toString().equals(totals.getString(R.string.company_people_number, 4)));
        // One activated, the registered phone, and three not.
        assertEquals(totals.getString(R.string.activation_member_number, 1),
                ((TextView) totals.findViewById(R.id.tv_activitation_member)).getText().toString());
        assertEquals(totals.getString(R.string.un_activation_member_number, 3),
                ((TextView) totals.findViewById(R.id.tv_un_activitation_member)).getText().toString());
        // The select button is expected to start the list of members not activated.
        tap(totals.findViewById(R.id.btn_select_member));
        openNext(UnMembersAcitivity.class);
        // Robolectric keeps the totals screen alive after it starts another, so its add button can
        // be tapped without going back.
        tap(totals.findViewById(R.id.btn_add_member));
        openNext(CompanyActivity.class);
        tap(addresses.findViewById(R.id.rl_staff_use_secretaries_count)); // again: the explanation shows above the counts
        MemberTotalActivity again = openNext(MemberTotalActivity.class);
        // On the second visit the explanation view must be shown.
        assertTrue(again.findViewById(R.id.tv_explain).isShown());
        tap(again.findViewById(R.id.btn_add_member));
        openNext(CompanyActivity.class);
        // the disk module opens the disk
        tap(work.findViewById(R.id.mv_work_disk));
        // The work screen is still alive too, so its disk module is tapped after the other
        // screens.
        openNext(SecretDiskActivity.class);
    }

    /** Activation → 添加成员 → 从通讯录选择 → 秘书朋友: the two friends picked are listed among the members to come. */
    @Test
    public void friendsPickedInActivation() throws Exception {
        register("13800001612");
        ContactFlow.askedBy(server, "13800001612", "13800001613", "13800001614");
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.TAG_INDEX, 1)).setup(); // the contacts tab syncs the friends
        // The clock is also moved on by 100 ms inside the condition, on top of await's own 20 ms
        // per poll.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // after the tab's pull animation
            return SecretariesApp.getInstance().getDaoSession().getAddressBookEntityDao().count() == 3; // the default group, its two friends
        });
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class, new Intent(RuntimeEnvironment.getApplication(), WorkActivity.class)).setup().get();
        // Without activation the modules stay hidden and only the activation module is offered.
        await(() -> work.findViewById(R.id.ll_work_modules).getVisibility() == View.GONE);
        tap(work.findViewById(R.id.mv_work_active));
        WorkActiveActivity active = openNext(WorkActiveActivity.class);
        tap(active.findViewById(R.id.ll_add_member));
        idle();
        // tv_one in the add-contact dialog is reached through the fragment's dialog.
        tap(((DialogFragment) active.getSupportFragmentManager().findFragmentByTag("AddContactDialog")).getDialog().findViewById(R.id.tv_one)); // 从通讯录选择
        // The chooser is started for a result, so its intent is taken from the activation screen's
        // own queue rather than the application's.
        Intent more = shadowOf(active).getNextStartedActivityForResult().intent;
        // Built from that same intent so the chooser gets the extras the activation screen gave
        // it.
        MoreSelectMemberActivity choose = Robolectric.buildActivity(MoreSelectMemberActivity.class, more).setup().get();
        // The result handed back is the intent ContactFlow.twoFriendsChosen returns for the
        // chooser.
        shadowOf(active).receiveResult(more, Activity.RESULT_OK, ContactFlow.twoFriendsChosen(choose));
        // The count field is the work_active_member_number string formatted with 2.
        assertEquals(active.getString(R.string.work_active_member_number, 2), ((TextView) active.findViewById(R.id.tv_group_member)).getText().toString());
    }

    /** The work screen's 组织架构 → 新建部门 → the department's row opens its detail → 添加子部门: the sub-department is stored under it. */
    @Test
    public void subDepartmentAddedFromStructure() throws Exception {
        WorkActivity work = activatedWork("13800001615");
        tap(work.findViewById(R.id.mv_work_struct));
        CompanyActivity company = openNext(CompanyActivity.class);
        tap(company.findViewById(R.id.btn_new_build_department));
        // The create dialog is added as a fragment through the main looper; idling lets it attach
        // before it is looked up by tag.
        idle();
        CmEditDialogFragment create = (CmEditDialogFragment) company.getSupportFragmentManager().findFragmentByTag("DepartmentCreateDialog");
        create.getContent().setText("研发部");
        tap(((AlertDialog) create.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        ListView departments = company.findViewById(R.id.lv_department);
        // The new department is the only laid-out row.
        await(() -> departments.getChildCount() == 1);
        tap(departments.getChildAt(0).findViewById(R.id.layout_item));
        DepartmentDetailActivity detail = openNext(DepartmentDetailActivity.class);
        await(() -> { // 添加子部门 answers once the detail is loaded
            // Taps on every poll until started() sees a started screen.
            tap(detail.findViewById(R.id.tv_add_son_department));
            return started() != null;
        });
        AddSonDepartmentActivity add = openNext(AddSonDepartmentActivity.class);
        ((InputLayout) add.findViewById(R.id.input_department_name)).setText("前端组");
        tap(add.findViewById(R.id.btn_save));
        // The whole department table is turned into text and searched for the new name.
        await(() -> server.stored("deptment").toString().contains("前端组"));
        // The defaults differ (0 and -1), so if either department is missing the assertion fails
        // instead of passing on equal defaults.
        long parent = 0, parentOfSon = -1;
        for (JsonElement d : server.stored("deptment")) {
            JsonObject department = d.getAsJsonObject();
            if (department.get("departmentName").getAsString().equals("研发部")) parent = department.get("id").getAsLong();
            if (department.get("departmentName").getAsString().equals("前端组")) parentOfSon = department.get("parentId").getAsLong();
        }
        assertEquals(parent, parentOfSon);
    }

    /** 组织架构 → a department: its staff list files its two W members under one "W". */
    @Test
    public void departmentStaffShareTheirLetter() throws Exception {
        WorkActivity work = activatedWork("13800001616");
        // Adds the department and its two members by request before the structure screen opens, so
        // its first load lists them.
        department("研发部", "王五", "王小二");
        tap(work.findViewById(R.id.mv_work_struct));
        CompanyActivity company = openNext(CompanyActivity.class);
        ListView departments = company.findViewById(R.id.lv_department);
        // One department: the one just added.
        await(() -> departments.getChildCount() == 1);
        tap(departments.getChildAt(0).findViewById(R.id.layout_item));
        ListView staff = openNext(DepartmentDetailActivity.class).findViewById(R.id.lv_staffs);
        // Header rows plus the two members.
        await(() -> staff.getCount() == staff.getHeaderViewsCount() + 2);
        // Selecting the last item lays out the member rows for reading.
        staff.setSelection(staff.getCount() - 1); // scrolled down to them
        idle();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < staff.getChildCount(); i++) {
            // Each row is checked for its letter header and its name; only shown views count, so a
            // row with a hidden letter header adds its name alone.
            for (int text : new int[]{R.id.first_alpha, R.id.contact_title}) {
                View row = staff.getChildAt(i).findViewById(text);
                if (row != null && row.isShown()) shown.append(((TextView) row).getText()).append('|');
            }
        }
        // One letter header followed by two names: the second member's row must not repeat the
        // letter.
        assertEquals("W|王五|王小二|", shown.toString());
    }

    /** The member chooser's 公司成员: its search finds the departments' members by initials, a letter and Chinese text. */
    @Test
    public void companyMembersFoundByInitialsAndLetter() throws Exception {
        WorkActivity work = activatedWork("13800001619");
        // Six members over two departments give the search names to tell apart.
        department("研发部", "王小二", "张三", "安然", "王五");
        department("市场部", "吴小三", "赵四");
        tap(work.findViewById(R.id.mv_work_struct));
        ListView synced = openNext(CompanyActivity.class).findViewById(R.id.lv_department);
        // Both departments being listed means the structure screen has loaded them.
        await(() -> synced.getChildCount() == 2);
        // memberChooser(0) needs no synced address book entries, so it goes on straight away.
        tap(memberChooser(0).findViewById(R.id.rl_company_member));
        me.tallaro.android.secretaries.contact.group.act.MoreSelectCompanyFriendsActivity company = openNext(me.tallaro.android.secretaries.contact.group.act.MoreSelectCompanyFriendsActivity.class);
        // Each pair is the text typed and the names expected, in list order, each followed by '|'.
        for (String[] typed : new String[][]{{"wx", "王小二|吴小三|"}, {"a", "安然|"}, {"王小", "王小二|"}}) {
            ((EditText) company.findViewById(R.id.input_name)).setText(typed[0]);
            ListView found = company.findViewById(R.id.lv_member);
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < found.getAdapter().getCount(); i++) names.append(((me.tallaro.android.secretaries.base.h5.entity.DeptmentMemberDTO) found.getAdapter().getItem(i)).getRealName()).append('|');
            // The typed text is the assertion message, so a failure names the case.
            assertEquals(typed[0], typed[1], names.toString());
        }
    }

    /** The member chooser's 手机通讯录 and 我的秘友 (lists below a 全选 row): the A–Z bar brings a letter's first row to the top. */
    @Test
    public void letterBarBringsItsFirstRow() throws Exception {
        register("13800001620");
        ContactFlow.askedBy(server, "13800001620", "13800001621");
        Robolectric.setupContentProvider(me.tallaro.android.secretaries.contact.AddPhoneContactTest.PhoneBook.class, android.provider.ContactsContract.AUTHORITY); // 李四, 王五
        MoreSelectMemberActivity choose = memberChooser(2); // the default group and the friend
        tap(choose.findViewById(R.id.rl_phone_directory));
        // Index 23 is W: # sits at 0 and A to Z follow at 1 to 26.
        ListView phone = letter(openNext(me.tallaro.android.secretaries.work.struct.act.PhoneContactsActivity.class), 23); // W
        assertEquals(2, phone.getSelectedItemPosition()); // 王五, below 全选 and 李四
        tap(choose.findViewById(R.id.rl_secretaries_friends));
        ListView friends = letter(openNext(MoreSelectSecretariesFriendActivity.class), 0); // #
        assertEquals(1, friends.getSelectedItemPosition()); // the friend (a phone), below 全选
    }

    /** A department and its members, added as the structure's screens add them (the company's maker signed in). */
    private static void department(String name, String... members) throws Exception {
        me.tallaro.android.secretaries.work.struct.request.DeptmentAddRequest add = new me.tallaro.android.secretaries.work.struct.request.DeptmentAddRequest();
        // Sent as the structure screen sends a new department.
        add.setDepartmentName(name);
        add.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        add.setLevel(1);
        // The response body is parsed for the new department's id, under which each member is then
        // filed.
        long id = new org.json.JSONObject(send(add)).getLong("id");
        for (String realName : members) {
            AddMemberRequest member = new AddMemberRequest();
            member.setCompanyId(add.getCompanyId());
            member.setDepartmentId(id);
            member.setRealName(realName);
            // The suffix is 1000 plus the member records stored so far, read before each send;
            // with four stored, the phone is 13900001004.
            member.setMobilephone("1390000" + (1000 + server.stored("member").size()));
            send(member);
        }
    }

    /** The screen's list once the letter at the index of its A–Z bar (#, A … Z) is touched. */
    private static ListView letter(Activity screen, int index) throws Exception {
        ListView list = screen.findViewById(R.id.lv_contact);
        // Waits until there are data rows beyond the header rows.
        await(() -> list.getCount() > list.getHeaderViewsCount());
        View bar = screen.findViewById(R.id.id_letterview);
        assertTrue("a user can't touch it", ContactFlow.tappable(bar));
        // 27 equal slots, # then A to Z, with the touch in the middle of the chosen slot; for
        // index 23 on a 540-pixel bar, y = 540 × 23.5 / 27 = 470.
        float y = bar.getHeight() * (index + 0.5f) / 27;
        // A down and an up at the same point, horizontally centred, make one touch.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // Lets the list apply the selection the touch made before it is returned.
        idle();
        return list;
    }

    /** The program's start → 通讯录 (once its address book holds the given number of entries: groups and friends) → + → 创建组织 → 我是老板 → 添加成员 → 选择通讯录: the member chooser. */
    private static MoreSelectMemberActivity memberChooser(long synced) throws Exception {
        // READ_CONTACTS is granted so the phone directory can be read without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        MainActivity main = me.tallaro.android.secretaries.secretaries.OlderSession.start();
        tap(((ViewGroup) main.findViewById(R.id.my_tab_host)).getChildAt(1)); // 通讯录
        await(() -> SecretariesApp.getInstance().getDaoSession().getAddressBookEntityDao().count() >= synced); // after the tab's pull animation
        tap(main.findViewById(R.id.img_add_contact));
        ContactFlow.tapRow((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 3); // 创建组织
        tap(openNext(me.tallaro.android.secretaries.contact.group.act.CreateGroupActivity.class).findViewById(R.id.ll_mine_boss));
        me.tallaro.android.secretaries.contact.group.act.CreateGroupBossActivity boss = openNext(me.tallaro.android.secretaries.contact.group.act.CreateGroupBossActivity.class);
        tap(boss.findViewById(R.id.ll_add_member));
        tap(((DialogFragment) boss.getSupportFragmentManager().findFragmentByTag("AddContactDialog")).getView().findViewById(R.id.tv_one)); // 选择通讯录
        MoreSelectMemberActivity choose = openNext(MoreSelectMemberActivity.class);
        // Lets the chooser finish its startup work before it is returned.
        idle();
        return choose;
    }

    /** 组织架构 → 研发部 → 部门设置 → 上级部门 市场部 → 保存: the structure's top list keeps 市场部 alone. */
    @Test
    public void movedDepartmentLeavesTheTop() throws Exception {
        CompanyActivity company = structureWith(activatedWork("13800001617"), "市场部", "研发部");
        DepartmentDetailActivity detail = detailOf(company, "研发部");
        await(() -> { // 部门设置 answers once the detail is loaded
            // The tap is guarded so it happens only while no screen has been started, and only one
            // settings screen starts.
            if (started() == null) tap(detail.findViewById(R.id.tv_set_department));
            return started() != null;
        });
        DepartmentSettingActivity setting = openNext(DepartmentSettingActivity.class);
        // Waits until the department's own name has loaded into the form.
        await(() -> ((InputLayout) setting.findViewById(R.id.input_department_name)).getText().equals("研发部"));
        tap(setting.findViewById(R.id.rl_up_department));
        // The parent chooser is started for a result; it is built separately from the same intent.
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        ListView up = Robolectric.buildActivity(SelectDepartmentActivity.class, pick).setup().get().findViewById(R.id.lv_department);
        await(() -> up.getAdapter().getCount() == 1); // all but the department itself
        assertEquals("市场部", ((DeptmentListEntity) up.getAdapter().getItem(0)).getDepartmentName());
        ContactFlow.tapRow(up, 0);
        // The chooser's result intent is handed back as the answer to the settings screen's
        // request.
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, shadowOf((Activity) up.getContext()).getResultIntent());
        tap(setting.findViewById(R.id.btn_save_setting));
        // The moved department leaving the top list, while 市场部 stays, ends the wait.
        await(() -> !shown(company).contains("研发部") && shown(company).contains("市场部"));
    }

    /** 组织架构 → 研发部 → 添加子部门: a second sub-department typed in after the first is stored too. */
    @Test
    public void twoSubDepartmentsAddedInARow() throws Exception {
        DepartmentDetailActivity detail = detailOf(structureWith(activatedWork("13800001624"), "研发部"), "研发部");
        await(() -> { // 添加子部门 answers once the detail is loaded
            if (started() == null) tap(detail.findViewById(R.id.tv_add_son_department));
            return started() != null;
        });
        AddSonDepartmentActivity add = openNext(AddSonDepartmentActivity.class);
        InputLayout input = add.findViewById(R.id.input_department_name);
        for (String name : new String[]{"测试甲组", "测试乙组"}) {
            // The same input is reused for both names.
            input.setText(name);
            tap(add.findViewById(R.id.btn_save));
            // The field is cleared after each save; waiting for that means the second name is
            // typed into an empty field.
            await(() -> server.stored("deptment").toString().contains(name) && input.getText().isEmpty());
        }
    }

    /** 组织架构 → 技术部 → the tip asking for a leader → two members chosen: both are stored as its leaders. */
    @Test
    public void twoLeadersChosenAreStored() throws Exception {
        WorkActivity work = activatedWork("13800001625");
        department("技术部", "孙八", "周九");
        tap(work.findViewById(R.id.mv_work_struct));
        CompanyActivity company = openNext(CompanyActivity.class);
        // The structure screen must list the department before its row is tapped.
        await(() -> shown(company).contains("技术部"));
        DepartmentDetailActivity detail = detailOf(company, "技术部");
        View tips = detail.findViewById(R.id.layout_leader_tips);
        // Waited on until it is both shown and clickable, as a tap before its listener is set does
        // nothing.
        await(() -> tips.hasOnClickListeners() && tips.isShown());
        tap(tips);
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        UpadateDepartmentDirectorActivity directors = Robolectric.buildActivity(UpadateDepartmentDirectorActivity.class, pick).setup().get();
        ListView rows = directors.findViewById(R.id.lv_contact);
        // The department's two members.
        await(() -> rows.getCount() == 2);
        ContactFlow.tapRow(rows, 0);
        ContactFlow.tapRow(rows, 1);
        tap(directors.findViewById(R.id.btn_sure));
        // The directors screen's result intent is handed back to the detail screen's request.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(directors).getResultIntent());
        // The tip hides once the leaders are set.
        await(() -> tips.getVisibility() == View.GONE);
        for (JsonElement d : server.stored("deptment")) {
            // leaderIds is stored comma-separated; two ids such as "12,13" split into 2 parts.
            if (d.getAsJsonObject().get("departmentName").getAsString().equals("技术部")) assertEquals(2, d.getAsJsonObject().get("leaderIds").getAsString().split(",").length);
        }
    }

    /** 组织架构 → 行政部 → 添加成员 → 手动添加: the member's row reads the share of the profile filled, again once 资料完善度 → 身份证号, 户籍地址 → 完成 saves more. */
    @Test
    public void memberRowReadsTheProfileFilled() throws Exception {
        DepartmentDetailActivity detail = detailOf(structureWith(activatedWork("13800001618"), "行政部"), "行政部");
        await(() -> { // 添加成员 answers once the detail is loaded
            // The tap is guarded so the options dialog is requested only while it is not there
            // yet.
            if (detail.getSupportFragmentManager().findFragmentByTag("SelectAddStaffDialog") == null) tap(detail.findViewById(R.id.tv_add_staff));
            return detail.getSupportFragmentManager().findFragmentByTag("SelectAddStaffDialog") != null;
        });
        DialogFragment options = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("SelectAddStaffDialog");
        ContactFlow.tapRow(find(options.getDialog().getWindow().getDecorView(), ListView.class), 0); // 手动添加
        StaffAddActivity add = openNext(StaffAddActivity.class);
        ((InputLayout) add.findViewById(R.id.input_user_name)).setText("钱七");
        ((InputLayout) add.findViewById(R.id.input_user_phone)).setText("13900001618");
        ((InputLayout) add.findViewById(R.id.input_user_job)).setText("行政");
        tap(add.findViewById(R.id.add_staff_save));
        ListView staffs = detail.findViewById(R.id.lv_staffs);
        // A one-element array lets the lambda store the view it finds, since a lambda can only
        // capture effectively final locals.
        TextView[] share = new TextView[1];
        // find returns null until a row with the button is laid out; the text must then read 36
        // percent.
        await(() -> (share[0] = find(staffs, R.id.btn_perfect_data)) != null && share[0].getText().toString().equals("资料完善度36%"));
        tap(share[0]);
        ConsummateStaffInformationActivity info = openNext(ConsummateStaffInformationActivity.class);
        // Waits until the member's name has loaded into the form.
        await(() -> ((InputLayout) info.findViewById(R.id.input_name)).getText().equals("钱七"));
        ((InputLayout) info.findViewById(R.id.input_identification_card)).setText("330106199001011234");
        ((InputLayout) info.findViewById(R.id.input_address)).setText("杭州市西湖区");
        tap(info.findViewById(R.id.btn_finish));
        // With more fields saved, the same row must read 81 percent.
        await(() -> (share[0] = find(staffs, R.id.btn_perfect_data)) != null && share[0].getText().toString().equals("资料完善度81%"));
    }

    /** 组织架构 → 新建部门, each named: the structure screen, listing them. */
    private static CompanyActivity structureWith(WorkActivity work, String... names) throws Exception {
        tap(work.findViewById(R.id.mv_work_struct));
        CompanyActivity company = openNext(CompanyActivity.class);
        for (String name : names) {
            // Each department goes through the create dialog in turn.
            tap(company.findViewById(R.id.btn_new_build_department));
            CmEditDialogFragment create = (CmEditDialogFragment) company.getSupportFragmentManager().findFragmentByTag("DepartmentCreateDialog");
            create.getContent().setText(name);
            tap(((AlertDialog) create.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
            // Waits until the name is listed before the next is created, so creations do not
            // overlap.
            await(() -> shown(company).contains(name));
        }
        return company;
    }

    /** The names of the structure's top departments, as its rows show them. */
    private static String shown(CompanyActivity company) {
        // Only laid-out rows are read, so a department scrolled away is not included.
        StringBuilder names = new StringBuilder();
        ListView departments = company.findViewById(R.id.lv_department);
        // Each name is followed by '|', giving for example "市场部|研发部|".
        for (int i = 0; i < departments.getChildCount(); i++) {
            names.append(((TextView) departments.getChildAt(i).findViewById(R.id.tv_department_name)).getText()).append('|');
        }
        return names.toString();
    }

    /** The structure's row of the department tapped: its detail. */
    private static DepartmentDetailActivity detailOf(CompanyActivity company, String name) throws Exception {
        ListView departments = company.findViewById(R.id.lv_department);
        for (int i = 0; i < departments.getChildCount(); i++) {
            View row = departments.getChildAt(i);
            // contentEquals compares the String with the TextView's CharSequence text.
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_department_name)).getText())) {
                tap(row.findViewById(R.id.layout_item));
                break;
            }
        }
        // If no row matches, nothing is tapped and openNext's class check fails.
        return openNext(DepartmentDetailActivity.class);
    }

    /** The first view of the id in a list's rows laid out. */
    private static TextView find(ListView rows, int id) {
        // Only laid-out rows are searched; the first row holding the id wins, and null means none
        // does.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(id) != null) return rows.getChildAt(i).findViewById(id);
        }
        return null;
    }

    /** The address list → member totals → those not activated: the company's members are counted and listed. */
    @Test
    public void memberTotalsCountTheMembers() throws Exception {
        register("13800001607");
        // Three members, only the first activated.
        for (int i = 0; i < 3; i++) {
            AddMember member = new AddMember();
            member.companyId = SecretariesApp.getInstance().getCompanyId();
            member.nickName = "成员" + i;
            member.isActivate = i == 0;
            send(member);
        }
        CompanyAddressListActivity addresses = Robolectric.buildActivity(CompanyAddressListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyAddressListActivity.class)).setup().get();
        TextView notActive = addresses.findViewById(R.id.tv_number_not_active);
        // Two of the three members are not activated.
        await(() -> notActive.getText().toString().equals(addresses.getString(R.string.staff_not_active, 2)));
        tap(addresses.findViewById(R.id.rl_staff_use_secretaries_count));
        MemberTotalActivity totals = openNext(MemberTotalActivity.class);
        TextView all = totals.findViewById(R.id.tv_company_people_number);
        await(() -> all.getText().toString().equals(totals.getString(R.string.company_people_number, 3)));
        assertEquals(totals.getString(R.string.activation_member_number, 1),
                ((TextView) totals.findViewById(R.id.tv_activitation_member)).getText().toString());
        assertEquals(totals.getString(R.string.un_activation_member_number, 2),
                ((TextView) totals.findViewById(R.id.tv_un_activitation_member)).getText().toString());
        tap(totals.findViewById(R.id.btn_select_member));
        UnMembersAcitivity unactivated = openNext(UnMembersAcitivity.class);
        ListView rows = ((PullToRefreshListView) unactivated.findViewById(R.id.refresh_view)).getRefreshableView();
        // Two rows, one for each member not activated.
        await(() -> rows.getAdapter().getCount() == 2);
    }

    /** The ideas box counts my idea; my ideas → its detail shows the idea and its author; 查看 on its PDF, downloaded, shows it. */
    @Test
    public void ideaBoxOpensMyIdea() throws Exception {
        register("13800001608");
        // The upload goes straight to the server's upload endpoint, named plan.pdf.
        java.net.HttpURLConnection upload = (java.net.HttpURLConnection) new java.net.URL(server.getBaseUrl() + "/gw/upload?name=plan.pdf").openConnection();
        upload.setDoOutput(true);
        upload.getOutputStream().write("%PDF-1.4\n%%EOF\n".getBytes("UTF-8")); // as the publish screen uploads its attachment
        AccessoriesDTO pdf = new AccessoriesDTO();
        pdf.setIsPic("false");
        // The reply's data.url is the stored file's address.
        pdf.setUrl(new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(upload.getInputStream(), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("data").get("url").getAsString());
        // The name is everything after the last '/' in that address.
        pdf.setName(pdf.getUrl().substring(pdf.getUrl().lastIndexOf("/") + 1));
        PublishIdeaSaveRequest idea = new PublishIdeaSaveRequest();
        idea.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        idea.setTypeName("管理建议");
        idea.setContent("会议室预约上墙");
        idea.setAccessories(java.util.Collections.singletonList(pdf));
        send(idea);
        CompanyIdeaBoxActivity box = Robolectric.buildActivity(CompanyIdeaBoxActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyIdeaBoxActivity.class)).setup().get();
        TextView count = box.findViewById(R.id.tv_count_ruse);
        // My ideas count must read 1, the idea just sent.
        await(() -> count.getText().toString().equals("1"));
        tap(box.findViewById(R.id.tv_look_my_ruse));
        LookMyRuseActivity mine = openNext(LookMyRuseActivity.class);
        ListView list = mine.findViewById(R.id.lv_look_ruse);
        await(() -> list.getAdapter().getCount() == 1);
        ContactFlow.tapRow(list, 0);
        IdeasDetailActivity detail = openNext(IdeasDetailActivity.class);
        TextView content = detail.findViewById(R.id.tv_input_ideas);
        await(() -> content.getText().toString().equals("会议室预约上墙"));
        // The author is shown as the registered phone number.
        assertEquals("13800001608", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        ListView files = detail.findViewById(R.id.lv_accessory);
        tap(files.getChildAt(0).findViewById(R.id.set_type)); // downloads it
        // Waits until a file of that name in FILE_PATH has content.
        await(() -> new java.io.File(me.tallaro.android.secretaries.base.Constants.Path.FILE_PATH, pdf.getName()).length() > 0);
        tap(files.getChildAt(0).findViewById(R.id.set_type));
        TextView size = openNext(PdfActivity.class).findViewById(R.id.tv_download);
        // The upload is 15 bytes: "%PDF-1.4" is 8, the newline 1, "%%EOF" 5 and the last newline
        // 1.
        await(() -> size.getText().toString().equals("下载(15B)"));
    }

    /** A published notice is listed unread; opening it shows it and moves it to the read list. */
    @Test
    public void noticeOpenedFromList() throws Exception {
        register("13800001609");
        NoticeServiceSaveRequest notice = new NoticeServiceSaveRequest();
        notice.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        notice.setTitle("消防演习");
        notice.setAuthor("行政部");
        notice.setContent("周五下午三点");
        send(notice);
        NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeListActivity.class)).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.refresh_list)).getRefreshableView();
        // The adapter is null until the list loads, hence the null check.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        idle();
        View row = rows.getChildAt(rows.getHeaderViewsCount() - rows.getFirstVisiblePosition()); // the first row as the list shows it
        assertEquals("消防演习", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The notice_component view is expected to open the notice.
        View opens = row.findViewById(R.id.notice_component);
        tap(opens);
        NoticeDetailActivity detail = openNext(NoticeDetailActivity.class);
        TextView content = detail.findViewById(R.id.tv_content);
        await(() -> content.getText().toString().equals("周五下午三点"));
        assertEquals("消防演习", ((TextView) detail.findViewById(R.id.tv_notice_title)).getText().toString());
    }

    /** A notice deleted at the foot of a long list, scrolled to, is the one the server removes. */
    @Test
    public void noticeDeletedAfterScrolling() throws Exception {
        register("13800001686");
        for (int i = 1; i <= 10; i++) {
            NoticeServiceSaveRequest notice = new NoticeServiceSaveRequest();
            notice.setCompanyId(SecretariesApp.getInstance().getCompanyId());
            notice.setTitle("滚动通知" + i);
            notice.setContent("内容" + i);
            send(notice);
        }
        NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeListActivity.class)).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.refresh_list)).getRefreshableView();
        // The count minus header and footer views must equal the ten notices sent.
        await(() -> rows.getAdapter() != null && rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 10);
        // The position of the last data row; with 1 header and 1 footer the count is 12, giving 12
        // - 1 - 1 = 10.
        int last = rows.getCount() - rows.getFooterViewsCount() - 1;
        // Twenty swipes of 60 pixels, 1200 in all, reach the foot of the list.
        for (int i = 0; i < 20; i++) {
            rows.scrollListBy(60); // the user's swipe down to the last row
            idle();
        }
        // The laid-out child is the position minus the first visible position.
        com.daimajia.swipe.SwipeLayout row = (com.daimajia.swipe.SwipeLayout) rows.getChildAt(last - rows.getFirstVisiblePosition());
        String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
        row.open(false); // swiped to show its button
        tap(row.findViewById(R.id.tv_delete));
        // The title is matched in quotes, so deleting 滚动通知1 is not hidden by 滚动通知10 still being
        // stored.
        await(() -> !server.stored("notice").toString().contains("\"" + title + "\""));
        // Splitting on the prefix gives one more part than its occurrences, so 10 parts mean 9
        // notices remain.
        assertEquals(9, server.stored("notice").toString().split("滚动通知").length - 1);
    }

    /** Defining index → company index settings: a quota added is listed. */
    @Test
    public void companyIndexQuotaListed() throws Exception {
        register("13800001610");
        DefiningIndexActivity defining = Robolectric.buildActivity(DefiningIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DefiningIndexActivity.class)).setup().get();
        tap(defining.findViewById(R.id.rl_company_index_setting));
        IndexSettingActivity setting = openNext(IndexSettingActivity.class);
        tap(setting.findViewById(R.id.btn_task_index));
        DialogFragment dialog = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("AddTaskIndexDialog");
        EditText name = find(dialog.getDialog().getWindow().getDecorView(), EditText.class);
        name.setText("沟通力");
        ((EditText) ((ViewGroup) name.getParent()).getChildAt(1)).setText("20");
        tap(((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        ListView quotas = setting.findViewById(R.id.lv_index_setting);
        await(() -> quotas.getAdapter().getCount() == 1);
        // getView builds the row from the adapter, so it is read without layout.
        View row = quotas.getAdapter().getView(0, null, quotas);
        assertEquals("沟通力", ((TextView) row.findViewById(R.id.tv_leadership)).getText().toString());
    }

    /** The company index → group chat settings → security: showing real names is stored and shown, apart from the invitation switch. */
    @Test
    public void realNameSwitchStored() throws Exception {
        register("13800001611");
        CompanyAddressListActivity addresses = Robolectric.buildActivity(CompanyAddressListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyAddressListActivity.class)).setup().get();
        tap(addresses.findViewById(R.id.rl_invite_staff_join));
        InviteStaffJoinActivity invite = openNext(InviteStaffJoinActivity.class);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(invite.findViewById(R.id.switch_invite_staff_join)); // inviting on
        // Invitation is switched on first; the real-name switch must then be stored apart from it.
        await(() -> company().has("isInvite") && company().get("isInvite").getAsBoolean());
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class)).setup().get();
        tap(index.findViewById(R.id.ll_group_chat_setting));
        GroupChatSettingActivity chats = openNext(GroupChatSettingActivity.class);
        tap(chats.findViewById(R.id.rl_group_chat_security_setting));
        SecuritySettingActivity security = openNext(SecuritySettingActivity.class);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        SwitchCompat realName = security.findViewById(R.id.switch_show_real_name);
        // Real names start switched off.
        assertFalse(realName.isChecked());
        tap(realName);
        await(() -> company().has("isOpenRealName"));
        assertTrue(company().get("isOpenRealName").getAsBoolean());
        // A new screen loads the switch back from the server.
        SecuritySettingActivity again = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((SwitchCompat) again.findViewById(R.id.switch_show_real_name)).isChecked());
    }

    /**
     * Scans the stored companies for the one with the application's current id; returns null until
     * it is stored, and callers check keys with has.
     */
    private static JsonObject company() {
        for (JsonElement c : server.stored("company")) {
            if (c.getAsJsonObject().get("id").getAsLong() == SecretariesApp.getInstance().getCompanyId()) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Idles so any start still posted has happened; then checks the next start is the expected
     * class and takes it, so the next call sees later starts.
     */
    static <T extends Activity> T openNext(Class<T> type) {
        idle();
        assertEquals(type.getName(), started().getComponent().getClassName());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() on that intent gives the new screen the extras its caller put in.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen started, past the system's permission prompts the main screen asks for (a user declines them). */
    private static Intent started() {
        // Intents with no component, as for the permission prompts, are taken off the queue; the
        // named start is only peeked, so openNext can still take it.
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent() == null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** The program's start → 消息 → "切换到工作模式" → 激活企业 with an industry, an area and four members typed in, each row renamed: the work screen, its modules shown. */
    static WorkActivity activatedWork(String phone) throws Exception {
        // a fresh start: screens earlier tests left open (Robolectric never destroys them, and their dialogs
        // belong to an earlier test's window manager) no longer hear the events this one's screens post
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // A null static makes EventBus.getDefault() build a fresh instance the next time it is
        // called.
        bus.set(null, null);
        register(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(((ViewGroup) main.findViewById(R.id.my_tab_host)).getChildAt(0)); // 消息
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list refreshes once scrolled
        // The view may be absent before the list has loaded, hence the null check.
        await(() -> main.findViewById(R.id.tv_switch_mode) != null && main.findViewById(R.id.tv_switch_mode).isShown());
        tap(main.findViewById(R.id.tv_switch_mode));
        idle();
        // The work screen is built from the intent the mode switch started.
        ActivityController<WorkActivity> controller = Robolectric.buildActivity(WorkActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        WorkActivity work = controller.get();
        View modules = work.findViewById(R.id.ll_work_modules);
        // Before activation the modules are hidden.
        await(() -> modules.getVisibility() == View.GONE);
        tap(work.findViewById(R.id.mv_work_active));
        WorkActiveActivity active = openNext(WorkActiveActivity.class);
        // The work screen is paused and stopped, as when the user leaves it, so restart and resume
        // later run its lifecycle again.
        controller.pause().stop();
        tap(active.findViewById(R.id.rl_industry));
        idle();
        GetIndustryTypesEntity industry = new GetIndustryTypesEntity();
        industry.setId(3);
        industry.setIndustryName("互联网");
        // The industry picker's intent is taken off the queue and answered with the chosen
        // industry under "industry_entity".
        shadowOf(active).receiveResult(shadowOf(active).getNextStartedActivity(), 0x334,
                new Intent().putExtra("industry_entity", industry));
        tap(active.findViewById(R.id.rl_area));
        idle();
        MyAreaEntity area = new MyAreaEntity();
        area.setProvince("浙江省");
        area.setCity("杭州市");
        // The area picker is answered the same way, with the area under "city_info".
        shadowOf(active).receiveResult(shadowOf(active).getNextStartedActivity(), 0x32C,
                new Intent().putExtra("city_info", area));
        tap(active.findViewById(R.id.ll_add_member));
        idle();
        tap(((DialogFragment) active.getSupportFragmentManager().findFragmentByTag("AddContactDialog")).getView().findViewById(R.id.tv_two)); // 手动添加
        idle();
        // The typing dialog stays open across saves, so the same view's fields are refilled each
        // time.
        View typing = ((DialogFragment) active.getSupportFragmentManager().findFragmentByTag("AddMemberDialog")).getView();
        for (int i = 1; i <= 4; i++) { // 保存并添加 three times, 保存 the last
            ((EditText) typing.findViewById(R.id.edt_index_name)).setText("员工" + i);
            ((EditText) typing.findViewById(R.id.edt_index_unit)).setText("1390000160" + i);
            // For i = 1 the fields get 员工1 and 13900001601; only i = 4 uses the negative button,
            // saving without adding another.
            tap(typing.findViewById(i < 4 ? R.id.dlg_positive : R.id.dlg_negative));
            idle();
        }
        RecyclerView rows = active.findViewById(R.id.lv_member);
        String[] names = {"周一", "吴二", "郑三", "冯四"};
        for (int i = 0; i < 4; i++) { // each row scrolled to, its 修改备注 tapped and a new name confirmed
            // A view holder exists only for a row that is laid out.
            assertTrue("row " + i + " not shown", rows.findViewHolderForAdapterPosition(i) != null);
            tap(rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_modify_member_remark));
            // The rename dialog is looked up by the tag it is added with.
            CmEditDialogFragment remark = (CmEditDialogFragment) active.getSupportFragmentManager().findFragmentByTag("");
            remark.getContent().setText(names[i]);
            tap(((AlertDialog) remark.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        }
        // Activation sends the company with its members.
        tap(active.findViewById(R.id.btn_active));
        await(active::isFinishing);
        // Each member must be stored under its new name, matched with its quotes.
        for (String name : names) assertTrue(name, server.stored("member").toString().contains("\"" + name + "\""));
        // Brings the stopped work screen back so it loads again and shows the modules.
        controller.restart().resume();
        await(() -> modules.getVisibility() == View.VISIBLE);
        return work;
    }

    /** One who applied to join the company (the invitation's share page sends it). */
    public static class AddMember implements IMTOPDataObject {
        public static final String API_NAME = "me.tallaro.zhime.company.department.service.MemberService.addMember";
        public static final String VERSION = "v1";
        long companyId;
        String nickName;
        String mobilephone;
        /**
         * Fields left unset keep Java defaults: 0 for agreeType, false for isActivate and null for
         * the strings.
         */
        int agreeType;
        boolean isActivate;
    }

    /**
     * Pre-order depth-first search including the root; returns the first view of the type or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Runs every task due now on the main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view as a user can: scrolled to, shown, enabled, of some size and inside the window. */
    static void tap(View view) {
        idle();
        // With immediate true the scroll happens without animation, so the view is in place after
        // the next idle.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true); // scrolled to
        idle();
        assertTrue("a user can't tap it", ContactFlow.tappable(view));
        // performClick calls the listener directly; the idles around it let posted work settle.
        view.performClick();
        idle();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 400 polls, each moving the clock 20 ms and sleeping 20 ms, about 8 seconds of
        // each; a condition true on the third poll returns after some 60 ms.
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the clock moves on with the wait (the structure's sync polls)
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a condition that became true on the last poll still
        // passes.
        assertTrue("timed out", done.call());
    }

    /** Registers and logs in the way the registration screen does. */
    private static void register(String phone) throws Exception {
        SendSmsRequest sms = new SendSmsRequest();
        sms.setPhone(phone);
        sms.setTimeExpire(10);
        // The SMS request makes the server hold a code for this phone.
        send(sms);
        RegisterRequest request = new RegisterRequest();
        request.setPhone(phone);
        // The code is read back from the server as the user would read it from the message.
        request.setSm(server.lastSmsCode(phone));
        request.setPassWd("abc12345"); // as ContactFlow signs users in again
        // The enterprise name later shows as the company's name.
        request.setEnterpriseName("测试企业");
        Intent intent = new Intent("huha.me.login.state.action.Login");
        // The registration reply is passed on as the logged-in user's JSON.
        intent.putExtra("user_login_json", send(request));
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        // LocalBroadcastManager delivers on the main looper, so idling lets the login receivers
        // run before the test goes on.
        idle();
    }
}
