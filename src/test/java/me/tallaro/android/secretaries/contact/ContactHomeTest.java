package me.tallaro.android.secretaries.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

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
import me.tallaro.android.secretaries.common.utils.PhoneFormatUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;
import me.tallaro.android.secretaries.contact.homepage.ContactFragment;
import me.tallaro.android.secretaries.contact.homepage.acts.NewFriendManagerActivity;
import me.tallaro.android.secretaries.contact.homepage.request.AddFriendLocalRequest;
import standin.backend.BackendServer;

/** Job 1: the contacts tab of the older program's main screen shows the contacts home and its friends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class ContactHomeTest {

    /** The contacts tab's position in the main screen's tab bar (message, contacts, ...). */
    private static final int CONTACTS_TAB = 1;

    private static BackendServer server;

    @BeforeClass
    public static void server() {
        // Analytics off: the analytics jar's bytecode does not load on this host.
        UMApplication.CONFIG_UM_ENABLE = false;
        server = BackendServer.start();
    }

    @Test
    public void contactsTabShowsTheContactsHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAG_INDEX, CONTACTS_TAB);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment contacts = main.getSupportFragmentManager().findFragmentByTag(ContactFragment.class.getSimpleName());
        StringBuilder shown = new StringBuilder();
        texts(contacts.getView(), shown);
        assertTrue(shown.toString(), shown.indexOf("新的朋友") >= 0);
        assertTrue(shown.toString(), shown.indexOf("我的群") >= 0);
    }

    /** A friend request passed on the new friends screen: the asker is in the contacts home's default group. */
    @Test
    public void passedFriendIsInTheDefaultGroup() throws Exception {
        ContactFlow.signIn(server, "13800000021");
        ContactFlow.signIn(server, "13800000022");
        AddFriendLocalRequest ask = new AddFriendLocalRequest();
        ask.setPhone("13800000021");
        ask.setExplainText("我是王二");
        ContactFlow.send(ask);

        ContactFlow.logIn("13800000021");
        NewFriendManagerActivity friends = Robolectric.setupActivity(NewFriendManagerActivity.class);
        ListView requests = friends.findViewById(R.id.list_new_friend);
        waitFor(() -> requests.getAdapter().getCount() > 0);
        ViewGroup item = (ViewGroup) requests.getAdapter().getView(0, null, requests);
        item.getChildAt(item.getChildCount() - 1).performClick(); // accept
        waitFor(() -> server.stored("friend").toString().contains("\"state\":\"PASS\""));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAG_INDEX, CONTACTS_TAB);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ExpandableListView groups = main.findViewById(R.id.plist_default_group);
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() > 0);
        AddressBookEntity group = (AddressBookEntity) groups.getExpandableListAdapter().getGroup(0);
        assertEquals("默认分组", group.getGroupsName());
        assertEquals(1, group.getAddressBookList().size());
        assertEquals("13800000022", PhoneFormatUtils.decode(group.getAddressBookList().get(0).getLinkmanUserPhone()));
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            // the tab's pull-to-refresh starts its load after its scroll animation
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
