/*
 * Covers password login, SMS-code login and password reset against a BackendServer shared by the
 * class. Before each test, ARouter is rebound and the program is launched again. Each test first
 * registers its own phone number through AppFlow.register, which leaves that user logged in, so no
 * test depends on another's account. SMS codes are read back from the server with lastSmsCode
 * after the code button has been tapped, by polling, because they are sent asynchronously.
 */
package me.tallaro.android.secretaries.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.event.LogoutEvent;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.login.act.FindPasswordActivity;
import me.tallaro.android.secretaries.app.login.act.LoginActivity;
import standin.backend.BackendServer;

/** Jobs 2 and 4: log in with password or SMS code, log out, reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    @Before
    public void startProgram() {
        // ARouter's static tables are rebound to this test's application before launch, and launch
        // leaves MainActivity open beneath any login screen opened later.
        AppFlow.resetRouter();
        AppFlow.launch();
    }

    private static LoginActivity openLogin() {
        // Opened by an explicit intent rather than by a tap, so each use gets a fresh login
        // screen.
        return AppFlow.open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /** What the program does on log-out: the user is cleared, then LogoutEvent is posted. */
    private static void logout() {
        // The user is cleared before the event is posted, so isGuest already holds when this
        // method returns.
        UserManager.getInstance().clear();
        EventBus.getDefault().post(new LogoutEvent());
    }

    @Test
    public void passwordLoginTellsWrongPasswordThenLogsIn() throws Exception {
        AppFlow.register(backend, "13900000001", "secret1");
        logout();
        assertTrue(UserManager.getInstance().isGuest());

        final LoginActivity login = openLogin();
        AppFlow.type(login, R.id.edtPhone, "13900000001");
        AppFlow.type(login, R.id.edtPassword, "wrong12");
        AppFlow.click(login, R.id.btnLogin);
        // Waits until the login button is enabled again, taken as the sign that the failed answer
        // has been handled, and only then reads the toast.
        AppFlow.await(() -> login.findViewById(R.id.btnLogin).isEnabled());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the login screen open for another try.
        assertFalse(login.isFinishing());

        AppFlow.type(login, R.id.edtPassword, "secret1");
        AppFlow.click(login, R.id.btnLogin);
        AppFlow.await(login::isFinishing);
        assertFalse(UserManager.getInstance().isGuest());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        AppFlow.register(backend, "13900000002", "secret2");
        logout();
        final LoginActivity login = openLogin();
        // tvNote switches to SMS-code login. Its page is then reached through the pager adapter's
        // item 1 rather than by where it shows on screen.
        AppFlow.click(login, R.id.tvNote);
        // The SMS page is the pager's second page.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) login.findViewById(R.id.view_pager);
        android.view.View smsPage = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        ((android.widget.EditText) smsPage.findViewById(R.id.edtPhone)).setText("13900000002");
        // AppFlow.click lets the pager settle on its page first, so the code button must lie
        // inside the window on the SMS page.
        AppFlow.click(smsPage.findViewById(R.id.code_btn));
        AppFlow.await(() -> backend.lastSmsCode("13900000002") != null);
        ((android.widget.EditText) smsPage.findViewById(R.id.input_code)).setText(backend.lastSmsCode("13900000002"));
        AppFlow.click(login, R.id.btnLogin);
        AppFlow.await(login::isFinishing);
        assertFalse(UserManager.getInstance().isGuest());
    }

    @Test
    public void forgottenPasswordIsResetAndUserSignsInAgain() throws Exception {
        AppFlow.register(backend, "13900000003", "secret3");
        LoginActivity login = openLogin();
        AppFlow.type(login, R.id.edtPhone, "13900000003");
        // No phone is typed on the reset screen, so the code request below relies on the number
        // typed here being carried over.
        AppFlow.click(login, R.id.tvForget);
        final FindPasswordActivity find = AppFlow.openNext(FindPasswordActivity.class);
        AppFlow.click(find, R.id.code_btn);
        AppFlow.await(() -> backend.lastSmsCode("13900000003") != null);
        AppFlow.type(find, R.id.input_code, backend.lastSmsCode("13900000003"));
        ((me.tallaro.android.secretaries.app.login.view.PasswordCompt) find.findViewById(R.id.inputPassword)).getEdtText().setText("newpass9");
        ((me.tallaro.android.secretaries.app.login.view.PasswordCompt) find.findViewById(R.id.inputPasswordAgain)).getEdtText().setText("newpass9");
        AppFlow.click(find, R.id.resetPassword);
        // showedToast looks through every toast shown so far, not only the latest.
        AppFlow.await(() -> ShadowToast.showedToast("重置密码成功~"));
        // The toast comes at once; the user is cleared when the server answers the log-out.
        AppFlow.await(() -> UserManager.getInstance().isGuest());
        assertTrue(find.isFinishing() && login.isFinishing()); // only the main screen stays under the login

        final LoginActivity again = openLogin();
        AppFlow.type(again, R.id.edtPhone, "13900000003");
        AppFlow.type(again, R.id.edtPassword, "newpass9");
        AppFlow.click(again, R.id.btnLogin);
        // The login screen finishing with the new password shows the reset took effect on the
        // server.
        AppFlow.await(again::isFinishing);
    }
}
