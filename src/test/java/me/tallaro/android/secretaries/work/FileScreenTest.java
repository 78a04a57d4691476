/*
 * Drives the screen that shows a disk file, under Robolectric with the main looper paused, against
 * a backend server started once for the class. Each test starts from its own phone number.
 * uploaded() posts a small PDF to the server and registers it as 章程.pdf in a company folder 合同.
 * open() then taps from the work screen through 秘盘 and the folder to that file. Server replies
 * arrive off the main thread, so await() alternates advancing the looper clock with real sleeps
 * until a condition holds, and id() turns a phone number into the stored user id that the IM check
 * needs.
 */
package me.tallaro.android.secretaries.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.PdfActivity;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.contact.ContactFlow;
import me.tallaro.android.secretaries.contact.friends.act.SelectMemberActivity;
import me.tallaro.android.secretaries.contact.friends.act.SelectSecretariesFriendActivity;
import me.tallaro.android.secretaries.work.index.WorkActivity;
import me.tallaro.android.secretaries.work.secretdisk.act.DepartmentFileActivity;
import me.tallaro.android.secretaries.work.secretdisk.act.SecretDiskActivity;
import me.tallaro.android.secretaries.work.secretdisk.request.CreateDiscsRequest;
import me.tallaro.im.IMManager;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;
import standin.backend.BackendServer;

