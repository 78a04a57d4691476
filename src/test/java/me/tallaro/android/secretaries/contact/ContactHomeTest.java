/*
 * Robolectric tests that drive the contacts tab of MainActivity against one BackendServer that
 * every test in the class shares. Each test first sets up its users through ContactFlow (sign-up,
 * sign-in, friend requests). It then builds activities from the intent the previous screen started
 * and acts on views. waitFor polls the main looper until a condition holds. The server and the IM
 * sign-in carry over from test to test, so each test uses its own phone numbers, and a test waits
 * for the IM kit's sign-in before it touches chats.
 */
package me.tallaro.android.secretaries.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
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

import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.contact.friends.act.FriendsCardActivity;
import me.tallaro.android.secretaries.contact.friends.act.MarkHimActivity;
import me.tallaro.android.secretaries.contact.friends.act.SecretariesScoreActivity;
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;
import me.tallaro.android.secretaries.contact.friends.data.CompanyInfoItemEntity;
import me.tallaro.android.secretaries.contact.group.act.MoreSelectMemberActivity;
import me.tallaro.android.secretaries.contact.group.act.SecrectGroupDetailsActivity;
import me.tallaro.android.secretaries.contact.homepage.ContactFragment;
import me.tallaro.android.secretaries.contact.homepage.acts.NewFriendManagerActivity;
import me.tallaro.android.secretaries.contact.homepage.request.AddFriendLocalRequest;
import me.tallaro.android.secretaries.mine.acts.BlackListActivity;
import me.tallaro.android.secretaries.mine.acts.PrivacyActivity;
import me.tallaro.android.secretaries.mine.acts.SettingPrivacyActivity;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;
import me.tallaro.im.IMManager;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.ui.WxChattingActvity;
import android.widget.EditText;
import standin.backend.BackendServer;

