/*
 * Runs camera publishing end to end against the backend server. The test logs in, opens the camera
 * from the secretaries tab, takes a photo, types a text and publishes it. It then checks both the
 * record the server stored and the moments list. Each activity is built by hand from the previous
 * one's next started intent. Every wait is a bounded loop of short sleeps and main-looper idling,
 * so the client's network callbacks get to run.
 */
package me.tallaro.android.secretaries.secretaries.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static me.tallaro.android.secretaries.contact.ContactFlow.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonArray;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.secretaries.OlderSession;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;
import me.tallaro.widgets.InputLayout;
import standin.backend.BackendServer;

/** From the secretaries tab, take a photo with the camera and publish it with a text; the moments list shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class CameraPublishTest {
    /**
     * One server for the whole class, started once before its test.
     */
    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = BackendServer.start();
        // The served analytics jar fails bytecode verification under Robolectric (JDK 17).
        UMApplication.CONFIG_UM_ENABLE = false;
    }

    @Test
    public void photoTakenIsPublishedWithItsText() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Uses its own phone number, distinct from the numbers the other test classes register.
        OlderSession.logIn(server, "13900001801");
        // The secretaries tab's camera button opens the camera.
        Intent home = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAG_INDEX, MainActivity.FRAGMENT_INDEX_SECRETARIES);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Runs what setup queued on the main looper before the camera button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.findViewById(R.id.iv_camera_publish));
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        tap(camera.findViewById(R.id.iv_take_photo));
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(CameraPublishActivity.class.getName(), next.getComponent().getClassName());
        // The photo just taken is handed on as a single path in this list extra.
        assertEquals(1, next.getStringArrayListExtra("camera_selected_photos").size());

        CameraPublishActivity publish = Robolectric.buildActivity(CameraPublishActivity.class, next).setup().get();
        ((InputLayout) publish.findViewById(R.id.input_publish_content)).getEditText().setText("今天的新鲜事");
        tap(publish.findViewById(R.id.tv_publish));
        // Publishing goes over the network. This waits up to 500 turns of 10 ms for the activity
        // to finish itself.
        for (int i = 0; i < 500 && !publish.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("closed after publishing", publish.isFinishing());
        // `stored("circle")` reads the records the server kept under that name. Exactly one is
        // expected, since this class's single test publishes once.
        JsonArray circles = server.stored("circle");
        assertEquals(1, circles.size());
        assertEquals("今天的新鲜事", circles.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(2, circles.get(0).getAsJsonObject().get("circleType").getAsInt());
        // A non-empty `pics` string shows that the photo went along with the text.
        assertTrue(circles.get(0).getAsJsonObject().get("pics").getAsString().length() > 0);

        // Back on the secretaries tab, its moments page pulled down lists what was published.
        tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_secretaries)).getChildAt(0)).getChildAt(2));
        // The drag goes from y 10 down to y 310 in 30-pixel steps, then releases at 310. That is
        // one down event, ten moves and an up event, a pull long enough to start the list's
        // refresh.
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.refresh_view_id);
        for (int y = 0; y <= 300; y += 30) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, 10 + y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 310, 0));
        ListView moments = pull.getRefreshableView();
        // Counts only data rows, by taking header and footer views off the adapter's count. It
        // waits up to 800 turns.
        for (int i = 0; i < 800 && moments.getAdapter().getCount() - moments.getHeaderViewsCount() - moments.getFooterViewsCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the pull's refresh waits out its scroll
        }
        // Exactly one row: the moment published above.
        assertEquals(1, moments.getAdapter().getCount() - moments.getHeaderViewsCount() - moments.getFooterViewsCount());
    }
}
