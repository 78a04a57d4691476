package me.tallaro.android.secretaries.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import me.tallaro.android.secretaries.R;
import standin.backend.BackendServer;

/**
 * Drives the program the way a user does: from the launcher to the main screen, through the
 * screens it opens, against the backend stand-in.
 */
public final class AppFlow {
    private AppFlow() {
    }

    /** ARouter keeps its tables in statics: bind them to this test's application again. */
    public static void resetRouter() {
        com.alibaba.android.arouter.launcher.ARouter.openDebug();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().destroy();
        com.alibaba.android.arouter.launcher.ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** Runs the main thread until the condition holds; network answers arrive meanwhile. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    public static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the next started activity, which must be of the given type. */
    public static <T extends Activity> T openNext(Class<T> type) {
        Intent intent = nextStarted();
        if (intent == null || intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        return open(type, intent);
    }

    /** Taps the main screen's tab at that place. */
    public static void tab(MainActivity main, int index) {
        click(((android.view.ViewGroup) ((android.view.ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(0)).getChildAt(index));
    }

    /** Launcher: splash (skipped), the guide on first run (skipped), then the main screen. */
    public static MainActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(splash, R.id.tv_skip);
        Intent next = nextStarted();
        if (GuideActivity.class.getName().equals(next.getComponent().getClassName())) {
            GuideActivity guide = open(GuideActivity.class, next);
            click(guide, R.id.tv_skip);
            next = nextStarted();
        }
        return open(MainActivity.class, next);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A user's typing: a tap on the text box where it shows in the window (it takes the focus), then the text. */
    public static void typeInto(EditText box, String text) {
        if (!box.isShown() || box.getWidth() == 0 || box.getHeight() == 0 || !inWindow(box)) {
            throw new AssertionError("a user can't tap it: not shown, of no size or outside the window");
        }
        int[] at = new int[2];
        box.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            box.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + box.getWidth() / 2f, at[1] + box.getHeight() / 2f, 0));
        }
        if (!box.isFocused()) throw new AssertionError("the tap gave it no focus");
        box.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        if (!view.isShown() || !view.isEnabled() || view.getWidth() == 0 || view.getHeight() == 0 || !inWindow(view)) {
            throw new AssertionError("a user can't tap it: not shown, not enabled, of no size or outside the window");
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Whether some of the view lies inside its window (its visible rectangle), once the pagers
     * that hold it have slid to their page, as a user waits for them.
     */
    public static boolean inWindow(View view) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof ViewPager) settle((ViewPager) parent);
        }
        Rect visible = new Rect();
        return view.getGlobalVisibleRect(visible) && !visible.isEmpty();
    }

    /** Draws the frames of the pager's slide (which Robolectric does not draw) until it rests on its page. */
    private static void settle(ViewPager pager) {
        int page = pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight() + pager.getPageMargin();
        for (int frame = 0; frame < 40 && pager.getScrollX() != pager.getCurrentItem() * page; frame++) {
            int before = pager.getScrollX();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
            if (pager.getScrollX() == before) break;
        }
    }

    /** Scrolls the scroll views and lists that hold the view until it lies inside the window, as a user's swipe does. */
    public static void scrollIntoView(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the screen shows, in view order. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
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
     * Registers a user the way the program does: the login screen's register button, an SMS code
     * read from the phone's inbox (the stand-in's), phone and password.
     */
    public static void register(BackendServer backend, String phone, String password) throws Exception {
        Activity login = open(me.tallaro.android.secretaries.app.login.act.LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), me.tallaro.android.secretaries.app.login.act.LoginActivity.class));
        click(login, R.id.btnRegister);
        final Activity register = openNext(me.tallaro.android.secretaries.app.login.act.RegisterActivity.class);
        type(register, R.id.inputPhone, phone);
        click(register, R.id.code_btn);
        final String p = phone;
        await(() -> backend.lastSmsCode(p) != null);
        type(register, R.id.input_code, backend.lastSmsCode(phone));
        type(register, R.id.edtPassword, password);
        click(register, R.id.atOnceRegister);
        await(register::isFinishing);
        login.finish();
    }

    /**
     * The phone at a place, the location permission given: its GPS fix there, and the address its
     * geocoder gives for that position (the test needs {@code @Config(shadows = PhoneGeocoder.class)}).
     */
    public static void locate(double latitude, double longitude, String city, String place, String line) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Address address = new Address(Locale.CHINA);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setLocality(city);
        address.setFeatureName(place);
        address.setAddressLine(0, line);
        PhoneGeocoder.addresses.add(address);
    }

    /** The phone with its location off, the location permission given: no provider enabled, no earlier fix. */
    public static void locationOff() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
    }

    /** The phone's geocoder: the addresses at the asked position (Robolectric's own ShadowGeocoder is set per Geocoder, and the program makes its own). */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        static final List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            for (Address a : addresses) {
                if (a.getLatitude() == latitude && a.getLongitude() == longitude) found.add(a);
            }
            return found;
        }
    }
}
