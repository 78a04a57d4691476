/*
 * One Robolectric test that drives the older program's login screens in order, against a backend
 * server started once for the class. OlderSession.start gives MainActivity, and its mine tab's
 * logo opens LoginActivity. LoginActivity opens RegisterActivity and later ForgetPsdActivity, each
 * built from the intent its parent recorded. SMS codes are read back from the backend with
 * lastSmsCode, and toasts confirm each step. The same LoginActivity is used throughout, so both
 * final logins, first with the replaced password and then with the new one, happen on it.
 */
package me.tallaro.android.secretaries.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.login.activity.ForgetPsdActivity;
import me.tallaro.android.secretaries.login.activity.LoginActivity;
import me.tallaro.android.secretaries.login.activity.RegisterActivity;
import me.tallaro.android.secretaries.secretaries.OlderSession;
import me.tallaro.android.secretaries.contact.ContactFlow;
import me.tallaro.widgets.CountDownInputLayout;
import me.tallaro.widgets.InputLayout;
import standin.backend.BackendServer;

/**
 * In the older program: from its start, register from the login screen the mine tab opens, reset the forgotten password, then
 * log in; a wrong password is told.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class OlderLoginTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    /**
     * Checks the condition before any wait, so a condition that is already true returns at once.
     * Otherwise each round sleeps 20 ms and then idles the main looper so callbacks posted by a
     * server answer run. It fails with "timed out" after 10000 ms of wall-clock time.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The view with that id must be an InputLayout, or the cast throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((InputLayout) activity.findViewById(id)).getEditText().setText(text);
    }

    @Test
    public void registeredUserLogsInAndAWrongPasswordIsTold() throws Exception {
        // Set inside the test, before OlderSession.start builds any screen.
        UMApplication.CONFIG_UM_ENABLE = false; // the analytics library's bytecode does not load here
        MainActivity main = OlderSession.start();
        ContactFlow.tap(((ViewGroup) main.findViewById(R.id.my_tab_host)).getChildAt(MainActivity.FRAGMENT_INDEX_MINE));
        ContactFlow.tap(main.getSupportFragmentManager().findFragmentByTag("MineFragment").getView().findViewById(R.id.iv_user_logo));
        // The logo tap only records the start; the activity is built here from main's next started
        // intent.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ContactFlow.tap(login.findViewById(R.id.tv_register));
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        final String phone = "13700000021";
        type(register, R.id.count_down_input_layout, phone);
        // Tapping the count-down asks for a code for the phone typed above; the wait below polls
        // the backend until one is recorded.
        ContactFlow.tap(((CountDownInputLayout) register.findViewById(R.id.count_down_input_layout)).getCountDown());
        await(() -> backend.lastSmsCode(phone) != null);
        type(register, R.id.input_val_code, backend.lastSmsCode(phone));
        type(register, R.id.input_password, "secret21");
        ContactFlow.tap(register.findViewById(R.id.btn_enter_secret));
        await(register::isFinishing);
        assertEquals("注册成功...", ShadowToast.getTextOfLatestToast());

        // The login screen built earlier is reused, not rebuilt.
        ContactFlow.tap(login.findViewById(R.id.tv_forget_psd));
        final ForgetPsdActivity forget = Robolectric.buildActivity(ForgetPsdActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(forget, R.id.count_down_input_layout, phone);
        ContactFlow.tap(((CountDownInputLayout) forget.findViewById(R.id.count_down_input_layout)).getCountDown());
        await(() -> backend.lastSmsCode(phone) != null);
        type(forget, R.id.input_val_code, backend.lastSmsCode(phone));
        type(forget, R.id.input_password, "newpass21");
        ContactFlow.tap(forget.findViewById(R.id.btn_find_password));
        await(forget::isFinishing);
        assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());

        type(login, R.id.input_phone, phone);
        type(login, R.id.input_password, "secret21");
        ContactFlow.tap(login.findViewById(R.id.btn_enter_secret));
        // The button becoming enabled again marks the end of the request; a screen that is still
        // open then shows the login was refused.
        await(() -> login.findViewById(R.id.btn_enter_secret).isEnabled());
        assertFalse(login.isFinishing());
        assertTrue(ShadowToast.showedToast("账号或密码错误")); // the server's answer, told to the user

        // The password set by the reset is the one that works, so this login finishes the screen.
        type(login, R.id.input_password, "newpass21");
        ContactFlow.tap(login.findViewById(R.id.btn_enter_secret));
        await(login::isFinishing);
    }
}
