/*
 * Covers a group notice in two ways: saving it from the editor, and reading and removing it on the
 * notice screen. Both tests share one BackendServer started in @BeforeClass and sign in with a
 * different number, so their data does not mix. After each UI action the test idles the main
 * looper and sleeps in a bounded loop until the screen or the server reaches the expected state.
 */
package me.tallaro.android.secretaries.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import me.tallaro.android.secretaries.contact.group.act.GroupNoticeActivity;
import me.tallaro.android.secretaries.contact.group.request.CreateOrUpdateCrowdNoticeRequest;
import me.tallaro.widgets.InputLayout;
import standin.backend.BackendServer;

/** A group's notice, edited by its owner, is saved on the server, shown and removed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class GroupNoticeTest {

    /**
     * One server for both tests, so each one works with its own group and account.
     */
    private static BackendServer server;

    /**
     * Analytics is turned off before any activity is created, because this class's comment says
     * its bytecode won't load here.
     */
    @BeforeClass
    public static void server() {
        // Analytics off: the analytics jar's bytecode does not load on this host.
        UMApplication.CONFIG_UM_ENABLE = false;
        server = BackendServer.start();
    }

    @Test
    public void savedNoticeIsStoredAndTheEditorCloses() throws Exception {
        // Signs in first, because ContactFlow.crowd and the editor both act as this user.
        ContactFlow.signIn(server, "13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGroupNoticeActivity.class)
                .putExtra("crowdId", ContactFlow.crowd("周会群"));
        EditGroupNoticeActivity editor = Robolectric.buildActivity(EditGroupNoticeActivity.class, intent).setup().get();
        ((InputLayout) editor.findViewById(R.id.il_input_character)).setText("周五下午三点开会");
        editor.findViewById(R.id.btn_save).performClick();
        // Saving is asynchronous; the loop polls up to 200 × 20 ms until the editor finishes
        // itself.
        for (int i = 0; i < 200 && !editor.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(editor.isFinishing());
        // The editor reports this result code to its caller on a successful save.
        assertEquals(818, shadowOf(editor).getResultCode());
        // The notice text must be in the server's crowd store, not only shown in the UI.
        assertTrue(server.stored("crowd").toString(), server.stored("crowd").toString().contains("周五下午三点开会"));
    }

    /** The group's notice screen (from its details) shows the notice; its master removes it and the group stays. */
    @Test
    public void noticeIsShownAndRemoved() throws Exception {
        ContactFlow.signIn(server, "13800000009");
        // The notice is saved through the request object instead of the editor, so this test
        // starts with a notice already present.
        long crowdId = ContactFlow.crowd("读书会");
        CreateOrUpdateCrowdNoticeRequest save = new CreateOrUpdateCrowdNoticeRequest();
        save.setCrowdId(crowdId);
        save.setCrowdNotice("本周读《活着》");
        ContactFlow.send(save);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupNoticeActivity.class)
                .putExtra("crowdId", crowdId).putExtra("IsMaster", "YES").putExtra("isOnlyOwnerManage", "YES");
        GroupNoticeActivity notice = Robolectric.buildActivity(GroupNoticeActivity.class, intent).setup().get();
        TextView content = notice.findViewById(R.id.content);
        // The content view starts empty and is filled when the notice loads; up to about 4 s is
        // allowed.
        for (int i = 0; i < 200 && content.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("本周读《活着》", content.getText().toString());
        notice.findViewById(R.id.tv_remove).performClick();
        // Removal is confirmed by the no-notice layout becoming visible, which happens after the
        // server call returns.
        for (int i = 0; i < 200 && notice.findViewById(R.id.rl_no_notice).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, notice.findViewById(R.id.rl_no_notice).getVisibility());
        String crowds = server.stored("crowd").toString();
        // The group itself must still be stored while its notice text is gone, so removal must
        // clear only the notice.
        assertTrue(crowds, crowds.contains("读书会") && !crowds.contains("本周读"));
    }
}
