/*
 * Robolectric tests that drive the mine tab's screens from end to end against a backend server
 * that is started once for the class. Each test first registers a fresh phone through OldFlow,
 * which leaves the program logged in. It then taps through rows, opening each next activity from
 * the intent its caller started. The main looper is paused, so each step that waits on a server
 * answer goes through OldFlow.await, which idles the looper and polls a condition. Results are
 * checked in the texts the views show, and on the server by sending a login request or by reading
 * what it stored.
 */
package me.tallaro.android.secretaries.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.contact.ContactFlow;
import me.tallaro.android.secretaries.login.request.LoginRequest;
import me.tallaro.android.secretaries.login.activity.LoginActivity;
import me.tallaro.android.secretaries.mine.acts.AccountsSecurityActivity;
import me.tallaro.android.secretaries.mine.acts.CountryActivity;
import me.tallaro.android.secretaries.mine.acts.SettingPhoneActivity;
import me.tallaro.android.secretaries.mine.acts.UpdatePhoneActivity;
import me.tallaro.widgets.CountDownInputLayout;
import me.tallaro.android.secretaries.mine.acts.SettingPrivacyActivity;
import me.tallaro.android.secretaries.mine.acts.UpdatePasswordActivity;
import me.tallaro.widgets.InputLayout;
import standin.backend.BackendServer;

