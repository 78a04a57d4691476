/*
 * Drives the contact and group screens end to end under Robolectric against one backend server
 * that is started for the whole class. Most tests first set up accounts, groups, albums or join
 * requests on the server, either through ContactFlow or by sending request objects straight to it.
 * Each screen is then built from the intent its predecessor recorded, so extras travel the way the
 * app passes them. Pickers that would return data are either run for real or answered directly
 * with receiveResult. Assertions read views after the main looper has been idled, or read the
 * server's stored records. The private helpers share one polling rule: idle the looper, sleep 20
 * ms, and re-check.
 */
package me.tallaro.android.secretaries.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.AppFlow;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.ShowBigImageActivity;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.entity.AreaEntity;
import me.tallaro.android.secretaries.contact.group.act.CreateGroupActivity;
import me.tallaro.android.secretaries.contact.friends.act.FriendsCardActivity;
import me.tallaro.android.secretaries.contact.group.act.AddressActivity;
import me.tallaro.android.secretaries.contact.group.act.AlbumImageActivity;
import me.tallaro.android.secretaries.contact.group.act.CreateGroupBossActivity;
import me.tallaro.android.secretaries.contact.group.act.DeleteGroupStaffActivity;
import me.tallaro.android.secretaries.common.PdfActivity;
import me.tallaro.android.secretaries.contact.group.act.GroupFileActivity;
import me.tallaro.android.secretaries.contact.group.act.GroupImageActivity;
import me.tallaro.android.secretaries.contact.group.act.SelectedGroupFileActivity;
import me.tallaro.android.secretaries.contact.group.data.CrowdListEntity;
import me.tallaro.android.secretaries.contact.group.data.GetCrowdFileListEntity;
import me.tallaro.android.secretaries.contact.group.act.GroupQrCodeActivity;
import me.tallaro.android.secretaries.contact.group.data.GetCrowdPhotoAlbumDTO;
import me.tallaro.android.secretaries.contact.group.data.GetCrowdPhotoListEntity;
import me.tallaro.android.secretaries.contact.group.request.AddCrowdPhotoAlbumRequest;
import me.tallaro.android.secretaries.contact.group.request.AddCrowdPhotoRequest;
import me.tallaro.android.secretaries.contact.group.act.CreateGroupMemberActivity;
import me.tallaro.android.secretaries.contact.group.act.MySecretGroupActivity;
import me.tallaro.android.secretaries.contact.group.act.SelectedOneGroupActivity;
import me.tallaro.android.secretaries.contact.group.act.GroupStaffsActivity;
import me.tallaro.android.secretaries.contact.group.act.MoreSelectMemberActivity;
import me.tallaro.android.secretaries.contact.group.act.MoreSelectSecretariesFriendActivity;
import me.tallaro.android.secretaries.contact.group.act.SecrectGroupDetailsActivity;
import me.tallaro.android.secretaries.contact.group.request.CreateCrowdForCompanyRequest;
import me.tallaro.android.secretaries.contact.group.request.CrowdMemberListRequest;
import me.tallaro.android.secretaries.contact.group.request.JoinCrowdRequest;
import me.tallaro.android.secretaries.contact.group.request.SetJoinCrowdVerifyRequest;
import me.tallaro.android.secretaries.contact.homepage.acts.NewFriendManagerActivity;
import me.tallaro.android.secretaries.contact.group.entity.MyAreaEntity;
import me.tallaro.widgets.InputLayout;
import me.tallaro.android.secretaries.secretaries.OlderSession;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import android.support.v7.app.AlertDialog;
import standin.backend.BackendServer;
import me.tallaro.im.IMManager;
import me.tallaro.im.ImHelper;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.ui.WxChattingActvity;

