/*
 * Checks that opening MainActivity on its contacts tab copies the signed-in user's address-book
 * groups from BackendServer into the local AddressBookEntity store. It also checks that posting a
 * ContactRefreshEvent pulls in a group added later. Groups are created on the server through
 * ContactFlow.send, then awaitGroups polls the DAO while idling the main looper, since the sync
 * runs in the background.
 */
package me.tallaro.android.secretaries.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntityDao;
import me.tallaro.android.secretaries.contact.homepage.event.ContactRefreshEvent;
import me.tallaro.android.secretaries.contact.homepage.request.AddGroupRequest;
import standin.backend.BackendServer;

/** Opening the contacts tab syncs the user's address book into the local store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class AddressBookSyncTest {

    /**
     * Started once for the class; the test signs in with its own phone number so only its groups
     * are counted.
     */
    private static BackendServer server;

    @BeforeClass
    public static void server() {
        // Analytics off: the analytics jar's bytecode does not load on this host.
        UMApplication.CONFIG_UM_ENABLE = false;
        server = BackendServer.start();
    }

    @Test
    public void contactsTabStoresTheUsersGroups() throws Exception {
        ContactFlow.signIn(server, "13800000005");
        AddGroupRequest add = new AddGroupRequest();
        add.setGroupsName("高中同学");
        ContactFlow.send(add);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAG_INDEX, 1); // the contacts tab
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        AddressBookEntityDao dao = SecretariesApp.getInstance().getDaoSession().getAddressBookEntityDao();
        List<AddressBookEntity> groups = awaitGroups(dao, 1);
        assertEquals(1, groups.size());
        assertEquals("高中同学", groups.get(0).getGroupsName());

        // a later change arrives as an update to the synced version when the tab reloads
        add.setGroupsName("大学室友");
        ContactFlow.send(add);
        EventBus.getDefault().post(new ContactRefreshEvent(true));
        // The refresh must bring the local count of top-level groups from 1 to 2.
        assertEquals(2, awaitGroups(dao, 2).size());
    }

    /**
     * Top-level groups are rows with ParentId 0. The helper polls up to 200 rounds, each advancing
     * the main looper by 100 ms and sleeping 20 ms, and returns the last list even if it is short,
     * so the caller's assertion reports the count.
     */
    private static List<AddressBookEntity> awaitGroups(AddressBookEntityDao dao, int count) throws Exception {
        List<AddressBookEntity> groups = dao.queryBuilder().where(AddressBookEntityDao.Properties.ParentId.eq(0)).list();
        for (int i = 0; i < 200 && groups.size() < count; i++) {
            // the tab's pull-to-refresh starts its reload after its scroll animation
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            groups = dao.queryBuilder().where(AddressBookEntityDao.Properties.ParentId.eq(0)).list();
        }
        return groups;
    }
}
