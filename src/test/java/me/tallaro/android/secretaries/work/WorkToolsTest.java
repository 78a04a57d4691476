package me.tallaro.android.secretaries.work;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.contact.AddPhoneContactTest;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.login.request.LoginRequest;
import me.tallaro.android.secretaries.login.request.RegisterRequest;
import me.tallaro.android.secretaries.login.request.SendSmsRequest;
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
import me.tallaro.android.secretaries.work.struct.data.DeptmentDetailEntity;
import me.tallaro.widgets.InputLayout;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;
import me.tallaro.android.secretaries.work.secretdisk.act.DepartmentFileActivity;
import me.tallaro.android.secretaries.work.secretdisk.act.MoveFileActivity;
import me.tallaro.android.secretaries.work.secretdisk.act.PowerManagerActivity;
import me.tallaro.android.secretaries.work.secretdisk.act.SecretDiskActivity;
import me.tallaro.android.secretaries.work.secretdisk.act.SelectFileActivity;
import me.tallaro.android.secretaries.work.secretdisk.request.CreateDiscRequest;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WorkToolsTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
        UMApplication.CONFIG_UM_ENABLE = false;
    }

    /** Secret disk → move a file → new folder: the folder the user names is stored on the server. */
    @Test
    public void createFolderOnSecretDisk() throws Exception {
        signIn("13900000101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoveFileActivity.class)
                .putExtra("file_name", "公司文件").putExtra("parent_id", 0L).putExtra("file_area", 1)
                .putExtra("file_id", 7L);
        MoveFileActivity move = Robolectric.buildActivity(MoveFileActivity.class, intent).setup().get();
        CmEditDialogFragment edit = newFolder(move, "合同");
        await(() -> server.stored("disc").toString().contains("合同"));
        assertEquals(1, stored("disc", "合同").get("fileArea").getAsInt());
        // on success the dialog closes (the list then reloads)
        await(() -> !edit.isAdded());
        // the disk's folder list (the screen the messages open) shows the new folder
        SecretDiskActivity disk = Robolectric.buildActivity(SecretDiskActivity.class).setup().get();
        await(() -> texts(disk.findViewById(R.id.lv_department)).contains("合同"));
        // the folder tapped opens; a sub-folder made in it shows there, not at the root
        ListView root = ((PullToRefreshListView) move.findViewById(R.id.refresh_view)).getRefreshableView();
        await(() -> texts(root).contains("合同"));
        for (int i = 0; i < root.getAdapter().getCount(); i++) {
            View row = root.getAdapter().getView(i, null, root);
            if (texts(row).contains("合同")) row.performClick();
        }
        MoveFileActivity folder = Robolectric.buildActivity(MoveFileActivity.class,
                shadowOf(move).getNextStartedActivityForResult().intent).setup().get();
        newFolder(folder, "合同附件");
        await(() -> texts(folder.findViewById(R.id.refresh_view)).contains("合同附件"));
        assertEquals(stored("disc", "合同").get("id"), stored("disc", "合同附件").get("parentId"));
        MoveFileActivity again = Robolectric.buildActivity(MoveFileActivity.class, intent).setup().get();
        await(() -> texts(again.findViewById(R.id.refresh_view)).contains("合同"));
        assertFalse(texts(again.findViewById(R.id.refresh_view)).contains("合同附件"));
    }

    /** Taps "new folder" and names it as the user would. */
    private static CmEditDialogFragment newFolder(MoveFileActivity move, String name) {
        move.findViewById(R.id.tv_new_file).performClick();
        idle();
        CmEditDialogFragment edit = (CmEditDialogFragment) move.getSupportFragmentManager().getFragments().get(0);
        edit.getContent().setText(name);
        ((AlertDialog) edit.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return edit;
    }

    /** Disk folder → permissions: switching read-only on is stored with the folder. */
    @Test
    public void readOnlyFolderIsStored() throws Exception {
        signIn("13900000108");
        CreateDiscRequest create = new CreateDiscRequest();
        create.setFileName("人事档案");
        create.setFileArea(0);
        long id = new JSONObject(send(create)).getLong("id");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PowerManagerActivity.class)
                .putExtra("parent_id", id).putExtra("file_read_type", 0).putExtra("file_area", 0);
        PowerManagerActivity power = Robolectric.buildActivity(PowerManagerActivity.class, intent).setup().get();
        power.findViewById(R.id.switch_read_only).performClick();
        await(() -> stored("disc", "人事档案").has("fileReadType"));
        assertEquals(1, stored("disc", "人事档案").get("fileReadType").getAsInt());
    }

    /** A folder's files → upload → a file picked in the device's storage: stored on the server and listed. */
    @Test
    public void uploadFileFromDevice() throws Exception {
        signIn("13900000106");
        File file = new File(Environment.getExternalStorageDirectory(), "报价单.txt");
        Files.write(file.toPath(), "单价 120".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentFileActivity.class)
                .putExtra("parent_id", 88L).putExtra("file_area", 1).putExtra("file_name", "合同");
        DepartmentFileActivity folder = Robolectric.buildActivity(DepartmentFileActivity.class, intent).setup().get();
        folder.findViewById(R.id.iv_upload).performClick();
        popupList().performItemClick(null, 1, 1); // 上传文件
        Intent pick = shadowOf(folder).getNextStartedActivityForResult().intent;
        SelectFileActivity select = Robolectric.buildActivity(SelectFileActivity.class, pick).setup().get();
        select.findViewById(R.id.img_right_icon).performClick();
        popupList().performItemClick(null, 1, 1); // 内部存储
        ListView files = select.findViewById(R.id.frame_layout).findViewById(R.id.lv_content);
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            View row = files.getAdapter().getView(i, null, files);
            if (texts(row).contains("报价单.txt")) row.performClick();
        }
        idle(); // taps are debounced until the main thread runs again
        select.findViewById(R.id.btn_sure).performClick();
        shadowOf(folder).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        await(() -> texts(folder.findViewById(R.id.refresh_view)).contains("报价单.txt"));
        JsonObject stored = stored("disc", "报价单.txt");
        assertEquals(88, stored.get("parentId").getAsLong());
        try (InputStream in = new URL(stored.get("fileUrl").getAsString()).openStream()) {
            assertEquals("单价 120", new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    /** Company structure: a department stored on the server is synced and shown in the structure screen. */
    @Test
    public void structureShowsDepartment() throws Exception {
        signIn("13900000105");
        DeptmentAddRequest add = new DeptmentAddRequest();
        add.setDepartmentName("市场部");
        add.setLevel(1);
        send(add);
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class).setup().get();
        await(() -> texts(company.findViewById(R.id.lv_department)).contains("市场部"));
        // choosing a department (as the staff screens ask) lists it and hands back the one tapped
        SelectDepartmentActivity select = Robolectric.buildActivity(SelectDepartmentActivity.class).setup().get();
        ListView departments = select.findViewById(R.id.lv_department);
        await(() -> texts(departments).contains("市场部"));
        for (int i = 0; i < departments.getAdapter().getCount(); i++) {
            View row = departments.getAdapter().getView(i, null, departments);
            if (texts(row).contains("市场部")) departments.performItemClick(row, i, i);
        }
        DeptmentListEntity chosen = shadowOf(select).getResultIntent().getParcelableExtra("extra_selected_department");
        assertEquals("市场部", chosen.getDepartmentName());
    }

    /** Work search: a keyword that a task's title holds checks the task row. */
    @Test
    public void searchFindsTask() throws Exception {
        signIn("13900000102");
        CreateMission mission = new CreateMission();
        mission.title = "季度报表";
        send(mission);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("报表");
        CheckedTextView tasks = search.findViewById(R.id.ctv_zhimi);
        await(tasks::isChecked);
        // the task row opens the results, which list the task
        idle();
        search.findViewById(R.id.ll_friend_result).performClick();
        idle(); // the tap's debounce ends with the next turn of the main thread
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertTrue(texts(results.findViewById(R.id.search_result_list)).contains("季度报表"));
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
        assertEquals(43, stored.get("departmentId").getAsLong());
    }

    /** Department detail → add staff → from the phone's contacts: the contact picked joins that department. */
    @Test
    public void addStaffFromPhoneContacts() throws Exception {
        signIn("13900000107");
        DeptmentAddRequest add = new DeptmentAddRequest();
        add.setDepartmentName("客服部");
        long id = new JSONObject(send(add)).getLong("id");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(AddPhoneContactTest.PhoneBook.class, ContactsContract.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentDetailActivity.class)
                .putExtra("extra_department_id", id).putExtra("extra_department_name", "客服部");
        DepartmentDetailActivity detail = Robolectric.buildActivity(DepartmentDetailActivity.class, intent).setup().get();
        DialogFragment[] options = new DialogFragment[1];
        await(() -> { // the button answers once the department's detail is loaded
            detail.findViewById(R.id.tv_add_staff).performClick();
            idle();
            options[0] = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("SelectAddStaffDialog");
            return options[0] != null;
        });
        list(options[0].getDialog().getWindow().getDecorView()).performItemClick(null, 1, 1); // 手机通讯录添加
        PhoneContactsActivity phone = Robolectric.buildActivity(PhoneContactsActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView contacts = phone.findViewById(R.id.lv_contact);
        await(() -> texts(contacts).contains("李四"));
        contacts.performItemClick(null, 1, 1);
        phone.findViewById(R.id.btn_sure).performClick();
        await(() -> server.stored("member").toString().contains("李四"));
        assertEquals(id, stored("member", "李四").get("departmentId").getAsLong());
    }

    /** A task as the task screens create it (the older program has no request of its own for it). */
    public static class CreateMission implements IMTOPDataObject {
        public static final String API_NAME = "me.tallaro.zhime.company.mission.service.MissionService.createMission";
        public static final String VERSION = "v1";
        public String title;
    }

    private static void signIn(String phone) throws Exception {
        SendSmsRequest sms = new SendSmsRequest();
        sms.setPhone(phone);
        send(sms);
        RegisterRequest register = new RegisterRequest();
        register.setPhone(phone);
        register.setPassWd("abc12345");
        register.setSm(server.lastSmsCode(phone));
        send(register);
        LoginRequest login = new LoginRequest();
        login.setAccountOrPhoneOrEmail(phone);
        login.setPassWd("abc12345");
        // the login screen tells the program who signed in
        Intent intent = new Intent("huha.me.login.state.action.Login").putExtra("user_login_json", send(login));
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        idle();
    }

    private static String send(IMTOPDataObject request) throws Exception {
        final String[] done = new String[1];
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject out, String result) {
                done[0] = result;
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject out, String code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        });
        await(() -> done[0] != null);
        return done[0];
    }

    /** The stored item of a collection that holds the text (other tests store in it too). */
    private static JsonObject stored(String noun, String text) {
        for (JsonElement item : server.stored(noun)) {
            if (item.toString().contains(text)) return item.getAsJsonObject();
        }
        return null;
    }

    private static ListView popupList() {
        return list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    /** The first list in a view tree (a pop-up's or a dialog's options). */
    private static ListView list(View view) {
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
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The texts a list's rows show, each row made by its adapter as the list lays it out. */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                sb.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        } else if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        return sb.toString();
    }

    private static void idle() {
        // the clock moves on with the wait: what the program polls for (every 200 ms) comes due
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
