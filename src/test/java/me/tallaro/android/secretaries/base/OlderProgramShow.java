/*
 * Drives the older program from its splash to its main screen, then prints and draws what that
 * screen shows. The skip button's started intent is followed, and when it leads to the guide, the
 * guide is paged to its end and completed, which yields the main screen's intent. The main screen
 * is then made visible, and the main looper is idled over about a second so that loads finishing
 * on other threads can post their results. After that, the visible texts are gathered depth first,
 * and the window is drawn into a bitmap that is saved as a PNG.
 */
package me.tallaro.android.secretaries.base;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.contact.ContactFlow;
import standin.backend.BackendServer;

/**
 * The README's start command for the older program (not part of the test run): starts the backend
 * stand-in, the program from its launcher (splash, the guide on the first run) to the main screen,
 * prints what the screen shows and saves a screenshot to target/older-program.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderProgramShow {

    @Test
    public void show() throws Exception {
        BackendServer.start();
        UMApplication.CONFIG_UM_ENABLE = false; // the analytics library's bytecode does not load here
        // Granting these permissions before the splash is built means the splash does not stop to
        // request them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Work posted during setup runs first, so the skip button acts on a splash that has
        // finished starting.
        ShadowLooper.idleMainLooper();
        splash.findViewById(R.id.tv_skip).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The guide only comes up on a first run; otherwise the splash's intent already leads to
        // MainActivity.
        if (GuideActivity.class.getName().equals(next.getComponent().getClassName())) {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
            ((android.support.v4.view.ViewPager) ((ViewGroup) guide.findViewById(R.id.banner_view)).getChildAt(0)).setCurrentItem(2); // swiped to the last page
            ShadowLooper.idleMainLooper();
            View complete = guide.findViewById(R.id.btn_complete);
            // Completing the guide starts the main screen; next then becomes that intent, so it is
            // the one MainActivity is built from below.
            ContactFlow.tap(complete);
            next = shadowOf(guide).getNextStartedActivity();
        }
        // visible() attaches the screen to a window, which gives its views a layout size for the
        // drawing done later.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // 50 rounds of idling with a 20 ms sleep between them is about one second of real time for
        // server answers to come back and post to the main thread.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        View screen = main.getWindow().getDecorView();
        System.out.println("---- older program's main screen ----");
        StringBuilder texts = new StringBuilder();
        collect(screen, texts);
        System.out.print(texts);
        // When layout left a dimension at 0, a 480×800 size is used instead, because
        // Bitmap.createBitmap rejects a width or height of 0.
        int width = screen.getWidth() > 0 ? screen.getWidth() : 480;
        int height = screen.getHeight() > 0 ? screen.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory the test runs in.
        File out = new File("target/older-program.png");
        out.getParentFile().mkdirs();
        // try-with-resources closes the stream even if compress fails. For PNG, the quality value
        // of 100 is ignored.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /**
     * Pre-order walk: a view that is INVISIBLE or GONE is skipped together with its whole subtree.
     * Each visible TextView with text, buttons and edit fields included, adds one line, in child
     * order.
     */
    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
