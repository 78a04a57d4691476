package me.tallaro.android.secretaries.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
import me.tallaro.android.secretaries.contact.group.act.CreateGroupBossActivity;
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
}
