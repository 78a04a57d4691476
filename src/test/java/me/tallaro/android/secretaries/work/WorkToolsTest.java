package me.tallaro.android.secretaries.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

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
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.login.request.LoginRequest;
import me.tallaro.android.secretaries.login.request.RegisterRequest;
import me.tallaro.android.secretaries.login.request.SendSmsRequest;
import me.tallaro.android.secretaries.work.search.acts.SearchActivity;
import me.tallaro.android.secretaries.work.struct.act.AddSonDepartmentActivity;
import me.tallaro.android.secretaries.work.struct.act.StaffAddActivity;
import me.tallaro.android.secretaries.work.struct.data.DepartmentTransformUtil;
import me.tallaro.android.secretaries.work.struct.data.DeptmentDetailEntity;
import me.tallaro.widgets.InputLayout;
import me.tallaro.android.secretaries.work.secretdisk.act.MoveFileActivity;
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
        move.findViewById(R.id.tv_new_file).performClick();
        idle();
        CmEditDialogFragment edit = (CmEditDialogFragment) move.getSupportFragmentManager().getFragments().get(0);
        edit.getContent().setText("合同");
        ((AlertDialog) edit.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> server.stored("disc").toString().contains("合同"));
        assertEquals(1, server.stored("disc").get(0).getAsJsonObject().get("fileArea").getAsInt());
        // on success the dialog closes (the list then reloads)
        await(() -> !edit.isAdded());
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
        JsonObject stored = server.stored("deptment").get(0).getAsJsonObject();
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
        JsonObject stored = server.stored("member").get(0).getAsJsonObject();
        assertEquals("13900000199", stored.get("mobilephone").getAsString());
        assertEquals(43, stored.get("departmentId").getAsLong());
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
        send(login);
    }

    private static void send(IMTOPDataObject request) throws Exception {
        final boolean[] done = new boolean[1];
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject out, String result) {
                done[0] = true;
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject out, String code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        });
        await(() -> done[0]);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300; i++) {
            idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
