package me.tallaro.android.secretaries.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.backend.BackendServer;

/**
 * The README's start command for the main program (not part of the test run): starts the backend
 * stand-in, the program from its launcher to the main screen, prints what the screen shows and
 * saves a screenshot to target/main-program.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainProgramShow {

    @Test
    public void show() throws Exception {
        BackendServer.start();
        AppFlow.resetRouter();
        MainActivity main = AppFlow.launch();
        View screen = main.getWindow().getDecorView();
        // Give the home feed its first answer.
        for (int i = 0; i < 50; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        print(screen, "main screen", AppFlow.texts(screen), "target/main-program.png");
    }

    /** Prints what a screen shows under a heading and saves its screenshot to the file. */
    public static void print(View screen, String heading, String texts, String file) throws Exception {
        System.out.println("---- " + heading + " ----");
        System.out.print(texts);
        int width = screen.getWidth() > 0 ? screen.getWidth() : 480;
        int height = screen.getHeight() > 0 ? screen.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File(file);
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
