/*
 * Robolectric tests of the older program's start and main screen: splash, guide, the five-tab
 * host, screen rotation, log-in prompts, the clock-in reminder, the splash ad and the update
 * dialog. Most tests switch off the analytics flag, build activities through Robolectric, and then
 * poll. A poll sleeps 20 ms and idles the main looper until the expected state appears or a round
 * limit runs out, because server calls answer from other threads. Ads and releases are put on the
 * server through OlderSession.send with the public-field objects PublishAd and PublishVersion.
 * Their files are first uploaded over HTTP, and the URL the server returns is stored in the
 * object.
 */
package me.tallaro.android.secretaries.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.contact.ContactFlow;
import me.tallaro.android.secretaries.secretaries.OlderSession;
import mtopsdk.mtop.domain.IMTOPDataObject;
import standin.backend.BackendServer;

/** In the older program: splash, the guide on the first run only, then the tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class OlderStartTest {

    /**
     * Runs once before every test in the class; several tests call BackendServer.start() again to
     * log in against it or to read its base URL.
     */
    @BeforeClass
    public static void backend() {
        BackendServer.start();
    }

    /**
     * Each call builds a fresh splash and returns the intent its skip button starts. Calling it
     * twice in one test therefore shows a first start and then a later one.
     */
    private Intent skipSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        splash.findViewById(R.id.tv_skip).performClick();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashShowsGuideOnceThenMainTabs() {
        UMApplication.CONFIG_UM_ENABLE = false; // the analytics library's bytecode does not load here
        // With the permissions already granted, the splash does not ask for them and the skip
        // button can go on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(GuideActivity.class.getName(), skipSplash().getComponent().getClassName());
        Intent next = skipSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The main screen is built from the very intent the splash started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.my_tab_host);
        // Each of the five tab children holds its label as child 1, which is how the two text
        // checks below read the first tab and the last.
        assertEquals(5, tabs.getChildCount());
        assertEquals("消息", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("我的", ((TextView) ((ViewGroup) tabs.getChildAt(4)).getChildAt(1)).getText().toString());
    }

    /** The main screen turned while 我的 shows stays on 我的; 消息 tapped then shows, and 我的 no longer does. */
    @Test
    public void turnedMainScreenSwitchesItsTabs() {
        UMApplication.CONFIG_UM_ENABLE = false;
        // The controller is kept rather than just its activity, so that recreate() can rebuild the
        // screen later, as a device rotation would.
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ContactFlow.tap(((ViewGroup) screen.get().findViewById(R.id.my_tab_host)).getChildAt(0)); // 消息
        ContactFlow.tap(((ViewGroup) screen.get().findViewById(R.id.my_tab_host)).getChildAt(4)); // 我的
        MainActivity main = screen.recreate().get(); // the device turned
        // ll_private being shown is taken as the sign that 我的 is still the selected tab after the
        // rebuild.
        assertTrue(main.findViewById(R.id.ll_private).isShown());
        ContactFlow.tap(((ViewGroup) main.findViewById(R.id.my_tab_host)).getChildAt(0)); // 消息
        assertTrue(main.findViewById(R.id.list_message).isShown());
        assertFalse(main.findViewById(R.id.ll_private).isShown());
    }

    /** A main screen turned with the device is let go: a later log-in asks nothing more of the screen it replaced. */
    @Test
    public void replacedMainScreenIsLeftOutOfLogIns() throws Exception {
        UMApplication.CONFIG_UM_ENABLE = false;
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity replaced = screen.get();
        // This is the request object recorded when the screen started. The later check compares by
        // identity, so any new request on the replaced screen would show up as a different object.
        ShadowActivity.PermissionsRequest asked = shadowOf(replaced).getLastRequestedPermission(); // the contacts sync's, at its start
        screen.recreate(); // the device turned
        // The log-in happens only after the rebuild, so any reaction to it would have to reach the
        // replaced screen by keeping hold of it.
        OlderSession.logIn(BackendServer.start(), "13700000045");
        // Polls for up to 25 rounds of 20 ms each (about half a second) and stops early if the
        // replaced screen records a new request.
        for (int i = 0; i < 25 && shadowOf(replaced).getLastRequestedPermission() == asked; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertSame(asked, shadowOf(replaced).getLastRequestedPermission());
    }

    /** A log-in while the contacts stay refused explains on the main screen why it asks for them again. */
    @Test
    public void logInExplainsTheRefusedPermissions() throws Exception {
        UMApplication.CONFIG_UM_ENABLE = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A true rationale flag for READ_CONTACTS stands for contacts that were refused once; that
        // is the case in which the explanation is expected.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true); // refused once
        OlderSession.logIn(BackendServer.start(), "13700000047");
        String why = main.getString(R.string.rationale_phone_state_and_read_contact);
        boolean shown = false;
        // Polls for up to 100 rounds, about 2 seconds. Each round looks for a showing dialog whose
        // android.R.id.message text equals the rationale string.
        for (int i = 0; i < 100 && !shown; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View message = dialog.findViewById(android.R.id.message);
                shown |= dialog.isShowing() && message instanceof TextView && why.equals(((TextView) message).getText().toString());
            }
        }
        assertTrue("the reason is shown", shown);
    }

    /** The smart clock-in's reminder, half an hour before work starts, looks where the user is when it goes off. */
    @Test
    public void smartClockReminderLooksWhereTheUserIs() throws Exception {
        UMApplication.CONFIG_UM_ENABLE = false;
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "startTime", "0:00"); // past: nothing starts on its own
        // The location permissions are granted up front so that the reminder can register a
        // location listener without asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocationManager places = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // An enabled GPS provider gives the reminder a provider to listen on once it goes off.
        shadowOf(places).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowLooper.idleMainLooper();
        // No listener right after start-up shows that locating begins only with the alarm's
        // broadcast.
        assertTrue(shadowOf(places).getLocationUpdateListeners().isEmpty());
        main.sendBroadcast(new Intent("huha.me.android.secretaries.action.SMARK_CLOCK")); // what the alarm sends
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(places).getLocationUpdateListeners().isEmpty());
    }

    /** Without the permissions the splash asks for them; once granted it counts down to the guide. */
    @Test
    public void splashAsksForPermissionsThenCountsDown() {
        UMApplication.CONFIG_UM_ENABLE = false;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Setup alone is expected to have asked for permissions, since none were granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        // All the requested permissions are granted. The results array is built with zeros, and 0
        // is PackageManager.PERMISSION_GRANTED, so each permission is reported as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // the system hands the answer to the main thread as a message
        new Handler(Looper.getMainLooper()).post(() -> splash.onRequestPermissionsResult(asked.requestCode,
                asked.requestedPermissions, new int[asked.requestedPermissions.length]));
        // After 1.5 s of looper time the label reads 跳过 2s; 2 more seconds (3.5 s in all) finishes
        // the countdown and starts the guide.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("跳过 2s", ((TextView) splash.findViewById(R.id.tv_skip)).getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** After the first run the splash shows the server's ad picture. */
    @Test
    public void splashShowsTheServersAd() throws Exception {
        UMApplication.CONFIG_UM_ENABLE = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A log-in comes first because the publish call is sent as a logged-in user.
        OlderSession.logIn(BackendServer.start(), "13700000044");
        PublishAd ad = new PublishAd();
        // The launcher icon's raw bytes are uploaded as ad.png, and the URL the server answers
        // with becomes the ad's picture.
        ad.images2X = upload("ad.png", RuntimeEnvironment.getApplication().getResources().openRawResource(R.mipmap.ic_launcher).readAllBytes());
        assertTrue(OlderSession.send(ad));
        // is_first is set to false so the splash takes its later-run path, which is the one
        // expected to show the ad.
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "is_first", false);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView adView = (ImageView) splash.findViewById(R.id.iv_adv);
        // Polls for up to 500 rounds, about 10 seconds, because the picture is fetched over the
        // network before the view gets a drawable.
        for (int i = 0; i < 500 && adView.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertTrue(adView.getDrawable() instanceof GlideBitmapDrawable); // the picture Glide fetched
    }

    /** An ad as it is published to the server. */
    public static class PublishAd implements IMTOPDataObject {
        /**
         * These constants name the server call this object is published through. The single field,
         * images2X, carries the uploaded picture's URL.
         */
        public static final String API_NAME = "me.tallaro.zhime.mtop.AdService.publishLoadAd";
        public static final String VERSION = "v1";
        public String images2X;
    }

    /** The update dialog shows when the server has released a newer version than the installed one. */
    @Test
    public void newerVersionShowsUpdateDialog() throws Exception {
        UMApplication.CONFIG_UM_ENABLE = false;
        OlderSession.logIn(BackendServer.start(), "13700000041");
        // A release with version code 1 is expected to count as the installed version, so the
        // first screen must not offer an update.
        publish(1, "1.0");
        MainActivity same = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Proving that no dialog appears needs a fixed wait, so the check is made after 500 ms
        // plus an idle, not inside a poll.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(same.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment"));

        // Version code 2 is newer, so the next main screen should show the dialog.
        publish(2, "2.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment dialog = null;
        // Polls for up to 200 rounds, about 4 seconds, for the dialog fragment, looked up by its
        // tag.
        for (int i = 0; i < 200 && dialog == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
        }
        TextView version = (TextView) dialog.getDialog().findViewById(R.id.tv_version);
        assertEquals("发现新版本 2.0", version.getText().toString());

        // updating now downloads the package; one not signed like the installed program is deleted, not installed
        dialog.getDialog().findViewById(R.id.tv_update_now).performClick();
        ProgressBar progress = (ProgressBar) dialog.getDialog().findViewById(R.id.progress_bar_download);
        // The download's target: app_name followed by _newest.apk, in the external cache
        // directory.
        File apk = new File(main.getExternalCacheDir(), main.getString(R.string.app_name) + "_newest.apk");
        // The wait goes on while the progress is below 100 or the file is still there. It ends
        // once the download has finished and the file has been deleted, or after 500 rounds.
        for (int i = 0; i < 500 && (progress.getProgress() < 100 || apk.exists()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(100, progress.getProgress());
        assertFalse(apk.exists());
        // Every started intent is drained; none may be ACTION_VIEW, so nothing was handed on to be
        // opened.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_VIEW.equals(started.getAction()));
        }
    }

    /** A download that fails (the package is gone) brings 立即更新 back, so the update can be tried again. */
    @Test
    public void failedDownloadOffersUpdateAgain() throws Exception {
        UMApplication.CONFIG_UM_ENABLE = false;
        OlderSession.logIn(BackendServer.start(), "13700000042");
        PublishVersion release = new PublishVersion();
        release.versionCode = 3;
        release.version = "3.0";
        // The URL points at a file that was never uploaded, so the download fails.
        release.url = BackendServer.start().getBaseUrl() + "/files/gone.apk";
        assertTrue(OlderSession.send(release));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DialogFragment dialog = null;
        for (int i = 0; i < 200 && dialog == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
        }
        View now = dialog.getDialog().findViewById(R.id.tv_update_now);
        ContactFlow.tap(now);
        // Polls for up to 200 rounds until 立即更新 shows again after the failed download.
        for (int i = 0; i < 200 && !now.isShown(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(now.isShown());
    }

    /** A release as it is published to the server. */
    public static class PublishVersion implements IMTOPDataObject {
        /**
         * These constants name the release-publishing call. The three public fields are the
         * release's code, its display name and its package URL.
         */
        public static final String API_NAME = "me.tallaro.client.sys.publishVersion";
        public static final String VERSION = "v1";
        public int versionCode;
        public String version;
        public String url;
    }

    /**
     * Each release points at freshly uploaded bytes that are not a signed package, so a download
     * of it gets a file the installed program will not accept.
     */
    private static void publish(int versionCode, String name) throws Exception {
        PublishVersion release = new PublishVersion();
        release.versionCode = versionCode;
        release.version = name;
        release.url = upload("secretaries.apk", "not a signed package".getBytes("UTF-8"));
        assertTrue(OlderSession.send(release));
    }

    /**
     * setDoOutput(true) turns the request into a POST whose body is the raw bytes. Reading the
     * response sends the request, and the data.url of the JSON answer is returned.
     */
    private static String upload(String name, byte[] bytes) throws Exception {
        HttpURLConnection upload = (HttpURLConnection) new URL(BackendServer.start().getBaseUrl()
                + "/gw/upload?name=" + name).openConnection();
        upload.setDoOutput(true);
        upload.getOutputStream().write(bytes);
        return new JsonParser().parse(new InputStreamReader(upload.getInputStream(), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("data").get("url").getAsString();
    }
}
