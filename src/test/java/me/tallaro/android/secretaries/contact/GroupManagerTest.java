/*
 * Checks that adding a friend group from the group manager screen reaches the server and then
 * shows up in the screen's own list. A single BackendServer is started once for the class, and the
 * test signs in before it builds the activity. After that, every UI step that posts work is
 * followed by idling the main looper. Where a server round trip is needed, the test polls (idle,
 * then sleep) until the expected state shows up.
 */
package me.tallaro.android.secretaries.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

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
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;
import me.tallaro.android.secretaries.contact.homepage.acts.GroupManagerActivity;
import standin.backend.BackendServer;

/** The group manager (opened from the contacts home) adds a friend group to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class GroupManagerTest {

    /**
     * Shared by every test in the class; started once and never stopped here.
     */
    private static BackendServer server;

    /**
     * The analytics flag is cleared before the server starts and before any activity is built, so
     * no screen touches the analytics code.
     */
    @BeforeClass
    public static void server() {
        // Analytics off: the analytics jar's bytecode does not load on this host.
        UMApplication.CONFIG_UM_ENABLE = false;
        server = BackendServer.start();
    }

    @Test
    public void addGroupIsStoredByTheServer() throws Exception {
        // The activity reads the signed-in user, so signing in must come before it is built.
        ContactFlow.signIn(server, "13800000001");
        // An empty starting list means the only group the reloaded list can show first is the one
        // added below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupManagerActivity.class)
                .putParcelableArrayListExtra("extra_group_list", new ArrayList<AddressBookEntity>());
        GroupManagerActivity manager = Robolectric.buildActivity(GroupManagerActivity.class, intent).setup().get();
        manager.findViewById(R.id.layout_add_group).performClick();
        // Idling lets the click's dialog fragment attach before the fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        CmEditDialogFragment dialog = null;
        // If several edit dialogs are attached, the last one in the manager's list is used.
        for (Fragment f : manager.getSupportFragmentManager().getFragments()) {
            if (f instanceof CmEditDialogFragment) dialog = (CmEditDialogFragment) f;
        }
        // Relies on the add-group click having shown a CmEditDialogFragment; if none is found,
        // dialog stays null here.
        dialog.getContent().setText("大学同学");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Polls for up to 200 rounds of 20 ms, about 4 s, until the server's group store mentions
        // the new name.
        for (int i = 0; i < 200 && !server.stored("group").toString().contains("大学同学"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The stored groups are passed as the failure message, so a failed run shows what the
        // server actually holds.
        assertTrue(server.stored("group").toString(), server.stored("group").toString().contains("大学同学"));
        // the list reloads with the user's own groups, which it may rename and delete
        android.widget.ListAdapter groups = ((android.widget.ListView) manager.findViewById(R.id.list_group)).getAdapter();
        // The list fills asynchronously after the save, so this waits, with the same 4 s bound,
        // for at least one row.
        for (int i = 0; i < 200 && groups.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("大学同学", ((AddressBookEntity) groups.getItem(0)).getGroupsName());
    }
}
