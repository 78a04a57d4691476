/*
 * Tests the add-friend flows that read the phone's address book. PhoneBook, a content provider
 * registered under ContactsContract.AUTHORITY, answers every query with fixed rows, so the screens
 * see a known book. Each test signs in against the shared BackendServer, drives the screens by
 * clicks, and polls the main looper until the server's stored records or the lists show the
 * expected data. newFriendsAfterBackup repeats the backup the add-phone-contact screen performs
 * before the new friends screen opens, and texts flattens a row's text for matching.
 */
package me.tallaro.android.secretaries.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.AppFlow;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.contact.homepage.acts.AddMiFriendActivity;
import me.tallaro.android.secretaries.contact.homepage.acts.AddPhoneContactActivity;
import me.tallaro.android.secretaries.contact.homepage.acts.FriendSearchResultActivity;
import me.tallaro.android.secretaries.contact.homepage.acts.NewFriendManagerActivity;
import standin.backend.BackendServer;

/** A friend request sent to a contact of the phone's address book reaches the server (the book is synced first); search finds one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class AddPhoneContactTest {

    private static BackendServer server;

    /** The phone's address book with two contacts. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI or selection, gets the same rows; MatrixCursor rejects
            // a row whose length differs from the column count, so the projection must have
            // exactly two columns, name then number.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The number carries spaces; the friend request test expects it stored as 13912345678,
            // without them.
            cursor.addRow(new Object[]{"李四", "139 1234 5678"});
            cursor.addRow(new Object[]{"王五", "139 8765 4321"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void server() {
        // Analytics off: the analytics jar's bytecode does not load on this host.
        UMApplication.CONFIG_UM_ENABLE = false;
        server = BackendServer.start();
    }

    @Test
    public void friendRequestToAPhoneContactIsStored() throws Exception {
        ContactFlow.signIn(server, "13800000008");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registers PhoneBook for the contacts authority so the screens' ContactsContract queries
        // reach it.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        AddMiFriendActivity add = Robolectric.buildActivity(AddMiFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddMiFriendActivity.class)).setup().get();
        add.findViewById(R.id.tv_add_phone).performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(AddPhoneContactActivity.class.getName(), next.getComponent().getClassName());
        AddPhoneContactActivity phone = Robolectric.buildActivity(AddPhoneContactActivity.class, next).setup().get();
        ListView list = (ListView) phone.findViewById(R.id.lv_contact);
        // The contact list loads in the background, so the test polls up to 200 rounds of idling
        // and 20 ms sleeps.
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle lets the ListView lay out its rows, since getChildAt only returns laid-out
        // children.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0); // the first row as the list shows it
        assertTrue(texts(row).contains("李四"));
        // Taps the row's touchable "添加" text, which opens the dialog tagged AddDialog.
        for (View v : row.getTouchables()) {
            if (v instanceof TextView && "添加".contentEquals(((TextView) v).getText())) ContactFlow.tap(v);
        }
        CmEditDialogFragment dialog = (CmEditDialogFragment) phone.getSupportFragmentManager().findFragmentByTag("AddDialog");
        dialog.getContent().setText("我是老同学");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the server's friend records hold the number with its spaces removed.
        for (int i = 0; i < 200 && !server.stored("friend").toString().contains("13912345678"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String stored = server.stored("friend").toString();
        assertTrue(stored, stored.contains("13912345678") && stored.contains("我是老同学"));
        // opening the screen also backs the phone's address book up, in the local store and on the server
        for (int i = 0; i < 200 && server.stored("directory").size() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("2", server.stored("directory").get(0).getAsJsonObject().get("versions").getAsString()); // its contacts
        // The local store's first contact is expected to be 李四, the first row the provider
        // returns.
        assertEquals("李四", SecretariesApp.getInstance().getDaoSession().getContactEntityDao().loadAll().get(0).getName());
    }

    /** Searching the phone's address book from the add-friend screen finds the contact by name. */
    @Test
    public void searchFindsAPhoneContactByName() throws Exception {
        ContactFlow.signIn(server, "13800000010");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        AddMiFriendActivity add = Robolectric.setupActivity(AddMiFriendActivity.class);
        add.findViewById(R.id.tv_search).performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        FriendSearchResultActivity search = Robolectric.buildActivity(FriendSearchResultActivity.class, next).setup().get();
        ListView list = search.findViewById(R.id.list_search_result);
        // Both contacts must be loaded before filtering, or the single-row check could pass or
        // fail by timing.
        for (int i = 0; i < 200 && list.getAdapter().getCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ((EditText) search.findViewById(R.id.et_search)).setText("王");
        assertEquals(1, list.getAdapter().getCount());
        // getView builds row 0 straight from the adapter, so no layout is needed here.
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("王五"));
    }

    /** A contact of the phone's address book who uses the app is recommended among the new friends, once the book is backed up. */
    @Test
    public void phoneContactUsingTheAppIsRecommended() throws Exception {
        // 13987654321 is 王五's "139 8765 4321" without spaces; signing in with it first registers
        // that number as an app user before another user backs up a book that holds it.
        ContactFlow.signIn(server, "13987654321"); // 王五 uses the app
        NewFriendManagerActivity friends = newFriendsAfterBackup(PhoneBook.class, "13800000012");
        ListView recommended = friends.findViewById(R.id.list_new_recmd);
        for (int i = 0; i < 200 && recommended.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, recommended.getAdapter().getCount());
        assertTrue(texts(recommended.getAdapter().getView(0, null, recommended)).contains("王五"));
    }

    /** The user signs in, the phone's book is backed up (as the add-phone-contact screen does), and the new friends screen opens. */
    private NewFriendManagerActivity newFriendsAfterBackup(Class<? extends PhoneBook> book, String phone) throws Exception {
        // The sign-in here replaces the earlier one, so the backup and the new friends screen
        // belong to this user.
        ContactFlow.signIn(server, phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(book, ContactsContract.AUTHORITY);
        Robolectric.setupActivity(AddPhoneContactActivity.class); // backs the book up
        // Polls until a directory record carries this user's id as ownerId; the trailing comma in
        // the match keeps an id of 1 from matching a record for id 12.
        for (int i = 0; i < 200 && !server.stored("directory").toString().contains("\"ownerId\":" + SecretariesApp.getInstance().getUserInfo().getId() + ","); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return Robolectric.setupActivity(NewFriendManagerActivity.class);
    }

    /** The phone's address book of the new friends' case: one contact who uses the app. */
    public static class OtherBook extends PhoneBook {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // "137 0000 0083" without spaces is the number signed in at the start of
            // recommendedPersonGetsTheTypedMessage, so that contact is an app user.
            cursor.addRow(new Object[]{"赵六", "137 0000 0083"});
            return cursor;
        }
    }

    /** A recommended person's 添加 on the new friends screen: the request carries the message the user typed. */
    @Test
    public void recommendedPersonGetsTheTypedMessage() throws Exception {
        ContactFlow.signIn(server, "13700000083"); // 赵六 uses the app
        NewFriendManagerActivity friends = newFriendsAfterBackup(OtherBook.class, "13800000083");
        ListView recommended = friends.findViewById(R.id.list_new_recmd);
        // Waits on laid-out children rather than the adapter count, because the next step reads
        // getChildAt(0).
        for (int i = 0; i < 200 && recommended.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (View v : recommended.getChildAt(0).getTouchables()) {
            if (v instanceof TextView && "添加".contentEquals(((TextView) v).getText())) ContactFlow.tap(v);
        }
        CmEditDialogFragment dialog = (CmEditDialogFragment) friends.getSupportFragmentManager().findFragmentByTag("AddDialog");
        AppFlow.typeInto(dialog.getContent(), "我是同事小王");
        ContactFlow.tap(((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Waits until a friend record containing part of the typed message reaches the server.
        for (int i = 0; i < 200 && !server.stored("friend").toString().contains("小王"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String stored = server.stored("friend").toString();
        assertTrue(stored, stored.contains("我是同事小王"));
    }

    /**
     * Concatenates the text of every TextView under view, each followed by "|", in child order; a
     * row with 李四 and 添加 gives "李四|添加|", and other leaves add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
