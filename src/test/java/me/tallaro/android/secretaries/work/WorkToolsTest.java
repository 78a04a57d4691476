package me.tallaro.android.secretaries.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.CheckedTextView;
import android.widget.EditText;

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
