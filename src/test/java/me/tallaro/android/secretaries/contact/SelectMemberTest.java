package me.tallaro.android.secretaries.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import me.tallaro.android.secretaries.contact.friends.act.SelectMemberActivity;
import me.tallaro.android.secretaries.contact.friends.act.SelectSecretariesFriendActivity;
import standin.backend.BackendServer;

/** Job 3: choosing whom to send a card to offers the user's friends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class SelectMemberTest {

    @BeforeClass
    public static void server() {
        // Analytics off: the analytics jar's bytecode does not load on this host.
        UMApplication.CONFIG_UM_ENABLE = false;
        BackendServer.start();
    }

    @Test
    public void friendsRowOpensTheFriendChooser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMemberActivity.class)
                .putExtra(SelectMemberActivity.USER_ID, "9");
        SelectMemberActivity select = Robolectric.buildActivity(SelectMemberActivity.class, intent).setup().get();
        select.findViewById(R.id.rl_secretaries_friends).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectSecretariesFriendActivity.class.getName(), next.getComponent().getClassName());
        SelectSecretariesFriendActivity friends = Robolectric.buildActivity(SelectSecretariesFriendActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(friends.findViewById(R.id.lv_contact));
    }
}