/** The contacts tab of the older program's main screen shows the contacts home and its friends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class ContactHomeTest {

    /** The contacts tab's position in the main screen's tab bar (message, contacts, ...). */
    private static final int CONTACTS_TAB = 1;

    /**
     * Started once for the class and kept for every test. Because it keeps what earlier tests
     * stored, no two tests share a phone number.
     */
    private static BackendServer server;

    /**
     * Runs once before any test. The flag is set before the server starts and before any activity
     * is built, so the application never reaches the analytics code.
     */
    @BeforeClass
    public static void server() {
        // Analytics off: the analytics jar's bytecode does not load on this host.
        UMApplication.CONFIG_UM_ENABLE = false;
        server = BackendServer.start();
    }

    @Test
    public void contactsTabShowsTheContactsHome() {
        // TAG_INDEX picks the tab the main screen opens on; CONTACTS_TAB is 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAG_INDEX, CONTACTS_TAB);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Running the main looper lets the tab's fragment transaction commit, so the next line
        // finds the fragment by its class's simple name.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment contacts = main.getSupportFragmentManager().findFragmentByTag(ContactFragment.class.getSimpleName());
        StringBuilder shown = new StringBuilder();
        // The texts gathered here, each ending in '|', also serve as the failure message for both
        // asserts.
        texts(contacts.getView(), shown);
        assertTrue(shown.toString(), shown.indexOf("新的朋友") >= 0);
        assertTrue(shown.toString(), shown.indexOf("我的群") >= 0);
    }

    /** A friend request passed on the new friends screen: the asker is in the contacts home's default group. */
    @Test
    public void passedFriendIsInTheDefaultGroup() throws Exception {
        // Each signIn ends with logIn, so after these two calls 13800000022 is the signed-in user,
        // and the request below goes from 22 to 21.
        ContactFlow.signIn(server, "13800000021");
        ContactFlow.signIn(server, "13800000022");
        AddFriendLocalRequest ask = new AddFriendLocalRequest();
        ask.setPhone("13800000021");
        ask.setExplainText("我是王二");
        ContactFlow.send(ask);

        // The asked user signs in, so the badge and the new friends list count requests made to
        // 21.
        ContactFlow.logIn("13800000021");
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.TAG_INDEX, CONTACTS_TAB);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        View badge = home.findViewById(R.id.compt_new_friend);
        StringBuilder waiting = new StringBuilder();
        // The buffer is cleared on every poll because texts only appends. With '|' after each
        // TextView, "1|" matches a text that ends in 1.
        waitFor(() -> {
            waiting.setLength(0);
            texts(badge, waiting);
            return waiting.toString().contains("1|");
        }); // the new friends' badge counts the one request
        assertTrue(badge.isShown());
        // performClick here skips the tappable check; only isShown is asserted above.
        badge.performClick(); // 新的好友
        // Builds the screen from the intent that the badge's click started on the home activity.
        NewFriendManagerActivity friends = Robolectric.buildActivity(NewFriendManagerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView requests = friends.findViewById(R.id.list_new_friend);
        // The count is first awaited to be nonzero and then required to be exactly 1. A second
        // request would fail this test.
        waitFor(() -> requests.getAdapter().getCount() > 0);
        assertEquals(1, requests.getAdapter().getCount()); // only what asks this user
        // Builds the row straight from the adapter, with no recycled view. Its last child is taken
        // as the accept button.
        ViewGroup item = (ViewGroup) requests.getAdapter().getView(0, null, requests);
        TextView accept = (TextView) item.getChildAt(item.getChildCount() - 1);
        assertEquals("接受", accept.getText().toString());
        assertTrue(accept.isEnabled());
        accept.performClick();
        // Accepting is asynchronous, so the test polls the server's stored friend records until
        // one has the PASS state.
        waitFor(() -> server.stored("friend").toString().contains("\"state\":\"PASS\""));

        // A fresh main screen makes the contacts home load its groups after the pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAG_INDEX, CONTACTS_TAB);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ExpandableListView groups = main.findViewById(R.id.plist_default_group);
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() > 0);
        // Group 0 is expected to be 默认分组, holding only the asker 13800000022.
        AddressBookEntity group = (AddressBookEntity) groups.getExpandableListAdapter().getGroup(0);
        assertEquals("默认分组", group.getGroupsName());
        assertEquals(1, group.getAddressBookList().size());
        assertEquals("13800000022", group.getAddressBookList().get(0).getLinkmanUserPhone());
    }

    /** A friend tapped in the contacts home opens the friend's card; its score screen keeps the friend as whom to mark. */
    @Test
    public void tappedFriendShowsTheFriendsCard() throws Exception {
        // After befriend, 23 is signed in with 24 as its friend.
        ContactFlow.befriend(server, "13800000023", "13800000024");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAG_INDEX, CONTACTS_TAB);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ExpandableListView groups = main.findViewById(R.id.plist_default_group);
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() > 0);
        groups.expandGroup(0);
        // With group 0 expanded, flat position header count + 0 is that group's header and + 1 is
        // its first friend. The click passes a null view and id 0.
        groups.performItemClick(null, groups.getHeaderViewsCount() + 1, 0);
        // The card's intent is read from the application's shadow.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FriendsCardActivity card = Robolectric.buildActivity(FriendsCardActivity.class, open).setup().get();
        TextView name = card.findViewById(R.id.tv_friends_name);
        // The card fills in the friend asynchronously; the name shows the friend's phone.
        waitFor(() -> "13800000024".contentEquals(name.getText()));
        ListView info = card.findViewById(R.id.lv_company_info);
        // Info item 1 holds the phone with its middle four digits starred: 13800000024 becomes
        // 138****0024.
        assertEquals("138****0024", ((CompanyInfoItemEntity) info.getAdapter().getItem(1)).getContent()); // the number, not shared

        ((GridView) card.findViewById(R.id.gv_active)).performItemClick(null, 2, 0); // the score
        Intent scoreIntent = shadowOf(card).getNextStartedActivity();
        SecretariesScoreActivity score = Robolectric.buildActivity(SecretariesScoreActivity.class, scoreIntent).setup().get();
        // The real sleep gives work on other threads time to finish and post its results, and the
        // idle then runs them before the right text is tapped.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        score.onRightTextClick(); // "I evaluate too": marks the friend shown
        Intent mark = shadowOf(score).getNextStartedActivity();
        assertEquals(MarkHimActivity.class.getName(), mark.getComponent().getClassName());
        // The friend's user_id must be positive and passed on unchanged to the mark screen.
        assertTrue(scoreIntent.getLongExtra("user_id", -1) > 0);
        assertEquals(scoreIntent.getLongExtra("user_id", -1), mark.getLongExtra("user_id", 0));
    }

    /**
     * A message sent from a friend's card reaches the friend's messages tab, though the friend never
     * opened the chat; the chat is titled after the two, and its info icon shows it with its two members.
     */
    @Test
    public void friendsMessageReachesTheirMessagesTab() throws Exception {
        // befriend leaves 45 signed in. Then 46 signs in, and the wait holds until the IM kit runs
        // as the app's current IM user with a successful login state, because the IM sign-in
        // follows the app's sign-in asynchronously.
        ContactFlow.befriend(server, "13800000045", "13800000046");
        ContactFlow.logIn("13800000046");
        waitFor(() -> IMManager.getInstance().getKit().getUserId().equals(SecretariesApp.getInstance().getIMUserId())
                && IMManager.getInstance().getKit().getIMCore().getLoginState() == YWLoginState.success);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAG_INDEX, CONTACTS_TAB)).setup().get();
        ExpandableListView groups = main.findViewById(R.id.plist_default_group);
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() > 0);
        groups.expandGroup(0);
        // The same flat position as in tappedFriendShowsTheFriendsCard: the first friend under the
        // expanded default group.
        groups.performItemClick(null, groups.getHeaderViewsCount() + 1, 0);
        FriendsCardActivity card = Robolectric.buildActivity(FriendsCardActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView name = card.findViewById(R.id.tv_friends_name);
        // The card is loaded once the name shows 45's phone.
        waitFor(() -> "13800000045".contentEquals(name.getText()));
        ((GridView) card.findViewById(R.id.gv_active)).performItemClick(null, 0, 0); // send a message
        WxChattingActvity chat = Robolectric.buildActivity(WxChattingActvity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.chat_inputtext)).setText("周末一起爬山");
        chat.findViewById(R.id.chat_send).performClick();
        TextView title = chat.findViewById(R.id.toolbar_title);
        // The title becomes the two phones joined by 、 once the message is sent.
        waitFor(() -> "13800000046、13800000045".contentEquals(title.getText())); // their chat, named after the two
        View info = chat.findViewById(R.id.img_right_icon);
        // Asserted first because performClick itself would work on a view no user could reach.
        assertTrue("a user can't tap it", ContactFlow.tappable(info));
        info.performClick();
        SecrectGroupDetailsActivity details = Robolectric.buildActivity(SecrectGroupDetailsActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        StringBuilder members = new StringBuilder();
        waitFor(() -> {
            members.setLength(0);
            texts(details.getWindow().getDecorView(), members);
            // The member count is R.string.count_person formatted with "2". The trailing '|' makes
            // it match a whole TextView's text, not part of one.
            return members.indexOf("13800000046、13800000045|") >= 0 && members.indexOf(details.getString(R.string.count_person, "2") + "|") >= 0;
        });

        // The test switches to the receiver and waits again for the IM kit to sign in as that user
        // before opening the messages tab at index 0.
        ContactFlow.logIn("13800000045");
        waitFor(() -> IMManager.getInstance().getKit().getUserId().equals(SecretariesApp.getInstance().getIMUserId())
                && IMManager.getInstance().getKit().getIMCore().getLoginState() == YWLoginState.success);
        MainActivity other = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAG_INDEX, 0)).setup().get(); // the messages tab
        StringBuilder shown = new StringBuilder();
        waitFor(() -> {
            shown.setLength(0);
            texts(other.findViewById(R.id.list_message), shown);
            return shown.indexOf("13800000046、13800000045") >= 0; // their chat, named after the two
        });
    }

    /** The main screen kept open through 退出登录 and another user's sign-in: on 消息, the friend's chat read and left with back drops its unread count. */
    @Test
    public void readChatDropsItsCountAfterSwitchingAccounts() throws Exception {
        // befriend leaves 63 signed in; 64 signs in after it, and OlderSession.start then opens
        // the main screen as 64.
        ContactFlow.befriend(server, "13800000063", "13800000064");
        ContactFlow.logIn("13800000064");
        MainActivity main = me.tallaro.android.secretaries.secretaries.OlderSession.start();
        ViewGroup tabs = main.findViewById(R.id.my_tab_host);
        // The messages tab is opened before the contacts tab, so the same main screen has shown 消息
        // to the first user.
        ContactFlow.tap(tabs.getChildAt(0)); // 消息, shown first to the first user
        ContactFlow.tap(tabs.getChildAt(CONTACTS_TAB));
        ExpandableListView book = main.findViewById(R.id.plist_default_group);
        // The wait covers the IM sign-in too, because the chat sends messages through the IM kit.
        waitFor(() -> book.getCount() > 0 && IMManager.getInstance().getKit().getIMCore().getLoginState() == YWLoginState.success);
        // ContactFlow.tapRow takes a position. It selects and lays out the row first, and position
        // 0 is the default group's header.
        ContactFlow.tapRow(book, 0); // the default group opens
        waitFor(() -> book.getChildCount() > 1);
        // This is the local tapRow, which takes a view. Child 1 is the first row under the opened
        // group.
        tapRow(book, ContactFlow.scrolledTo(book.getChildAt(1))); // the friend's card
        FriendsCardActivity card = openNext(FriendsCardActivity.class);
        waitFor(() -> "13800000063".contentEquals(((TextView) card.findViewById(R.id.tv_friends_name)).getText()));
        ContactFlow.tapRow(card.findViewById(R.id.gv_active), 0); // 发送消息
        WxChattingActvity chat = openNext(WxChattingActvity.class);
        // Two messages are sent, so the receiver's unread count must later read "2".
        for (String text : new String[]{"在吗", "周末见"}) {
            ((EditText) chat.findViewById(R.id.chat_inputtext)).setText(text);
            ContactFlow.tap(chat.findViewById(R.id.chat_send));
        }
        // Tab 4 is 我的. The main screen stays open through the logout that follows.
        ContactFlow.tap(tabs.getChildAt(4)); // 我的 → 设置 → 退出登录
        waitFor(() -> main.findViewById(R.id.ll_private) != null);
        ContactFlow.tap(ContactFlow.scrolledTo(main.findViewById(R.id.ll_private)));
        SettingPrivacyActivity settings = openNext(SettingPrivacyActivity.class);
        ContactFlow.tap(ContactFlow.scrolledTo(settings.findViewById(R.id.btn_exit_login)));
        // Logging out finishes the settings screen and starts the log-in screen, and openNext
        // checks that screen's class.
        waitFor(settings::isFinishing);
        openNext(me.tallaro.android.secretaries.login.activity.LoginActivity.class);
        // The broadcast from logIn stands in for typing on the log-in screen.
        ContactFlow.logIn("13800000063"); // as the login screen signs the friend in
        waitFor(() -> IMManager.getInstance().getKit().getUserId().equals(SecretariesApp.getInstance().getIMUserId())
                && IMManager.getInstance().getKit().getIMCore().getLoginState() == YWLoginState.success);
        ContactFlow.tap(tabs.getChildAt(0)); // 消息
        ListView messages = ((PullToRefreshListView) main.findViewById(R.id.list_message)).getRefreshableView();
        View[] unread = new View[1];
        // The one-slot array lets the lambda keep the row it found. The row is found by the chat's
        // title, and its badge must show both messages.
        waitFor(() -> (unread[0] = row(messages, "13800000064、13800000063")) != null && "2".contentEquals(((TextView) unread[0].findViewById(R.id.tv_unread)).getText()));
        ContactFlow.tap(unread[0].findViewById(R.id.layout_item));
        WxChattingActvity read = openNext(WxChattingActvity.class);
        // Leaving the chat with back should hide the badge without a pull-down refresh.
        ContactFlow.tap(read.findViewById(R.id.img_back));
        waitFor(() -> !row(messages, "13800000064、13800000063").findViewById(R.id.tv_unread).isShown()); // without a pull-down
    }

    /**
     * From the program's start: a friend's card → 发消息 → the chat's more panel → 名片 → 我的秘友, both
     * friends picked: two cards are sent; the receiver opens the chat from its messages tab, and a card there opens its friend's card.
     */
    @Test
    public void twoFriendsCardsSentFromTheChat() throws Exception {
        // 55 is asked by 56 and 57 and stays signed in. The wait lets its IM sign-in finish before
        // the session starts.
        ContactFlow.befriend(server, "13800000055", "13800000056", "13800000057");
        waitFor(() -> IMManager.getInstance().getKit().getIMCore().getLoginState() == YWLoginState.success);
        MainActivity main = me.tallaro.android.secretaries.secretaries.OlderSession.start();
        tap(((ViewGroup) main.findViewById(R.id.my_tab_host)).getChildAt(1)); // 联系人
        waitFor(() -> main.findViewById(R.id.plist_default_group) != null);
        ExpandableListView groups = main.findViewById(R.id.plist_default_group);
        // Waiting for 57 in the local address book means both friends are stored, so the member
        // chooser later lists two friends.
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() > 0 && synced().contains("13800000057"));
        // Child 0 is the default group's header; tapping it opens the group.
        tapRow(groups, groups.getChildAt(0)); // the default group opens
        waitFor(() -> row(groups, "13800000056") != null);
        tapRow(groups, ContactFlow.scrolledTo(row(groups, "13800000056")));
        FriendsCardActivity card = openNext(FriendsCardActivity.class);
        waitFor(() -> "13800000056".contentEquals(((TextView) card.findViewById(R.id.tv_friends_name)).getText()));
        GridView actions = card.findViewById(R.id.gv_active);
        tapRow(actions, actions.getChildAt(0)); // 发消息
        WxChattingActvity chat = openNext(WxChattingActvity.class);
        // The tap goes to the expand icon's parent view, which opens the more panel.
        tap((View) chat.findViewById(R.id.reply_bar_expand).getParent()); // the more panel
        // row also works on the panel: it returns the first child whose shown texts include 名片.
        tap(row(chat.findViewById(R.id.chat_more_panel), "名片"));
        Intent more = shadowOf(chat).getNextStartedActivityForResult().intent;
        MoreSelectMemberActivity choose = Robolectric.buildActivity(MoreSelectMemberActivity.class, more).setup().get();
        // The two picked friends reach the chat as the result of the activity it started for a
        // result, and from them the chat sends two cards.
        shadowOf(chat).receiveResult(more, android.app.Activity.RESULT_OK, ContactFlow.twoFriendsChosen(choose));

        // The receiver is 56, which never opened this chat itself.
        ContactFlow.logIn("13800000056"); // the receiver: its messages tab → the chat → a card
        waitFor(() -> IMManager.getInstance().getKit().getUserId().equals(SecretariesApp.getInstance().getIMUserId())
                && IMManager.getInstance().getKit().getIMCore().getLoginState() == YWLoginState.success);
        MainActivity other = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAG_INDEX, 0)).setup().get();
        ListView messages = ((PullToRefreshListView) other.findViewById(R.id.list_message)).getRefreshableView();
        waitFor(() -> row(messages, "13800000056、13800000055") != null);
        tap(row(messages, "13800000056、13800000055").findViewById(R.id.layout_item));
        ListView received = Robolectric.buildActivity(WxChattingActvity.class, shadowOf(other).getNextStartedActivity()).setup().get().findViewById(R.id.chat_list);
        // Exactly two rows are awaited, one per card, and one of them must show 57.
        waitFor(() -> received.getChildCount() == 2 && row(received, "13800000057") != null);
        tapRow(received, row(received, "13800000057"));
        // The card opened from the chat carries the friend's phone in friends_card_name.
        assertEquals("13800000057", openNext(FriendsCardActivity.class).getIntent().getStringExtra("friends_card_name"));
    }

    /** A friend deleted from the contacts home leaves both parties' address books. */
    @Test
    public void deletedFriendLeavesBothBooks() throws Exception {
        // 39 is asked by 40 and stays signed in, so the delete below runs as 39.
        ContactFlow.befriend(server, "13800000039", "13800000040");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAG_INDEX, CONTACTS_TAB);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ExpandableListView groups = main.findViewById(R.id.plist_default_group);
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() > 0);
        // Position 0 is the group header; the idle lays out its rows.
        groups.performItemClick(groups.getChildAt(0), 0, 0); // the group opens
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1 is the friend's row, a SwipeLayout whose delete button shows only once it is
        // open.
        com.daimajia.swipe.SwipeLayout row = (com.daimajia.swipe.SwipeLayout) groups.getChildAt(1);
        // false opens the row at once, without an animation.
        row.open(false); // swiped to show its buttons
        View delete = ContactFlow.scrolledTo(row.findViewById(R.id.tv_delete));
        assertTrue("a user can't tap it", ContactFlow.tappable(delete));
        delete.performClick();
        Fragment contacts = main.getSupportFragmentManager().findFragmentByTag(ContactFragment.class.getSimpleName());
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is looked up in the contacts fragment's FragmentManager under the
        // DeleteDialog tag. Its negative button is the one that deletes.
        CmDialogFragment ask = (CmDialogFragment) contacts.getFragmentManager().findFragmentByTag("DeleteDialog");
        ((AlertDialog) ask.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // its "delete"
        // The wait holds until the deleted friend, 40, is gone from the server's address book
        // records. The assert then checks that no record holds 39 either.
        waitFor(() -> !server.stored("addressbook").toString().contains("13800000040"));
        assertTrue(server.stored("addressbook").toString(), !server.stored("addressbook").toString().contains("13800000039"));
    }

    /**
     * A friend blocked from the friend's card (更多 → 加入黑名单) leaves the contacts list and the
     * address book the card syncs; unblocked on the mine tab's black list, the friend is back at the next opening.
     */
    @Test
    public void blockedFriendLeavesTheContactsUntilUnblocked() throws Exception {
        // 50 is befriended too, so the test can show that only the blocked friend leaves.
        ContactFlow.befriend(server, "13800000048", "13800000049", "13800000050");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.TAG_INDEX, CONTACTS_TAB);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ExpandableListView groups = main.findViewById(R.id.plist_default_group);
        // synced reads the local address book, which fills in after the list shows its groups.
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() > 0 && synced().contains("13800000049"));
        tapRow(groups, groups.getChildAt(0)); // the default group opens
        waitFor(() -> row(groups, "13800000049") != null && row(groups, "13800000050") != null);
        tapRow(groups, ContactFlow.scrolledTo(row(groups, "13800000049")));
        FriendsCardActivity card = Robolectric.buildActivity(FriendsCardActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // 更多 shows only once the card has loaded a friend.
        waitFor(() -> card.findViewById(R.id.iv_cm_title_right).isShown()); // 更多, once the card shows a friend
        tap(card.findViewById(R.id.iv_cm_title_right));
        // The 更多 menu is the content of the latest popup window, a ListView.
        ListView more = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> row(more, "加入黑名单") != null);
        tapRow(more, row(more, "加入黑名单"));
        // Blocking finishes the card. After that the tab reloads, and both the local book and the
        // list drop 49 but keep 50.
        waitFor(card::isFinishing);
        waitFor(() -> !synced().contains("13800000049") && row(groups, "13800000049") == null); // the tab reloads
        assertTrue(synced().contains("13800000050"));
        assertTrue(row(groups, "13800000050") != null);

        // Tab 4 is 我的, reached on the same main screen.
        tap(((ViewGroup) main.findViewById(R.id.my_tab_host)).getChildAt(4)); // 我的 → 设置 → 隐私 → 黑名单
        waitFor(() -> main.findViewById(R.id.ll_private) != null && main.findViewById(R.id.ll_private).isShown());
        tap(main.findViewById(R.id.ll_private));
        tap(openNext(SettingPrivacyActivity.class).findViewById(R.id.rl_privacy));
        tap(openNext(PrivacyActivity.class).findViewById(R.id.rl_black_list));
        BlackListActivity list = openNext(BlackListActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.refresh_view)).getRefreshableView();
        waitFor(() -> row(rows, "13800000049") != null);
        // ll_delete on the blocked friend's row takes that friend off the black list.
        tap(row(rows, "13800000049").findViewById(R.id.ll_delete));
        waitFor(() -> row(rows, "13800000049") == null);
        // A new main screen built from the same intent is the next opening, so it reloads the
        // contacts.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ExpandableListView back = again.findViewById(R.id.plist_default_group);
        waitFor(() -> back.getExpandableListAdapter().getGroupCount() > 0 && synced().contains("13800000049"));
        tapRow(back, back.getChildAt(0));
        waitFor(() -> row(back, "13800000049") != null && row(back, "13800000050") != null);
    }

    /** The phones of the friends in the address book the program keeps (synced from the server). */
    private static String synced() {
        // All rows of the local address book are read through the DAO. Each phone is followed by
        // '|', and an empty book gives "".
        StringBuilder phones = new StringBuilder();
        for (AddressBookEntity e : SecretariesApp.getInstance().getDaoSession().getAddressBookEntityDao().loadAll()) {
            phones.append(e.getLinkmanUserPhone()).append('|');
        }
        return phones.toString();
    }

    /** The row a list shows with the given text, or null. */
    private static View row(ViewGroup list, String text) {
        // Only the children the list has laid out are searched, so a row scrolled out of view
        // returns null. The first row whose texts contain the text is returned, so a phone also
        // matches a longer text that includes it.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder shown = new StringBuilder();
            texts(list.getChildAt(i), shown);
            if (shown.indexOf(text) >= 0) return list.getChildAt(i);
        }
        return null;
    }

    /** Checks that a user can tap the view (shown, enabled, of some size, inside the window), and taps it. */
    private static void tap(View view) {
        // Pending main-thread work, such as layout, runs before the check, so the check sees the
        // current state.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a user can't tap it", ContactFlow.tappable(view));
        view.performClick();
    }

    /** Taps a list's row as a user can (see tap): the list takes it as an item click. */
    private static void tapRow(android.widget.AbsListView list, View row) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a user can't tap it", ContactFlow.tappable(row));
        // The position comes from the row view itself; id 0 is passed.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /**
     * Runs the main looper, takes the next activity started through the application, and asserts
     * its class before building and setting it up.
     */
    private static <T extends android.app.Activity> T openNext(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * At most 200 rounds, each advancing the looper clock 100 ms and sleeping 20 ms: about 20 s of
     * looper time and 4 s of real time. The condition is checked once more at the end, so a
     * timeout fails the test.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            // the tab's pull-to-refresh starts its load after its scroll animation
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep lets work on other threads, such as server calls, progress between
            // rounds.
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /**
     * Depth first, this appends each shown TextView's text followed by '|'. EditTexts count as
     * TextViews, and views under a hidden parent are not shown, so their text is skipped.
     */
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
