/*
 * Robolectric tests of MoveGroupActivity against a backend server started once for the class and
 * shared by both tests, which therefore use different phone numbers. Each test seeds the server
 * through ContactFlow and builds the activity with an address_book_id extra. It then alternates
 * main-looper idling with short sleeps until the list fills. The first test looks for a newly
 * added group among the listed AddressBookEntity rows. The second clicks the row whose id is the
 * new group's and checks that the screen finishes and that the stored entry's parentId is that
 * group.
 */
package me.tallaro.android.secretaries.contact;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonElement;

import org.json.JSONObject;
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
import me.tallaro.android.secretaries.contact.friends.act.MoveGroupActivity;
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;
import me.tallaro.android.secretaries.contact.homepage.request.AddGroupRequest;
import standin.backend.BackendServer;

/** Moving a friend offers the friend groups the user made and moves the friend to the one tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class MoveGroupTest {

    private static BackendServer server;

    /**
     * Runs once before any test, so the analytics flag is cleared before the server starts and
     * before any activity is built.
     */
    @BeforeClass
    public static void server() {
        // Analytics off: the analytics jar's bytecode does not load on this host.
        UMApplication.CONFIG_UM_ENABLE = false;
        server = BackendServer.start();
    }

    @Test
    public void listsTheUsersFriendGroups() throws Exception {
        ContactFlow.signIn(server, "13800000003");
        AddGroupRequest add = new AddGroupRequest();
        add.setGroupsName("老同事");
        ContactFlow.send(add);
        // The id 5 is fixed because this test only reads the list and never moves anything.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoveGroupActivity.class)
                .putExtra("address_book_id", 5L);
        MoveGroupActivity move = Robolectric.buildActivity(MoveGroupActivity.class, intent).setup().get();
        ListView list = (ListView) move.findViewById(R.id.refresh_view);
        // Runs up to 200 rounds of idling plus a 20 ms sleep; if no row ever appears, the loop
        // just ends and the assertion below fails.
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        boolean shown = false;
        // The result is OR-accumulated, so one matching row anywhere is enough; the cast needs
        // every adapter item to be an AddressBookEntity.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown |= "老同事".equals(((AddressBookEntity) list.getAdapter().getItem(i)).getGroupsName());
        }
        assertTrue(shown);
    }
    /** The friend whose card asked to move is in the group tapped, and the screen closes. */
    @Test
    public void movedFriendIsInTheTappedGroup() throws Exception {
        ContactFlow.befriend(server, "13800000044", "13800000045");
        AddGroupRequest add = new AddGroupRequest();
        add.setGroupsName("球友");
        long group = new JSONObject(ContactFlow.send(add)).getLong("id");
        // Stays 0 if no stored entry has the friend's phone; with several matches, the last one
        // wins.
        long entry = 0;
        for (JsonElement e : server.stored("addressbook")) {
            if (e.getAsJsonObject().get("linkmanUserPhone").getAsString().equals("13800000045")) entry = e.getAsJsonObject().get("id").getAsLong();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoveGroupActivity.class).putExtra("address_book_id", entry);
        MoveGroupActivity move = Robolectric.buildActivity(MoveGroupActivity.class, intent).setup().get();
        ListView list = (ListView) move.findViewById(R.id.refresh_view);
        // Waits for at least two rows rather than one before searching for the new group.
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row view, and performClick runs that
            // view's own click handler.
            if (((AddressBookEntity) list.getAdapter().getItem(i)).getId() == group) list.getAdapter().getView(i, null, list).performClick();
        }
        for (int i = 0; i < 200 && !move.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(move.isFinishing());
        // The trailing comma keeps a group id of 12 from matching a stored parentId of 123.
        assertTrue(server.stored("addressbook").toString().contains("\"parentId\":" + group + ","));
    }
}
