/*
 * Exercises the work tools (secret disk, company structure, search and staff screens) under
 * Robolectric with the main looper paused, against a backend server started once for the class.
 * Most tests sign up and in through signIn() and seed data by sending requests directly (folder,
 * file, department, member). They then build the screen under test, drive it with taps that first
 * check the view is reachable, and assert on what the server stored. texts() flattens a view tree
 * or a list's adapter rows into newline-separated text, which most lookups match on. await()
 * alternates advancing the looper with real sleeps, since replies arrive off the main thread.
 */
package me.tallaro.android.secretaries.work;

import static me.tallaro.android.secretaries.contact.ContactFlow.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.contact.AddPhoneContactTest;
import me.tallaro.android.secretaries.login.request.LoginRequest;
import me.tallaro.android.secretaries.login.request.RegisterRequest;
import me.tallaro.android.secretaries.login.request.SendSmsRequest;
import me.tallaro.android.secretaries.work.index.WorkActivity;
import me.tallaro.android.secretaries.work.search.acts.SearchActivity;
import me.tallaro.android.secretaries.work.search.acts.SearchResultActivity;
import me.tallaro.android.secretaries.work.struct.act.AddSonDepartmentActivity;
import me.tallaro.android.secretaries.work.struct.act.CompanyActivity;
import me.tallaro.android.secretaries.work.struct.act.DepartmentDetailActivity;
import me.tallaro.android.secretaries.work.struct.act.PhoneContactsActivity;
import me.tallaro.android.secretaries.work.struct.act.SelectDepartmentActivity;
import me.tallaro.android.secretaries.work.struct.act.StaffAddActivity;
import me.tallaro.android.secretaries.work.struct.data.DepartmentTransformUtil;
import me.tallaro.android.secretaries.work.struct.data.DeptmentListEntity;
import me.tallaro.android.secretaries.work.struct.request.DeptmentAddRequest;
import me.tallaro.android.secretaries.contact.friends.act.SelectCompanyFriendsActivity;
import me.tallaro.android.secretaries.contact.friends.act.SelectStaffActivity;
import me.tallaro.android.secretaries.work.struct.data.DeptmentDetailEntity;
import me.tallaro.widgets.InputLayout;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;
import me.tallaro.android.secretaries.work.secretdisk.act.DepartmentFileActivity;
import me.tallaro.android.secretaries.work.secretdisk.act.MoveFileActivity;
import me.tallaro.android.secretaries.work.secretdisk.act.PowerManagerActivity;
import me.tallaro.android.secretaries.work.secretdisk.act.SecretDiskActivity;
import me.tallaro.android.secretaries.work.secretdisk.act.SelectFileActivity;
import me.tallaro.android.secretaries.work.secretdisk.request.CreateDiscRequest;
import me.tallaro.android.secretaries.work.secretdisk.act.LinkShareActivity;
import me.tallaro.android.secretaries.work.secretdisk.act.ReadStatisticsActivity;
import me.tallaro.android.secretaries.work.secretdisk.act.SecretDiskNewActivity;
import me.tallaro.android.secretaries.work.secretdisk.act.SendRemindActivity;
import me.tallaro.android.secretaries.work.secretdisk.act.SelectMemberActivity;
import me.tallaro.android.secretaries.work.secretdisk.data.DiscsEntity;
import me.tallaro.android.secretaries.work.secretdisk.frag.ReadStatisticsFragment;
import me.tallaro.android.secretaries.work.secretdisk.request.CreateDiscsRequest;
import me.tallaro.android.secretaries.work.struct.act.ConsummateStaffInformationActivity;
import me.tallaro.android.secretaries.work.struct.act.DepartmentSettingActivity;
import me.tallaro.android.secretaries.work.struct.act.UpadateDepartmentDirectorActivity;
import me.tallaro.android.secretaries.work.struct.request.AddMemberRequest;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.contact.ContactFlow;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import java.util.ArrayList;
import mtopsdk.mtop.domain.IMTOPDataObject;
import me.tallaro.im.IMManager;
import me.tallaro.im.ImHelper;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.ui.WxChattingActvity;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WorkToolsTest {
    /**
     * Shared by every test; its stored collections hold records from all tests, which is why
     * lookups match on text unique to one test.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
        UMApplication.CONFIG_UM_ENABLE = false;
    }

    /** Secret disk → move a file → new folder, twice: each folder the user names is stored on the server. */
    @Test
    public void createFolderOnSecretDisk() throws Exception {
        signIn("13900000101");
        // Parent 0 and file_area 1 open the move screen at the root of area 1; the new folder's
        // stored fileArea is later checked against that 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoveFileActivity.class)
                .putExtra("file_name", "公司文件").putExtra("parent_id", 0L).putExtra("file_area", 1)
                .putExtra("file_id", 7L);
        MoveFileActivity move = Robolectric.buildActivity(MoveFileActivity.class, intent).setup().get();
        CmEditDialogFragment edit = newFolder(move, "合同");
        // Waits for the record to exist before reading its fields, since stored() returns null
        // until some record matches.
        await(() -> server.stored("disc").toString().contains("合同"));
        assertEquals(1, stored("disc", "合同").get("fileArea").getAsInt());
        // on success the dialog closes (the list then reloads)
        await(() -> !edit.isAdded());
        // 新建文件夹 again on the same screen: the dialog shows once more and its folder is stored too
        newFolder(move, "招标书");
        await(() -> stored("disc", "招标书") != null && !edit.isAdded());
        // the disk's folder list (the screen the messages open) shows the new folder
        SecretDiskActivity disk = Robolectric.buildActivity(SecretDiskActivity.class).setup().get();
        await(() -> texts(disk.findViewById(R.id.lv_department)).contains("合同"));
        // the folder tapped opens; a sub-folder made in it shows there, not at the root
        ListView root = ((PullToRefreshListView) move.findViewById(R.id.refresh_view)).getRefreshableView();
        // The move screen's own list must show the new folder before a row can be found to tap.
        await(() -> texts(root).contains("合同"));
        // Rows are rebuilt from the adapter and clicked directly; every row whose text contains 合同
        // is clicked, and at this point only that folder does.
        for (int i = 0; i < root.getAdapter().getCount(); i++) {
            View row = root.getAdapter().getView(i, null, root);
            if (texts(row).contains("合同")) row.performClick();
        }
        // The folder tap starts another move screen for a result; building it from that intent
        // shows the folder's contents.
        MoveFileActivity folder = Robolectric.buildActivity(MoveFileActivity.class,
                shadowOf(move).getNextStartedActivityForResult().intent).setup().get();
        newFolder(folder, "合同附件");
        // Waits for the sub-folder to show in the opened folder's list before the stored records
        // are compared.
        await(() -> texts(folder.findViewById(R.id.refresh_view)).contains("合同附件"));
        // The sub-folder's parentId must equal the id the server gave 合同, compared as the stored
        // JSON elements.
        assertEquals(stored("disc", "合同").get("id"), stored("disc", "合同附件").get("parentId"));
        // A fresh move screen at the root, built from the first intent, must list 合同 but not the
        // sub-folder inside it.
        MoveFileActivity again = Robolectric.buildActivity(MoveFileActivity.class, intent).setup().get();
        await(() -> texts(again.findViewById(R.id.refresh_view)).contains("合同"));
        assertFalse(texts(again.findViewById(R.id.refresh_view)).contains("合同附件"));
    }

    /** Taps "new folder" and names it as the user would. */
    private static CmEditDialogFragment newFolder(MoveFileActivity move, String name) {
        move.findViewById(R.id.tv_new_file).performClick();
        idle();
        // Idling lets the click's dialog fragment attach; it is taken as the screen's first
        // fragment, so nothing else may be attached before it.
        CmEditDialogFragment edit = (CmEditDialogFragment) move.getSupportFragmentManager().getFragments().get(0);
        edit.getContent().setText(name);
        ((AlertDialog) edit.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return edit;
    }

    /** Disk → a common folder's permission button (the company's maker manages the disk): read-only is stored. */
    @Test
    public void readOnlyFolderIsStored() throws Exception {
        signIn("13900000108", "档案企业");
        // Area 0 at the root: the area whose folders the disk's head list shows with a permission
        // button.
        folder("人事档案", 0L, 0);
        SecretDiskActivity disk = Robolectric.buildActivity(SecretDiskActivity.class).setup().get();
        ListView folders = disk.findViewById(R.id.lv_department);
        await(() -> texts(folders).contains("人事档案"));
        ListView common = folders.getChildAt(0).findViewById(R.id.lv_top); // the list's head
        View button = null;
        // Only the head list's laid-out rows are searched; button stays null, and tap() fails its
        // assertion, when the folder is not shown there.
        for (int i = 0; i < common.getChildCount(); i++) {
            View row = common.getChildAt(i);
            if (texts(row).contains("人事档案")) button = row.findViewById(R.id.btn_setting_power);
        }
        tap(button);
        // The permission screen is started for a result and built from that intent, which tells it
        // which folder to change.
        PowerManagerActivity power = Robolectric.buildActivity(PowerManagerActivity.class,
                shadowOf(disk).getNextStartedActivityForResult().intent).setup().get();
        power.findViewById(R.id.switch_read_only).performClick();
        // The stored record gains fileReadType only once the switch's request lands, so the wait
        // is on the field, not just the folder.
        await(() -> stored("disc", "人事档案").has("fileReadType"));
        assertEquals(1, stored("disc", "人事档案").get("fileReadType").getAsInt());
    }

    /** From the program's start, the company activated: 秘盘 → a folder → 上传 → 上传文件 → 内部存储, three files picked, each shown with its size and their total and count: each stored on the server with its own contents, and listed. */
    @Test
    public void uploadFileFromDevice() throws Exception {
        WorkActivity work = CompanyToolsTest.activatedWork("13900000106");
        // Area 1 at the root; its id is how the uploaded records are picked out of the shared disc
        // collection at the end.
        long parent = folder("合同", 0L, 1);
        // 100000 NUL chars, each replaced by 周一例会 and a newline: 13 bytes per copy in UTF-8,
        // 1,300,000 bytes in all.
        String minutes = new String(new char[100000]).replace("\0", "周一例会\n"); // the larger one, listed first
        Files.write(new File(Environment.getExternalStorageDirectory(), "报价单.txt").toPath(), "单价 120 元".getBytes(StandardCharsets.UTF_8)); // 14 bytes
        Files.write(new File(Environment.getExternalStorageDirectory(), "备忘.txt").toPath(), "周一例会".getBytes(StandardCharsets.UTF_8)); // 12 bytes
        Files.write(new File(Environment.getExternalStorageDirectory(), "会议纪要.docx").toPath(), minutes.getBytes(StandardCharsets.UTF_8));
        // The path a user takes: the work screen's disk entry, then the folder, each next screen
        // taken with CompanyToolsTest.openNext.
        CompanyToolsTest.tap(work.findViewById(R.id.mv_work_disk));
        ListView folders = CompanyToolsTest.openNext(SecretDiskActivity.class).findViewById(R.id.lv_department);
        await(() -> texts(folders).contains("合同"));
        CompanyToolsTest.tap(shown(folders, "合同"));
        DepartmentFileActivity folder = CompanyToolsTest.openNext(DepartmentFileActivity.class);
        idle(); // laid out
        tap(folder.findViewById(R.id.iv_upload));
        ContactFlow.tapRow(popupList(), 1); // 上传文件
        Intent pick = shadowOf(folder).getNextStartedActivityForResult().intent;
        SelectFileActivity select = Robolectric.buildActivity(SelectFileActivity.class, pick).setup().get();
        idle();
        tap(select.findViewById(R.id.img_right_icon));
        ContactFlow.tapRow(popupList(), 1); // 内部存储
        ListView files = select.findViewById(R.id.frame_layout).findViewById(R.id.lv_content);
        idle();
        // 单价 120 元 is three 3-byte characters plus five 1-byte ones, 14 bytes; 周一例会 is four 3-byte
        // characters, 12 bytes. The newline is the one texts() puts after each TextView, and the
        // row's text is the failure message.
        assertTrue(texts(shown(files, "报价单.txt")), texts(shown(files, "报价单.txt")).contains("14B\n"));
        assertTrue(texts(shown(files, "备忘.txt")), texts(shown(files, "备忘.txt")).contains("12B\n"));
        ContactFlow.tap(shown(files, "报价单.txt"));
        idle(); // taps are debounced until the main thread runs again
        ContactFlow.tap(shown(files, "备忘.txt"));
        idle();
        // The two picks total 14 + 12 = 26 bytes, hence 已选26B, and the 确定 button shows 2 before
        // the slash.
        assertEquals("已选26B", ((TextView) select.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("选择发送文件(2/30)", ((TextView) select.findViewById(R.id.btn_sure)).getText().toString()); // 确定 counts the files picked
        // The third pick adds the large file, which is uploaded with the other two.
        ContactFlow.tap(shown(files, "会议纪要.docx"));
        idle();
        tap(select.findViewById(R.id.btn_sure));
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the spinner shows while the picked files are copied
        // The picker finishes once the copies are done; its result is then passed to the folder
        // screen by hand, since the two were built separately.
        await(select::isFinishing);
        shadowOf(folder).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // All three names must be listed in the folder before the server records are checked.
        await(() -> texts(folder.findViewById(R.id.refresh_view)).contains("报价单.txt")
                && texts(folder.findViewById(R.id.refresh_view)).contains("备忘.txt")
                && texts(folder.findViewById(R.id.refresh_view)).contains("会议纪要.docx"));
        int uploaded = 0;
        for (JsonElement e : server.stored("disc")) {
            JsonObject stored = e.getAsJsonObject();
            // Only records whose parentId matches the folder made here count; both sides go
            // through String.valueOf, so a JSON number compares with the long.
            if (!String.valueOf(stored.get("parentId")).equals(String.valueOf(parent))) continue;
            uploaded++;
            // Each file's bytes are fetched from its stored fileUrl and compared with what was
            // written under that name.
            try (InputStream in = new URL(stored.get("fileUrl").getAsString()).openStream()) {
                        String name = stored.get("fileName").getAsString();
                assertEquals(name.equals("报价单.txt") ? "单价 120 元" : name.equals("备忘.txt") ? "周一例会" : minutes,
                        new String(readAll(in), StandardCharsets.UTF_8));
            }
        }
        // Exactly three: the count fails on a file stored twice as well as on one missing.
        assertEquals(3, uploaded);
    }

    /** The row a list shows with the text, scrolled to (null when it has none). */
    static View shown(ListView rows, String text) {
        // The adapter's rows give the index; the list then scrolls there and idles to lay out, and
        // the returned view is the laid-out child at that index minus the first visible position.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (!texts(rows.getAdapter().getView(i, null, rows)).contains(text)) continue;
            rows.setSelection(i);
            idle();
            return rows.getChildAt(i - rows.getFirstVisiblePosition());
        }
        return null;
    }

    /** Company structure → 新建部门, twice: each department is stored, synced and shown in the structure screen. */
    @Test
    public void structureShowsDepartment() throws Exception {
        signIn("13900000105");
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        // Two names through the same button, so the dialog and the list must work a second time
        // too.
        for (String name : new String[]{"产品部", "市场部"}) {
            View button = company.findViewById(R.id.btn_new_build_department);
            assertTrue("a user can't tap it", ContactFlow.tappable(button));
            button.performClick();
            idle();
            // The create dialog is found by its fragment tag once idling has let it attach.
            CmEditDialogFragment edit = (CmEditDialogFragment) company.getSupportFragmentManager().findFragmentByTag("DepartmentCreateDialog");
            edit.getContent().setText(name);
            ((AlertDialog) edit.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            await(() -> texts(company.findViewById(R.id.lv_department)).contains(name));
        }
        // Checked again after the loop: the first department must still be listed once the second
        // is added.
        assertTrue(texts(company.findViewById(R.id.lv_department)).contains("产品部"));
        // choosing a department (as the staff screens ask) lists it and hands back the one tapped
        SelectDepartmentActivity select = Robolectric.buildActivity(SelectDepartmentActivity.class).setup().get();
        ListView departments = select.findViewById(R.id.lv_department);
        await(() -> texts(departments).contains("市场部"));
        for (int i = 0; i < departments.getAdapter().getCount(); i++) {
            View row = departments.getAdapter().getView(i, null, departments);
            // performItemClick with position and id both i; the chosen department is read back
            // from the activity's result intent.
            if (texts(row).contains("市场部")) departments.performItemClick(row, i, i);
        }
        DeptmentListEntity chosen = shadowOf(select).getResultIntent().getParcelableExtra("extra_selected_department");
        assertEquals("市场部", chosen.getDepartmentName());
    }

    /** Choosing company members (SelectMemberActivity's 公司成员): a synced department offers its members. */
    @Test
    public void companyMembersAreOffered() throws Exception {
        signIn("13900000120");
        DeptmentAddRequest add = new DeptmentAddRequest();
        add.setDepartmentName("审计部");
        add.setLevel(1);
        AddMemberRequest member = new AddMemberRequest();
        // The member is filed under the id the server returned for the new department.
        member.setDepartmentId(new JSONObject(send(add)).getLong("id"));
        member.setRealName("韩梅梅");
        member.setMobilephone("13900000197");
        send(member);
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        await(() -> texts(company.findViewById(R.id.lv_department)).contains("审计部")); // synced
        SelectCompanyFriendsActivity select = Robolectric.buildActivity(SelectCompanyFriendsActivity.class).setup().get();
        ListView departments = select.findViewById(R.id.lv_department);
        await(() -> texts(departments).contains("审计部"));
        tap(departments, "审计部"); // other tests' departments may list too
        SelectStaffActivity staff = Robolectric.buildActivity(SelectStaffActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        // The synced department's staff list must include the member filed above.
        assertTrue(texts(staff.findViewById(R.id.lv_contact)).contains("韩梅梅"));
    }

    /** A card (发送名片 → 公司成员 → 研发部) sent to 赵四, a member who uses the app, goes to 赵四's own user. */
    @Test
    public void cardGoesToTheMembersOwnUser() throws Exception {
        signIn("13900000150"); // 赵四, who the boss files by this phone
        String zhao = stored("user", "13900000150").get("id").getAsString();
        // staffPicker gives its first name the phone 13900000150, the one this user signed up
        // with, so that member is this user.
        ListView staff = staffPicker("13900000140", "赵四");
        // Row 1 of the staff list is tapped; the confirmation dialog's positive button then sends
        // the card.
        ContactFlow.tapRow(staff, 1);
        tap(((AlertDialog) ((CmDialogFragment) ((FragmentActivity) staff.getContext()).getSupportFragmentManager()
                .findFragmentByTag("")).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        String boss = stored("user", "13900000140").get("id").getAsString(); // the card reaches 赵四's chat with the boss
        // Done when the member's own IM kit has a conversation with the boss, both looked up by
        // stored user id.
        await(() -> com.alibaba.mobileim.ImStore.kit(zhao, IMManager.APP_KEY).getConversationService().getConversationByUserId(boss, IMManager.APP_KEY) != null);
    }

    /** In 研发部's staff picker the A–Z bar's W shows 王小二 at the top. */
    @Test
    public void letterBarShowsItsSection() throws Exception {
        ListView staff = staffPicker("13900000142", "王小二", "张三", "安然", "王五");
        // The A–Z bar is in the same activity as the list, reached through the list's context.
        View bar = ((Activity) staff.getContext()).findViewById(R.id.id_letterview);
        assertTrue(ContactFlow.tappable(bar));
        // y = height × 23.5 / 27 is the middle of the 24th of 27 equal slots down the bar, the
        // slot this test expects to be W; x = 4 stays inside the bar's left edge.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 4, bar.getHeight() * 23.5f / 27, 0));
        idle();
        // After the touch the list's first laid-out child must be the W section's member.
        assertTrue(texts(staff.getChildAt(0)).contains("王小二"));
    }

    /** A boss of 青松科技 files 研发部 with the members (phones 1390000015x); a card's 选择成员 → 公司成员 → 研发部: its staff list. */
    private static ListView staffPicker(String boss, String... names) throws Exception {
        signIn(boss, "青松科技");
        DeptmentAddRequest made = new DeptmentAddRequest(); // as the structure screen makes it
        made.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        made.setDepartmentName("研发部");
        made.setLevel(1);
        // The new department's id from the server's reply is what every member below is filed
        // under.
        long department = new JSONObject(send(made)).getLong("id");
        for (int i = 0; i < names.length; i++) {
            AddMemberRequest add = new AddMemberRequest();
            add.setCompanyId(SecretariesApp.getInstance().getCompanyId());
            add.setRealName(names[i]);
            // Phones are 1390000015 followed by the index: 13900000150 for the first name,
            // 13900000151 for the second, and so on.
            add.setMobilephone("1390000015" + i);
            add.setDepartmentId(department);
            send(add);
        }
        CompanyActivity structure = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        await(() -> texts(structure.findViewById(R.id.lv_department)).contains("研发部")); // synced, as the company's screens do
        me.tallaro.android.secretaries.contact.friends.act.SelectMemberActivity select = Robolectric.buildActivity(
                me.tallaro.android.secretaries.contact.friends.act.SelectMemberActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                me.tallaro.android.secretaries.contact.friends.act.SelectMemberActivity.class).putExtra("userId", "952")).setup().get();
        // The company-members row opens the department chooser, which is built from the next
        // started intent.
        tap(select.findViewById(R.id.rl_company_member));
        idle();
        SelectCompanyFriendsActivity company = Robolectric.buildActivity(SelectCompanyFriendsActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        ListView departments = company.findViewById(R.id.lv_department);
        // Waits for laid-out children, not adapter rows, because the first child is then tapped as
        // a user would.
        await(() -> departments.getChildCount() > 0);
        tap(departments.getChildAt(0));
        idle();
        SelectStaffActivity staff = Robolectric.buildActivity(SelectStaffActivity.class, shadowOf(company).getNextStartedActivity()).setup().get();
        idle();
        return staff.findViewById(R.id.lv_contact);
    }

    /** Work search: a keyword that a task's title holds checks the task row. */
    @Test
    public void searchFindsTask() throws Exception {
        signIn("13900000102");
        CreateMission mission = new CreateMission();
        mission.title = "季度报表";
        // The task is created by request with only its title; the search then finds it by part of
        // that title.
        send(mission);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("报表");
        CheckedTextView tasks = search.findViewById(R.id.ctv_zhimi);
        // The tasks row's check mark turns on once the search results for the keyword come in.
        await(tasks::isChecked);
        // the task row opens the results, which list the task
        idle();
        search.findViewById(R.id.ll_friend_result).performClick();
        idle(); // the tap's debounce ends with the next turn of the main thread
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertTrue(texts(results.findViewById(R.id.search_result_list)).contains("季度报表"));
    }

    /** Work search: a keyword that a chat message holds checks the message row, which opens the results listing the message. */
    @Test
    public void searchFindsChatMessage() throws Exception {
        signIn("13900000121");
        // The chat can only send once the IM kit is logged in as this user's IM id, so all three
        // conditions are needed.
        await(() -> IMManager.getInstance().getKit() != null && IMManager.getInstance().getKit().getUserId().equals(SecretariesApp.getInstance().getIMUserId())
                && IMManager.getInstance().getKit().getIMCore().getLoginState() == YWLoginState.success);
        ImHelper.openChat(RuntimeEnvironment.getApplication(), "friend121");
        // openChat starts the chat screen from the application context, so its intent is taken
        // from the application's started activities.
        WxChattingActvity chat = Robolectric.buildActivity(WxChattingActvity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.chat_inputtext)).setText("周五交季度总结");
        chat.findViewById(R.id.chat_send).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("季度总结");
        CheckedTextView messages = search.findViewById(R.id.ctv_chat);
        await(messages::isChecked);
        search.findViewById(R.id.ll_message_result).performClick();
        idle(); // the tap's debounce ends with the next turn of the main thread
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertTrue(texts(results.findViewById(R.id.search_result_list)).contains("周五交季度总结"));
    }

    /** Department detail → add sub-department: the new department is stored under its parent. */
    @Test
    public void addSubDepartment() throws Exception {
        signIn("13900000103");
        DeptmentDetailEntity parent = new DeptmentDetailEntity();
        parent.setId(42);
        parent.setDepartmentName("研发部");
        parent.setLevel(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddSonDepartmentActivity.class)
                .putExtra("extra_department_list_entity", DepartmentTransformUtil.detail2List(parent))
                .putExtra("from_here", 2);
        AddSonDepartmentActivity add = Robolectric.buildActivity(AddSonDepartmentActivity.class, intent).setup().get();
        ((InputLayout) add.findViewById(R.id.input_department_name)).setText(" 前端组 ");
        add.findViewById(R.id.btn_save).performClick();
        await(() -> server.stored("deptment").toString().contains("前端组"));
        JsonObject stored = stored("deptment", "前端组");
        assertEquals("前端组", stored.get("departmentName").getAsString());
        assertEquals(42, stored.get("parentId").getAsLong());
        // Level 2 is the parent's level 1 plus one; parentId 42 is the id set on the parent above.
        assertEquals(2, stored.get("level").getAsInt());
    }

    /** Department detail → add staff by hand: the member is stored in the chosen department. */
    @Test
    public void addStaff() throws Exception {
        signIn("13900000104");
        DeptmentDetailEntity department = new DeptmentDetailEntity();
        department.setId(43);
        department.setDepartmentName("销售部");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StaffAddActivity.class)
                .putExtra("extra_selected_department", DepartmentTransformUtil.detail2List(department));
        StaffAddActivity add = Robolectric.buildActivity(StaffAddActivity.class, intent).setup().get();
        ((InputLayout) add.findViewById(R.id.input_user_name)).setText("王小明");
        ((InputLayout) add.findViewById(R.id.input_user_phone)).setText("13900000199");
        ((InputLayout) add.findViewById(R.id.input_user_job)).setText("销售");
        add.findViewById(R.id.add_staff_save).performClick();
        await(() -> server.stored("member").toString().contains("王小明"));
        JsonObject stored = stored("member", "王小明");
        assertEquals("13900000199", stored.get("mobilephone").getAsString());
        // 43 is the id of the department handed in through the intent.
        assertEquals(43, stored.get("departmentId").getAsLong());
    }

    /** Department detail → add staff → from the phone's contacts: the contact picked joins that department. */
    @Test
    public void addStaffFromPhoneContacts() throws Exception {
        signIn("13900000107");
        DeptmentAddRequest add = new DeptmentAddRequest();
        add.setDepartmentName("客服部");
        // A department made by request; its id goes into the detail screen's intent and is
        // compared with the member's at the end.
        long id = new JSONObject(send(add)).getLong("id");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The contacts permission is granted and AddPhoneContactTest.PhoneBook is registered under
        // the contacts authority, so the picker reads its contacts.
        Robolectric.setupContentProvider(AddPhoneContactTest.PhoneBook.class, ContactsContract.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentDetailActivity.class)
                .putExtra("extra_department_id", id).putExtra("extra_department_name", "客服部");
        DepartmentDetailActivity detail = Robolectric.buildActivity(DepartmentDetailActivity.class, intent).setup().get();
        DialogFragment[] options = new DialogFragment[1];
        await(() -> { // the button answers once the department's detail is loaded
            detail.findViewById(R.id.tv_add_staff).performClick();
            idle();
            // The button is clicked again each round until the choice dialog tagged
            // SelectAddStaffDialog shows, since a click before the detail loads opens nothing.
            options[0] = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("SelectAddStaffDialog");
            return options[0] != null;
        });
        list(options[0].getDialog().getWindow().getDecorView()).performItemClick(null, 1, 1); // 手机通讯录添加
        PhoneContactsActivity phone = Robolectric.buildActivity(PhoneContactsActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView contacts = phone.findViewById(R.id.lv_contact);
        await(() -> texts(contacts).contains("李四"));
        ContactFlow.tapRow(contacts, 1);
        tap(phone.findViewById(R.id.btn_sure));
        await(() -> server.stored("member").toString().contains("李四"));
        // The member must be filed under the department made above, by id.
        assertEquals(id, stored("member", "李四").get("departmentId").getAsLong());
    }

    /** Disk → a folder → a file's menu → move → a sub-folder: the file is stored in that sub-folder. */
    @Test
    public void fileMovedIntoSubFolder() throws Exception {
        signIn("13900000109");
        // A folder, a sub-folder in it and a file beside that sub-folder, all in area 1, so the
        // move screen opened from the file lists the sub-folder.
        long folder = folder("移动测试", 0L, 1);
        long sub = folder("归档", folder, 1);
        file("周报.txt", folder, 1);
        MoveFileActivity move = Robolectric.buildActivity(MoveFileActivity.class,
                fileMenu(openFolder("移动测试"), "周报.txt", 2)).setup().get();
        ListView rows = ((PullToRefreshListView) move.findViewById(R.id.refresh_view)).getRefreshableView();
        await(() -> texts(rows).contains("归档"));
        tap(rows, "归档");
        MoveFileActivity into = Robolectric.buildActivity(MoveFileActivity.class,
                shadowOf(move).getNextStartedActivityForResult().intent).setup().get();
        idle(); // a tap is let through once the main thread has run since the last one
        into.findViewById(R.id.tv_move_file).performClick();
        confirm(into);
        await(into::isFinishing);
        // The file's stored parentId must now be the sub-folder's id.
        assertEquals(sub, stored("disc", "周报.txt").get("parentId").getAsLong());
    }

    /** A folder's menu → 移动 → another folder → 移动: the folder is stored in that one. */
    @Test
    public void folderMovedIntoAnotherFolder() throws Exception {
        signIn("13907607601");
        // A top folder holding both the target and the folder to move, all in area 1.
        long top = folder("整理间", 0L, 1);
        long target = folder("存档夹", top, 1);
        folder("旧资料夹", top, 1);
        // Entry 1 of a folder's menu opens the move screen, where for a file it is entry 2.
        MoveFileActivity move = Robolectric.buildActivity(MoveFileActivity.class,
                fileMenu(openFolder("整理间"), "旧资料夹", 1)).setup().get();
        ListView rows = ((PullToRefreshListView) move.findViewById(R.id.refresh_view)).getRefreshableView();
        await(() -> texts(rows).contains("存档夹"));
        tap(shown(rows, "存档夹"));
        MoveFileActivity into = Robolectric.buildActivity(MoveFileActivity.class,
                shadowOf(move).getNextStartedActivityForResult().intent).setup().get();
        idle();
        tap(into.findViewById(R.id.tv_move_file));
        confirm(into);
        await(into::isFinishing);
        assertEquals(target, stored("disc", "旧资料夹").get("parentId").getAsLong());
    }

    /** A file's menu → 重命名, typed without its extension: the list shows the new name with it. */
    @Test
    public void renamedFileKeepsItsExtension() throws Exception {
        signIn("13907607602");
        file("草稿.txt", folder("改名间", 0L, 1), 1);
        DepartmentFileActivity files = openFolder("改名间");
        // Entry 1 of a file's menu starts no activity, so fileMenu's returned intent is ignored;
        // the rename dialog opens in the same screen.
        fileMenu(files, "草稿.txt", 1);
        idle();
        CmEditDialogFragment edit = (CmEditDialogFragment) files.getSupportFragmentManager().findFragmentByTag("");
        edit.getContent().setText("定稿");
        tap(((AlertDialog) edit.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        ListView rows = ((PullToRefreshListView) files.findViewById(R.id.refresh_view)).getRefreshableView();
        // The typed name has no extension; the list must show it with .txt added.
        await(() -> texts(rows).contains("定稿.txt"));
    }

    /** A folder's rows: the one holding a file shows its size, the empty one reads 暂无内容. */
    @Test
    public void folderRowsTellFullFromEmpty() throws Exception {
        signIn("13907607603");
        long top = folder("分拣间", 0L, 1);
        // The file goes into 满夹 so that folder is not empty, while 空夹 gets nothing.
        file("清单.txt", folder("满夹", top, 1), 1);
        folder("空夹", top, 1);
        ListView rows = ((PullToRefreshListView) openFolder("分拣间").findViewById(R.id.refresh_view)).getRefreshableView();
        // texts() puts a newline after each TextView, so 空夹\n暂无内容 means that text directly follows
        // the folder's name in its row.
        await(() -> texts(rows).contains("空夹\n暂无内容") && texts(rows).contains("满夹"));
        assertFalse(texts(rows).contains("满夹\n暂无内容"));
    }

    /** A folder's files filtered by kind (pictures): only the picture is listed. */
    @Test
    public void folderFilteredByKind() throws Exception {
        signIn("13900000117");
        long folder = folder("筛选测试", 0L, 1);
        file("合影.jpg", folder, 1);
        file("纪要.docx", folder, 1);
        DepartmentFileActivity files = openFolder("筛选测试");
        View rows = files.findViewById(R.id.refresh_view);
        // The filter is opened only after the list has loaded both files.
        await(() -> texts(rows).contains("纪要.docx"));
        files.findViewById(R.id.tv_select).performClick();
        popupList().performItemClick(null, 4, 4); // 图片
        // Waits for the other file to leave the list, after which the picture must still be
        // listed.
        await(() -> !texts(rows).contains("纪要.docx"));
        assertTrue(texts(rows).contains("合影.jpg"));
    }

    /** A file's menu → link share: the link shown is where the server serves the file. */
    @Test
    public void linkShareShowsFileLink() throws Exception {
        signIn("13900000110");
        file("章程.pdf", folder("分享测试", 0L, 1), 1);
        // Entry 5 of a file's menu opens the link share screen.
        LinkShareActivity share = Robolectric.buildActivity(LinkShareActivity.class,
                fileMenu(openFolder("分享测试"), "章程.pdf", 5)).setup().get();
        TextView link = share.findViewById(R.id.tv_link);
        await(() -> link.getText().length() > 0);
        // The link must equal the fileUrl stored for the file, which file() built on the server's
        // /files path.
        assertEquals(stored("disc", "章程.pdf").get("fileUrl").getAsString(), link.getText().toString());
    }

    /** A file sent to a friend from its menu is unread in its read statistics; the reminder to read it is stored. */
    @Test
    public void unreadFriendIsReminded() throws Exception {
        ContactFlow.befriend(server, "13900000111", "13900000112");
        file("制度.doc", folder("提醒测试", 0L, 1), 1);
        DepartmentFileActivity files = openFolder("提醒测试");
        // Entry 0 of the file's menu opens the member picker; the friend is listed by phone and
        // row 0 is tapped.
        SelectMemberActivity send = Robolectric.buildActivity(SelectMemberActivity.class, fileMenu(files, "制度.doc", 0)).setup().get();
        ListView friends = send.findViewById(R.id.lv_contact);
        await(() -> texts(friends).contains("13900000112"));
        ContactFlow.tapRow(friends, 0);
        confirm(send);
        // The send is done once a discfilesenduser record contains the friend's phone.
        await(() -> stored("discfilesenduser", "13900000112") != null);
        // Entry 4 opens the read statistics for the same file.
        ReadStatisticsActivity stats = Robolectric.buildActivity(ReadStatisticsActivity.class, fileMenu(files, "制度.doc", 4)).setup().get();
        Fragment[] unread = new Fragment[1];
        await(() -> {
            for (Fragment f : stats.getSupportFragmentManager().getFragments()) {
                // Among the screen's fragments, the ReadStatisticsFragment whose read_state
                // argument is 0 is the unread list; the loop waits until it is attached.
                if (f instanceof ReadStatisticsFragment && f.getArguments().getInt("read_state") == 0) unread[0] = f;
            }
            return unread[0] != null;
        });
        assertTrue(texts(unread[0].getView()).contains("13900000112"));
        idle();
        unread[0].getView().findViewById(R.id.btn_remind).performClick();
        SendRemindActivity remind = Robolectric.buildActivity(SendRemindActivity.class,
                shadowOf(stats).getNextStartedActivity()).setup().get();
        assertEquals("13900000111", ((TextView) remind.findViewById(R.id.tv_author)).getText().toString()); // who stored it
        String time = ((TextView) remind.findViewById(R.id.tv_time)).getText().toString(); // when, as the folder's list shows it
        // The reminder's time must have the form yyyy-MM-dd HH:mm and also appear in the folder
        // list, so both screens must show the same time.
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")
                && texts(((PullToRefreshListView) files.findViewById(R.id.refresh_view)).getRefreshableView()).contains(time));
        ((EditText) remind.findViewById(R.id.edt_content)).setText("请尽快阅读");
        idle();
        // The send button is scrolled into view first so tap()'s reachability check passes.
        tap(ContactFlow.scrolledTo(remind.findViewById(R.id.btn_send)));
        await(remind::isFinishing);
        // The stored notice's userIds must be exactly the friend's user id.
        assertEquals(stored("user", "13900000112").get("id").getAsString(),
                stored("discfilesendnoticeuser", "请尽快阅读").get("userIds").getAsString());
    }

    /** The disk file picker (ideas, chat): my own folder lists under "my files", and its file picked is handed back. */
    @Test
    public void ownDiskFilePicked() throws Exception {
        signIn("13900000113", "测试企业");
        // Area 2 at the root for both folder and file: the picker's first tab must list it, and
        // its third tab must not.
        file("简历.pdf", folder("私人资料", 0L, 2), 2);
        SecretDiskNewActivity pick = Robolectric.buildActivity(SecretDiskNewActivity.class).setup().get();
        ViewPager pages = pick.findViewById(R.id.view_pager);
        // Waits for the pager's adapter before any tab is read.
        await(() -> pages.getAdapter() != null);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pages.getAdapter();
        assertFalse(texts(tabs.getItem(2).getView()).contains("私人资料"));
        ListView mine = ((PullToRefreshListView) tabs.getItem(0).getView().findViewById(R.id.refresh_view)).getRefreshableView();
        // Tapping the folder in the first tab opens it in place, so the same list then shows the
        // file.
        tap(mine, "私人资料");
        await(() -> texts(mine).contains("简历.pdf"));
        tap(mine, "简历.pdf");
        idle();
        pick.findViewById(R.id.btn_sure).performClick();
        idle();
        // The picked files come back in the result intent's file_list.
        ArrayList<DiscsEntity> picked = shadowOf(pick).getResultIntent().getParcelableArrayListExtra("file_list");
        assertEquals("简历.pdf", picked.get(0).getFileName());
    }

    /** Department detail → settings → director: the member chosen is stored as leader and shown as director again. */
    @Test
    public void directorChangeIsStored() throws Exception {
        signIn("13900000114");
        long id = department("财务部");
        // member() files every member with the phone 13900000198, so each department here gets one
        // member with that phone.
        long staff = member("赵六", id);
        DepartmentSettingActivity setting = Robolectric.buildActivity(DepartmentSettingActivity.class,
                detailButton(id, "财务部", R.id.tv_set_department)).setup().get();
        // The settings screen has loaded once its name field reads the department's name.
        await(() -> ((InputLayout) setting.findViewById(R.id.input_department_name)).getText().equals("财务部"));
        setting.findViewById(R.id.rl_department_director).performClick();
        // The director picker is started for a result, which is handed back by hand below.
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        UpadateDepartmentDirectorActivity directors = Robolectric.buildActivity(UpadateDepartmentDirectorActivity.class, pick).setup().get();
        ListView rows = directors.findViewById(R.id.lv_contact);
        await(() -> texts(rows).contains("赵六"));
        ContactFlow.tapRow(rows, 0);
        tap(directors.findViewById(R.id.btn_sure));
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, shadowOf(directors).getResultIntent());
        idle();
        setting.findViewById(R.id.btn_save_setting).performClick();
        await(setting::isFinishing);
        // leaderIds is stored as text holding the member's id, so the long is compared through
        // String.valueOf.
        assertEquals(String.valueOf(staff), stored("deptment", "财务部").get("leaderIds").getAsString());
        // Building the picker again from the same intent checks that it now counts one director.
        UpadateDepartmentDirectorActivity again = Robolectric.buildActivity(UpadateDepartmentDirectorActivity.class, pick).setup().get();
        await(() -> ((TextView) again.findViewById(R.id.person_number)).getText().toString().equals("1"));
    }

    /** Department detail → the tip asking for a leader → a member chosen: stored as the leader, and the tip goes. */
    @Test
    public void leaderSetFromDetailTip() throws Exception {
        signIn("13900000116");
        long id = department("技术部");
        long staff = member("孙八", id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentDetailActivity.class)
                .putExtra("extra_department_id", id).putExtra("extra_department_name", "技术部");
        DepartmentDetailActivity detail = Robolectric.buildActivity(DepartmentDetailActivity.class, intent).setup().get();
        View tips = detail.findViewById(R.id.layout_leader_tips);
        // The tip is tapped only once it has a listener and shows, both of which wait on the
        // detail's loading.
        await(() -> tips.hasOnClickListeners() && tips.isShown());
        tap(tips);
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        UpadateDepartmentDirectorActivity directors = Robolectric.buildActivity(UpadateDepartmentDirectorActivity.class, pick).setup().get();
        ListView rows = directors.findViewById(R.id.lv_contact);
        await(() -> texts(rows).contains("孙八"));
        ContactFlow.tapRow(rows, 0);
        tap(directors.findViewById(R.id.btn_sure));
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(directors).getResultIntent());
        // The tip hides once the result is handled; the leader is then checked on the server and
        // in the staff list.
        await(() -> tips.getVisibility() == View.GONE);
        assertEquals(String.valueOf(staff), stored("deptment", "技术部").get("leaderIds").getAsString());
        ListView staffs = detail.findViewById(R.id.lv_staffs); // the leader's row names the leader
        await(() -> {
            for (int i = 0; i < staffs.getChildCount(); i++) {
                TextView leads = staffs.getChildAt(i).findViewById(R.id.job_supervisor);
                // Only the chosen member's row counts, and only while its supervisor label shows;
                // that label must read 部门负责人.
                if (texts(staffs.getChildAt(i)).contains("孙八") && leads.isShown()) return leads.getText().toString().equals("部门负责人");
            }
            return false;
        });
    }

    /** Company structure → a department → a staff member's "complete" button: the information entered is stored. */
    @Test
    public void staffInformationCompleted() throws Exception {
        signIn("13900000115");
        long id = department("行政部");
        member("钱七", id);
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class).setup().get(); // syncs the structure
        await(() -> texts(company.findViewById(R.id.lv_department)).contains("行政部"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentDetailActivity.class)
                .putExtra("extra_department_id", id).putExtra("extra_department_name", "行政部");
        DepartmentDetailActivity detail = Robolectric.buildActivity(DepartmentDetailActivity.class, intent).setup().get();
        ListView staffs = detail.findViewById(R.id.lv_staffs);
        await(() -> texts(staffs).contains("钱七"));
        View tips = detail.findViewById(R.id.layout_leader_tips); // a department without a leader asks for one
        await(tips::hasOnClickListeners);
        assertEquals(View.VISIBLE, tips.getVisibility());
        for (int i = 0; i < staffs.getChildCount(); i++) {
            View row = staffs.getChildAt(i);
            // Each row naming the member has its complete button tapped; the screen it starts is
            // built next.
            if (texts(row).contains("钱七")) tap(row.findViewById(R.id.btn_perfect_data));
        }
        ConsummateStaffInformationActivity info = Robolectric.buildActivity(ConsummateStaffInformationActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The form fills from the member's data, so the name is awaited before the address is
        // typed.
        await(() -> ((InputLayout) info.findViewById(R.id.input_name)).getText().equals("钱七"));
        ((InputLayout) info.findViewById(R.id.input_address)).setText("杭州市西湖区");
        info.findViewById(R.id.btn_finish).performClick();
        await(info::isFinishing);
        // The typed address is stored in the member's location field.
        assertEquals("杭州市西湖区", stored("member", "钱七").get("location").getAsString());
    }

    /** Staff information → 工作性质 picker open while the screen is made anew (turned): the screen comes back with it. */
    @Test
    public void workPropertyPickerOpenWhileScreenTurns() throws Exception {
        signIn("13900000118");
        ActivityController<ConsummateStaffInformationActivity> info = Robolectric.buildActivity(ConsummateStaffInformationActivity.class).setup();
        tap(info.get().findViewById(R.id.input_work_property));
        idle();
        // recreate() destroys and rebuilds the activity as a configuration change would; the
        // picker must come back as a fragment with the same tag.
        info.recreate();
        idle();
        assertTrue(info.get().getSupportFragmentManager().findFragmentByTag("SelectWorkYearDialog") != null);
    }

    /**
     * Creates a folder by request in the signed-in user's company and returns the id the server
     * gives it; parent 0 puts it at the root, and area selects the disk area.
     */
    static long folder(String name, long parent, int area) throws Exception {
        CreateDiscRequest create = new CreateDiscRequest();
        create.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        create.setParentId(parent);
        create.setFileName(name);
        create.setFileArea(area);
        return new JSONObject(send(create)).getLong("id");
    }

    /** A file as the upload stores it (its bytes already served by the server). */
    private static void file(String name, long parent, int area) throws Exception {
        CreateDiscsRequest create = new CreateDiscsRequest();
        create.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        create.setParentId(parent);
        create.setFileType(-1);
        create.setFileArea(area);
        // fileSize is 1 whatever the name; the URL is the server's /files path plus the parent id
        // and name, which the link share test compares against.
        create.setDiscJson("[{\"fileName\":\"" + name + "\",\"fileSize\":1,\"fileUrl\":\""
                + server.getBaseUrl() + "/files/" + parent + "/" + name + "\"}]");
        send(create);
    }

    /** The disk's folder list → the folder tapped. */
    private static DepartmentFileActivity openFolder(String name) throws Exception {
        // Builds the disk screen, waits for the name, clicks every matching row, and builds the
        // folder screen from the next intent the disk started.
        SecretDiskActivity disk = Robolectric.buildActivity(SecretDiskActivity.class).setup().get();
        ListView folders = disk.findViewById(R.id.lv_department);
        await(() -> texts(folders).contains(name));
        tap(folders, name);
        return Robolectric.buildActivity(DepartmentFileActivity.class, shadowOf(disk).getNextStartedActivity()).setup().get();
    }

    /** Long-presses a file of the folder and picks an entry of its menu: the screen it opens. */
    private static Intent fileMenu(DepartmentFileActivity files, String name, int entry) throws Exception {
        ListView rows = ((PullToRefreshListView) files.findViewById(R.id.refresh_view)).getRefreshableView();
        await(() -> texts(rows).contains(name));
        // Every row whose text contains the name gets a long-press; the menu is a dialog fragment
        // tagged SelectAddStaffDialog, clicked at the entry's index with no view.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (texts(row).contains(name)) row.performLongClick();
        }
        idle();
        DialogFragment menu = (DialogFragment) files.getSupportFragmentManager().findFragmentByTag("SelectAddStaffDialog");
        list(menu.getDialog().getWindow().getDecorView()).performItemClick(null, entry, entry);
        // Returns the next started intent; an entry that opens no activity, such as rename, leaves
        // it null.
        return shadowOf(files).getNextStartedActivity();
    }

    /** Answers yes to the question the screen shows. */
    private static void confirm(FragmentActivity screen) {
        idle();
        // Every attached CmDialogFragment gets its positive button clicked, so if two questions
        // are up, both are answered.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CmDialogFragment) {
                ((AlertDialog) ((CmDialogFragment) f).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
        }
    }

    private static long department(String name) throws Exception {
        DeptmentAddRequest add = new DeptmentAddRequest();
        add.setDepartmentName(name);
        add.setLevel(1);
        return new JSONObject(send(add)).getLong("id");
    }

    private static long member(String name, long department) throws Exception {
        AddMemberRequest add = new AddMemberRequest();
        add.setRealName(name);
        add.setMobilephone("13900000198");
        add.setDepartmentId(department);
        return new JSONObject(send(add)).getLong("id");
    }

    /** Department detail → one of its buttons (they answer once the detail is loaded): the screen it opens. */
    private static Intent detailButton(long id, String name, int button) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentDetailActivity.class)
                .putExtra("extra_department_id", id).putExtra("extra_department_name", name);
        DepartmentDetailActivity detail = Robolectric.buildActivity(DepartmentDetailActivity.class, intent).setup().get();
        // Clicks and idles each round until the detail has started an activity; peek leaves that
        // intent in place for the final get.
        await(() -> {
            detail.findViewById(button).performClick();
            idle();
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        return shadowOf(detail).getNextStartedActivity();
    }

    /**
     * Clicks the adapter-made view of every matching row, not the laid-out one, so there is no
     * tappability check; with several matches, each is clicked.
     */
    private static void tap(ListView rows, String text) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (texts(row).contains(text)) row.performClick();
        }
    }

    /** A task as the task screens create it (the older program has no request of its own for it). */
    public static class CreateMission implements IMTOPDataObject {
        /**
         * API_NAME and VERSION identify the task service call; title is the object's only field.
         */
        public static final String API_NAME = "me.tallaro.zhime.company.mission.service.MissionService.createMission";
        public static final String VERSION = "v1";
        public String title;
    }

    private static void signIn(String phone) throws Exception {
        signIn(phone, null);
    }

    /** Signs up (with an enterprise name: making that company) and in. */
    private static void signIn(String phone, String enterprise) throws Exception {
        SendSmsRequest sms = new SendSmsRequest();
        sms.setPhone(phone);
        send(sms);
        RegisterRequest register = new RegisterRequest();
        register.setPhone(phone);
        register.setPassWd("abc12345");
        // The SMS code is read back from the server, which records it when the SMS request above
        // is sent.
        register.setSm(server.lastSmsCode(phone));
        register.setEnterpriseName(enterprise);
        send(register);
        LoginRequest login = new LoginRequest();
        login.setAccountOrPhoneOrEmail(phone);
        login.setPassWd("abc12345");
        // the login screen tells the program who signed in
        Intent intent = new Intent("huha.me.login.state.action.Login").putExtra("user_login_json", send(login));
        // Sent through LocalBroadcastManager with the login reply's JSON; idle() then lets
        // receivers on the main looper run.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        idle();
    }

    /** The stored item of a collection that holds the text (other tests store in it too). */
    private static JsonObject stored(String noun, String text) {
        // First record whose JSON text contains the text, or null; since matching is by substring,
        // the text must be unique across tests.
        for (JsonElement item : server.stored(noun)) {
            if (item.toString().contains(text)) return item.getAsJsonObject();
        }
        return null;
    }

    private static ListView popupList() {
        // The options list inside the application's latest pop-up window.
        return list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    /** The first list in a view tree (a pop-up's or a dialog's options). */
    private static ListView list(View view) {
        // Depth-first: a ListView is returned as soon as it is met, before any of its own children
        // are searched.
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at the end of the stream, which stops the loop.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The texts a list's rows show, each row made by its adapter as the list lays it out. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // An AdapterView's rows come from its adapter, one new view per position, so rows that are
        // not laid out count too; each row ends with a newline.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                sb.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            // Other groups add their children's texts in order, with no separator of their own.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        } else if (view instanceof TextView) {
            // Each TextView, buttons and CheckedTextViews included, adds its text and a newline.
            sb.append(((TextView) view).getText()).append('\n');
        }
        return sb.toString();
    }

    /** A user's tap: only on a view that shows, with a size, is enabled and lies inside the window. */
    private static void tap(View view) {
        assertTrue("a user can't tap it", ContactFlow.tappable(view));
        view.performClick();
    }

    private static void idle() {
        // the clock moves on with the wait: what the program polls for (every 200 ms) comes due
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 1000 rounds: idle first, then check, then sleep 20 ms of real time for replies
        // from other threads, about 20 s before the AssertionError. The looper clock moves 20 ms
        // per round, ten rounds per 200 ms poll.
        for (int i = 0; i < 1000; i++) {
            idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
