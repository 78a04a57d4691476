/*
 * Runs the IM flows end to end under Robolectric, against a BackendServer started once for the
 * class. Before each test a new user registers through the login and register screens with a fresh
 * phone number. Setup then waits until IM reports online and an IM user id is known. Tests build
 * each newly started activity from the intent that next() pops, tap views, and poll with await(),
 * which idles the main looper between checks. The static users counter is shared by setup and
 * tests, so a test can rebuild the phone of the user registered just before it.
 */
package me.tallaro.android.base.biz.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.ImStore;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.lib.presenter.conversation.TribeConversation;
import com.alibaba.mobileim.ui.WxChattingActvity;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.AppFlow;
import me.tallaro.android.secretaries.app.login.act.LoginActivity;
import me.tallaro.android.secretaries.app.login.act.RegisterActivity;
import standin.backend.BackendServer;

/** Main program: IM log-in after the user's log-in, a chat, a tribe chat, contacts. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {
    private static BackendServer backend;
    /**
     * Suffix of the next phone number, raised after each registration so no two registrations in a
     * run share a phone; the first gives "13900000190".
     */
    private static int users = 190;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    @Before
    public void registerAndLogIn() throws Exception {
        // ARouter is torn down and initialised again against this test's application, because
        // Robolectric gives each test a new application object; openDebug comes before init.
        com.alibaba.android.arouter.launcher.ARouter.openDebug();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().destroy();
        com.alibaba.android.arouter.launcher.ARouter.init(RuntimeEnvironment.getApplication());
        // Post-increment: the value is read first, so with users at 190 the phone is "13900000190"
        // and users becomes 191.
        final String phone = "13900000" + (users++);
        if (ImManager.getInstance().getImKit() != null) {
            ImManager.getInstance().logout(null); // the IM stand-in outlives one test's application
        }
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppFlow.click(login, R.id.btnRegister);
        // The register tap only queues a start request, so next() idles the looper and pops that
        // intent; RegisterActivity is built from it.
        final Activity register = Robolectric.buildActivity(RegisterActivity.class, next()).setup().get();
        ((EditText) register.findViewById(R.id.inputPhone)).setText(phone);
        AppFlow.click(register, R.id.code_btn);
        // The SMS code is produced asynchronously, so the test polls the backend until it has
        // recorded one for this phone, then types that code.
        await(() -> backend.lastSmsCode(phone) != null);
        ((EditText) register.findViewById(R.id.input_code)).setText(backend.lastSmsCode(phone));
        ((EditText) register.findViewById(R.id.edtPassword)).setText("secret19");
        AppFlow.click(register, R.id.atOnceRegister);
        // registration posts LoginEvent: the application fetches the IM account and logs in to IM
        await(() -> ImUtils.isImOnline() && !UserManager.getInstance().getImUserId().isEmpty());
    }

    /**
     * Returns the next activity intent started on the application, or null if there is none;
     * idling first lets queued startActivity calls run.
     */
    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Checks the condition after each main-looper idle, so results that background threads post to
     * the main thread are seen; 1000 rounds with 20 ms sleeps gives roughly 20 seconds before it
     * fails.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Builds a new chat screen from the intent, sends the text, then renders every adapter row and
     * joins the text of each row's first child, one per line; each row must be a ViewGroup whose
     * first child is a TextView.
     */
    private static String send(Intent chat, String text) {
        WxChattingActvity screen = Robolectric.buildActivity(WxChattingActvity.class, chat).setup().get();
        ((EditText) screen.findViewById(R.id.chat_inputtext)).setText(text);
        AppFlow.click(screen, R.id.chat_send);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) screen.findViewById(R.id.chat_list);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            shown.append(((TextView) ((android.view.ViewGroup) row).getChildAt(0)).getText()).append('\n');
        }
        return shown.toString();
    }

    /**
     * Depth-first walk that skips a view and its whole subtree unless it is VISIBLE, and adds
     * every TextView's text with a newline, empty ones included.
     */
    private static void collect(android.view.View view, StringBuilder sb) {
        if (view.getVisibility() != android.view.View.VISIBLE) return;
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), sb);
        }
    }

    @Test
    public void chatWithContactIsListedInMessageTab() throws Exception {
        // The first user's IM id and phone are captured before the second registration replaces
        // the logged-in user; after setup users is one past the first phone, hence users - 1.
        String friend = UserManager.getInstance().getImUserId();
        String friendPhone = "13900000" + (users - 1);
        registerAndLogIn(); // another user chats with the first
        // The IM kit must now belong to the second user, or the chat would be sent from the first
        // account.
        assertEquals(UserManager.getInstance().getImUserId(), ImManager.getInstance().getImKit().getUserId());
        ImUtils.openChat(RuntimeEnvironment.getApplication(), friend);
        Intent chat = next();
        // the chat is titled with the friend's name
        final TextView title = Robolectric.buildActivity(WxChattingActvity.class, chat).setup().get().findViewById(R.id.toolbar_title);
        // The title is set once the friend's profile arrives, so it is polled; for the first test
        // it would be "13900000190".
        await(() -> friendPhone.equals(title.getText().toString()));
        String shown = send(chat, "你好，在吗");
        assertTrue(shown, shown.contains("你好，在吗"));

        List<YWConversation> conversations = ConversationManager.getInstance().getConversationList2();
        // Exactly one conversation, of P2P type, exists on the sender's side after the single
        // send.
        assertEquals(1, conversations.size());
        assertEquals(YWConversationType.P2P, conversations.get(0).getConversationType());
        // the main screen's message tab lists the conversation with its last text
        me.tallaro.android.secretaries.app.MainActivity main =
                Robolectric.buildActivity(me.tallaro.android.secretaries.app.MainActivity.class).setup().get();
        main.setCurrentTab(5);
        // Idling lets the tab's list fill before the window's texts are collected.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder tab = new StringBuilder();
        collect(main.getWindow().getDecorView(), tab);
        // The phone and the last text must be adjacent lines, so no other visible TextView may sit
        // between them in view order.
        assertTrue(tab.toString(), tab.toString().contains(friendPhone + "\n你好，在吗")); // named by the friend's name
        // the friend receives it
        assertEquals(1, ImStore.kit(friend, ImManager.APP_KEY).getConversationService().getConversationList().size());
    }

    @Test
    public void tribeChatAndContacts() throws Exception {
        ImUtils.openTribeChatting(RuntimeEnvironment.getApplication(), "1919");
        String shown = send(next(), "大家好");
        assertTrue(shown, shown.contains("大家好"));
        // Only this test's user exists, so the first conversation is the tribe chat just used.
        YWConversation tribe = ConversationManager.getInstance().getConversationList2().get(0);
        assertEquals(1919L, ((TribeConversation) tribe).getTribeId());

        // A one-element array lets the anonymous callback write a result: null while pending, "ok"
        // on success, otherwise the error message.
        final String[] result = new String[1];
        ImUtils.OperateCallback callback = new ImUtils.OperateCallback() {
            @Override
            public void onSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onError(String msg) {
                result[0] = msg;
            }
        };
        ImUtils.addContact2(RuntimeEnvironment.getApplication(), "friend20", callback);
        await(() -> result[0] != null);
        assertEquals("ok", result[0]);
        // friend21 asks to be our contact; we accept, then delete them
        String me = UserManager.getInstance().getImUserId();
        // friend21's own kit sends the request first, so there is a request to acknowledge.
        ImStore.kit("friend21", ImManager.APP_KEY).getContactService().addContact(me, ImManager.APP_KEY, null, null, null);
        // Reset before each operation so await waits for this call's callback and does not see the
        // earlier "ok".
        result[0] = null;
        ImUtils.addContactWithAck(RuntimeEnvironment.getApplication(), "friend21", true, callback);
        await(() -> result[0] != null);
        assertEquals("ok", result[0]);
        assertEquals(1, ImManager.getInstance().getImKit().getContactService().getContactsFromCache().size());
        result[0] = null;
        ImUtils.deleteContact(RuntimeEnvironment.getApplication(), "friend21", callback);
        await(() -> result[0] != null);
        assertEquals("ok", result[0]);
        // After the deletion the contact cache must be empty again.
        assertTrue(ImManager.getInstance().getImKit().getContactService().getContactsFromCache().isEmpty());
    }
}
