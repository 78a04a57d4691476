/*
 * Opens SelectSinglePictureDialog with one picture already chosen and a limit of three. It taps
 * "pick photo", then plays the album's answer by calling the picture library's result callback
 * directly with three new pictures. The callback list must hold the chosen picture first, then as
 * many picked ones as fit: 1 + 3 capped at 3 keeps a, b and c and drops d. Real JPEG files are
 * written so every path points to a decodable image.
 */
package me.tallaro.android.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.PictureConfig;
import com.luck.picture.lib.ui.PictureImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.R;
import me.tallaro.android.secretaries.app.AppFlow;

/**
 * Adding pictures to a post: the album's pictures come after those already chosen, up to the
 * number allowed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectSinglePictureDialogTest {

    @Test
    public void albumPicturesFollowTheChosenOnesUpToTheLimit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting storage read access lets the dialog go on to the album.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity host = Robolectric.setupActivity(Activity.class);
        List<LocalMedia> chosen = new ArrayList<>();
        chosen.add(new LocalMedia(picture(app, "a.jpg"), 0L, 0L, 1));
        final List<LocalMedia> result = new ArrayList<>();
        // Limit 3 with one picture chosen leaves room for two more.
        SelectSinglePictureDialog.show(host, 3, chosen, new SelectSinglePictureDialog.PictureChooseCallback() {
            @Override
            public void onPictureSelect(List<LocalMedia> list) {
                result.addAll(list);
            }
        });
        // show() starts the dialog as an activity from the host; its intent is taken from the
        // host's shadow and the dialog is built from it.
        Intent started = shadowOf(host).getNextStartedActivity();
        SelectSinglePictureDialog dialog = Robolectric.buildActivity(SelectSinglePictureDialog.class, started).setup().get();

        AppFlow.click(dialog.findViewById(R.id.tv_pick_photo));
        assertEquals(PictureImageGridActivity.class.getName(),
                shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        // The album hands back three pictures; only two more fit.
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : new String[]{"b.jpg", "c.jpg", "d.jpg"}) {
            picked.add(new LocalMedia(picture(app, name), 0L, 0L, 1));
        }
        // The singleton PictureConfig holds the callback the dialog registered, so calling it
        // stands for the album returning b, c and d.
        PictureConfig.getInstance().resultCallback.onSelectSuccess(picked);
        // Polls up to 50 times with 20 ms sleeps, about one second, and stops as soon as the
        // callback has filled result.
        for (int i = 0; i < 50 && result.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(3, result.size());
        // Order check: index 0 is a.jpg, and indexes 1 and 2 are b.jpg and c.jpg; d.jpg is over
        // the limit and is absent.
        assertEquals(chosen.get(0).getPath(), result.get(0).getPath());
        assertEquals(picked.get(0).getPath(), result.get(1).getPath());
        assertEquals(picked.get(1).getPath(), result.get(2).getPath());
    }

    /**
     * Writes a 40×40 JPEG at quality 90 into the cache directory and returns its absolute path.
     */
    private static String picture(Application app, String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getAbsolutePath();
    }
}
