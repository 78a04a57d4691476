package me.tallaro.android.secretaries.contact;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import me.tallaro.android.secretaries.contact.homepage.ContactFragment;
import standin.backend.BackendServer;

/** Job 1: the contacts tab of the older program's main screen shows the contacts home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class ContactHomeTest {

    /** The contacts tab's position in the main screen's tab bar (message, contacts, ...). */
    private static final int CONTACTS_TAB = 1;

    @BeforeClass
    public static void server() {
        // Analytics off: the analytics jar's bytecode does not load on this host.
        UMApplication.CONFIG_UM_ENABLE = false;
        BackendServer.start();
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
