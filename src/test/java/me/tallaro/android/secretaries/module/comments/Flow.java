/*
 * Shared helpers for Robolectric UI tests: they register and sign in a user against a
 * BackendServer, open activities, tap views as a user could, and wait for asynchronous results.
 * All UI work runs on the main looper, so click, nextStarted and waitUntil idle it before
 * returning or checking. waitUntil is the loop the other helpers build on, and await wraps it to
 * turn an RxJava Observable into a return value or an AssertionError. texts and find read the view
 * tree, and texts skips anything not visible.
 */
package me.tallaro.android.secretaries.module.comments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.base.repo.IProfileRepo;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.secretaries.app.AppFlow;
import standin.backend.BackendServer;

/** Drives the screens of the comments, friends and search part against the backend stand-in. */
public final class Flow {
    /**
     * Static and never reset, so it keeps growing across every signIn in the JVM run; no two calls
     * with the same prefix get the same phone.
     */
    private static int nextPhone = 1;

    private Flow() {
    }

    /** Registers a user on the stand-in and keeps it signed in, as the program does after login. */
    public static UserEntity signIn(BackendServer backend, String prefix) throws Exception {
        // The counter is zero-padded to four digits: prefix 1371000 with counter 1 gives
        // 13710000001, and past 9999 the suffix grows to five digits.
        String phone = prefix + String.format("%04d", nextPhone++);
        IProfileRepo repo = RepoProvider.getInstance().getProfileRepo();
        // The code must be requested first, because registration reads back the SMS code the
        // server recorded for that phone.
        await(repo.codeService(phone, "20"));
        UserEntity user = await(repo.register(phone, backend.lastSmsCode(phone), "secret1"));
        // Saving the user into UserManager is what makes later repository calls and screens act as
        // this user.
        UserManager.getInstance().saveUser(user);
        return user;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and makes the window visible, so views are laid out
        // and have sizes when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    public static Intent nextStarted() {
        // Idles first so any startActivity still queued on the main looper has run;
        // getNextStartedActivity then removes that intent from the queue, or returns null if none
        // was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void click(View view) {
        // Refuses views a real finger could not reach, so a test fails here instead of passing on
        // a hidden or collapsed button.
        if (!view.isShown() || !view.isEnabled() || view.getWidth() == 0 || view.getHeight() == 0 || !AppFlow.inWindow(view)) {
            throw new AssertionError("a user can't tap it: not shown, not enabled, of no size or outside the window");
        }
        view.performClick();
        // Idling runs whatever the click handler posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds; the server's answers arrive meanwhile. */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        // At most 1000 rounds with a 20 ms sleep, about 20 seconds of sleeping in all; the sleep
        // gives network threads time to post answers for the next idle to run.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked right after idling, so a condition that already holds returns without any
            // sleep.
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    public static <T> T await(Observable<T> call) throws Exception {
        // Slot 0 takes the value and slot 1 the error; an Observable that completes without
        // emitting fills neither slot, so waitUntil times out.
        final Object[] got = new Object[2];
        call.subscribe(v -> got[0] = v, e -> got[1] = e);
        waitUntil(() -> got[0] != null || got[1] != null);
        if (got[1] != null) throw new AssertionError(got[1]);
        @SuppressWarnings("unchecked") T value = (T) got[0];
        return value;
    }

    /** The texts the screen shows, in view order. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    /** The nearest view a tap on this text reaches (the text or a clickable holder of it), or null. */
    public static View find(View view, String text) {
        // Climbs from the matching text to its first clickable ancestor; if none is clickable it
        // stops at the topmost View.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            return view;
        }
        // Searches depth first in child order and returns the first match found.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void collect(View view, StringBuilder sb) {
        // INVISIBLE and GONE views are both skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditTexts and Buttons are TextViews too, so their text is included; each text ends with
        // a newline, so "a" then "b" gives "a\nb\n".
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
