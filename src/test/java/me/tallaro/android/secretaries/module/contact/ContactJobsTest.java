package me.tallaro.android.secretaries.module.contact;

import static me.tallaro.android.secretaries.module.comments.Flow.click;
import static me.tallaro.android.secretaries.module.comments.Flow.intent;
import static me.tallaro.android.secretaries.module.comments.Flow.nextStarted;
import static me.tallaro.android.secretaries.module.comments.Flow.open;
import static me.tallaro.android.secretaries.module.comments.Flow.texts;
import static me.tallaro.android.secretaries.module.comments.Flow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.mobileim.ui.WxChattingActvity;

import me.tallaro.android.base.biz.im.ImUtils;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.AppFlow;
import me.tallaro.android.secretaries.app.MainActivity;
import me.tallaro.android.secretaries.app.frag.CircleFragment;
import me.tallaro.android.secretaries.app.login.act.LoginActivity;
import me.tallaro.android.secretaries.contact.ContactFlow;
import me.tallaro.android.secretaries.module.comments.Flow;
import me.tallaro.android.secretaries.module.contact.acts.AcceptFriendActivity;
import me.tallaro.android.secretaries.module.contact.acts.AddFriendActivity;
import me.tallaro.android.secretaries.module.contact.acts.AddGoodFriendActivity;
import me.tallaro.android.secretaries.module.contact.acts.ContactsActivity;
import me.tallaro.android.secretaries.module.contact.acts.FindNewFriendActivity;
import me.tallaro.android.secretaries.module.contact.acts.FriendRequestActivity;
import me.tallaro.android.secretaries.module.contact.acts.LinkManActivity;
import me.tallaro.android.secretaries.module.contact.acts.RemarkFriendActivity;
import me.tallaro.android.secretaries.module.contact.acts.SearchFriendActivity;
import me.tallaro.android.secretaries.module.contact.acts.UserDetailMoreActivity;
import me.tallaro.android.secretaries.module.contact.frags.UserDetailMoreFragment;
import me.tallaro.android.secretaries.module.square.acts.UserDetailActivity;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;
import me.tallaro.im.map.MapActivity;
import standin.backend.BackendServer;

