package me.tallaro.android.secretaries.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.login.request.RegisterRequest;
import me.tallaro.android.secretaries.login.request.SendSmsRequest;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import me.tallaro.android.secretaries.contact.ContactFlow;
import me.tallaro.android.secretaries.secretaries.OlderSession;
import standin.backend.BackendServer;

/**
 * Drives the older program against the backend stand-in: a user registers the way the
 * registration screen does it, then screens are opened from the intents their callers start.
 */
final class OldFlow {
    private OldFlow() {
    }

    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Sends one request through the program's gateway client; returns the answer's data or throws its message. */
    static String send(IMTOPDataObject request) throws Exception {
        final AtomicReference<String> data = new AtomicReference<>();
        final AtomicReference<String> error = new AtomicReference<>();
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String json) {
                data.set(json == null ? "" : json);
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject dataObject, String code, String msg) {
                error.set(code + " " + msg);
            }
        });
        await(() -> data.get() != null || error.get() != null);
        if (error.get() != null) throw new AssertionError(error.get());
        return data.get();
    }

    /** Registers the phone with the SMS code the server sent and logs the program in, as RegisterActivity does. */
    static void register(BackendServer server, String phone, String password) throws Exception {
        SendSmsRequest sms = new SendSmsRequest();
        sms.setPhone(phone);
        sms.setTimeExpire(10);
        send(sms);
        RegisterRequest request = new RegisterRequest();
        request.setPhone(phone);
        request.setSm(server.lastSmsCode(phone));
        request.setPassWd(password);
        request.setEnterpriseName("测试企业");
        String user = send(request);
        Intent intent = new Intent("huha.me.login.state.action.Login");
        intent.putExtra("user_login_json", user);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the program to its main screen, selects the mine tab (the fifth), scrolls to the row with the given id
     * and taps it: only a row that shows, is enabled, has a size and lies inside the window.
     */
    static void tapInMineTab(int rowId) throws Exception {
        final MainActivity main = OlderSession.start();
        ContactFlow.tap(((ViewGroup) main.findViewById(R.id.my_tab_host)).getChildAt(4));
        await(() -> mineTab(main) != null && mineTab(main).getView() != null);
        View row = mineTab(main).getView().findViewById(rowId);
        ContactFlow.tap(ContactFlow.scrolledTo(row));
    }

    private static Fragment mineTab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getSimpleName());
    }

    /** The texts the view tree shows, joined by new lines. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the activity its caller started last, which must be of the given type. */
    static <T extends Activity> T openNext(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the system's permission dialog
        }
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        return open(type, intent);
    }
}
