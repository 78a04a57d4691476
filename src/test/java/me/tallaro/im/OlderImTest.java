/*
 * Drives the app end to end under Robolectric against a BackendServer started once for the class.
 * It registers a new phone number through the login and register screens, then waits until the IM
 * kit reports a successful log-in. Next it sends text in a friend's chat, and a second kit for
 * another member posts a card to a group whose chat must show the card's name. await is the shared
 * waiting step: it sleeps and drains the main looper until a condition holds. texts and collect
 * flatten every TextView in a chat list's rows into newline-separated text that the assertions
 * search.
 */
package me.tallaro.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.ImStore;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.ui.WxChattingActvity;

import java.util.concurrent.Callable;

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
import me.tallaro.android.secretaries.login.activity.LoginActivity;
import me.tallaro.android.secretaries.login.activity.RegisterActivity;
import me.tallaro.im.entity.Card;
import me.tallaro.im.entity.InnerCustomMessage;
import me.tallaro.widgets.CountDownInputLayout;
import me.tallaro.widgets.InputLayout;
import standin.backend.BackendServer;

/** Older program: IM log-in after registering, a friend's chat, a group's chat with a card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class OlderImTest {
    /**
     * Shared by every test in the class; set once in backend() and not stopped anywhere in this
     * class.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    /**
     * Checks the condition before each round, so a condition already true costs no sleep;
     * otherwise it tries up to 400 rounds of 20 ms, about 8 seconds plus idle time. Each round
     * idles the main looper so work posted to the main thread runs. The last call asserts the
     * condition, so a timeout fails with "timed out" rather than returning quietly; the condition
     * is therefore called one extra time.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.call());
    }

    /**
     * The view with that id must be an InputLayout, or the cast throws ClassCastException.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((InputLayout) activity.findViewById(id)).getEditText().setText(text);
    }

    /**
     * Builds and sets up a chat screen from the given intent and idles the main looper once,
     * without polling, so only messages already in the conversation by then appear in the returned
     * text.
     */
    private static String chatShows(Intent chat) {
        WxChattingActvity screen = Robolectric.buildActivity(WxChattingActvity.class, chat).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return texts(screen.findViewById(R.id.chat_list), screen);
    }

    /**
     * Asks the adapter for a new row view at each position (null convertView) rather than reading
     * attached children, so rows that would be off screen count too; a list of 3 messages yields 3
     * inflated rows.
     */
    private static String texts(View list, WxChattingActvity screen) {
        ListView listView = (ListView) list;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            collect(row, sb);
        }
        return sb.toString();
    }

    /**
     * Depth-first: a TextView's own text comes first, then a ViewGroup's children in order, each
     * text ending with a newline. Buttons and EditTexts are TextViews too, so their texts are
     * included.
     */
    private static void collect(View view, StringBuilder sb) {
        if (view instanceof android.widget.TextView) sb.append(((android.widget.TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), sb);
        }
    }

    @Test
    public void imLogInFriendChatAndGroupCard() throws Exception {
        UMApplication.CONFIG_UM_ENABLE = false; // the analytics library's bytecode does not load here
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register click only records the intent; it is taken from the login screen's shadow
        // and used to build the register screen.
        login.findViewById(R.id.tv_register).performClick();
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        final String phone = "13700000191";
        type(register, R.id.count_down_input_layout, phone);
        ((CountDownInputLayout) register.findViewById(R.id.count_down_input_layout)).getCountDown().performClick();
        await(() -> backend.lastSmsCode(phone) != null);
        type(register, R.id.input_val_code, backend.lastSmsCode(phone));
        type(register, R.id.input_password, "secret19");
        register.findViewById(R.id.btn_enter_secret).performClick();
        // the log-in broadcast makes the application fetch its IM account and log in to IM
        await(() -> IMManager.getInstance().getKit() != null
                && IMManager.getInstance().getKit().getIMCore().getLoginState() == YWLoginState.success);
        // The application's IM user id and the logged-in kit's user id must be the same account.
        String me = SecretariesApp.getInstance().getIMUserId();
        assertEquals(me, IMManager.getInstance().getKit().getUserId());

        // a friend's chat: the text sent shows in the list
        ImHelper.openChat(RuntimeEnvironment.getApplication(), "friend31");
        // openChat records its start intent on the application's shadow, which is where the chat
        // screen's intent is read from.
        Intent friendChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WxChattingActvity screen = Robolectric.buildActivity(WxChattingActvity.class, friendChat).setup().get();
        ((EditText) screen.findViewById(R.id.chat_inputtext)).setText("明天面试");
        screen.findViewById(R.id.chat_send).performClick();
        // Drains the main looper so the sent message reaches the list's adapter before the rows
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(screen.findViewById(R.id.chat_list), screen).contains("明天面试"));

        // a group member sends a card, as the app builds it; the group's chat shows the card's name
        IMManager.getInstance().getKit().obtainTribeConversation(3101);
        // A second kit, for "member31" under the same app key, plays the other group member.
        YWConversation other = ImStore.kit("member31", IMManager.APP_KEY).obtainTribeConversation(3101);
        // The card is serialised twice, as the app builds it: the Card goes to JSON as the inner
        // message's customMessage, tagged with the CARD type, and that inner message goes to JSON
        // as the body's content.
        Card card = new Card();
        card.setName("王经理");
        card.setNumber("13700000999");
        InnerCustomMessage inner = new InnerCustomMessage();
        inner.setCustomizeMessageType(InnerCustomMessage.CustomMessageType.CARD.getType());
        inner.setCustomMessage(JSON.toJSONString(card));
        YWCustomMessageBody body = new YWCustomMessageBody();
        body.setContent(JSON.toJSONString(inner));
        body.setSummary("您收到一个名片");
        // Sent as a group custom message with a null callback, so no send result is awaited here.
        other.getMessageSender().sendMessage(YWMessageChannel.createTribeCustomMessage(body), 120, null);

        // The group id goes in as the string "3101", the same group as the numeric 3101 used
        // above.
        ImHelper.openTribe(RuntimeEnvironment.getApplication(), "3101");
        String shown = chatShows(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The whole shown text is the failure message, so a failure prints what the chat actually
        // listed.
        assertTrue(shown, shown.contains("王经理"));
    }
}