/** Friends: adding one by phone, the friend request, accepting it and the remark. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    @Before
    public void signIn() throws Exception {
        Flow.signIn(backend, "1372000");
    }

    /** The contacts tab's add button: a friend request by phone number reaches the server. */
    @Test
    public void addFriendByPhoneSendsTheRequest() throws Exception {
        Activity add = open(AddFriendActivity.class, intent(AddFriendActivity.class));
        ((EditText) add.findViewById(R.id.etPhone)).setText("13720009999");
        assertTrue(add.findViewById(R.id.btnAdd).isEnabled());
        click(add.findViewById(R.id.btnAdd));
        waitUntil(() -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13720009999", last(backend.stored("friend")).get("phone").getAsString());
    }

    /** The link men screen's plus opens "add a good friend", which offers the phone search. */
    @Test
    public void linkMenPlusLeadsToThePhoneSearch() throws Exception {
        LinkManActivity linkMan = open(LinkManActivity.class, intent(LinkManActivity.class));
        linkMan.onTitleRightIconClick();
        Intent next = nextStarted();
        assertEquals(AddGoodFriendActivity.class.getName(), next.getComponent().getClassName());
        Activity good = open(AddGoodFriendActivity.class, next);
        click(good.findViewById(R.id.tv_search_phone));
        Intent search = nextStarted();
        assertEquals(SearchFriendActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("flag", 0));
        click(good.findViewById(R.id.tv_phone_contact));
        Activity contacts = open(ContactsActivity.class, nextStarted());
        assertTrue(texts(contacts).contains("手机通讯录"));
    }

    /** "Find new friends" from the home tab, and the phone search "add a good friend" opens. */
    @Test
    public void newFriendsAndPhoneSearch() throws Exception {
        ActivityController<FindNewFriendActivity> list = Robolectric.buildActivity(FindNewFriendActivity.class,
                intent(FindNewFriendActivity.class)).setup();
        final Activity find = list.get();
        waitUntil(() -> texts(find).contains("暂无数据"));
        list.pause().stop().destroy(); // its rows read the signed-in user when bound
        final Activity search = open(SearchFriendActivity.class, intent(SearchFriendActivity.class).putExtra("flag", 2));
        EditText box = (EditText) search.findViewById(R.id.etSearch);
        box.setText("13729990000");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> "该号码不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The phone search finds a registered user. */
    @Test
    public void phoneSearchFindsTheUser() throws Exception {
        UserEntity me = UserManager.getInstance().getUser();
        UserEntity other = Flow.signIn(backend, "1374000");
        Flow.await(RepoProvider.getInstance().getProfileRepo().editUserInfo("", "小周"));
        signInAs(me);
        final Activity search = open(SearchFriendActivity.class, intent(SearchFriendActivity.class).putExtra("flag", 2));
        EditText box = (EditText) search.findViewById(R.id.etSearch);
        box.setText(other.getPhone());
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> texts(search).contains("小周"));
    }

    /** The request screen carries the user's own name and sends it with the request. */
    @Test
    public void friendRequestIsSentWithItsMessage() throws Exception {
        final FriendRequestActivity request = open(FriendRequestActivity.class,
                intent(FriendRequestActivity.class).putExtra(FriendRequestActivity.PHONE, "13720008888"));
        String message = ((TextView) request.findViewById(R.id.edt_content)).getText().toString();
        assertEquals("我是" + UserManager.getInstance().getNickName(), message);
        request.onRightTextClick();
        waitUntil(request::isFinishing);
        JsonObject sent = last(backend.stored("friend"));
        assertEquals("13720008888", sent.get("phone").getAsString());
        assertEquals(message, sent.get("reason").getAsString());
    }

    /** Route /circle/AcceptFriendActivity with a request the server does not know. */
    @Test
    public void acceptFriendWithUnknownRequestSaysSo() throws Exception {
        open(AcceptFriendActivity.class, intent(AcceptFriendActivity.class)
                .putExtra(AcceptFriendActivity.EXTRA_KEY_USER_ID, 404L));
        waitUntil(() -> "暂无信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A request by phone waits among the addressee's new friends; accepted there, each is in the other's link men. */
    @Test
    public void acceptedRequestMakesFriends() throws Exception {
        UserEntity asker = UserManager.getInstance().getUser();
        UserEntity addressee = Flow.signIn(backend, "1373000");
        signInAs(asker);
        Activity add = open(AddFriendActivity.class, intent(AddFriendActivity.class));
        ((EditText) add.findViewById(R.id.etPhone)).setText(addressee.getPhone());
        click(add.findViewById(R.id.btnAdd));
        waitUntil(() -> "好友申请已发送".equals(ShadowToast.getTextOfLatestToast()));

        signInAs(addressee);
        ActivityController<FindNewFriendActivity> list = Robolectric.buildActivity(FindNewFriendActivity.class,
                intent(FindNewFriendActivity.class)).setup();
        final Activity news = list.get();
        waitUntil(() -> texts(news).contains(asker.getNickName()) && texts(news).contains("接受"));
        list.pause().stop().destroy(); // its rows read the signed-in user when bound
        long request = last(backend.stored("friend")).get("id").getAsLong();
        final Activity accept = open(AcceptFriendActivity.class, intent(AcceptFriendActivity.class)
                .putExtra(AcceptFriendActivity.EXTRA_KEY_USER_ID, request));
        waitUntil(() -> accept.findViewById(R.id.tvYes).isShown());
        click(accept.findViewById(R.id.tvYes));
        waitUntil(accept::isFinishing);
        final Activity men = open(LinkManActivity.class, intent(LinkManActivity.class));
        waitUntil(() -> texts(men).contains(asker.getNickName()));

        // Logged in on the login screen (the program then signs in to IM), the addressee taps the asker's
        // chat button among the circle tab's contacts: the chat with the asker's IM account opens.
        final Activity login = open(LoginActivity.class, intent(LoginActivity.class));
        ((EditText) login.findViewById(R.id.edtPhone)).setText(addressee.getPhone());
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret1");
        click(login.findViewById(R.id.btnLogin));
        waitUntil(() -> ImUtils.isImOnline() && String.valueOf(addressee.getId()).equals(UserManager.getInstance().getImUserId()));
        ActivityController<MainActivity> tabs = Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup();
        final MainActivity main = tabs.get();
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(1).select();
        contactsTab(main);
        waitUntil(() -> texts(main).contains(asker.getNickName()));
        click(main.findViewById(R.id.tvChat));
        Intent chat = nextStarted();
        assertEquals(WxChattingActvity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(asker.getId()), chat.getStringExtra("extraUserId"));
        tabs.pause().stop().destroy(); // its circle tab's rows read the signed-in user when bound
    }

    /**
     * Logged in, the program from its start, a friend's chat (the circle tab's contacts → its chat button):
     * the more panel holds 图片 and 位置, each opening its screen; the place typed is sent, and the message opens it on a map.
     */
    @Test
    public void friendsChatSendsAPlace() throws Exception {
        UserEntity me = UserManager.getInstance().getUser();
        befriend(me, Flow.signIn(backend, "1379000"));
        WxChattingActvity chat = friendsChat(me);
        click((android.view.View) chat.findViewById(R.id.reply_bar_expand).getParent()); // the more panel
        android.view.View panel = chat.findViewById(R.id.chat_more_panel);
        assertEquals("图片\n位置\n", texts(panel));
        click(Flow.find(panel, "图片"));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(chat).getNextStartedActivityForResult().intent.getAction());
        click(Flow.find(panel, "位置"));
        Intent place = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity map = open(MapActivity.class, place);
        ((EditText) ((ViewGroup) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).setText("文三路 90 号");
        click(Flow.find(map.getWindow().getDecorView(), "发送"));
        shadowOf(chat).receiveResult(place, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        android.widget.ListView messages = chat.findViewById(R.id.chat_list);
        waitUntil(() -> texts(messages).contains("文三路 90 号"));
        ContactFlow.tapRow(messages, 0);
        assertEquals("geo:0.0,0.0", nextStarted().getDataString()); // the phone has no fix here
    }

    /**
     * Two pictures sent with the chat's 图片 go up to the backend and show as pictures; the friend, signed in, sees both as
     * pictures in the chat with the sender, and a tap on one opens it.
     */
    @Test
    public void friendsChatCarriesPictures() throws Exception {
        UserEntity me = UserManager.getInstance().getUser();
        UserEntity friend = Flow.signIn(backend, "1379200");
        befriend(me, friend);
        WxChattingActvity chat = friendsChat(me);
        click((android.view.View) chat.findViewById(R.id.reply_bar_expand).getParent()); // the more panel
        for (int i = 0; i < 2; i++) {
            click(Flow.find(chat.findViewById(R.id.chat_more_panel), "图片"));
            Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
            android.net.Uri picture = android.net.Uri.parse("content://media/external/images/media/" + i); // the gallery's
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
            shadowOf(chat.getContentResolver()).registerInputStream(picture, new java.io.ByteArrayInputStream(png.toByteArray()));
            shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        }
        final android.widget.ListView sent = chat.findViewById(R.id.chat_list);
        waitUntil(() -> sent.getAdapter().getCount() == 2);
        assertEquals(2, pictures(sent));

        android.widget.ListView received = friendsChat(friend).findViewById(R.id.chat_list);
        assertEquals(texts(received), 2, pictures(received));
        ContactFlow.tapRow(received, 1);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().contains("/files/"));
    }

    /** How many pictures (ImageViews) the view shows. */
    private static int pictures(android.view.View view) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int count = view instanceof android.widget.ImageView && view.isShown() && view.getWidth() > 0 ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += pictures(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    /**
     * Logged in on the login screen (the program then signs in to IM), the user taps from the program's start the first
     * chat button among the circle tab's contacts: the chat with that friend.
     */
    private static WxChattingActvity friendsChat(UserEntity me) throws Exception {
        MainActivity main = logIn(me);
        AppFlow.tab(main, 1);
        contactsTab(main);
        waitUntil(() -> main.findViewById(R.id.tvChat) != null && main.findViewById(R.id.tvChat).isShown());
        click(main.findViewById(R.id.tvChat));
        return open(WxChattingActvity.class, nextStarted());
    }

    /** Logged in on the login screen (the program then signs in to IM), the user starts the program: its main screen. */
    private static MainActivity logIn(UserEntity me) throws Exception {
        final Activity login = open(LoginActivity.class, intent(LoginActivity.class));
        ((EditText) login.findViewById(R.id.edtPhone)).setText(me.getPhone());
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret1");
        click(login.findViewById(R.id.btnLogin));
        waitUntil(() -> ImUtils.isImOnline() && String.valueOf(me.getId()).equals(UserManager.getInstance().getImUserId()));
        AppFlow.resetRouter();
        return AppFlow.launch();
    }

    /** From the program's start: 消息 → 联系人 → 新的好友, where the row naming her opens her page. */
    private static UserDetailV2Activity personsPage(UserEntity me, UserEntity her) throws Exception {
        MainActivity main = logIn(me);
        AppFlow.tab(main, 5);
        waitUntil(() -> main.findViewById(R.id.iv_linkMan) != null && main.findViewById(R.id.iv_linkMan).getWidth() > 0);
        click(main.findViewById(R.id.iv_linkMan));
        final Activity men = AppFlow.openNext(LinkManActivity.class);
        waitUntil(() -> men.findViewById(R.id.tv_new_friend) != null && men.findViewById(R.id.tv_new_friend).isShown());
        click(men.findViewById(R.id.tv_new_friend));
        Intent next = nextStarted();
        assertEquals(FindNewFriendActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<FindNewFriendActivity> list = Robolectric.buildActivity(FindNewFriendActivity.class, next).setup();
        final Activity news = list.get();
        waitUntil(() -> texts(news).contains(her.getNickName()));
        click(Flow.find(news.getWindow().getDecorView(), her.getNickName()));
        UserDetailV2Activity page = AppFlow.openNext(UserDetailV2Activity.class);
        list.pause().stop().destroy(); // its rows read the signed-in user when bound
        return page;
    }

    /** Taps the circle tab's 联系人, the page of its contacts. */
    private static void contactsTab(MainActivity main) {
        for (android.support.v4.app.Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof CircleFragment) {
                click(((ViewGroup) ((TabLayout) page.getView().findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1));
            }
        }
    }

    private static void signInAs(UserEntity user) throws Exception {
        UserManager.getInstance().saveUser(Flow.await(RepoProvider.getInstance().getProfileRepo().login(user.getPhone(), "secret1")));
    }

    /** Me asks the friend (AddFriendActivity's add), the friend accepts (AcceptFriendActivity's yes); the friend stays signed in. */
    private static void befriend(UserEntity me, UserEntity friend) throws Exception {
        signInAs(me);
        Flow.await(RepoProvider.getInstance().getCircleContactRepo().addFriend(friend.getPhone(), ""));
        signInAs(friend);
        long request = last(backend.stored("friend")).get("id").getAsLong();
        Flow.await(RepoProvider.getInstance().getCircleContactRepo().handleFriendRequest(request, "pass"));
    }

    /** From the friend's page: the remark screen refuses an empty remark; a saved one names the friend among the circle tab's contacts. */
    @Test
    public void remarkNamesTheFriendInTheContacts() throws Exception {
        UserEntity me = UserManager.getInstance().getUser();
        UserEntity friend = Flow.signIn(backend, "1377000");
        befriend(me, friend);
        signInAs(me);
        ActivityController<MainActivity> tabs = Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup();
        final MainActivity main = tabs.get();
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(1).select(); // the circle tab: its contacts
        contactsTab(main);
        waitUntil(() -> texts(main).contains(friend.getNickName()));

        // the friend's row opens the friend's page; its more menu (a friend's only) offers 修改备注
        click(Flow.find(main.findViewById(R.id.listContact), friend.getNickName()));
        final UserDetailActivity page = open(UserDetailActivity.class, nextStarted());
        waitUntil(() -> page.findViewById(R.id.txt_right_title).isShown());
        click(page.findViewById(R.id.txt_right_title));
        click(Flow.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "修改备注"));
        final RemarkFriendActivity remark = open(RemarkFriendActivity.class, nextStarted());
        assertTrue(texts(remark).contains(friend.getNickName()));
        ((EditText) remark.findViewById(R.id.tvRemark)).setText(""); // the remark it had, cleared
        remark.onRightTextClick();
        assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) remark.findViewById(R.id.tvRemark)).setText("王经理");
        remark.onRightTextClick();
        waitUntil(remark::isFinishing);
        waitUntil(() -> texts(page).contains("王经理")); // the friend's page names the friend by it
        waitUntil(() -> texts(main).contains("王经理") && !texts(main).contains(friend.getNickName()));
    }

    /** Two friends: the circle tab's contacts and the message tab's contact list show both, in letter order. */
    @Test
    public void twoFriendsAreListedInLetterOrder() throws Exception {
        UserEntity me = UserManager.getInstance().getUser();
        for (String name : new String[]{"王五", "李四"}) {
            Flow.signIn(backend, "1378000");
            Flow.await(RepoProvider.getInstance().getProfileRepo().editUserInfo("", name)); // the friend's own name
            befriend(me, UserManager.getInstance().getUser());
        }
        signInAs(me);
        ActivityController<MainActivity> tabs = Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup();
        final MainActivity main = tabs.get();
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(1).select(); // the circle tab: its contacts
        final android.view.View contacts = main.findViewById(R.id.listContact);
        waitUntil(() -> texts(contacts).contains("王五") && texts(contacts).contains("李四"));
        assertTrue(texts(contacts), texts(contacts).indexOf("李四") < texts(contacts).indexOf("王五"));
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(5).select(); // the message tab: its contact list
        waitUntil(() -> main.findViewById(R.id.iv_linkMan) != null && main.findViewById(R.id.iv_linkMan).getWidth() > 0);
        click(main.findViewById(R.id.iv_linkMan));
        final Activity men = open(LinkManActivity.class, nextStarted());
        waitUntil(() -> texts(men).contains("王五") && texts(men).contains("李四"));
        assertTrue(texts(men), texts(men).indexOf("李四") < texts(men).indexOf("王五"));
        tabs.pause().stop().destroy(); // its circle tab's rows read the signed-in user when bound
    }

    /**
     * A person's page, reached from 新的好友: on a friend's page 发消息 opens the chat with her; on the page of one who asked,
     * 通过验证 passes her request, the two are friends and the page's 发消息 opens the chat with her.
     */
    @Test
    public void personsPageChatsWithAFriendAndPassesHerRequest() throws Exception {
        UserEntity a = Flow.signIn(backend, "1379600");
        UserEntity b = Flow.signIn(backend, "1379600");
        UserEntity c = Flow.signIn(backend, "1379600");
        befriend(b, a); // B's + 加好友, A's 接受
        signInAs(c);
        Flow.await(RepoProvider.getInstance().getCircleContactRepo().addFriend(a.getPhone(), "")); // C asks A

        final UserDetailV2Activity friend = personsPage(b, a);
        chatsFrom(friend, a);

        final UserDetailV2Activity asker = personsPage(a, c);
        waitUntil(() -> texts(asker).contains(c.getNickName()));
        assertEquals("通过验证", ((TextView) asker.findViewById(R.id.tv_bottom_add_friend)).getText().toString());
        click(asker.findViewById(R.id.tv_bottom_add_friend));
        waitUntil(() -> {
            for (com.google.gson.JsonElement e : backend.stored("addressbook")) { // A's address book lists C
                JsonObject entry = e.getAsJsonObject();
                if (entry.get("ownerId").getAsLong() == a.getId() && entry.get("linkmanUserId").getAsLong() == c.getId()) return true;
            }
            return false;
        });
        chatsFrom(asker, c);
    }

    /** Her page's 发消息, once it shows, starts the chat with her IM id (her user id). */
    private static void chatsFrom(UserDetailV2Activity page, UserEntity her) throws Exception {
        waitUntil(() -> texts(page).contains("发消息"));
        click(page.findViewById(R.id.tv_bottom_add_friend));
        Intent chat = nextStarted();
        assertTrue("发消息 started nothing", chat != null);
        assertEquals(WxChattingActvity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(her.getId()), chat.getStringExtra("extraUserId"));
    }

    /** A user's more page: a blacklisted friend has the switch on and no delete entry. */
    @Test
    public void moreOfABlacklistedFriendHidesDelete() {
        Activity more = open(UserDetailMoreActivity.class, intent(UserDetailMoreActivity.class)
                .putExtra(UserDetailMoreFragment.EXTRA_ID, 5L).putExtra(UserDetailMoreFragment.EXTRA_IS_FRIEND, -1));
        assertTrue(((android.widget.CompoundButton) more.findViewById(R.id.switchBlack)).isChecked());
        String shown = texts(more);
        assertTrue(shown, shown.contains("加入黑名单") && !shown.contains("删除好友"));
    }

    private static JsonObject last(JsonArray items) {
        return items.get(items.size() - 1).getAsJsonObject();
    }
}
