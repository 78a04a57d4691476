package me.tallaro.android.secretaries.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.contact.group.act.CreateGroupActivity;
import me.tallaro.android.secretaries.contact.friends.act.FriendsCardActivity;
import me.tallaro.android.secretaries.contact.group.act.CreateGroupBossActivity;
import me.tallaro.android.secretaries.contact.group.act.GroupStaffsActivity;
import me.tallaro.android.secretaries.contact.group.act.SecrectGroupDetailsActivity;
import me.tallaro.android.secretaries.contact.group.request.CreateCrowdForCompanyRequest;
import me.tallaro.android.secretaries.contact.group.request.JoinCrowdRequest;
import me.tallaro.android.secretaries.contact.group.request.SetJoinCrowdVerifyRequest;
import me.tallaro.android.secretaries.contact.homepage.acts.NewFriendManagerActivity;
import me.tallaro.android.secretaries.contact.group.entity.MyAreaEntity;
import me.tallaro.widgets.InputLayout;
import standin.backend.BackendServer;

/** Job 4: a group made on the boss's creation screen is stored by the server with its members. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class CreateGroupTest {

    private static BackendServer server;

    @BeforeClass
    public static void server() {
        // Analytics off: the analytics jar's bytecode does not load on this host.
        UMApplication.CONFIG_UM_ENABLE = false;
        server = BackendServer.start();
    }

    @Test
    public void createdGroupIsStoredByTheServer() throws Exception {
        ContactFlow.signIn(server, "13800000007");
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateGroupActivity.class)).setup().get();
        create.findViewById(R.id.ll_mine_boss).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(CreateGroupBossActivity.class.getName(), next.getComponent().getClassName());
        CreateGroupBossActivity boss = Robolectric.buildActivity(CreateGroupBossActivity.class, next).setup().get();
        ((InputLayout) boss.findViewById(R.id.input_group_name)).setText("杭州创业者联盟群");
        boss.findViewById(R.id.ll_on_vocation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(boss).receiveResult(shadowOf(boss).getNextStartedActivity(), 820, new Intent().putExtra("industry", "互联网"));
        boss.findViewById(R.id.input_area_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyAreaEntity area = new MyAreaEntity();
        area.setProvince("浙江省");
        area.setCity("杭州市");
        shadowOf(boss).receiveResult(shadowOf(boss).getNextStartedActivity(), 812, new Intent().putExtra("city_info", area));
        boss.onConfirm("王一", "13900000001");
        boss.onConfirm("王二", "13900000002");
        boss.onConfirm("王三", "13900000003");
        boss.findViewById(R.id.create_btn).performClick();
        for (int i = 0; i < 200 && !boss.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the new group's chat opens in place of the form
        assertTrue(boss.isFinishing());
        String stored = server.stored("crowd").toString();
        assertTrue(stored, stored.contains("杭州创业者联盟群") && stored.contains("杭州市") && stored.contains("王三"));
    }

    /** Its maker passes a request to join the group, then sees and taps its members as master. */
    @Test
    public void masterPassesAJoinRequestAndTapsAMember() throws Exception {
        ContactFlow.signIn(server, "13800000017");
        CreateCrowdForCompanyRequest create = new CreateCrowdForCompanyRequest();
        create.setCrowdName("读书会");
        create.setPhoneAndName("13900000011#李四");
        long crowdId = new JSONObject(ContactFlow.send(create)).getLong("id");
        SetJoinCrowdVerifyRequest verify = new SetJoinCrowdVerifyRequest();
        verify.setCrowdId(crowdId);
        verify.setType("YES");
        ContactFlow.send(verify);
        ContactFlow.signIn(server, "13800000018");
        JoinCrowdRequest join = new JoinCrowdRequest();
        join.setCrowdId(crowdId);
        assertEquals("joining", new JSONObject(ContactFlow.send(join)).getString("state"));

        ContactFlow.logIn("13800000017");
        NewFriendManagerActivity friends = Robolectric.setupActivity(NewFriendManagerActivity.class);
        ListView requests = friends.findViewById(R.id.list_new_friend);
        waitFor(() -> requests.getAdapter().getCount() > 0);
        ViewGroup item = (ViewGroup) requests.getAdapter().getView(0, null, requests);
        item.getChildAt(item.getChildCount() - 1).performClick(); // accept
        waitFor(() -> server.stored("friend").toString().contains("\"state\":\"PASS\""));

        Intent open = new Intent().putExtra("crowdId", crowdId);
        SecrectGroupDetailsActivity details = Robolectric.buildActivity(SecrectGroupDetailsActivity.class, open).setup().get();
        TextView count = details.findViewById(R.id.tv_count_person);
        waitFor(() -> count.getText().toString().contains("3"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_dissolve_group).getVisibility());
        details.findViewById(R.id.ll_in_group_mine_nick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(details.getSupportFragmentManager().getFragments().size() > 0);

        GroupStaffsActivity staffs = Robolectric.buildActivity(GroupStaffsActivity.class, open).setup().get();
        ListView members = staffs.findViewById(R.id.lv_contact);
        waitFor(() -> members.getHeaderViewsCount() > 0 && members.getAdapter().getCount() > 2);
        members.performItemClick(null, members.getHeaderViewsCount(), 0);
        Intent card = shadowOf(staffs).getNextStartedActivity();
        assertEquals(FriendsCardActivity.class.getName(), card.getComponent().getClassName());
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }
}
