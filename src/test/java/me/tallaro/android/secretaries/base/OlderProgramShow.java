package me.tallaro.android.secretaries.base;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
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

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.UMApplication;
import standin.backend.BackendServer;

/**
 * The README's start command for the older program (not part of the test run): starts the backend
 * stand-in, the program's own Application and its splash through the guide to the main screen,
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent next = null;
        for (int run = 0; run < 2; run++) { // the first run shows the guide, the next goes to the tabs
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            splash.findViewById(R.id.tv_skip).performClick();
            next = shadowOf(splash).getNextStartedActivity();
            System.out.println("splash -> " + next.getComponent().getShortClassName());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View screen = main.getWindow().getDecorView();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("---- main screen ----");
        StringBuilder texts = new StringBuilder();
        collect(screen, texts);
        System.out.print(texts);
        int width = screen.getWidth() > 0 ? screen.getWidth() : 480;
        int height = screen.getHeight() > 0 ? screen.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File("target/older-program.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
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
}