/**
 * In paused looper mode, posted work such as callbacks delivered to the main thread runs only when
 * a test idles the looper, as OldFlow.await and OldFlow.openNext do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MineJobsTest {
    /**
     * One server is shared by every test in the class, and nothing here resets it, so each test
     * registers a different phone number to keep its user apart.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // The server must be started before any test, because OldFlow.register and OldFlow.send
        // need it to answer.
        server = BackendServer.start();
        // the analytics service is off, by the program's own switch
        UMApplication.CONFIG_UM_ENABLE = false;
    }

    /** Mine tab → settings → account security → change password; the new password logs in. */
    @Test
    public void changePasswordFromMineTab() throws Exception {
        // Registering also broadcasts the login, so the mine tab opened next shows this user.
        OldFlow.register(server, "13900000001", "old123456");
        OldFlow.tapInMineTab(R.id.ll_private);
        // openNext takes the intent that the tapped row started and fails unless it names
        // SettingPrivacyActivity, so a row wired to another screen stops the test here.
        SettingPrivacyActivity settings = OldFlow.openNext(SettingPrivacyActivity.class);
        settings.findViewById(R.id.rl_account_security).performClick();
        AccountsSecurityActivity security = OldFlow.openNext(AccountsSecurityActivity.class);
        assertTrue(OldFlow.texts(security.getWindow().getDecorView()).contains("13900000001")); // the bound phone, as typed
        security.findViewById(R.id.rl_login_password).performClick();
        UpdatePasswordActivity update = OldFlow.openNext(UpdatePasswordActivity.class);
        type(update, R.id.input_old_password, "old123456");
        type(update, R.id.input_new_password, "new654321");
        type(update, R.id.input_confirm_password, "new654321");
        update.findViewById(R.id.btn_confirm).performClick();
        // The activity finishing is taken as the sign that the change went through; await idles
        // and polls up to 1000 times, 20 ms apart, so it gives up after about 20 seconds.
        OldFlow.await(update::isFinishing);

        // The login is sent straight through the gateway client; send throws the server's code and
        // message on an error, so a rejected new password fails the test here.
        LoginRequest login = new LoginRequest();
        login.setAccountOrPhoneOrEmail("13900000001");
        login.setPassWd("new654321");
        assertTrue(OldFlow.send(login).contains("13900000001"));
    }

    /** The mine tab shows the signed-in user's name and the enterprise registered with. */
    @Test
    public void mineTabShowsUser() throws Exception {
        OldFlow.register(server, "13900000023", "pass123456");
        // The activity is built directly rather than through tapInMineTab, so the test can wait on
        // the fragment itself; the tab host's fifth child, index 4, is the mine tab.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.my_tab_host)).getChildAt(4).performClick();
        // The wait holds until the fragment exists, has a view and shows 测试企业, the enterprise name
        // that OldFlow.register always sends.
        OldFlow.await(() -> {
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getSimpleName());
            return tab != null && tab.getView() != null && OldFlow.texts(tab.getView()).contains("测试企业");
        });
        // The fragment is looked up again because the one inside the lambda is out of scope; the
        // registered phone must show as the user's name.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getSimpleName());
        assertTrue(OldFlow.texts(tab.getView()).contains("13900000023"));
    }

    /** Account security → change phone: after the password check the new number, picked country and SMS code are bound. */
    @Test
    public void changePhoneFromAccountSecurity() throws Exception {
        OldFlow.register(server, "13900000021", "pass123456");
        OldFlow.tapInMineTab(R.id.ll_private);
        OldFlow.openNext(SettingPrivacyActivity.class).findViewById(R.id.rl_account_security).performClick();
        OldFlow.openNext(AccountsSecurityActivity.class).findViewById(R.id.rl_update_phone).performClick();
        UpdatePhoneActivity update = OldFlow.openNext(UpdatePhoneActivity.class);
        update.findViewById(R.id.btn_change_sure).performClick();
        // The confirm button asks for the password in a dialog fragment, so the wait ends once any
        // fragment is present, and the first fragment is taken as the dialog.
        OldFlow.await(() -> !update.getSupportFragmentManager().getFragments().isEmpty());
        DialogFragment dialog = (DialogFragment) update.getSupportFragmentManager().getFragments().get(0);
        ((EditText) dialog.getDialog().findViewById(R.id.input_password)).setText("pass123456");
        dialog.getDialog().findViewById(R.id.dlg_positive).performClick();
        // openNext only succeeds here if the password check started the next screen.
        final SettingPhoneActivity setting = OldFlow.openNext(SettingPhoneActivity.class);

        View countryRow = setting.findViewById(R.id.input_country_name);
        assertTrue("a user can't tap it", ContactFlow.tappable(countryRow));
        countryRow.performClick();
        final CountryActivity country = OldFlow.openNext(CountryActivity.class);
        final ListView zones = (ListView) country.findViewById(R.id.lv_country);
        // The country list fills asynchronously, so the wait holds until its adapter has at least
        // one row.
        OldFlow.await(() -> zones.getAdapter() != null && zones.getAdapter().getCount() > 0);
        zones.performItemClick(null, 0, 0);
        // Clicking row 0 sets the picker's result, which is then delivered to the setting screen
        // by hand with receiveResult, as if the picker had returned with RESULT_GET_COUNTRY.
        shadowOf(setting).receiveResult(country.getIntent(), CountryActivity.RESULT_GET_COUNTRY, shadowOf(country).getResultIntent());
        String zone = ((me.tallaro.android.secretaries.entity.AllZoneEntity.ZoneInfo) zones.getAdapter().getItem(0)).getmZone();
        // The zone of row 0 must then appear among the setting screen's texts.
        assertTrue(OldFlow.texts(setting.getWindow().getDecorView()).contains(zone));

        CountDownInputLayout phone = (CountDownInputLayout) setting.findViewById(R.id.count_down_input_layout);
        phone.getEditText().setText("13900000022");
        phone.getCountDown().performClick();
        // Tapping the countdown sends the SMS request; the test reads the code the server recorded
        // for the new number instead of receiving a message.
        OldFlow.await(() -> server.lastSmsCode("13900000022") != null);
        ((InputLayout) setting.findViewById(R.id.input_val_code)).setText(server.lastSmsCode("13900000022"));
        setting.findViewById(R.id.btn_sure).performClick();
        // Binding the new phone logs the program out, so the login state turning false marks the
        // change as done; the login that follows, with the new number and the old password,
        // confirms the change on the server.
        OldFlow.await(() -> !SecretariesApp.getInstance().isLogin());

        LoginRequest login = new LoginRequest();
        login.setAccountOrPhoneOrEmail("13900000022");
        login.setPassWd("pass123456");
        assertTrue(OldFlow.send(login).contains("13900000022"));
    }

    /** Country picker: scrolled down to its last row, the list shows that row under its section's header. */
    @Test
    public void countryListScrollsToItsLastSection() throws Exception {
        // The picker is opened on its own with a plain intent, since only its list is under test.
        CountryActivity country = OldFlow.open(CountryActivity.class, new Intent(RuntimeEnvironment.getApplication(), CountryActivity.class));
        final ListView zones = (ListView) country.findViewById(R.id.lv_country);
        OldFlow.await(() -> zones.getAdapter() != null && zones.getAdapter().getCount() > 0);
        // Positions start at 0, so a list of n rows has its last row at n - 1; after setSelection,
        // the wait holds until layout makes that row the last visible one.
        final int last = zones.getAdapter().getCount() - 1;
        zones.setSelection(last);
        OldFlow.await(() -> zones.getLastVisiblePosition() == last);
        String zone = ((me.tallaro.android.secretaries.entity.AllZoneEntity.ZoneInfo) zones.getAdapter().getItem(last)).getmZone();
        assertTrue(OldFlow.texts(country.getWindow().getDecorView()).contains(zone));
    }

    /**
     * Mine tab → 职秘报告: the user's report share page opens on the program's H5 host, under the
     * report's title (the tab scrolls to the row, its last).
     */
    @Test
    public void reportOpensTheSharedPage() throws Exception {
        OldFlow.register(server, "13900000024", "pass123456");
        OldFlow.tapInMineTab(R.id.tv_report);
        // The wait holds until the next queued intent names a component; openNext skips intents
        // without one.
        OldFlow.await(() -> { // opened on the share's answer
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return started != null && started.getComponent() != null;
        });
        H5Activity report = OldFlow.openNext(H5Activity.class);
        String url = shadowOf((WebView) report.findViewById(R.id.webView)).getLastLoadedUrl();
        // The H5 host's format string is filled with an empty argument to get its fixed prefix,
        // and the loaded URL must start with that prefix.
        assertTrue(url, url.startsWith(String.format(SecretariesApp.getInstance().getH5BaseHost(), "")));
        assertTrue(OldFlow.texts(report.getWindow().getDecorView()).contains("职业征信报告"));
        String shared = server.stored("share").toString();
        // The share stored on the server must hold both this URL and a title built from the phone,
        // which ties the opened page to that share.
        assertTrue(shared, shared.contains(url) && shared.contains("13900000024的职业征信报告"));
    }

    /**
     * Sets the text of an InputLayout's inner EditText; the view with this id must be an
     * InputLayout, or the cast fails.
     */
    private static void type(Activity activity, int id, String text) {
        ((InputLayout) activity.findViewById(id)).getEditText().setText(text);
    }
}
