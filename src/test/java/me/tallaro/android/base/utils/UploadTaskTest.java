/*
 * Uploads two local pictures through UploadTask against BackendServer and checks the URLs it
 * returns by downloading them again. The first picture has only an original file. The second also
 * has a cut copy whose bytes differ, so the downloaded bytes show which file went up. run() is
 * called on the test thread, so the callback and the URL list are complete once it returns.
 */
package me.tallaro.android.base.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

/** Pictures of a post go up to the server one by one; their addresses come back in order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadTaskTest {

    @Test
    public void picturesAreUploadedInOrder() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        List<LocalMedia> medias = new ArrayList<>();
        medias.add(new LocalMedia(file(app, "first.jpg", new byte[]{1, 2, 3}), 0L, 0L, 1));
        // The original holds {9} and the cut copy {7, 7}, so the second download tells the two
        // files apart.
        LocalMedia cut = new LocalMedia(file(app, "second.jpg", new byte[]{9}), 0L, 0L, 1);
        cut.setCutPath(file(app, "second_cut.jpg", new byte[]{7, 7}));
        medias.add(cut);
        // A one-element array lets the anonymous callback record that uploadFinish ran.
        final boolean[] finished = new boolean[1];
        UploadTask task = new UploadTask(app, new UploadTask.UploadCallback() {
            @Override
            public void uploadFinish() {
                finished[0] = true;
            }

            @Override
            public void pictureIllegal(List<Integer> ids) {
            }

            @Override
            public void checkError(int code, String msg) {
            }
        }, medias);

        // Calling run() directly, not on another thread, makes the upload synchronous for the
        // assertions below.
        task.run();

        assertTrue(finished[0]);
        assertEquals(2, task.getUrls().size());
        // The first URL must serve exactly the bytes of first.jpg, {1, 2, 3}.
        assertArrayEquals(new byte[]{1, 2, 3}, read(task.getUrls().get(0)));
        // A cut picture goes up as its cut copy.
        assertArrayEquals(new byte[]{7, 7}, read(task.getUrls().get(1)));
    }

    /**
     * Writes the given bytes to a cache-directory file and returns its absolute path.
     */
    private static String file(Application app, String name, byte[] bytes) throws Exception {
        File file = new File(app.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file.getAbsolutePath();
    }

    /**
     * Downloads the whole body at the URL until end of stream and returns its bytes.
     */
    private static byte[] read(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
