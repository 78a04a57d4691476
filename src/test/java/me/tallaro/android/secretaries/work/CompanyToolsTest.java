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
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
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
import me.tallaro.android.secretaries.work.notice.request.NoticeServiceSaveRequest;
import me.tallaro.android.secretaries.work.struct.request.AddMemberRequest;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;
import me.tallaro.widgets.InputLayout;
import mtopsdk.mtop.domain.IMTOPDataObject;
import standin.backend.BackendServer;

/** Issue 16: the older program's company tools against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class CompanyToolsTest {
    private static final BackendServer server = BackendServer.start(); // with the class: WorkToolsTest activates through it too

    @BeforeClass
    public static void server() {
        // Analytics off: the analytics jar's bytecode does not load on this host.
        UMApplication.CONFIG_UM_ENABLE = false;
    }

    /** Job 3: an idea published with a chosen type reaches the server. */
    @Test
    public void publishedIdeaIsStored() throws Exception {
        register("13800001601");
        PublishIdeaActivity publish = Robolectric.buildActivity(PublishIdeaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishIdeaActivity.class)).setup().get();
        idle();
        ((InputLayout) publish.findViewById(R.id.in_idea_content)).getEditText().setText("午休时间延长半小时");
        tap(publish.findViewById(R.id.in_idea_type));
        await(() -> publish.getSupportFragmentManager().findFragmentByTag("SelectAddStaffDialog") != null); // once the types arrive
        DialogFragment dialog = (DialogFragment) publish.getSupportFragmentManager()
                .findFragmentByTag("SelectAddStaffDialog");
        ListView types = find(dialog.getDialog().getWindow().getDecorView(), ListView.class);
        ContactFlow.tapRow(types, 0);
        tap(publish.findViewById(R.id.btn_save));
        await(publish::isFinishing);
        JsonArray ideas = server.stored("advice");
        JsonObject idea = ideas.get(ideas.size() - 1).getAsJsonObject();
        assertEquals("午休时间延长半小时", idea.get("content").getAsString());
        assertEquals("管理建议", idea.get("typeName").getAsString());
    }

    /** Job 4: a notice published in two steps from the notice list reaches the server. */
    @Test
    public void noticePublishedInTwoStepsIsStored() throws Exception {
        register("13800001602");
        NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeListActivity.class)).setup().get();
        tap(list.findViewById(R.id.iv_add));
        NoticePublishStep1Activity step1 = openNext(NoticePublishStep1Activity.class);
        ((InputLayout) step1.findViewById(R.id.et_notice_title)).getEditText().setText("放假通知");
        ((InputLayout) step1.findViewById(R.id.et_notice_author)).getEditText().setText("行政部");
        ((InputLayout) step1.findViewById(R.id.et_notice_content)).getEditText().setText("元旦放假三天");
        tap(step1.findViewById(R.id.btn_next));
        NoticePublishStep2Activity step2 = openNext(NoticePublishStep2Activity.class);
        tap(step2.findViewById(R.id.btn_publish));
        await(step2::isFinishing);
        JsonArray notices = server.stored("notice");
        JsonObject notice = notices.get(notices.size() - 1).getAsJsonObject();
        assertEquals("放假通知", notice.get("title").getAsString());
        assertEquals("行政部", notice.get("author").getAsString());
        assertEquals("元旦放假三天", notice.get("content").getAsString());
    }

    /** Job 1: the company index shows the share of members activated → company settings: the work start chosen is stored. */
    @Test
    public void companyWorkTimeIsStored() throws Exception {
        register("13800001603");
        for (int i = 0; i < 2; i++) {
            AddMember member = new AddMember();
            member.companyId = SecretariesApp.getInstance().getCompanyId();
            member.isActivate = i == 0;
            send(member);
        }
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class)).setup().get();
        assertEquals("测试企业", ((TextView) index.findViewById(R.id.tv_company_name)).getText().toString());
        TextView proportion = index.findViewById(R.id.tv_proportion);
        await(() -> proportion.getText().toString().equals(index.getString(R.string.proportion, 50f)));
        tap(index.findViewById(R.id.ll_company_setting));
        CompanySettingActivity setting = openNext(CompanySettingActivity.class);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(setting.findViewById(R.id.tv_start_time));
        idle();
        DialogFragment dialog = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("SelectTimeDialog");
        TimePicker picker = find(dialog.getDialog().getWindow().getDecorView(), TimePicker.class);
        picker.setCurrentHour(8);
        picker.setCurrentMinute(30);
        tap(((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        tap(setting.findViewById(R.id.btn_finish_setting));
        await(() -> company().has("workBegTime"));
        assertEquals("8:30", company().get("workBegTime").getAsString());
        assertEquals("8:30", ((TextView) setting.findViewById(R.id.tv_start_time)).getText().toString());
    }

    /** Job 2: invite staff (the invitation switch is stored) → the application list → an applicant's detail shows who and the state. */
    @Test
    public void applicantShownFromInvitation() throws Exception {
        register("13800001604");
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
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(invite.findViewById(R.id.switch_invite_staff_join));
        await(() -> company().has("isInvite") && company().get("isInvite").getAsBoolean());
        tap(invite.findViewById(R.id.tv_cm_title_right));
        CompanyMemberApplictationActivity applications = openNext(CompanyMemberApplictationActivity.class);
        ListView list = ((PullToRefreshListView) applications.findViewById(R.id.refresh_view)).getRefreshableView();
        await(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("申请加入测试企业", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_company)).getText().toString());
        idle();
        tap(list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition())); // the first row as the list shows it
        MemberDetailActivity detail = openNext(MemberDetailActivity.class);
        assertEquals("李雷", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(detail.getString(R.string.add_state_0), ((TextView) detail.findViewById(R.id.tv_state)).getText().toString());
    }

    /** Job 5: defining index → task index settings: the all-day switch is stored and shown again. */
    @Test
    public void taskIndexSettingShownAgain() throws Exception {
        register("13800001605");
        DefiningIndexActivity defining = Robolectric.buildActivity(DefiningIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DefiningIndexActivity.class)).setup().get();
        tap(defining.findViewById(R.id.rl_secretaries_index_setting));
        TaskIndexSettingActivity setting = openNext(TaskIndexSettingActivity.class);
        SwitchCompat allDay = setting.findViewById(R.id.switch_task_is_all_day);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(allDay);
        await(() -> company().has("isAllDay"));
        TaskIndexSettingActivity again = Robolectric.buildActivity(TaskIndexSettingActivity.class).setup().get();
        SwitchCompat shown = again.findViewById(R.id.switch_task_is_all_day);
        await(shown::isChecked);
    }

    /** From the program's start, the company activated: 定义指数 → 任务指数设置 → 添加指标, twice: both quotas are listed. */
    @Test
    public void twoTaskQuotasAdded() throws Exception {
        WorkActivity work = activatedWork("13800001616");
        tap(work.findViewById(R.id.mv_work_index));
        tap(openNext(DefiningIndexActivity.class).findViewById(R.id.rl_secretaries_index_setting));
        TaskIndexSettingActivity setting = openNext(TaskIndexSettingActivity.class);
        ListView quotas = setting.findViewById(R.id.lv_index_setting);
        for (String quota : new String[]{"拜访客户", "提交周报"}) {
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
            tap(setting.findViewById(R.id.btn_task_index));
            DialogFragment dialog = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("AddTaskIndexDialog");
            EditText name = find(dialog.getDialog().getWindow().getDecorView(), EditText.class);
            name.setText(quota);
            ((EditText) ((ViewGroup) name.getParent()).getChildAt(1)).setText("次");
            int listed = quotas.getCount();
            tap(((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
            await(() -> quotas.getCount() == listed + 1);
        }
    }

    /** Job 6: from the program's start, the company activated with four members typed in: the work modules show; its members are counted, activated those who use the app; 查看成员 lists those not activated, 添加成员 opens the structure, again once the explanation shows; 秘盘 opens the disk. */
    @Test
    public void activatedCompanyShowsWorkModules() throws Exception {
        register("13900001602"); // one of the members to come already uses the app
        WorkActivity work = activatedWork("13800001606");
        assertEquals(View.GONE, work.findViewById(R.id.mv_work_active).getVisibility());
        // the company module → its address list → member totals: the four members, one activated
        tap(work.findViewById(R.id.mv_work_company));
        tap(openNext(IndexActivity.class).findViewById(R.id.ll_company_address_list));
        CompanyAddressListActivity addresses = openNext(CompanyAddressListActivity.class);
        tap(addresses.findViewById(R.id.rl_staff_use_secretaries_count));
        MemberTotalActivity totals = openNext(MemberTotalActivity.class);
        TextView all = totals.findViewById(R.id.tv_company_people_number);
        await(() -> all.getText().toString().equals(totals.getString(R.string.company_people_number, 4)));
        assertEquals(totals.getString(R.string.activation_member_number, 1),
                ((TextView) totals.findViewById(R.id.tv_activitation_member)).getText().toString());
        assertEquals(totals.getString(R.string.un_activation_member_number, 3),
                ((TextView) totals.findViewById(R.id.tv_un_activitation_member)).getText().toString());
        tap(totals.findViewById(R.id.btn_select_member));
        openNext(UnMembersAcitivity.class);
        tap(totals.findViewById(R.id.btn_add_member));
        openNext(CompanyActivity.class);
        tap(addresses.findViewById(R.id.rl_staff_use_secretaries_count)); // again: the explanation shows above the counts
        MemberTotalActivity again = openNext(MemberTotalActivity.class);
        assertTrue(again.findViewById(R.id.tv_explain).isShown());
        tap(again.findViewById(R.id.btn_add_member));
        openNext(CompanyActivity.class);
        // the disk module opens the disk
        tap(work.findViewById(R.id.mv_work_disk));
        openNext(SecretDiskActivity.class);
    }

    /** Activation → 添加成员 → 从通讯录选择 → 秘书朋友: the two friends picked are listed among the members to come. */
    @Test
    public void friendsPickedInActivation() throws Exception {
        register("13800001612");
        ContactFlow.askedBy(server, "13800001612", "13800001613", "13800001614");
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.TAG_INDEX, 1)).setup(); // the contacts tab syncs the friends
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // after the tab's pull animation
            return SecretariesApp.getInstance().getDaoSession().getAddressBookEntityDao().count() == 3; // the default group, its two friends
        });
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class, new Intent(RuntimeEnvironment.getApplication(), WorkActivity.class)).setup().get();
        await(() -> work.findViewById(R.id.ll_work_modules).getVisibility() == View.GONE);
        tap(work.findViewById(R.id.mv_work_active));
        WorkActiveActivity active = openNext(WorkActiveActivity.class);
        tap(active.findViewById(R.id.ll_add_member));
        idle();
        tap(((DialogFragment) active.getSupportFragmentManager().findFragmentByTag("GetIntegralDialog")).getDialog().findViewById(R.id.tv_one)); // 从通讯录选择
        Intent more = shadowOf(active).getNextStartedActivityForResult().intent;
        MoreSelectMemberActivity choose = Robolectric.buildActivity(MoreSelectMemberActivity.class, more).setup().get();
        tap(choose.findViewById(R.id.rl_secretaries_friends));
        Intent pick = shadowOf(choose).getNextStartedActivityForResult().intent;
        MoreSelectSecretariesFriendActivity friends = Robolectric.buildActivity(MoreSelectSecretariesFriendActivity.class, pick).setup().get();
        ListView list = friends.findViewById(R.id.lv_contact);
        await(() -> list.getAdapter().getCount() == 3); // the header and the two friends
        ContactFlow.tapRow(list, 1);
        ContactFlow.tapRow(list, 2);
        tap(friends.findViewById(R.id.btn_sure));
        shadowOf(choose).receiveResult(pick, Activity.RESULT_OK, shadowOf(friends).getResultIntent());
        tap(choose.findViewById(R.id.btn_sure));
        shadowOf(active).receiveResult(more, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals(active.getString(R.string.work_active_member_number, 2), ((TextView) active.findViewById(R.id.tv_group_member)).getText().toString());
    }

    /** Job 6: the work screen's 组织架构 → 新建部门 → the department's row opens its detail → 添加子部门: the sub-department is stored under it. */
    @Test
    public void subDepartmentAddedFromStructure() throws Exception {
        WorkActivity work = activatedWork("13800001615");
        tap(work.findViewById(R.id.mv_work_struct));
        CompanyActivity company = openNext(CompanyActivity.class);
        tap(company.findViewById(R.id.btn_new_build_department));
        idle();
        CmEditDialogFragment create = (CmEditDialogFragment) company.getSupportFragmentManager().findFragmentByTag("DepartmentCreateDialog");
        create.getContent().setText("研发部");
        tap(((AlertDialog) create.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        ListView departments = company.findViewById(R.id.lv_department);
        await(() -> departments.getChildCount() == 1);
        tap(departments.getChildAt(0).findViewById(R.id.layout_item));
        DepartmentDetailActivity detail = openNext(DepartmentDetailActivity.class);
        await(() -> { // 添加子部门 answers once the detail is loaded
            tap(detail.findViewById(R.id.tv_add_son_department));
            return started() != null;
        });
        AddSonDepartmentActivity add = openNext(AddSonDepartmentActivity.class);
        ((InputLayout) add.findViewById(R.id.input_department_name)).setText("前端组");
        tap(add.findViewById(R.id.btn_save));
        await(() -> server.stored("deptment").toString().contains("前端组"));
        long parent = 0, parentOfSon = -1;
        for (JsonElement d : server.stored("deptment")) {
            JsonObject department = d.getAsJsonObject();
            if (department.get("departmentName").getAsString().equals("研发部")) parent = department.get("id").getAsLong();
            if (department.get("departmentName").getAsString().equals("前端组")) parentOfSon = department.get("parentId").getAsLong();
        }
        assertEquals(parent, parentOfSon);
    }

    /** Job 7: the address list → member totals → those not activated: the company's members are counted and listed. */
    @Test
    public void memberTotalsCountTheMembers() throws Exception {
        register("13800001607");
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
        await(() -> rows.getAdapter().getCount() == 2);
    }

    /** Job 3: the ideas box counts my idea; my ideas → its detail shows the idea and its author. */
    @Test
    public void ideaBoxOpensMyIdea() throws Exception {
        register("13800001608");
        PublishIdeaSaveRequest idea = new PublishIdeaSaveRequest();
        idea.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        idea.setTypeName("管理建议");
        idea.setContent("会议室预约上墙");
        send(idea);
        CompanyIdeaBoxActivity box = Robolectric.buildActivity(CompanyIdeaBoxActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyIdeaBoxActivity.class)).setup().get();
        TextView count = box.findViewById(R.id.tv_count_ruse);
        await(() -> count.getText().toString().equals("1"));
        tap(box.findViewById(R.id.tv_look_my_ruse));
        LookMyRuseActivity mine = openNext(LookMyRuseActivity.class);
        ListView list = mine.findViewById(R.id.lv_look_ruse);
        await(() -> list.getAdapter().getCount() == 1);
        ContactFlow.tapRow(list, 0);
        IdeasDetailActivity detail = openNext(IdeasDetailActivity.class);
        TextView content = detail.findViewById(R.id.tv_input_ideas);
        await(() -> content.getText().toString().equals("会议室预约上墙"));
        assertEquals("13800001608", ((TextView) detail.findViewById(R.id.name)).getText().toString());
    }

    /** Job 4: a published notice is listed unread; opening it shows it and moves it to the read list. */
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
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        idle();
        View row = rows.getChildAt(rows.getHeaderViewsCount() - rows.getFirstVisiblePosition()); // the first row as the list shows it
        assertEquals("消防演习", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        View opens = row.findViewById(R.id.notice_component);
        tap(opens);
        NoticeDetailActivity detail = openNext(NoticeDetailActivity.class);
        TextView content = detail.findViewById(R.id.tv_content);
        await(() -> content.getText().toString().equals("周五下午三点"));
        assertEquals("消防演习", ((TextView) detail.findViewById(R.id.tv_notice_title)).getText().toString());
    }

    /** Job 5: defining index → company index settings: a quota added is listed. */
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
        View row = quotas.getAdapter().getView(0, null, quotas);
        assertEquals("沟通力", ((TextView) row.findViewById(R.id.tv_leadership)).getText().toString());
    }

    /** Job 1: the company index → group chat settings → security: showing real names is stored and shown, apart from the invitation switch. */
    @Test
    public void realNameSwitchStored() throws Exception {
        register("13800001611");
        CompanyAddressListActivity addresses = Robolectric.buildActivity(CompanyAddressListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyAddressListActivity.class)).setup().get();
        tap(addresses.findViewById(R.id.rl_invite_staff_join));
        InviteStaffJoinActivity invite = openNext(InviteStaffJoinActivity.class);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(invite.findViewById(R.id.switch_invite_staff_join)); // inviting on
        await(() -> company().has("isInvite") && company().get("isInvite").getAsBoolean());
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class)).setup().get();
        tap(index.findViewById(R.id.ll_group_chat_setting));
        GroupChatSettingActivity chats = openNext(GroupChatSettingActivity.class);
        tap(chats.findViewById(R.id.rl_group_chat_security_setting));
        SecuritySettingActivity security = openNext(SecuritySettingActivity.class);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        SwitchCompat realName = security.findViewById(R.id.switch_show_real_name);
        assertFalse(realName.isChecked());
        tap(realName);
        await(() -> company().has("isOpenRealName"));
        assertTrue(company().get("isOpenRealName").getAsBoolean());
        SecuritySettingActivity again = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((SwitchCompat) again.findViewById(R.id.switch_show_real_name)).isChecked());
    }

    private static JsonObject company() {
        for (JsonElement c : server.stored("company")) {
            if (c.getAsJsonObject().get("id").getAsLong() == SecretariesApp.getInstance().getCompanyId()) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    static <T extends Activity> T openNext(Class<T> type) {
        idle();
        assertEquals(type.getName(), started().getComponent().getClassName());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen started, past the system's permission prompts the main screen asks for (a user declines them). */
    private static Intent started() {
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent() == null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** The program's start → 消息 → "切换到工作模式" → 激活企业 with an industry, an area and four members typed in, each row renamed: the work screen, its modules shown. */
    static WorkActivity activatedWork(String phone) throws Exception {
        register(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(((ViewGroup) main.findViewById(R.id.my_tab_host)).getChildAt(0)); // 消息
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list refreshes once scrolled
        await(() -> main.findViewById(R.id.tv_switch_mode) != null && main.findViewById(R.id.tv_switch_mode).isShown());
        tap(main.findViewById(R.id.tv_switch_mode));
        idle();
        ActivityController<WorkActivity> controller = Robolectric.buildActivity(WorkActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        WorkActivity work = controller.get();
        View modules = work.findViewById(R.id.ll_work_modules);
        await(() -> modules.getVisibility() == View.GONE);
        tap(work.findViewById(R.id.mv_work_active));
        WorkActiveActivity active = openNext(WorkActiveActivity.class);
        controller.pause().stop();
        tap(active.findViewById(R.id.rl_industry));
        idle();
        GetIndustryTypesEntity industry = new GetIndustryTypesEntity();
        industry.setId(3);
        industry.setIndustryName("互联网");
        shadowOf(active).receiveResult(shadowOf(active).getNextStartedActivity(), 0x334,
                new Intent().putExtra("industry_entity", industry));
        tap(active.findViewById(R.id.rl_area));
        idle();
        MyAreaEntity area = new MyAreaEntity();
        area.setProvince("浙江省");
        area.setCity("杭州市");
        shadowOf(active).receiveResult(shadowOf(active).getNextStartedActivity(), 0x32C,
                new Intent().putExtra("city_info", area));
        tap(active.findViewById(R.id.ll_add_member));
        idle();
        tap(((DialogFragment) active.getSupportFragmentManager().findFragmentByTag("GetIntegralDialog")).getView().findViewById(R.id.tv_two)); // 手动添加
        idle();
        View typing = ((DialogFragment) active.getSupportFragmentManager().findFragmentByTag("GetIntegralDialog")).getView();
        for (int i = 1; i <= 4; i++) { // 保存并添加 three times, 保存 the last
            ((EditText) typing.findViewById(R.id.edt_index_name)).setText("员工" + i);
            ((EditText) typing.findViewById(R.id.edt_index_unit)).setText("1390000160" + i);
            tap(typing.findViewById(i < 4 ? R.id.dlg_positive : R.id.dlg_negative));
            idle();
        }
        RecyclerView rows = active.findViewById(R.id.lv_member);
        String[] names = {"周一", "吴二", "郑三", "冯四"};
        for (int i = 0; i < 4; i++) { // each row scrolled to, its 修改备注 tapped and a new name confirmed
            assertTrue("row " + i + " not shown", rows.findViewHolderForAdapterPosition(i) != null);
            tap(rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_modify_member_remark));
            CmEditDialogFragment remark = (CmEditDialogFragment) active.getSupportFragmentManager().findFragmentByTag("");
            remark.getContent().setText(names[i]);
            tap(((AlertDialog) remark.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        }
        tap(active.findViewById(R.id.btn_active));
        await(active::isFinishing);
        for (String name : names) assertTrue(name, server.stored("member").toString().contains("\"" + name + "\""));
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
        int agreeType;
        boolean isActivate;
    }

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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view as a user can: scrolled to, shown, enabled, of some size and inside the window. */
    static void tap(View view) {
        idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true); // scrolled to
        idle();
        assertTrue("a user can't tap it", ContactFlow.tappable(view));
        view.performClick();
        idle();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the clock moves on with the wait (the structure's sync polls)
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    /** Registers and logs in the way the registration screen does. */
    private static void register(String phone) throws Exception {
        SendSmsRequest sms = new SendSmsRequest();
        sms.setPhone(phone);
        sms.setTimeExpire(10);
        send(sms);
        RegisterRequest request = new RegisterRequest();
        request.setPhone(phone);
        request.setSm(server.lastSmsCode(phone));
        request.setPassWd("abc12345"); // as ContactFlow signs users in again
        request.setEnterpriseName("测试企业");
        Intent intent = new Intent("huha.me.login.state.action.Login");
        intent.putExtra("user_login_json", send(request));
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        idle();
    }
}
