package me.tallaro.android.secretaries.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.contact.group.act.EditGroupNoticeActivity;
import me.tallaro.widgets.InputLayout;
import standin.backend.BackendServer;

/** Job 4: a group's notice, edited by its owner, is saved on the server and the editor closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class GroupNoticeTest {

    private static BackendServer server;

    @BeforeClass
    public static void server() {
        // Analytics off: the analytics jar's bytecode does not load on this host.
        UMApplication.CONFIG_UM_ENABLE = false;
        server = BackendServer.start();
    }

    @Test
    public void savedNoticeIsStoredAndTheEditorCloses() throws Exception {
        ContactFlow.signIn(server, "13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGroupNoticeActivity.class)
                .putExtra("crowdId", 7L);
        EditGroupNoticeActivity editor = Robolectric.buildActivity(EditGroupNoticeActivity.class, intent).setup().get();
        ((InputLayout) editor.findViewById(R.id.il_input_character)).setText("周五下午三点开会");
        editor.findViewById(R.id.btn_save).performClick();
        for (int i = 0; i < 200 && !editor.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(editor.isFinishing());
        assertEquals(818, shadowOf(editor).getResultCode());
        assertTrue(server.stored("crowdmanage").toString(), server.stored("crowdmanage").toString().contains("周五下午三点开会"));
    }
}