/** The file screen (PdfActivity) of the older program, opened from the disk as a user does from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FileScreenTest {
    /**
     * A minimal PDF, just a catalog and a trailer, so the file screen has a real document to load;
     * its byte length is also the fileSize registered in uploaded().
     */
    private static final byte[] PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n".getBytes(StandardCharsets.UTF_8);
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Runs once before any test; all tests share this server, so each uses its own phone
        // numbers to keep its stored records apart.
        server = BackendServer.start();
        UMApplication.CONFIG_UM_ENABLE = false;
    }

    /** 秘盘 → a folder → a file uploaded there: the file screen opens with its name, 下载, 发送 and 更多. */
    @Test
    public void diskFileOpens() throws Exception {
        PdfActivity file = open(uploaded("13900002001"), "合同", "章程.pdf");
        assertTrue(WorkToolsTest.texts(file.findViewById(R.id.cm_title_bar)).contains("章程.pdf"));
        for (int id : new int[]{R.id.tv_download, R.id.tv_send, R.id.tv_more}) assertTrue(ContactFlow.tappable(file.findViewById(id)));
    }

    /** The file screen → 下载: 下载成功 shows and the spinner closes. */
    @Test
    public void downloadSaysSoAndEnds() throws Exception {
        PdfActivity file = open(uploaded("13900002002"), "合同", "章程.pdf");
        // The file screen shows a dialog while it loads the file; tapping 下载 before that dialog
        // closes would exercise the loading rather than the download.
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the file loaded
        CompanyToolsTest.tap(file.findViewById(R.id.tv_download));
        // Both must hold in the same check: the toast alone could show while the download's own
        // spinner is still up.
        await(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The file screen → 更多 → 保存到我的秘盘: 保存成功, and the disk's folder 我的资料 lists the file, which opens. */
    @Test
    public void savedFileIsInMyOwnFolder() throws Exception {
        WorkActivity work = uploaded("13900002003");
        PdfActivity file = open(work, "合同", "章程.pdf");
        CompanyToolsTest.tap(file.findViewById(R.id.tv_more));
        // 更多 opens a pop-up window rather than an activity, so its entry is looked up in the
        // application's latest pop-up.
        ContactFlow.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_save_disc));
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved copy lands in the folder 我的资料, which open() finds either in the list's head or
        // in the list itself.
        PdfActivity saved = open(work, "我的资料", "章程.pdf");
        assertTrue(WorkToolsTest.texts(saved.findViewById(R.id.cm_title_bar)).contains("章程.pdf"));
    }

    /** The file screen → 发送 → 我的秘友 → the friend → 是: 发送成功, and the friend's chat with the sender holds the file's message. */
    @Test
    public void sentFileReachesTheFriend() throws Exception {
        WorkActivity work = uploaded("13900002004");
        // The two phones are linked through the server before the contacts tab is built, so that
        // tab's sync can find the friend.
        ContactFlow.askedBy(server, "13900002004", "13900002005");
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.TAG_INDEX, 1)).setup(); // the contacts tab syncs the friend
        await(() -> SecretariesApp.getInstance().getDaoSession().getAddressBookEntityDao().count() == 2); // the default group, the friend
        CompanyToolsTest.tap(open(work, "合同", "章程.pdf").findViewById(R.id.tv_send));
        SelectMemberActivity members = CompanyToolsTest.openNext(SelectMemberActivity.class);
        CompanyToolsTest.tap(members.findViewById(R.id.rl_secretaries_friends));
        SelectSecretariesFriendActivity friends = CompanyToolsTest.openNext(SelectSecretariesFriendActivity.class);
        ListView rows = friends.findViewById(R.id.lv_contact);
        // Exactly one row, the friend, must be listed before row 0 is tapped; an earlier tap would
        // hit an empty list.
        await(() -> rows.getAdapter().getCount() == 1);
        ContactFlow.tapRow(rows, 0);
        CmDialogFragment ask = (CmDialogFragment) friends.getSupportFragmentManager().findFragmentByTag("");
        // The positive button of the confirmation dialog is what sends the file.
        CompanyToolsTest.tap(((AlertDialog) ask.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads, on the receiving user's IM kit, the conversation with the sender, both found by
        // their stored user ids, and takes its latest message body.
        String received = com.alibaba.mobileim.ImStore.kit(id("13900002005"), IMManager.APP_KEY).getConversationService()
                .getConversationByUserId(id("13900002004"), IMManager.APP_KEY).getLastestMessage().getMessageBody().getContent();
        assertTrue(received, received.contains("\"customizeMessageType\":1") && received.contains("章程.pdf"));
    }

    /** The program's start, the company activated; a folder 合同 of the company's holding the file 章程.pdf, uploaded to the server. */
    private static WorkActivity uploaded(String phone) throws Exception {
        WorkActivity work = CompanyToolsTest.activatedWork(phone);
        // The file name is URL-encoded as UTF-8 because it is not ASCII; the raw PDF bytes form
        // the request body.
        HttpURLConnection upload = (HttpURLConnection) new URL(server.getBaseUrl() + "/gw/upload?name=" + java.net.URLEncoder.encode("章程.pdf", "UTF-8")).openConnection();
        upload.setDoOutput(true);
        upload.getOutputStream().write(PDF);
        // Opening the input stream sends the request and reads the JSON reply, whose data.url is
        // where the server now serves the bytes.
        JsonElement answer = new JsonParser().parse(new InputStreamReader(upload.getInputStream(), StandardCharsets.UTF_8));
        CreateDiscsRequest create = new CreateDiscsRequest();
        create.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        // A top-level folder (parent 0) in file area 1, created by request; its id becomes the
        // file's parent.
        create.setParentId(WorkToolsTest.folder("合同", 0L, 1));
        create.setFileType(-1); // as the upload sends it
        create.setFileArea(1);
        // One entry for one file, with the PDF's real size and the URL the upload returned.
        create.setDiscJson("[{\"fileName\":\"章程.pdf\",\"fileSize\":" + PDF.length + ",\"fileUrl\":\""
                + answer.getAsJsonObject().getAsJsonObject("data").get("url").getAsString() + "\"}]");
        ContactFlow.send(create);
        return work;
    }

    /** The work screen → 秘盘 → the folder → the file: its file screen. */
    private static PdfActivity open(WorkActivity work, String folder, String name) throws Exception {
        CompanyToolsTest.tap(work.findViewById(R.id.mv_work_disk));
        ListView folders = CompanyToolsTest.openNext(SecretDiskActivity.class).findViewById(R.id.lv_department);
        await(() -> WorkToolsTest.texts(folders).contains(folder));
        ListView top = folders.getChildAt(0).findViewById(R.id.lv_top); // the list's head: the common folders, then one's own
        // The folder may be listed in the head's list or in the main list; whichever holds the
        // name is scrolled to and tapped.
        CompanyToolsTest.tap(WorkToolsTest.shown(WorkToolsTest.texts(top).contains(folder) ? top : folders, folder));
        DepartmentFileActivity files = CompanyToolsTest.openNext(DepartmentFileActivity.class);
        ListView rows = ((PullToRefreshListView) files.findViewById(R.id.refresh_view)).getRefreshableView();
        await(() -> WorkToolsTest.texts(rows).contains(name));
        CompanyToolsTest.tap(WorkToolsTest.shown(rows, name));
        return CompanyToolsTest.openNext(PdfActivity.class);
    }

    /**
     * Scans the stored users in order and returns the id of the first whose JSON text contains the
     * phone; null when none does.
     */
    private static String id(String phone) {
        for (JsonElement user : server.stored("user")) {
            if (user.toString().contains(phone)) return user.getAsJsonObject().get("id").getAsString();
        }
        return null;
    }

    /**
     * Checks before each round, so a condition already true costs nothing. Otherwise it runs up to
     * 500 rounds, each advancing the paused looper by 20 ms and sleeping 20 ms of real time for
     * replies from other threads, about 10 s in all. The final assert checks once more, so a
     * condition met during the last round still passes.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }
}
