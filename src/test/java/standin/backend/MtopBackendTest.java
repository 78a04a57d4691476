/*
 * Exercises the app's MTOP request classes and its file uploader against a BackendServer, with
 * setUp starting the server and initialising MtopRequestSender before each test. The tests cover
 * registration with an SMS code, log-in, refusal of a wrong password or code, adding, listing and
 * deleting a group photo, and an upload whose returned URL is downloaded again. Each request goes
 * through send, which hands it to MtopRequestSender with an Outcome callback and polls, draining
 * the main looper, until a callback has fired. Tests then read ok for success and text for either
 * the result JSON or the error message.
 */
package standin.backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import me.tallaro.android.secretaries.base.UploadListener;
import me.tallaro.android.secretaries.contact.group.request.AddCrowdPhotoRequest;
import me.tallaro.android.secretaries.contact.group.request.DeleteCrowdPhotoRequest;
import me.tallaro.android.secretaries.contact.group.request.GetCrowdPhotoListRequest;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.login.request.LoginRequest;
import me.tallaro.android.secretaries.login.request.RegisterRequest;
import me.tallaro.android.secretaries.login.request.SendSmsRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older program's MTOP client (MtopRequestSender, FileUploadMgr) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MtopBackendTest {
    /**
     * Set by setUp before each test; register reads SMS codes from it.
     */
    private BackendServer server;

    /** What the callback was told: the result text, or the error message. */
    private static class Outcome implements MtopInfoCallback {
        /**
         * Each callback writes done last. Because all three fields are volatile, a poller that
         * sees done true also sees the ok and text written before it, whatever thread the callback
         * runs on.
         */
        volatile boolean done;
        volatile boolean ok;
        volatile String text;

        @Override
        public void success(MtopResponse response, IMTOPDataObject mtopOutputDO, String result) {
            ok = true;
            text = result;
            done = true;
        }

        @Override
        public void error(MtopResponse response, IMTOPDataObject mtopOutputDO, String errorCode, String errorMsg) {
            text = errorMsg;
            done = true;
        }
    }

    @Before
    public void setUp() {
        server = BackendServer.start();
        // Must come before any send in the test.
        MtopRequestSender.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls up to 500 rounds of 10 ms, about 5 seconds, idling the main looper so callbacks posted
     * there run. It fails with "no answer" only when neither callback ran; an error outcome is
     * returned and callers check ok.
     */
    private static Outcome send(IMTOPDataObject request) throws InterruptedException {
        Outcome outcome = new Outcome();
        MtopRequestSender.send(request, outcome);
        for (int i = 0; i < 500 && !outcome.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", outcome.done);
        return outcome;
    }

    /**
     * Makes two round trips. The SMS request must succeed, then the code the server recorded for
     * this phone goes into the register request. The register outcome is returned unchecked, so
     * callers decide whether it must succeed.
     */
    private Outcome register(String phone, String password) throws InterruptedException {
        SendSmsRequest sms = new SendSmsRequest();
        sms.setPhone(phone);
        assertTrue(send(sms).ok);
        RegisterRequest register = new RegisterRequest();
        register.setPhone(phone);
        register.setSm(server.lastSmsCode(phone));
        register.setPassWd(password);
        return send(register);
    }

    private static Outcome logIn(String phone, String password) throws InterruptedException {
        LoginRequest login = new LoginRequest();
        login.setAccountOrPhoneOrEmail(phone);
        login.setPassWd(password);
        return send(login);
    }

    @Test
    public void registeredUserLogsIn() throws Exception {
        assertTrue(register("13900000001", "secret1").ok);
        Outcome login = logIn("13900000001", "secret1");
        assertTrue(login.ok);
        // The success text is a JSON object whose "phone" field must be the registered number.
        assertEquals("13900000001", new JSONObject(login.text).getString("phone"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // The registration result is not checked; only the refusal of the wrong password and the
        // server's exact error text are asserted.
        register("13900000002", "secret2");
        Outcome login = logIn("13900000002", "other");
        assertTrue(!login.ok);
        assertEquals("账号或密码错误", login.text);
    }

    @Test
    public void registrationWithoutTheSmsCodeIsRefused() throws Exception {
        // No SMS request was sent for this phone, so the made-up code must be refused with the
        // code error text.
        RegisterRequest register = new RegisterRequest();
        register.setPhone("13900000003");
        register.setSm("000000");
        register.setPassWd("secret3");
        Outcome outcome = send(register);
        assertTrue(!outcome.ok);
        assertEquals("验证码错误", outcome.text);
    }

    @Test
    public void addedPhotoIsListedUntilDeleted() throws Exception {
        register("13900000004", "secret4");
        AddCrowdPhotoRequest add = new AddCrowdPhotoRequest();
        add.setCrowdId(41);
        // The URL and the file name travel as one comma-joined string, and the listing must return
        // it unchanged.
        add.setPicUrlAndName("http://pics/a.png,a.png");
        assertTrue(send(add).ok);

        GetCrowdPhotoListRequest list = new GetCrowdPhotoListRequest();
        list.setCrowdId(41);
        list.setPageNum(1);
        list.setPageSize(20);
        // Page 1 with size 20 holds the one photo; the response's "result" array is the page.
        JSONArray photos = new JSONObject(send(list).text).getJSONArray("result");
        assertEquals(1, photos.length());
        assertEquals("http://pics/a.png,a.png", photos.getJSONObject(0).getString("picUrlAndName"));

        DeleteCrowdPhotoRequest delete = new DeleteCrowdPhotoRequest();
        // The photo id comes from the listing, since the add response is only checked for success.
        delete.setPhotoId(photos.getJSONObject(0).getLong("id"));
        assertTrue(send(delete).ok);
        // The same list request sent after the delete must give an empty "result" array.
        assertEquals(0, new JSONObject(send(list).text).getJSONArray("result").length());
    }

    @Test
    public void uploadedFileDownloadsTheSameBytes() throws Exception {
        File file = File.createTempFile("upload", ".bin");
        // The bytes include 0, -1 (0xFF) and a CR LF pair, and the download must match each one.
        byte[] bytes = {7, 0, 42, -1, 13, 10};
        Files.write(file.toPath(), bytes);
        UploadFileInfo info = new UploadFileInfo();
        info.setBizCode("-1");
        info.setFilePath(file.getPath());
        // A one-element array lets the anonymous listener hand its result to the test. onError
        // stores a prefixed message so the polling loop also ends on failure, and opening that
        // text as a URL then fails the test.
        final String[] url = new String[1];
        FileUploadMgr.getInstance().addTask(info, new UploadListener() {
            @Override
            public void onSuccess(String fileUrl) {
                url[0] = fileUrl;
            }

            @Override
            public void onError(String message) {
                url[0] = "error: " + message;
            }
        });
        // Same polling as send: up to 500 rounds of 10 ms with the main looper idled each round.
        for (int i = 0; i < 500 && url[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(url[0]);
        // Downloads the returned URL over java.net and compares every byte with what was written.
        try (InputStream in = new URL(url[0]).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
