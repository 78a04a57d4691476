/*
 * Drives the app's screens under Robolectric the way a user does. It signs users in through the
 * program's profile repository and posts requests straight to the test backend for a second user.
 * It opens activities and finds, reads and taps only views a user could reach. Every wait runs
 * through waitUntil, which idles the main looper, checks a condition and sleeps, so results
 * delivered to the main thread arrive between checks; await, started and fragment are built on it.
 * The static phone counter and session id are shared by all callers in the JVM, so each user gets
 * its own phone and the second user registers once.
 */
package me.tallaro.android.secretaries.module.letter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.base.repo.IProfileRepo;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.secretaries.app.AppFlow;
import standin.backend.BackendServer;

/** Drives the letter and oath screens the way a user does, against the backend stand-in. */
public final class LetterFlow {
    /**
     * Shared by both phone prefixes and incremented on each registration, so numbers never repeat:
     * the first signIn ends in 0001, and a later seed registration ends in 0002.
     */
    private static int nextPhone = 1;
    /**
     * Session of the user that seed registers: null until a response sets a cookie starting with
     * "sid=", then sent with every later call.
     */
    private static String sid;

    private LetterFlow() {
    }

    /** Registers a user through the program's own calls and keeps it signed in. */
    public static UserEntity signIn(BackendServer backend) throws Exception {
        String phone = "1375000" + String.format("%04d", nextPhone++);
        IProfileRepo repo = RepoProvider.getInstance().getProfileRepo();
        // The code request must come first, because register passes the code the backend recorded
        // for this phone, read back through lastSmsCode; await turns an error from either call
        // into an AssertionError.
        await(repo.codeService(phone, "20"));
        UserEntity user = await(repo.register(phone, backend.lastSmsCode(phone), "secret1"));
        // Makes this user the current one; a second signIn replaces it, and tests rely on that to
        // switch users.
        UserManager.getInstance().saveUser(user);
        return user;
    }

    /** What another user keeps at the server (a call beside the program); answers the item. */
    public static JsonObject seed(BackendServer backend, String api, String json) throws Exception {
        // Registers only while there is no session; once call has captured a sid, later seeds act
        // as that same user.
        if (sid == null) {
            // the other user signs up beside the program, in a session of its own
            String phone = "1376000" + String.format("%04d", nextPhone++);
            call(backend, "me.tallaro.zhime.mtop.IdentifyingCodeService.sendSms", "{\"phone\":\"" + phone + "\"}");
            call(backend, "me.tallaro.zhime.mtop.LoginService.register", "{\"phone\":\"" + phone
                    + "\",\"passWd\":\"secret1\",\"sm\":\"" + backend.lastSmsCode(phone) + "\"}");
        }
        // Returns only the "data" object of the JSON reply.
        return new JsonParser().parse(call(backend, api, json)).getAsJsonObject().getAsJsonObject("data");
    }

    /**
     * Posts the JSON as the form field "data" to baseUrl/mtop/<api>/1.0 and returns the reply body
     * decoded as UTF-8.
     */
    private static String call(BackendServer backend, String api, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + "/mtop/" + api + "/1.0").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (sid != null) c.setRequestProperty("Cookie", "sid=" + sid);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Reading a header sends the request; a new sid replaces the old one.
        String cookie = c.getHeaderField("Set-Cookie");
        // Keeps the text between "sid=" and the first ';', so "sid=abc; Path=/" stores "abc".
        if (cookie != null && cookie.startsWith("sid=")) sid = cookie.substring(4, cookie.indexOf(';'));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // HttpURLConnection throws here on an error status, which fails the calling test.
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        return body.toString("UTF-8");
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views can be found and clicked at once.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The next activity the screens started. */
    public static Intent nextStarted() {
        // Idling first lets posted startActivity calls run; getNextStartedActivity removes the
        // intent from the queue, so each start is returned once, and null comes back when there is
        // none.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next activity the screens started (waiting for the server's answer), of the given type. */
    public static Intent started(Class<?> type) throws Exception {
        // Peeking leaves the intent in the queue, so nextStarted can then take it; the class name
        // in the intent's component must equal the expected type's name.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        if (intent == null || intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        return intent;
    }

    public static void click(View view) {
        // Rejects taps a user couldn't make instead of letting performClick fire on hidden,
        // disabled or zero-sized views.
        if (!view.isShown() || !view.isEnabled() || view.getWidth() == 0 || view.getHeight() == 0 || !AppFlow.inWindow(view)) {
            throw new AssertionError("a user can't tap it: not shown, not enabled, of no size or outside the window");
        }
        view.performClick();
        // Runs the work the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row that shows the text (the nearest view that listens to clicks). */
    public static void clickText(Activity activity, String text) {
        // Starts from the matching text view and climbs its parents to the first view with a click
        // listener.
        View view = find(activity.getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners()) view = (View) view.getParent();
        if (view == null) throw new AssertionError("nothing to tap at " + text);
        click(view);
    }

    /** The shown text view that shows the text, or null. */
    public static View find(View view, String text) {
        // Depth-first and in child order; invisible or gone subtrees are skipped, and the first
        // text view whose text contains the string wins.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main thread until the condition holds; the server's answers arrive meanwhile. */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        // Up to 1000 rounds with a 20 ms sleep each, about 20 seconds, before it fails with "timed
        // out".
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    public static <T> T await(Observable<T> call) throws Exception {
        // Slot 0 holds the value and slot 1 the error. Waiting ends on the first value or an
        // error, and an observable that completes with no value times out.
        final Object[] got = new Object[2];
        call.subscribe(v -> got[0] = v, e -> got[1] = e);
        waitUntil(() -> got[0] != null || got[1] != null);
        if (got[1] != null) throw new AssertionError(got[1]);
        // Unchecked cast back to the type the observable was declared with.
        @SuppressWarnings("unchecked") T value = (T) got[0];
        return value;
    }

    /** The texts the screen shows, in view order. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts a part of the screen shows, in view order. */
    public static String texts(View view) {
        // Each visible text is followed by a newline, so labels "A" and "B" give "A\nB\n".
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    /** The shown fragment (a dialog, a tab) of the given type that the test accepts, once there. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type, Predicate<T> which) throws Exception {
        // A one-slot array, because the lambda can't assign a local variable.
        final Object[] found = new Object[1];
        waitUntil(() -> (found[0] = find(activity.getSupportFragmentManager(), type, which)) != null);
        return type.cast(found[0]);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type, Predicate<T> which) {
        for (Fragment f : fm.getFragments()) {
            // A fragment matches only if it is added, has a view and passes the test's predicate;
            // otherwise the search goes on into its child fragments, depth-first.
            if (type.isInstance(f) && f.isAdded() && f.getView() != null && which.test(type.cast(f))) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type, which) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static void collect(View view, StringBuilder sb) {
        // Hidden subtrees add nothing, so the texts match what a user could read.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
