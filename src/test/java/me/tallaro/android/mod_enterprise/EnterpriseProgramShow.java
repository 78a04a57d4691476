package me.tallaro.android.mod_enterprise;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.mod_enterprise.acts.EnterpriseHomeActivity;
import me.tallaro.android.secretaries.app.GuideActivity;
import me.tallaro.android.secretaries.app.MainActivity;
import me.tallaro.android.secretaries.app.MainProgramShow;
import me.tallaro.android.secretaries.app.SplashActivity;
import me.tallaro.android.secretaries.app.frag.MessageFragment;
import me.tallaro.android.secretaries.app.login.act.LoginActivity;
import me.tallaro.android.secretaries.app.login.act.RegisterActivity;
import me.tallaro.android.secretaries.app.login.act.SelectRoleActivity;
import me.tallaro.android.secretaries.app.login.view.PasswordCompt;
import standin.backend.BackendServer;

/**
 * The README's start command for the enterprise module (not part of the test run): under the
 * manifest's app.SecretariesApp and the backend stand-in, the main program starts from its
 * launcher, a user registers and logs in through its screens and chooses 企业 in
 * SelectRoleActivity, and the module's home EnterpriseHomeActivity is opened as its host opens it
 * (for a result: it reports when its news have been read). Prints what the home shows and saves a
 * screenshot to target/enterprise-program.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnterpriseProgramShow {
    private static final String PHONE = "13600000001";
    private static final String PASSWORD = "secret1";

    /** A tap as a user taps: on a view that is shown, enabled, has its size and lies inside the window. */
    private static void tap(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) throw new AssertionError("a user can't tap it: no size");
        EnterpriseFlow.click(view);
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    @Test
    public void show() throws Exception {
        final BackendServer backend = BackendServer.start();
        // the launcher: the splash, the guide on the first run, then the main screen
        SplashActivity splash = EnterpriseFlow.open(SplashActivity.class);
        tap(splash, R.id.tv_skip);
        GuideActivity guide = EnterpriseFlow.openNext(GuideActivity.class);
        tap(guide, R.id.tv_skip);
        MainActivity main = EnterpriseFlow.openNext(MainActivity.class);

        // a guest's message tab offers the login; the login screen offers the registration
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tab_layout);
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(5));
        MessageFragment messages = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) messages = (MessageFragment) f;
        }
        tap(messages.getView().findViewById(R.id.btn_login));
        final LoginActivity login = EnterpriseFlow.openNext(LoginActivity.class);
        tap(login, R.id.btnRegister);
        final RegisterActivity register = EnterpriseFlow.openNext(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.inputPhone)).setText(PHONE);
        tap(register, R.id.code_btn);
        EnterpriseFlow.await(() -> backend.lastSmsCode(PHONE) != null);
        ((EditText) register.findViewById(R.id.input_code)).setText(backend.lastSmsCode(PHONE));
        ((PasswordCompt) register.findViewById(R.id.inputPassword)).getEdtText().setText(PASSWORD);
        tap(register, R.id.atOnceRegister);
        EnterpriseFlow.await(register::isFinishing);
        System.out.println("registered: " + ShadowToast.showedToast("注册成功~"));
        // back on the login screen: the user logs in with the phone and password
        ((EditText) login.findViewById(R.id.edtPhone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(PASSWORD);
        tap(login, R.id.btnLogin);
        EnterpriseFlow.await(login::isFinishing);
        System.out.println("logged in: " + !UserManager.getInstance().isGuest());

        // the role: 企业
        final SelectRoleActivity role = EnterpriseFlow.open(SelectRoleActivity.class);
        tap(role, R.id.company);
        tap(role, R.id.sureSelect);
        EnterpriseFlow.await(role::isFinishing);
        System.out.println("role: " + ShadowToast.getTextOfLatestToast());
        for (JsonElement user : backend.stored("user")) System.out.println("stored role: " + user.getAsJsonObject().get("userType"));

        // the module's home, started by its host for a result
        main.startActivityForResult(new Intent(main, EnterpriseHomeActivity.class), 1);
        final EnterpriseHomeActivity home = EnterpriseFlow.openNext(EnterpriseHomeActivity.class);
        final TextView title = (TextView) home.findViewById(R.id.tv_title);
        final String untold = home.getString(R.string.enterprise_home_title);
        // the company's news answered: the title is the name of the user's company (none is made
        // for this user yet, so it stays empty)
        EnterpriseFlow.await(() -> !untold.contentEquals(title.getText()));
        View screen = home.getWindow().getDecorView();
        MainProgramShow.print(screen, "enterprise home", EnterpriseFlow.texts(screen), "target/enterprise-program.png");
    }
}
