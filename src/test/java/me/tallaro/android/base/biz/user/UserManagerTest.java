/*
 * Checks that UserManager keeps the saved user across a new init(), which reads back what was
 * stored, and that clear() returns it to the guest state with id 0. It starts from a cleared
 * manager so state left by an earlier test cannot leak in.
 */
package me.tallaro.android.base.biz.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.tallaro.android.base.entity.UserEntity;

/** The logged-in user outlives a restart of the program; logging out makes the user a guest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserManagerTest {

    @Test
    public void savedUserIsReadAtNextStartUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        UserManager manager = UserManager.getInstance();
        manager.init(context);
        // Clearing first makes the guest check independent of whatever an earlier test saved.
        manager.clear();
        assertTrue(manager.isGuest());

        // The user is built from JSON through Gson, as an answer from the server would arrive.
        manager.saveUser(new Gson().fromJson("{\"id\":42,\"phone\":\"13600000042\",\"nickName\":\"小王\"}",
                UserEntity.class));
        manager.saveNickName("老王");
        manager.init(context); // the next start reads what was kept

        assertFalse(manager.isGuest());
        assertEquals(42, manager.getId());
        assertEquals("13600000042", manager.getPhone());
        assertEquals("老王", manager.getNickName());

        manager.clear();
        // Calling init again after clear shows that the clearing was stored, not only held in
        // memory.
        manager.init(context);

        assertTrue(manager.isGuest());
        assertEquals(0, manager.getId());
    }
}
