package me.tallaro.android.secretaries.contact;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AbsListView;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.AppFlow;
import me.tallaro.android.secretaries.contact.group.request.CreateCrowdForCompanyRequest;
import me.tallaro.android.secretaries.contact.homepage.request.AddFriendLocalRequest;
import me.tallaro.android.secretaries.contact.homepage.request.NewFriendListRequest;
import me.tallaro.android.secretaries.contact.homepage.request.NewFriendPersonRequest;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.login.request.LoginRequest;
import me.tallaro.android.secretaries.login.request.RegisterRequest;
import me.tallaro.android.secretaries.login.request.SendSmsRequest;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import standin.backend.BackendServer;

/** Signs a user up and in through the gateway calls the log-in screens send. */
public final class ContactFlow {
    private ContactFlow() {
    }

    /** A user's tap: only on a view that shows, is enabled, has a size and lies inside the window. */
    public static void tap(View view) {
        if (!tappable(view)) {
            throw new AssertionError("a user can't tap it: not shown, not enabled, of no size or outside the window");
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a user can tap the view: it shows, is enabled, has a size and some of it lies inside the window. */
    public static boolean tappable(View view) {
        return view.isShown() && view.isEnabled() && view.getWidth() > 0 && view.getHeight() > 0 && AppFlow.inWindow(view);
    }

    /** A user's scroll to the view: the scrolling views that hold it (a scroll view, a list) move until it shows in the window. */
    public static View scrolledTo(View view) {
        AppFlow.scrollIntoView(view);
        return view;
    }

    /** A user's tap on the list's row at a position, scrolled to and laid out; checked as tap() checks. */
    public static void tapRow(AbsListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null || !tappable(row)) {
            throw new AssertionError("a user can't tap row " + position + ": not laid out, not shown, not enabled or of no size in the window");
        }
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void signIn(BackendServer server, String phone) throws Exception {
        SendSmsRequest sms = new SendSmsRequest();
        sms.setPhone(phone);
        send(sms);
        RegisterRequest register = new RegisterRequest();
        register.setPhone(phone);
        register.setPassWd("abc12345");
        register.setSm(server.lastSmsCode(phone));
        send(register);
        logIn(phone);
    }

    /** Signs a registered user in again, as the log-in screen does. */
    static void logIn(String phone) throws Exception {
        LoginRequest login = new LoginRequest();
        login.setAccountOrPhoneOrEmail(phone);
        login.setPassWd("abc12345");
        // the log-in screen hands the user to the program the same way
        Intent loggedIn = new Intent("huha.me.login.state.action.Login").putExtra("user_login_json", send(login));
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(loggedIn);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs all up; each asker's friend request is passed by the asked, who stays signed in. */
    public static void befriend(BackendServer server, String asked, String... askers) throws Exception {
        signIn(server, asked);
        askedBy(server, asked, askers);
    }

    /** Signs the askers up; each one's friend request is passed by the asked (signed up already), who stays signed in. */
    public static void askedBy(BackendServer server, String asked, String... askers) throws Exception {
        for (String asker : askers) {
            signIn(server, asker);
            AddFriendLocalRequest ask = new AddFriendLocalRequest();
            ask.setPhone(asked);
            ask.setExplainText("我是" + asker);
            send(ask);
        }
        logIn(asked);
        NewFriendListRequest requests = new NewFriendListRequest();
        requests.setPageNum(1);
        requests.setPageSize(20);
        org.json.JSONArray waiting = new JSONObject(send(requests)).getJSONArray("result");
        for (int i = 0; i < waiting.length(); i++) {
            NewFriendPersonRequest pass = new NewFriendPersonRequest();
            pass.setPerId(waiting.getJSONObject(i).getLong("id"));
            pass.setType("PASS");
            send(pass);
        }
    }

    /** Makes a group as its creation screen does (the signed-in user its master); its id. */
    static long crowd(String name) throws Exception {
        CreateCrowdForCompanyRequest create = new CreateCrowdForCompanyRequest();
        create.setCrowdName(name);
        return new JSONObject(send(create)).getLong("id");
    }

    /** Sends one call and runs the main thread until its answer arrived. */
    public static String send(IMTOPDataObject request) throws Exception {
        final String[] done = new String[1];
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject out, String result) {
                done[0] = result == null ? "" : result;
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject out, String code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        });
        for (int i = 0; i < 1000 && done[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done[0];
    }

    /** The member chooser, opened for a result: 我的秘友 → its two friends → 确定, then the chooser's own 确定; what the chooser hands back. */
    public static Intent twoFriendsChosen(me.tallaro.android.secretaries.contact.group.act.MoreSelectMemberActivity choose) throws Exception {
        tap(choose.findViewById(R.id.rl_secretaries_friends));
        Intent pick = shadowOf(choose).getNextStartedActivityForResult().intent;
        me.tallaro.android.secretaries.contact.group.act.MoreSelectSecretariesFriendActivity friends = org.robolectric.Robolectric.buildActivity(
                me.tallaro.android.secretaries.contact.group.act.MoreSelectSecretariesFriendActivity.class, pick).setup().get();
        android.widget.ListView list = friends.findViewById(R.id.lv_contact);
        AppFlow.await(() -> list.getAdapter().getCount() == 3); // the header and the two friends
        tapRow(list, 1);
        tapRow(list, 2);
        tap(friends.findViewById(R.id.btn_sure));
        shadowOf(choose).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(friends).getResultIntent());
        tap(choose.findViewById(R.id.btn_sure));
        return shadowOf(choose).getResultIntent();
    }
}
