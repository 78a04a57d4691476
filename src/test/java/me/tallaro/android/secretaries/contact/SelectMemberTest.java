/*
 * One Robolectric test of sending a card to a friend, run against a backend server started once
 * for the class. The friendship is created on the server, and MainActivity's tab 1 is opened so
 * the local address book DAO fills. SelectMemberActivity then leads to
 * SelectSecretariesFriendActivity, whose single row is tapped and confirmed in its
 * CmDialogFragment. The card is looked up in the recipient's IM conversation, and a fresh
 * SelectMemberActivity must list the friend in lv_member through a fold and an unfold. The id
 * helper maps a phone to a stored user id, and dialogOf finds the dialog fragment.
 */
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
import me.tallaro.im.IMManager;
import standin.backend.BackendServer;

/** Choosing whom to send a card to offers the user's friends; the chosen one receives the card in their chat and is listed among 常用联系人 next time, also once 常用联系人 is folded and unfolded. */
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
        // Runs at most 100 rounds, and idleFor moves the looper clock 100 ms each round so delayed
        // posts run. The loop stops once the DAO holds two entries.
        for (int i = 0; i < 100 && SecretariesApp.getInstance().getDaoSession().getAddressBookEntityDao().count() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMemberActivity.class)
                .putExtra(SelectMemberActivity.USER_ID, "9");
        SelectMemberActivity select = Robolectric.buildActivity(SelectMemberActivity.class, intent).setup().get();
        ContactFlow.tap(select.findViewById(R.id.rl_secretaries_friends));
        // The tap recorded this intent, so building the next activity from it keeps its extras.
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
        // Lets the row's click show its dialog before dialogOf looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        ContactFlow.tap(((AlertDialog) dialogOf(friends).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // the friend's chat with the sender holds the card, in the chat's card form
        com.alibaba.mobileim.conversation.IYWConversationService chats = com.alibaba.mobileim.ImStore.kit(id("13800000036"), IMManager.APP_KEY).getConversationService();
        // The conversation stays null until the message arrives; if 200 rounds pass without it,
        // the read below throws a NullPointerException.
        for (int i = 0; i < 200 && chats.getConversationByUserId(id("13800000035"), IMManager.APP_KEY) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String sent = chats.getConversationByUserId(id("13800000035"), IMManager.APP_KEY).getLastestMessage().getMessageBody().getContent();
        // The body doubles as the assertion message, so a failure shows what was sent.
        assertTrue(sent, sent.contains("\"customizeMessageType\":2"));
        // Built anew from the same intent, so the member list is loaded again after the send.
        SelectMemberActivity again = Robolectric.buildActivity(SelectMemberActivity.class, intent).setup().get();
        ListView used = again.findViewById(R.id.lv_member);
        assertEquals(2, used.getAdapter().getCount()); // its header and the friend
        ContactFlow.tap(again.findViewById(R.id.rl_common_contacts)); // 常用联系人 folds
        assertEquals(1, used.getAdapter().getCount());
        ContactFlow.tap(again.findViewById(R.id.rl_common_contacts)); // and unfolds
        assertEquals(2, used.getAdapter().getCount()); // the friend is listed again
    }

    /**
     * Returns the id of the first stored user whose JSON text contains the phone anywhere, or null
     * when none does. This is a substring match over the whole record, not a comparison of one
     * field.
     */
    private static String id(String phone) {
        for (com.google.gson.JsonElement user : server.stored("user")) {
            if (user.toString().contains(phone)) return user.getAsJsonObject().get("id").getAsString();
        }
        return null;
    }

    /**
     * Takes the first CmDialogFragment among the support fragments; throwing AssertionError turns
     * a missing dialog into a test failure with a clear message.
     */
    private static CmDialogFragment dialogOf(AppCompatActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CmDialogFragment) return (CmDialogFragment) f;
        }
        throw new AssertionError("no dialog");
    }
}
