package me.tallaro.android.mod_enterprise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.secretaries.app.AppFlow;
import standin.backend.BackendServer;

/** Drives the enterprise screens the way a user does, against the backend stand-in. */
final class EnterpriseFlow {
    private static String sid;

    private EnterpriseFlow() {
    }

    /** Runs the main thread until the condition holds; network answers arrive meanwhile. */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the next started activity, which must be of the given type. */
    static <T extends Activity> T openNext(Class<T> type) {
        Intent intent = nextStarted();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        return open(type, intent);
    }

    static void click(View view) {
        if (!view.isShown() || !view.isEnabled() || view.getWidth() == 0 || view.getHeight() == 0 || !AppFlow.inWindow(view)) {
            throw new AssertionError("a user can't tap it: not shown, not enabled, of no size or outside the window");
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Types into one of the forms' input rows. */
    static void type(Activity activity, int id, String text) {
        ((InputLayoutRatingCompt) activity.findViewById(id)).getEditText().setText(text);
    }

    /** The dialog of the given type the screen shows (once what it lists has arrived). */
    static <T extends DialogFragment> T dialog(final FragmentActivity activity, final Class<T> type) throws Exception {
        await(() -> find(activity.getSupportFragmentManager(), type) != null);
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The texts the screen shows, in view order. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }

    /**
     * A company user signed in before the enterprise side opens: registered at the stand-in with
     * the SMS code it sent, its session cookie handed to the program's cookie store.
     */
    static void signIn(BackendServer backend, String phone) throws Exception {
        signIn(backend, phone, "");
    }

    /** The same, registered with its enterprise's name (which makes the company). */
    static void signIn(BackendServer backend, String phone, String enterpriseName) throws Exception {
        call(backend, "me.tallaro.zhime.mtop.IdentifyingCodeService.sendSms", "{\"phone\":\"" + phone + "\"}");
        call(backend, "me.tallaro.zhime.mtop.LoginService.register", "{\"phone\":\"" + phone
                + "\",\"passWd\":\"secret1\",\"sm\":\"" + backend.lastSmsCode(phone) + "\",\"enterpriseName\":\"" + enterpriseName + "\"}");
        CookieManager.getInstance().setCookie(backend.getBaseUrl() + "/", "sid=" + sid);
    }

    /** What the company keeps at the server beside this part (e.g. its option lists). */
    static String call(BackendServer backend, String api, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + "/mtop/" + api + "/1.0").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (sid != null) c.setRequestProperty("Cookie", "sid=" + sid);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        String cookie = c.getHeaderField("Set-Cookie");
        if (cookie != null && cookie.startsWith("sid=")) sid = cookie.substring(4, cookie.indexOf(';'));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        return body.toString("UTF-8");
    }
}
