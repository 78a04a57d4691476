/*
 * Drives the program's client through the same requests and screens a user would, so that tests
 * start from a logged-in client. `logIn` sends three requests in order through `send`. `send`
 * blocks by polling the main looper until a callback arrives, and stores each successful result in
 * the shared static `answer`. The login's answer is then broadcast as the login state. `start`
 * walks from the splash screen, through the guide when it comes next, to the main activity.
 * `pickPhoto` hands one empty image file to the picker's result callback.
 */
package me.tallaro.android.secretaries.secretaries;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.GuideActivity;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SplashActivity;
import me.tallaro.android.secretaries.contact.ContactFlow;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.login.request.LoginRequest;
import me.tallaro.android.secretaries.login.request.RegisterRequest;
import me.tallaro.android.secretaries.login.request.SendSmsRequest;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import standin.backend.BackendServer;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.PictureConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/** Registers a user with the backend stand-in and logs the older program's client in. */
public final class OlderSession {

    /** Starts the program from its launcher as a user does: the splash and the first run's guide skipped, to the main screen. */
    public static MainActivity start() {
        // Granted before any activity is built, so permission checks made while the screens start
        // up find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ContactFlow.tap(splash.findViewById(R.id.tv_skip));
        // Under Robolectric the skip tap only records the intent it starts. Each next activity is
        // therefore built by hand from that recorded intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The guide appears only on some runs. When the recorded intent names it, its skip is
        // tapped as well, and the intent the guide starts replaces `next`.
        if (GuideActivity.class.getName().equals(next.getComponent().getClassName())) {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            ContactFlow.tap(guide.findViewById(R.id.tv_skip));
            next = shadowOf(guide).getNextStartedActivity();
        }
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Registers the phone with the backend, then logs it in. The SMS request makes the server
     * issue a code, which `lastSmsCode` reads back for the register request. The order matters:
     * without the SMS step there is no code to register with, and without registering the login
     * has no account.
     */
    public static void logIn(BackendServer server, String phone) throws InterruptedException {
        SendSmsRequest sms = new SendSmsRequest();
        sms.setPhone(phone);
        send(sms);
        RegisterRequest register = new RegisterRequest();
        register.setPhone(phone);
        register.setSm(server.lastSmsCode(phone));
        register.setPassWd("secret");
        send(register);
        LoginRequest login = new LoginRequest();
        login.setAccountOrPhoneOrEmail(phone);
        login.setPassWd("secret");
        // `send` returns true only when success fired. The outcomes of the SMS and register
        // requests are not checked, so a failure there first shows up at this assertion.
        assertTrue("logged in", send(login));
        // what LoginActivity does with the answer: the program keeps the user and tells its screens
        Intent intent = new Intent("huha.me.login.state.action.Login").putExtra("user_login_json", answer);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        // Idling runs the broadcast's delivery on the main looper before `logIn` returns, so the
        // screens have the user by then.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Result text of the latest successful `send`. It is static, so it is shared by all callers
     * and overwritten on each success.
     */
    private static String answer;

    public static boolean send(IMTOPDataObject request) throws InterruptedException {
        // `outcome[0]` marks that either callback came, and `outcome[1]` that it was a success. It
        // is an array because the anonymous callback can only write to an effectively final
        // variable.
        final boolean[] outcome = new boolean[2];
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject data, String result) {
                outcome[0] = true;
                outcome[1] = true;
                answer = result;
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject data, String code, String msg) {
                outcome[0] = true;
            }
        });
        // Polls at most 500 times at 10 ms each, about 5 s. Each turn idles the main looper so
        // that callbacks posted there can run. If no callback arrives, the method returns false,
        // just as an error would.
        for (int i = 0; i < 500 && !outcome[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome[1];
    }

    /** A photo picked as a user does: the upload list's last cell (its add) scrolled to, then the picker hands back one image file. */
    public static void pickPhoto(RecyclerView images) throws IOException {
        // `getChildAt` counts only the children that are laid out, so the last laid-out cell is
        // taken to be the add cell.
        ContactFlow.tap(ContactFlow.scrolledTo(images.getChildAt(images.getChildCount() - 1)));
        File photo = File.createTempFile("photo", ".png");
        // An empty file is enough, because only its path is handed back.
        new FileOutputStream(photo).close();
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // Delivers a one-item list through the result callback held by the `PictureConfig`
        // singleton, in place of a picker screen.
        PictureConfig.getInstance().resultCallback.onSelectSuccess(Collections.singletonList(media));
    }
}
