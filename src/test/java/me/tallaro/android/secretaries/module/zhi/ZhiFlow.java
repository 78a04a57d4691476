/*
 * Helpers for the zhi tests that drive screens as a user does and talk to the backend server
 * directly. `await` runs the main looper and sleeps until a condition holds, `open` and `intent`
 * build activities, `click` refuses taps a user could not make, and `texts` and `find` read the
 * view tree. `signIn` registers a user over plain HTTP through `call`, then hands the session to
 * the app's cookie store and user manager. The session id lives in one static field that `call`
 * both updates and sends, so it is shared by every call in the test run, whoever makes it.
 */
package me.tallaro.android.secretaries.module.zhi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.secretaries.app.AppFlow;
import standin.backend.BackendServer;

/** Drives the zhi screens the way a user does, against the backend stand-in. */
final class ZhiFlow {
    /**
     * The session id from the latest response that set one; null until then, and sent as a cookie
     * on every call after that.
     */
    private static String sid;

    private ZhiFlow() {
    }

    /** Runs the main thread until the condition holds; network answers arrive meanwhile. */
    static void await(Callable<Boolean> done) throws Exception {
        // Up to 1000 rounds of idling plus a 20 ms sleep, at least 20 seconds before it fails.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    static void click(View view) {
        // Fails the test instead of clicking a view that is hidden, disabled, of zero size or
        // rejected by `AppFlow.inWindow`.
        if (!view.isShown() || !view.isEnabled() || view.getWidth() == 0 || view.getHeight() == 0 || !AppFlow.inWindow(view)) {
            throw new AssertionError("a user can't tap it: not shown, not enabled, of no size or outside the window");
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the screen shows, in view order. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    /** The text view that shows exactly this text, or null. */
    static View find(View view, String text) {
        // Depth-first, returning the first exact match; visibility is not checked here.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void collect(View view, StringBuilder sb) {
        // An invisible or gone view hides its whole subtree from the result.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty text views add nothing, so each line of the result is a non-empty visible text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }

    /**
     * A user signed up and logged in: registered at the stand-in with the SMS code it sent, the
     * session cookie handed to the program's cookie store and the user kept as the logged-in one.
     */
    static UserEntity signIn(BackendServer backend, String phone) throws Exception {
        // Must come first, so the server holds a code for this phone when `lastSmsCode` is read.
        call(backend, "me.tallaro.zhime.mtop.IdentifyingCodeService.sendSms", "{\"phone\":\"" + phone + "\"}");
        String answer = call(backend, "me.tallaro.zhime.mtop.LoginService.register", "{\"phone\":\"" + phone
                + "\",\"passWd\":\"secret1\",\"sm\":\"" + backend.lastSmsCode(phone) + "\"}");
        // Runs after `register`, so `sid` holds the session that came back from these calls; the
        // cookie is set at the server's root path.
        CookieManager.getInstance().setCookie(backend.getBaseUrl() + "/", "sid=" + sid);
        // The user is read from the `data` object of the register response.
        JsonObject data = new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data");
        UserEntity user = new Gson().fromJson(data, UserEntity.class);
        // Saved as the logged-in user before any screen opens.
        UserManager.getInstance().saveUser(user);
        return user;
    }

    /** A call to the stand-in from beside the program (what others keep at the server). */
    static String call(BackendServer backend, String api, String json) throws Exception {
        // For example, the register API is posted to the base URL followed by /mtop/, the API name
        // and /1.0.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + "/mtop/" + api + "/1.0").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Resends the session from earlier responses, so calls after sign-in act as that user.
        if (sid != null) c.setRequestProperty("Cookie", "sid=" + sid);
        try (OutputStream out = c.getOutputStream()) {
            // The JSON is sent URL-encoded as the single form field `data`.
            out.write(("data=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        String cookie = c.getHeaderField("Set-Cookie");
        // Keeps the value between `sid=` and the first semicolon; for example, `sid=abc; Path=/`
        // gives `abc`.
        if (cookie != null && cookie.startsWith("sid=")) sid = cookie.substring(4, cookie.indexOf(';'));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // Reads in 4096-byte chunks until `read` stops returning bytes.
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        return body.toString("UTF-8");
    }
}
