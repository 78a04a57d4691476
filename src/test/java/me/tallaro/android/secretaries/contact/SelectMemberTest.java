package me.tallaro.android.secretaries.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.contact.friends.act.SelectMemberActivity;
import me.tallaro.android.secretaries.contact.friends.act.SelectSecretariesFriendActivity;
import standin.backend.BackendServer;

/** Job 3: choosing whom to send a card to offers the user's friends; the chosen one is sent the card and is listed among 常用联系人 next time (issue 52, item 3). */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class SelectMemberTest {

    private static BackendServer server;

    @BeforeClass
    public static void server() {
        // Analytics off: the analytics jar's bytecode does not load on this host.
        UMApplication.CONFIG_UM_ENABLE = false;
        server = BackendServer.start();
    }

    @Test
    public void chosenFriendIsSentTheCard() throws Exception {
        ContactFlow.befriend(server, "13800000035", "13800000036");
        // the contacts tab syncs the friends into the local address book
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAG_INDEX, 1)).setup();
        for (int i = 0; i < 100 && SecretariesApp.getInstance().getDaoSession().getAddressBookEntityDao().count() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMemberActivity.class)
                .putExtra(SelectMemberActivity.USER_ID, "9");
        SelectMemberActivity select = Robolectric.buildActivity(SelectMemberActivity.class, intent).setup().get();
        ContactFlow.tap(select.findViewById(R.id.rl_secretaries_friends));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectSecretariesFriendActivity.class.getName(), next.getComponent().getClassName());
        SelectSecretariesFriendActivity friends = Robolectric.buildActivity(SelectSecretariesFriendActivity.class, next).setup().get();
        ListView list = friends.findViewById(R.id.lv_contact);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, list.getAdapter().getCount());
        ContactFlow.tapRow(list, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ContactFlow.tap(((AlertDialog) dialogOf(friends).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        for (int i = 0; i < 200 && !server.stored("friendmessage").toString().contains("selectUserId"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String sent = server.stored("friendmessage").toString();
        assertTrue(sent, sent.contains("\"userId\":\"9\"") || sent.contains("\"userId\":9"));
        ListView used = Robolectric.buildActivity(SelectMemberActivity.class, intent).setup().get().findViewById(R.id.lv_member);
        assertEquals(2, used.getAdapter().getCount()); // its header and the friend
    }

    private static CmDialogFragment dialogOf(AppCompatActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CmDialogFragment) return (CmDialogFragment) f;
        }
        throw new AssertionError("no dialog");
    }
}