/** A group made on the boss's creation screen is stored by the server with its members. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class CreateGroupTest {

    /**
     * One server serves every test in the class and is never reset here, so its stores keep
     * growing from test to test. The tests use different phone numbers, and checks on the shared
     * "crowd" store either look for contained text or compare two sizes taken within the same
     * test, never an absolute count.
     */
    private static BackendServer server;

    /**
     * Runs once, before any test, so the analytics flag is already off and the server is up when
     * the first activity is built.
     */
    @BeforeClass
    public static void server() {
        // Analytics off: the analytics jar's bytecode does not load on this host.
        UMApplication.CONFIG_UM_ENABLE = false;
        // The returned server supplies both the stored() views the tests assert on and the base
        // URL used for the uploaded photo's address.
        server = BackendServer.start();
    }

    /**
     * Walks the boss path of group creation through the UI: name, industry, area and three members
     * are filled in and the create button is pressed. The server's crowd store must then hold the
     * name, the city and the last member.
     */
    @Test
    public void createdGroupIsStoredByTheServer() throws Exception {
        ContactFlow.signIn(server, "13800000007");
        // setup() takes the activity through create, start and resume, so its views can be found
        // and clicked straight away.
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivity.class)).setup().get();
        create.findViewById(R.id.ll_mine_boss).performClick();
        // Runs whatever the click posted to the paused main looper before the recorded intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The started activity is only recorded, not launched. The test checks its class and then
        // builds it itself from the same intent, so the new screen gets the same extras.
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(CreateGroupBossActivity.class.getName(), next.getComponent().getClassName());
        CreateGroupBossActivity boss = Robolectric.buildActivity(CreateGroupBossActivity.class, next).setup().get();
        ((InputLayout) boss.findViewById(R.id.input_group_name)).setText("杭州创业者联盟群");
        // Opens the industry picker. Its intent is taken below without the picker ever being
        // built.
        boss.findViewById(R.id.ll_on_vocation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker's own intent comes back with result code 820 and an "industry" extra, so the
        // boss screen sees a choice without the picker running.
        shadowOf(boss).receiveResult(shadowOf(boss).getNextStartedActivity(), 820, new Intent().putExtra("industry", "互联网"));
        // The area picker is answered the same way below. Result code 812 and the "city_info" key
        // are exactly what AddressActivity itself returns in cityIsPickedForTheGroup.
        boss.findViewById(R.id.input_area_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyAreaEntity area = new MyAreaEntity();
        area.setProvince("浙江省");
        area.setCity("杭州市");
        shadowOf(boss).receiveResult(shadowOf(boss).getNextStartedActivity(), 812, new Intent().putExtra("city_info", area));
        // onConfirm is called directly with a name and a phone number, once for each member, so
        // three members are added without any contact chooser.
        boss.onConfirm("王一", "13900000001");
        boss.onConfirm("王二", "13900000002");
        boss.onConfirm("王三", "13900000003");
        boss.findViewById(R.id.create_btn).performClick();
        // Polls at most 200 times, idling the looper and sleeping 20 ms each round, which is about
        // four seconds of sleep. The loop stops early once the screen is finishing, and the
        // assertion after it decides the outcome.
        for (int i = 0; i < 200 && !boss.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the new group's chat opens in place of the form
        assertTrue(boss.isFinishing());
        // The crowd records are turned into one string so a single contains check can find each
        // value wherever it sits. The same string is the assertion message, so a failure prints
        // what was stored.
        String stored = server.stored("crowd").toString();
        assertTrue(stored, stored.contains("杭州创业者联盟群") && stored.contains("杭州市") && stored.contains("王三"));
    }

    /** Its maker passes a request to join the group, then sees and taps its members as master. */
    @Test
    public void masterPassesAJoinRequestAndTapsAMember() throws Exception {
        ContactFlow.signIn(server, "13800000017");
        // The group is set up through a request rather than the UI. The maker adds one member,
        // written as phone#name, and the new group's id is read from the response's "id" field.
        CreateCrowdForCompanyRequest create = new CreateCrowdForCompanyRequest();
        create.setCrowdName("读书会");
        create.setPhoneAndName("13900000011#李四");
        long crowdId = new JSONObject(ContactFlow.send(create)).getLong("id");
        SetJoinCrowdVerifyRequest verify = new SetJoinCrowdVerifyRequest();
        verify.setCrowdId(crowdId);
        // After the "YES" setting, a join from another account is held for the master, as the
        // "joining" state asserted below shows.
        verify.setType("YES");
        ContactFlow.send(verify);
        // A second number, not yet a member, sends the join request.
        ContactFlow.signIn(server, "13800000018");
        JoinCrowdRequest join = new JoinCrowdRequest();
        join.setCrowdId(crowdId);
        assertEquals("joining", new JSONObject(ContactFlow.send(join)).getString("state"));

        // The master's account is used again for the UI half of the test.
        ContactFlow.logIn("13800000017");
        NewFriendManagerActivity friends = Robolectric.setupActivity(NewFriendManagerActivity.class);
        ListView requests = friends.findViewById(R.id.list_new_friend);
        // The request list loads asynchronously, so the test waits for at least one row before
        // inflating row 0 from the adapter.
        waitFor(() -> requests.getAdapter().getCount() > 0);
        // getView with a null convertView inflates a fresh row outside the list. Its last child is
        // the accept control, which must be enabled while the request is pending.
        ViewGroup item = (ViewGroup) requests.getAdapter().getView(0, null, requests);
        assertTrue(item.getChildAt(item.getChildCount() - 1).isEnabled());
        item.getChildAt(item.getChildCount() - 1).performClick(); // accept
        // The acceptance is confirmed on the server: the friend store must hold a record whose
        // state is PASS.
        waitFor(() -> server.stored("friend").toString().contains("\"state\":\"PASS\""));

        SecrectGroupDetailsActivity details = groupDetails();
        TextView count = details.findViewById(R.id.tv_count_person);
        // Three people: the maker, the one member named at creation, and the user whose join was
        // just passed.
        waitFor(() -> count.getText().toString().contains("3"));
        // The dissolve entry must be visible here, where the viewer is the group's maker.
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_dissolve_group).getVisibility());
        ContactFlow.tap(ContactFlow.scrolledTo(details.findViewById(R.id.ll_in_group_mine_nick)));
        // The nickname editor is the screen's only fragment, so it is taken at index 0. It is
        // closed with its negative button, so no nickname is saved.
        CmEditDialogFragment nick = (CmEditDialogFragment) details.getSupportFragmentManager().getFragments().get(0);
        ContactFlow.tap(((AlertDialog) nick.getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE)); // 取消

        ContactFlow.tap(ContactFlow.scrolledTo(details.findViewById(R.id.ll_look_members))); // 查看成员
        GroupStaffsActivity staffs = openNext(GroupStaffsActivity.class);
        ListView members = staffs.findViewById(R.id.lv_contact);
        // The adapter count includes the header views, so a count above two means the header plus
        // at least two member rows have loaded.
        waitFor(() -> members.getHeaderViewsCount() > 0 && members.getAdapter().getCount() > 2);
        // Position getHeaderViewsCount() is the first member row, just below the headers.
        ContactFlow.tapRow(members, members.getHeaderViewsCount());
        Intent card = shadowOf(staffs).getNextStartedActivity();
        assertEquals(FriendsCardActivity.class.getName(), card.getComponent().getClassName());
        // the member's card → 添加好友 → a reason → 确定: the row says the request waits
        FriendsCardActivity member = Robolectric.buildActivity(FriendsCardActivity.class, card).setup().get();
        // The add entry is waited for before the tap because it only shows once the card has
        // loaded.
        waitFor(() -> member.findViewById(R.id.ll_add).isShown());
        ContactFlow.tap(member.findViewById(R.id.ll_add));
        // The add-friend dialog is a fragment, so it is looked up by its tag, "AddDialog", to
        // reach its text field and buttons.
        CmEditDialogFragment ask = (CmEditDialogFragment) member.getSupportFragmentManager().findFragmentByTag("AddDialog");
        ask.getContent().setText("读书会的群主");
        ContactFlow.tap(((AlertDialog) ask.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        TextView waiting = member.findViewById(R.id.tv_add);
        waitFor(waiting::isShown);
        assertEquals("等待验证", waiting.getText().toString());
    }

    /**
     * 通讯录 + → 创建组织 → 我是员工: the member chooser files the friends under their letters and its search finds
     * each by phone, by name and by its pinyin's initials in lower case; a group made of friends is among the maker's groups, which the chooser offers to add more friends to.
     */
    @Test
    public void friendsGroupIsAmongMyGroups() throws Exception {
        // Sets up this test's accounts and friendships. The chooser later shows three friends, and
        // the group made below carries the first number as its maker.
        ContactFlow.befriend(server, "13800000027", "13800000028", "13800000061", "13800000062");
        MainActivity main = OlderSession.start();
        // Child 1 of the tab host is the address book tab.
        ContactFlow.tap(((ViewGroup) main.findViewById(R.id.my_tab_host)).getChildAt(1)); // 通讯录
        android.widget.ExpandableListView book = main.findViewById(R.id.plist_default_group);
        // Unlike waitFor, each round advances the looper clock by 100 ms. The loop ends without
        // asserting, so if no group appears it is the row tap that fails.
        for (int i = 0; i < 100 && book.getExpandableListAdapter().getGroupCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // after the tab's pull animation
            Thread.sleep(20);
        }
        ContactFlow.tapRow(book, 0); // the default group opens
        // Four rows: the default group's own row plus its three friends.
        waitFor(() -> book.getChildCount() == 4);
        for (String[] friend : new String[][]{{"13800000061", "王小二"}, {"13800000062", "吴小三"}}) {
            int at = 1;
            while (!friend[0].contentEquals(((TextView) book.getChildAt(at).findViewById(R.id.tv_user_name)).getText())) at++;
            com.daimajia.swipe.SwipeLayout row = (com.daimajia.swipe.SwipeLayout) book.getChildAt(at); // the friend's row
            // The row is swiped open without animation, so its remark button exists before
            // scrolledTo brings it into view.
            row.open(false); // swiped to show its buttons
            ContactFlow.tap(ContactFlow.scrolledTo(row.findViewById(R.id.tv_remark)));
            me.tallaro.android.secretaries.common.CmEditDialogFragment remark = (me.tallaro.android.secretaries.common.CmEditDialogFragment)
                    main.getSupportFragmentManager().findFragmentByTag("RemarkDialog");
            // The remark typed here becomes the friend's displayed name, which the chooser sorts
            // and searches on below.
            remark.getContent().setText(friend[1]);
            ContactFlow.tap(((android.support.v7.app.AlertDialog) remark.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
            // Waits until the server holds the remark, so each save is finished before the next
            // row is looked up by its number.
            waitFor(() -> server.stored("addressbook").toString().contains(friend[1]));
        }
        ContactFlow.tap(main.findViewById(R.id.img_add_contact));
        // The add button opens a popup list, reached as the application's latest popup window. Row
        // 3 of that list is the create entry.
        ContactFlow.tapRow((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 3); // 创建组织
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The staff path, as opposed to the boss path the first test takes.
        ContactFlow.tap(create.findViewById(R.id.ll_mine_staff));
        CreateGroupMemberActivity member = Robolectric.buildActivity(CreateGroupMemberActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
        ListView friends = member.findViewById(R.id.lv_contact);
        waitFor(() -> friends.getAdapter().getCount() == 3); // the user's three friends, no one else's
        // shown() reads only rows that are laid out on screen. That is why the third friend is
        // missing from the string even though the adapter holds three.
        assertEquals("#|13800000028|W|王小二|", shown(friends)); // each under its letter (吴小三 below, off the list)
        View bar = member.findViewById(R.id.id_letterview); // the A–Z bar: #, A … Z down its height
        assertTrue("a user can't touch it", ContactFlow.tappable(bar));
        // The bar has 27 equal slots, # and then A to Z. Counting # as slot 0, W is slot 23, so
        // its middle lies at 23.5/27 of the height; on a 540-pixel bar that is y = 470.
        float w = bar.getHeight() * 23.5f / 27; // the middle of W
        // A down event and an up event at the bar's horizontal middle make one touch on that
        // letter.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, w, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, bar.getWidth() / 2f, w, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is the W friend because row 0 is the friend filed under #.
        assertEquals(1, friends.getSelectedItemPosition()); // the list jumped to the W friend
        android.widget.EditText search = member.findViewById(R.id.input_name);
        // Each query must narrow the list to one friend. 0061 is the tail of a remarked friend's
        // number, so the search matches phone numbers even when the row shows the remark rather
        // than the number.
        for (String typed : new String[]{"0028", "0061", "王小"}) {
            search.setText(typed);
            waitFor(() -> friends.getAdapter().getCount() == 1);
            assertTrue(typed + ": " + shown(friends), shown(friends).contains(typed.equals("0028") ? "13800000028" : "王小二"));
        }
        // Both remarks' pinyin initials start with w and x, so both friends come back under a
        // single W header.
        search.setText("wx"); // the initials, typed in lower case
        waitFor(() -> friends.getAdapter().getCount() == 2);
        assertEquals("W|王小二|吴小三|", shown(friends));
        // Narrows the list to the friend still shown by number, and row 0 ticks that friend.
        search.setText("0028");
        ContactFlow.tapRow(friends, 0);
        ContactFlow.tap(member.findViewById(R.id.tv_cm_title_right)); // 发起群聊
        // Starting the chat finishes the chooser. The crowd count is read at once so the last step
        // can show that choosing a group adds none.
        waitFor(member::isFinishing);
        int crowds = server.stored("crowd").size();

        // The list of groups is opened with isJoin set to true.
        MySecretGroupActivity mine = Robolectric.buildActivity(MySecretGroupActivity.class,
                new Intent().putExtra("isJoin", true)).setup().get();
        ListView made = mine.findViewById(R.id.lv_create_group);
        waitFor(() -> made.getAdapter().getCount() == 1);
        // No name was given, so the group is named after its two members' numbers joined by 、: the
        // maker and the one friend ticked.
        assertEquals("13800000027、13800000028", ((CrowdListEntity) made.getAdapter().getItem(0)).getCrowdName()); // named after its members
        // The user made this group but joined none, so the list of joined groups stays empty.
        assertEquals(0, ((ListView) mine.findViewById(R.id.lv_add_group)).getAdapter().getCount());

        // A fresh chooser built without an intent, used to reach the option of adding friends to
        // an existing group.
        member = Robolectric.setupActivity(CreateGroupMemberActivity.class);
        member.findViewById(R.id.ll_one_group).performClick();
        Intent pick = shadowOf(member).getNextStartedActivity();
        SelectedOneGroupActivity one = Robolectric.buildActivity(SelectedOneGroupActivity.class, pick).setup().get();
        ListView groups = one.findViewById(R.id.lv_selected_group);
        // The one group made above is offered for picking.
        waitFor(() -> groups.getAdapter().getCount() == 1);
        // Compares against the count taken right after the group was made, so groups from other
        // tests on the shared server don't matter.
        assertEquals(crowds, server.stored("crowd").size()); // choosing makes no group
    }

    /** A group's QR code and album screens (from its details) show the group and an album's photos. */
    @Test
    public void qrCodeAndAlbumShowTheGroup() throws Exception {
        ContactFlow.signIn(server, "13800000029");
        // The same intent is reused for the album screen below, so both screens get the crowd id
        // and the two flags.
        Intent open = new Intent().putExtra("crowdId", ContactFlow.crowd("登山队"))
                .putExtra("IsMaster", "YES").putExtra("isOnlyOwnerCreateAlbums", "NO");
        GroupQrCodeActivity qr = Robolectric.buildActivity(GroupQrCodeActivity.class, open).setup().get();
        TextView name = qr.findViewById(R.id.tv_group_name);
        waitFor(() -> "登山队".contentEquals(name.getText()));
        // The maker is the only member, so the count shows 1.
        assertTrue(((TextView) qr.findViewById(R.id.tv_group_person)).getText().toString().contains("1"));

        AddCrowdPhotoAlbumRequest album = new AddCrowdPhotoAlbumRequest();
        // Reads the id back from the intent; 0 would only come back if the extra were absent.
        album.setCrowdId(open.getLongExtra("crowdId", 0));
        album.setAlbumName("山顶");
        AddCrowdPhotoRequest photo = new AddCrowdPhotoRequest();
        photo.setCrowdId(album.getCrowdId());
        // The album is created first, because the photo request needs the album's id from that
        // response.
        photo.setAlbumId(new JSONObject(ContactFlow.send(album)).getLong("id"));
        // The photo's address is a path on the server, built from its base URL.
        photo.setPicUrlAndName(server.getBaseUrl() + "/files/9/peak.png");
        ContactFlow.send(photo);
        GroupImageActivity images = Robolectric.buildActivity(GroupImageActivity.class, open).setup().get();
        GridView albums = images.findViewById(R.id.gv_photo_album);
        waitFor(() -> albums.getAdapter().getCount() == 2); // the album and the tile that makes one
        // Position 0 holds the album and the create tile comes after it. The upload test relies on
        // the same order.
        assertEquals("山顶", ((GetCrowdPhotoAlbumDTO) albums.getAdapter().getItem(0)).getAlbumName());
        // performItemClick with a null view clicks position 0 and opens the album just made.
        albums.performItemClick(null, 0, 0);
        AlbumImageActivity pictures = Robolectric.buildActivity(AlbumImageActivity.class,
                shadowOf(images).getNextStartedActivity()).setup().get();
        GridView shown = pictures.findViewById(R.id.gv_photo_album);
        // Waits on the item's type rather than on the count, and the check only holds once the
        // album's photos have loaded.
        waitFor(() -> shown.getAdapter().getItem(0) instanceof GetCrowdPhotoListEntity);
        // The name comes back as the last segment of the URL that was sent.
        assertEquals("peak.png", ((GetCrowdPhotoListEntity) shown.getAdapter().getItem(0)).getPicName());
    }

    /** From the program's start, the group's details → 群相册 → the tile that reads 新建相册 → 周末春游 → two pictures of the phone: the album shows both, and one opens large. */
    @Test
    public void uploadedPicturesShowInTheAlbum() throws Exception {
        ContactFlow.signIn(server, "13800000071");
        ContactFlow.crowd("春游群");
        SecrectGroupDetailsActivity details = groupDetails();
        // A member count showing 1 marks the details as loaded before any entry is tapped.
        waitFor(() -> ((TextView) details.findViewById(R.id.tv_count_person)).getText().toString().contains("1"));
        ContactFlow.tap(ContactFlow.scrolledTo(details.findViewById(R.id.ll_group_picture)));
        GroupImageActivity albums = openNext(GroupImageActivity.class);
        GridView tiles = albums.findViewById(R.id.gv_photo_album);
        // With no album yet, child 0 of the grid is the create tile.
        TextView create = tiles.getChildAt(0).findViewById(R.id.tv_create);
        assertTrue(create.isShown());
        assertEquals("新建相册", create.getText().toString()); // the tile says what it makes
        ContactFlow.tapRow(tiles, 0); // 新建相册
        // The album name dialog is the screen's only fragment, so it is taken at index 0.
        CmEditDialogFragment name = (CmEditDialogFragment) albums.getSupportFragmentManager().getFragments().get(0);
        AppFlow.typeInto(name.getContent(), "周末春游");
        ContactFlow.tap(((AlertDialog) name.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Two tiles now, with the new album first, so row 0 opens it.
        waitFor(() -> tiles.getAdapter().getCount() == 2);
        ContactFlow.tapRow(tiles, 0);
        AlbumImageActivity album = openNext(AlbumImageActivity.class);
        ContactFlow.tap(album.findViewById(R.id.iv_cm_title_right)); // 上传
        java.util.List<com.luck.picture.lib.entity.LocalMedia> picked = new java.util.ArrayList<>();
        // Each picture is a one-byte file in the app's cache folder, so the path handed to the
        // picker names a real file.
        for (String file : new String[]{"a.png", "b.png"}) {
            java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), file);
            java.nio.file.Files.write(picture.toPath(), new byte[]{1});
            picked.add(new com.luck.picture.lib.entity.LocalMedia(picture.getPath(), 0L, 0L, 1));
        }
        // The two files are handed back through the picture library's result callback, as a
        // completed selection would arrive.
        com.luck.picture.lib.model.PictureConfig.getInstance().resultCallback.onSelectSuccess(picked); // the phone's album hands them back
        GridView pictures = album.findViewById(R.id.gv_photo_album);
        // Waits until position 1 holds an uploaded photo, then opens it.
        waitFor(() -> pictures.getAdapter().getItem(1) instanceof GetCrowdPhotoListEntity);
        ContactFlow.tapRow(pictures, 1);
        assertEquals(ShowBigImageActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    /** A group's chat, opened as its list opens it: the title's info icon opens the group's details, whose 群相册 and 群二维码 open. */
    @Test
    public void groupChatsInfoIconOpensTheDetails() throws Exception {
        ContactFlow.signIn(server, "13800000047");
        long crowdId = ContactFlow.crowd("读书角");
        // The chat is opened only after the IM kit reports a successful login for the same user id
        // the app holds.
        waitFor(() -> IMManager.getInstance().getKit().getUserId().equals(SecretariesApp.getInstance().getIMUserId())
                && IMManager.getInstance().getKit().getIMCore().getLoginState() == YWLoginState.success);
        ImHelper.openTribe(RuntimeEnvironment.getApplication(), String.valueOf(crowdId)); // its tribe: the crowd's id
        // The chat was started from the application context, so its intent is read from the
        // application's shadow.
        WxChattingActvity chat = Robolectric.buildActivity(WxChattingActvity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView title = chat.findViewById(R.id.toolbar_title);
        // The title shows the group's name once the tribe has loaded.
        waitFor(() -> "读书角".contentEquals(title.getText()));
        View info = chat.findViewById(R.id.img_right_icon);
        ContactFlow.tap(info);
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(SecrectGroupDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The details screen must receive this crowd's id, defaulting to 0 if the extra were
        // missing.
        assertEquals(crowdId, open.getLongExtra("crowdId", 0));
        SecrectGroupDetailsActivity details = Robolectric.buildActivity(SecrectGroupDetailsActivity.class, open).setup().get();
        TextView count = details.findViewById(R.id.tv_count_person);
        waitFor(() -> count.getText().toString().contains("1")); // its details loaded
        ContactFlow.tap(ContactFlow.scrolledTo(details.findViewById(R.id.ll_group_picture)));
        // Each entry is checked only by the class of the activity it starts; neither screen is
        // built.
        assertEquals(GroupImageActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        ContactFlow.tap(ContactFlow.scrolledTo(details.findViewById(R.id.ll_group_qr_code)));
        assertEquals(GroupQrCodeActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    /** The master removes a member who joined; the group stays, without that member. */
    @Test
    public void masterRemovesAMember() throws Exception {
        ContactFlow.signIn(server, "13800000025");
        // The master's group, which the second number joins before the master logs in again.
        long crowdId = ContactFlow.crowd("球队");
        ContactFlow.signIn(server, "13800000026");
        JoinCrowdRequest join = new JoinCrowdRequest();
        join.setCrowdId(crowdId);
        ContactFlow.send(join);
        ContactFlow.logIn("13800000025");
        // The remove screen is opened directly, given only the crowd id.
        DeleteGroupStaffActivity remove = Robolectric.buildActivity(DeleteGroupStaffActivity.class,
                new Intent().putExtra("crowdId", crowdId)).setup().get();
        ListView members = remove.findViewById(R.id.lv_contact);
        waitFor(() -> members.getAdapter().getCount() == 1); // all but the master
        ContactFlow.tapRow(members, 0);
        // Ticks the only listed member, then confirms the removal.
        ContactFlow.tap(remove.findViewById(R.id.btn_sure));
        waitFor(remove::isFinishing);
        // The screen closes with result code 918 after the removal.
        assertEquals(918, shadowOf(remove).getResultCode());
        CrowdMemberListRequest list = new CrowdMemberListRequest();
        list.setCrowdId(crowdId);
        // The server still answers for the group, and its member list holds one entry, the master.
        assertEquals(1, new JSONObject(ContactFlow.send(list)).getJSONArray("result").length());
    }

    /** 我的群 turned with the device: a later log-in shows no loading over the screen it replaced. */
    @Test
    public void replacedGroupsScreenIsLeftOutOfLogIns() throws Exception {
        ContactFlow.signIn(server, "13800000093");
        // The controller is kept so the screen can be recreated.
        org.robolectric.android.controller.ActivityController<MySecretGroupActivity> screen = Robolectric.buildActivity(MySecretGroupActivity.class).setup();
        MySecretGroupActivity replaced = screen.get();
        // recreate() destroys this instance and builds a new one, while replaced still points at
        // the destroyed one.
        screen.recreate(); // the device turned
        // Counts the shown dialogs whose context wraps the replaced instance. The cast unwraps the
        // dialog's ContextWrapper so it can be compared with the activity itself.
        java.util.concurrent.Callable<Long> shownOverIt = () -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> ((android.content.ContextWrapper) d.getContext()).getBaseContext() == replaced).count();
        // The count before the login is the baseline, so dialogs shown during setup are not held
        // against the login.
        long shown = shownOverIt.call();
        ContactFlow.logIn("13800000093");
        // The same count after the login means it showed nothing new over the replaced screen.
        assertEquals(shown, (long) shownOverIt.call());
    }

    /** A friend's card opened from the group's members (by user id) → 更多 → 解除好友关系 → 确定: the friendship is released and the card closes. */
    @Test
    public void friendReleasedFromTheCardAMemberOpens() throws Exception {
        ContactFlow.befriend(server, "13800000091", "13800000092");
        // The group is made while the first friend's account is in use, and the second friend then
        // joins it.
        long crowdId = ContactFlow.crowd("棋社");
        ContactFlow.logIn("13800000092");
        JoinCrowdRequest join = new JoinCrowdRequest();
        join.setCrowdId(crowdId);
        ContactFlow.send(join);
        ContactFlow.logIn("13800000091");
        // Built on tab index 1 and not kept. The loop waits until the local address book table
        // holds at least two entries.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.TAG_INDEX, 1)).setup(); // syncs the friends
        for (int i = 0; i < 100 && SecretariesApp.getInstance().getDaoSession().getAddressBookEntityDao().count() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // after the tab's pull animation
            Thread.sleep(20);
        }
        GroupStaffsActivity staffs = Robolectric.buildActivity(GroupStaffsActivity.class,
                new Intent().putExtra("crowdId", crowdId)).setup().get();
        ListView members = staffs.findViewById(R.id.lv_contact);
        waitFor(() -> members.getAdapter().getCount() > members.getHeaderViewsCount());
        // Position getHeaderViewsCount() is the first member row.
        ContactFlow.tapRow(members, members.getHeaderViewsCount());
        FriendsCardActivity card = openNext(FriendsCardActivity.class);
        waitFor(() -> card.findViewById(R.id.iv_cm_title_right).isShown()); // 更多, once the card shows a friend
        ContactFlow.tap(card.findViewById(R.id.iv_cm_title_right));
        // Row 4 of the card's popup list is the entry that ends the friendship.
        ContactFlow.tapRow((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 4); // 解除好友关系
        // The confirmation dialog is a fragment registered under an empty tag.
        AlertDialog ask = (AlertDialog) ((android.support.v4.app.DialogFragment) card.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        ContactFlow.tap(ask.getButton(AlertDialog.BUTTON_POSITIVE)); // 确定
        waitFor(card::isFinishing);
        // The server's address book no longer mentions the friend's number once the card has
        // finished.
        assertTrue(server.stored("addressbook").toString(), !server.stored("addressbook").toString().contains("13800000092"));
    }

    /** 我的群 → the group's chat → its details → the member strip's 删除: the search finds members by Chinese text, a letter, initials and pinyin. */
    @Test
    public void removalSearchFindsMembers() throws Exception {
        ContactFlow.signIn(server, "13800000051");
        CreateCrowdForCompanyRequest create = new CreateCrowdForCompanyRequest();
        create.setCrowdName("项目组");
        // Three members given as phone#name pairs, separated by commas.
        create.setPhoneAndName("13900000052#王小二,13900000053#张三,13900000054#王五");
        ContactFlow.send(create); // as the boss's creation screen sends it
        SecrectGroupDetailsActivity details = groupDetails();
        android.support.v7.widget.RecyclerView strip = details.findViewById(R.id.gv_group_member);
        waitFor(() -> strip.getAdapter().getItemCount() == 6); // the four members, 添加 and 删除
        // Position 5 is the strip's last item. It is scrolled into place so
        // findViewHolderForAdapterPosition returns a bound holder rather than null.
        strip.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        ContactFlow.tap(ContactFlow.scrolledTo(strip.findViewHolderForAdapterPosition(5).itemView)); // 删除
        DeleteGroupStaffActivity remove = openNext(DeleteGroupStaffActivity.class);
        ListView members = remove.findViewById(R.id.lv_contact);
        // Three rows: every member except the master.
        waitFor(() -> members.getAdapter().getCount() == 3);
        android.widget.EditText search = remove.findViewById(R.id.input_name);
        // Each pair is a query and the exact rows expected: a Chinese prefix, one letter matching
        // both names whose initial is w, two initials, and a full pinyin spelling.
        for (String[] typed : new String[][]{{"王小", "王小二|"}, {"w", "王小二|王五|"}, {"wx", "王小二|"}, {"zhangsan", "张三|"}}) {
            search.setText(typed[0]);
            // No wait is needed: shown() idles the looper itself, so each filter has been applied
            // by the time the rows are read.
            assertEquals(typed[0], typed[1], shown(members));
        }
    }

    /** A file chosen from the phone on the group's files screen is uploaded and listed there, dated, and opens in the file screen. */
    @Test
    public void chosenFileIsListedAmongTheGroupsFiles() throws Exception {
        ContactFlow.signIn(server, "13800000030");
        // External storage is marked as mounted so the file chooser reads the folder the file is
        // written to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A small file named 章程.pdf is written at the root of external storage for the chooser to
        // find.
        java.nio.file.Files.write(new java.io.File(Environment.getExternalStorageDirectory(), "章程.pdf").toPath(), new byte[]{37, 80, 68, 70});
        Intent open = new Intent().putExtra("crowdId", ContactFlow.crowd("校友会"));
        GroupFileActivity files = Robolectric.buildActivity(GroupFileActivity.class, open).setup().get();
        ContactFlow.tap(files.findViewById(R.id.iv_cm_title_right));
        // The files screen started the chooser for a result, so its intent is taken from the
        // for-result record.
        Intent choose = shadowOf(files).getNextStartedActivityForResult().intent;
        SelectedGroupFileActivity select = Robolectric.buildActivity(SelectedGroupFileActivity.class, choose).setup().get();
        ListView found = select.findViewById(R.id.lv_file);
        waitFor(() -> found.getAdapter().getCount() > 1); // the file and the list's foot
        // Ticks row 0, the file, and confirms, which finishes the chooser.
        ContactFlow.tapRow(found, 0);
        ContactFlow.tap(select.findViewById(R.id.btn_sure));
        waitFor(select::isFinishing);
        // The files screen is handed result code 816 with no data, and it reloads its list from
        // the server.
        shadowOf(files).receiveResult(choose, 816, null);
        ListView listed = files.findViewById(R.id.lv_file);
        waitFor(() -> listed.getAdapter().getItem(0) instanceof GetCrowdFileListEntity);
        // The file is listed under its name without the extension.
        assertEquals("章程", ((GetCrowdFileListEntity) listed.getAdapter().getItem(0)).getFileName());
        // Idled again so the rows are laid out before child 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = ((TextView) listed.getChildAt(0).findViewById(R.id.tv_create_file_time)).getText().toString();
        // The time must read as a four-digit year, then two-digit month, day, hour and minute.
        assertTrue(shown, shown.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        ContactFlow.tapRow(listed, 0); // the file opens in the file screen
        PdfActivity viewer = Robolectric.buildActivity(PdfActivity.class, shadowOf(files).getNextStartedActivity()).setup().get();
        // The viewer opened from the list offers a download button that can be tapped.
        assertTrue(ContactFlow.tappable(viewer.findViewById(R.id.tv_download)));
    }

    /** The master adds a friend from the members screen through the member and friend choosers. */
    @Test
    public void masterAddsAFriendToTheGroup() throws Exception {
        ContactFlow.befriend(server, "13800000037", "13800000038");
        // Built on tab index 1 and not kept. The loop waits until the local address book holds at
        // least two entries before the friend chooser is opened.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.TAG_INDEX, 1)).setup(); // syncs the friends
        for (int i = 0; i < 100 && SecretariesApp.getInstance().getDaoSession().getAddressBookEntityDao().count() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // after the tab's pull animation
            Thread.sleep(20);
        }
        long crowdId = ContactFlow.crowd("羽毛球");
        GroupStaffsActivity staffs = Robolectric.buildActivity(GroupStaffsActivity.class,
                new Intent().putExtra("crowdId", crowdId)).setup().get();
        // The title's right icon is triggered by calling its handler directly, whereas the next
        // test taps the icon.
        staffs.onRightIconClick();
        Intent more = shadowOf(staffs).getNextStartedActivityForResult().intent;
        MoreSelectMemberActivity choose = Robolectric.buildActivity(MoreSelectMemberActivity.class, more).setup().get();
        choose.findViewById(R.id.rl_secretaries_friends).performClick();
        Intent pick = shadowOf(choose).getNextStartedActivityForResult().intent;
        MoreSelectSecretariesFriendActivity friends = Robolectric.buildActivity(MoreSelectSecretariesFriendActivity.class, pick).setup().get();
        ListView list = friends.findViewById(R.id.lv_contact);
        // The adapter count includes the header, so 2 means the header plus the one friend, at
        // position 1.
        waitFor(() -> list.getAdapter().getCount() == 2); // the header and the one friend
        ContactFlow.tapRow(list, 1);
        ContactFlow.tap(friends.findViewById(R.id.btn_sure));
        // Each chooser's result intent is passed back up by hand, with RESULT_OK: the friend
        // chooser's to the member chooser, and then the member chooser's to the members screen.
        shadowOf(choose).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(friends).getResultIntent());
        choose.findViewById(R.id.btn_sure).performClick();
        shadowOf(staffs).receiveResult(more, android.app.Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        CrowdMemberListRequest members = new CrowdMemberListRequest();
        members.setCrowdId(crowdId);
        // Each polling round sends a fresh member list request, until the added friend's number
        // appears on the server.
        waitFor(() -> ContactFlow.send(members).contains("13800000038"));
    }

    /** After the master adds a member, a search and its clearing leave the owner listed once. */
    @Test
    public void ownerListedOnceAfterAnAddAndASearch() throws Exception {
        ContactFlow.befriend(server, "13800000081", "13800000082");
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.TAG_INDEX, 1)).setup(); // syncs the friends
        for (int i = 0; i < 100 && SecretariesApp.getInstance().getDaoSession().getAddressBookEntityDao().count() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        GroupStaffsActivity staffs = Robolectric.buildActivity(GroupStaffsActivity.class,
                new Intent().putExtra("crowdId", ContactFlow.crowd("登山队"))).setup().get();
        ListView members = staffs.findViewById(R.id.lv_contact);
        waitFor(() -> members.getAdapter().getCount() == 1); // the owner's row
        ContactFlow.tap(staffs.findViewById(R.id.iv_cm_title_right));
        Intent more = shadowOf(staffs).getNextStartedActivityForResult().intent;
        MoreSelectMemberActivity choose = Robolectric.buildActivity(MoreSelectMemberActivity.class, more).setup().get();
        ContactFlow.tap(choose.findViewById(R.id.rl_secretaries_friends));
        Intent pick = shadowOf(choose).getNextStartedActivityForResult().intent;
        MoreSelectSecretariesFriendActivity friends = Robolectric.buildActivity(MoreSelectSecretariesFriendActivity.class, pick).setup().get();
        ListView list = friends.findViewById(R.id.lv_contact);
        waitFor(() -> list.getAdapter().getCount() == 2);
        ContactFlow.tapRow(list, 1);
        ContactFlow.tap(friends.findViewById(R.id.btn_sure));
        shadowOf(choose).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(friends).getResultIntent());
        ContactFlow.tap(choose.findViewById(R.id.btn_sure));
        shadowOf(staffs).receiveResult(more, android.app.Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        // The list must grow to two after the results are handed back, before the search starts.
        waitFor(() -> members.getAdapter().getCount() == 2); // the owner and the friend
        android.widget.EditText search = staffs.findViewById(R.id.input_name);
        // A query that matches nobody clears every row, the owner's included.
        AppFlow.typeInto(search, "zz");
        assertEquals("searching", 0, owners(members));
        AppFlow.typeInto(search, "");
        // Clearing the query must bring the owner back exactly once, not once for each reload.
        assertEquals("cleared", 1, owners(members));
    }

    /** How many of the list's rows show the owner's tag. */
    private static int owners(ListView list) {
        // Idles first so the rows reflect the latest filter. Only rows laid out on screen are
        // counted, and rows lacking the tag are skipped.
        shadowOf(Looper.getMainLooper()).idle();
        int owners = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View tag = list.getChildAt(i).findViewById(R.id.tv_group_owner);
            if (tag != null && tag.isShown()) owners++;
        }
        return owners;
    }

    /** The boss's creation screen picks the group's city from the city list (the areas the program downloaded). */
    @Test
    public void cityIsPickedForTheGroup() throws Exception {
        // A province and one city are stored locally. The city's fourth argument, "33", equals the
        // province's first.
        SecretariesApp.getInstance().getDaoSession().getAreaEntityDao().insertOrReplaceInTx(
                new AreaEntity("33", "330000", "浙江省", "0", "province"),
                new AreaEntity("3301", "330100", "杭州市", "33", "city"));
        CreateGroupBossActivity boss = Robolectric.setupActivity(CreateGroupBossActivity.class);
        boss.findViewById(R.id.input_area_name).performClick();
        // The area picker is started for a result, so its intent is taken from the for-result
        // record.
        Intent pick = shadowOf(boss).getNextStartedActivityForResult().intent;
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        ListView cities = address.findViewById(R.id.lv_city);
        // The city list holds the one city stored above.
        waitFor(() -> cities.getAdapter().getCount() == 1);
        // above it the hot cities the server ships
        android.widget.GridView hot = address.findViewById(R.id.gv_group_member);
        waitFor(() -> hot.getAdapter().getCount() == 4);
        assertTrue(hot.isShown());
        assertEquals("杭州市", ((AreaEntity) hot.getAdapter().getItem(2)).getName());
        ContactFlow.tapRow(cities, 0);
        // 812 is the same result code the first test hands the boss screen for a chosen area.
        assertEquals(812, shadowOf(address).getResultCode());
        MyAreaEntity area = shadowOf(address).getResultIntent().getParcelableExtra("city_info");
        // The returned area joins the province and the city from the two stored rows.
        assertEquals("浙江省杭州市", area.getProvince() + area.getCity());
    }

    /** 联系人 → 我的群 → the group's chat → its details → 群公告 → 编辑: a notice over 500 characters is refused with the limit; one saved and then removed leaves no text. */
    @Test
    public void removedNoticeLeavesNoText() throws Exception {
        ContactFlow.signIn(server, "13800000055");
        ContactFlow.crowd("周会群");
        SecrectGroupDetailsActivity details = groupDetails();
        waitFor(() -> ((TextView) details.findViewById(R.id.tv_count_person)).getText().toString().contains("1"));
        ContactFlow.tap(ContactFlow.scrolledTo(details.findViewById(R.id.ll_group_notice)));
        // The notice screen is reached through the details, as a user would reach it.
        me.tallaro.android.secretaries.contact.group.act.GroupNoticeActivity notice = openNext(me.tallaro.android.secretaries.contact.group.act.GroupNoticeActivity.class);
        TextView edit = notice.findViewById(R.id.tv_cm_title_right);
        // The title's right text reads as the edit label only once the notice has loaded.
        waitFor(() -> notice.getString(R.string.edit).contentEquals(edit.getText()));
        ContactFlow.tap(edit);
        Intent write = shadowOf(notice).getNextStartedActivityForResult().intent;
        android.app.Activity editor = Robolectric.buildActivity(me.tallaro.android.secretaries.contact.group.act.EditGroupNoticeActivity.class, write).setup().get();
        InputLayout input = editor.findViewById(R.id.il_input_character);
        // 501 copies of one character, one more than the limit the toast states.
        input.setText(new String(new char[501]).replace('\0', '会'));
        ContactFlow.tap(editor.findViewById(R.id.btn_save));
        assertEquals("群公告不能超过500字", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        input.setText("周五下午三点在三楼开会");
        ContactFlow.tap(editor.findViewById(R.id.btn_save));
        waitFor(editor::isFinishing);
        // The editor's own result code and intent are passed back to the notice screen, which then
        // shows the saved text.
        shadowOf(notice).receiveResult(write, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        TextView content = notice.findViewById(R.id.content);
        // The saved notice must show non-empty text before it is removed.
        waitFor(() -> content.isShown() && content.length() > 0);
        ContactFlow.tap(notice.findViewById(R.id.tv_remove));
        // Once the notice is removed, only the empty placeholder remains and the content view is
        // hidden.
        waitFor(() -> notice.findViewById(R.id.rl_no_notice).isShown());
        assertTrue(!content.isShown());
    }

    /** Opens the activity started last, which must be of the given type. */
    private static <T extends android.app.Activity> T openNext(Class<T> type) {
        // Idles first so that intents started by posted work are recorded before the record is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the application's record of started activities, so the caller needs no handle on
        // the activity that did the starting.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The letter headers and names the list's rows show, each followed by "|". */
    private static String shown(ListView list) {
        // Idles first so the rows reflect the latest data or filter.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder texts = new StringBuilder();
        // Only rows laid out on screen are read. A letter header counts only where it shows, so a
        // row whose header is hidden adds its name alone.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[]{R.id.first_alpha, R.id.contact_title}) {
                TextView text = list.getChildAt(i).findViewById(id);
                if (text.isShown()) texts.append(text.getText()).append('|');
            }
        }
        return texts.toString();
    }

    /**
     * Checks the condition before each round and polls at most 200 times, idling the looper and
     * sleeping 20 ms; that is about four seconds of sleep.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a timeout fails here. A condition
        // that holds at the start passes without any idling.
        assertTrue(done.call());
    }

    /** From the program's start (the address book's sync may ask for contacts): 联系人 → 我的群 → the one group's chat → its details. */
    private static SecrectGroupDetailsActivity groupDetails() throws Exception {
        // READ_CONTACTS is granted first, so the address book sync has the permission it may ask
        // for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        MainActivity main = OlderSession.start();
        // Child 1 of the tab host is the contacts tab.
        ContactFlow.tap(((ViewGroup) main.findViewById(R.id.my_tab_host)).getChildAt(1));
        // Waits for both the groups entry and the IM login for the app's user, since the chat
        // opened below belongs to that user.
        waitFor(() -> main.findViewById(R.id.compt_mine_group) != null && main.findViewById(R.id.compt_mine_group).isShown()
                && IMManager.getInstance().getKit().getUserId().equals(SecretariesApp.getInstance().getIMUserId())
                && IMManager.getInstance().getKit().getIMCore().getLoginState() == YWLoginState.success);
        ContactFlow.tap(main.findViewById(R.id.compt_mine_group));
        ListView made = openNext(MySecretGroupActivity.class).findViewById(R.id.lv_create_group);
        // Exactly one group must be listed, so callers must have made one group with the signed-in
        // account.
        waitFor(() -> made.getAdapter().getCount() == 1);
        ContactFlow.tapRow(made, 0);
        WxChattingActvity chat = openNext(WxChattingActvity.class);
        // The chat's progress view hides once the group has loaded, and only then is its info icon
        // tapped.
        waitFor(() -> !chat.findViewById(com.alibaba.mobileim.R.id.progress).isShown()); // the group has loaded
        ContactFlow.tap(chat.findViewById(R.id.img_right_icon));
        return openNext(SecrectGroupDetailsActivity.class);
    }
}
