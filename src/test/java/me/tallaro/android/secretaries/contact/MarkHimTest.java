package me.tallaro.android.secretaries.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.contact.friends.act.FriendAddScoreActivity;
import me.tallaro.android.secretaries.contact.friends.act.MarkHimActivity;
import standin.backend.BackendServer;

/** Job 2: marking a friend from the friend's card stores the appraisal and shows the score screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class MarkHimTest {

    private static BackendServer server;

    @BeforeClass
    public static void server() {
        // Analytics off: the analytics jar's bytecode does not load on this host.
        UMApplication.CONFIG_UM_ENABLE = false;
        server = BackendServer.start();
    }

    @Test
    public void appraisalIsStoredAndTheScoreScreenOpens() throws Exception {
        ContactFlow.signIn(server, "13800000006");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkHimActivity.class)
                .putExtra("user_id", 42L).putExtra("friends_name", "张三");
        MarkHimActivity mark = Robolectric.buildActivity(MarkHimActivity.class, intent).setup().get();
        mark.findViewById(R.id.ll_myself_evaluation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CmEditDialogFragment dialog = null;
        for (Fragment f : mark.getSupportFragmentManager().getFragments()) {
            if (f instanceof CmEditDialogFragment) dialog = (CmEditDialogFragment) f;
        }
        dialog.getContent().setText("做事踏实可靠");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        mark.findViewById(R.id.btn_friends).performClick();
        for (int i = 0; i < 200 && !mark.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent next = shadowOf(mark).getNextStartedActivity();
        assertEquals(FriendAddScoreActivity.class.getName(), next.getComponent().getClassName());
        FriendAddScoreActivity score = Robolectric.buildActivity(FriendAddScoreActivity.class, next).setup().get();
        assertTrue(((TextView) score.findViewById(R.id.tv_secretaries_score)).getText().toString().startsWith("获得"));
        String stored = server.stored("appraise").toString();
        assertTrue(stored, stored.contains("做事踏实可靠") && stored.contains("\"userId\":42"));
    }
}
