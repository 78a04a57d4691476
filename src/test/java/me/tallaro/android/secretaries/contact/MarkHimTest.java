package me.tallaro.android.secretaries.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.contact.friends.act.DeepenUnderstandActivity;
import me.tallaro.android.secretaries.contact.friends.act.EvaluationActivity;
import me.tallaro.android.secretaries.contact.friends.act.FriendAddScoreActivity;
import me.tallaro.android.secretaries.contact.friends.act.SocialEvaluationActivity;
import me.tallaro.android.secretaries.contact.friends.data.FriendsAppriesItemEntity;
import me.tallaro.android.secretaries.contact.friends.request.AppraiseRequest;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;
import me.tallaro.android.secretaries.contact.friends.act.MarkHimActivity;
import standin.backend.BackendServer;

/** Job 2: marking a friend from the friend's card stores the appraisal and shows the score screen; the appraised reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class MarkHimTest {

    private static BackendServer server;

    @BeforeClass
    public static void server() {
        // Analytics off: the analytics jar's bytecode does not load on this host.
        UMApplication.CONFIG_UM_ENABLE = false;
        server = BackendServer.start();
    }

    @Test
    public void appraisalIsStoredAndTheScoreScreenOpens() throws Exception {
        ContactFlow.signIn(server, "13800000006");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkHimActivity.class)
                .putExtra("user_id", 42L).putExtra("friends_name", "张三");
        MarkHimActivity mark = Robolectric.buildActivity(MarkHimActivity.class, intent).setup().get();
        ContactFlow.tap(mark.findViewById(R.id.ll_myself_evaluation));
        CmEditDialogFragment dialog = null;
        for (Fragment f : mark.getSupportFragmentManager().getFragments()) {
            if (f instanceof CmEditDialogFragment) dialog = (CmEditDialogFragment) f;
        }
        dialog.getContent().setText("做事踏实可靠");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ContactFlow.tap(mark.findViewById(R.id.btn_friends));
        for (int i = 0; i < 200 && !mark.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent next = shadowOf(mark).getNextStartedActivity();
        assertEquals(FriendAddScoreActivity.class.getName(), next.getComponent().getClassName());
        FriendAddScoreActivity score = Robolectric.buildActivity(FriendAddScoreActivity.class, next).setup().get();
        assertEquals("获得1分", ((TextView) score.findViewById(R.id.tv_secretaries_score)).getText().toString()); // one point: its text
        String stored = server.stored("appraise").toString();
        assertTrue(stored, stored.contains("做事踏实可靠") && stored.contains("\"userId\":42"));
    }
    /** A friend's appraisal is read on the appraised user's own evaluation screens (from the mine tab), with its writer; not among society ones. */
    @Test
    public void appraisalIsReadOnTheOwnEvaluationScreens() throws Exception {
        ContactFlow.befriend(server, "13800000033", "13800000034");
        ContactFlow.logIn("13800000034");
        long appraised = SecretariesApp.getInstance().getUserInfo().getId();
        ContactFlow.logIn("13800000033");
        AppraiseRequest appraise = new AppraiseRequest();
        appraise.setUserId(appraised);
        appraise.setAppraiseContent("值得信赖");
        ContactFlow.send(appraise);
        ContactFlow.logIn("13800000034");

        ListAdapter friends = evaluations(0, DeepenUnderstandActivity.class);
        for (int i = 0; i < 200 && !(friends.getItem(0) instanceof FriendsAppriesItemEntity); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        FriendsAppriesItemEntity shown = (FriendsAppriesItemEntity) friends.getItem(0);
        assertEquals("值得信赖", shown.getAppraiseContent());
        assertEquals("13800000033", shown.getUserName());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(evaluations(1, SocialEvaluationActivity.class).getItem(0) instanceof FriendsAppriesItemEntity);
    }

    /** Opens the evaluation screen as the mine tab does (evaluation_title, the user's own id) and its list screen. */
    private static ListAdapter evaluations(int title, Class<? extends android.app.Activity> list) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class)
                .putExtra("evaluation_title", title).putExtra("user_id", SecretariesApp.getInstance().getUserInfo().getId());
        EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        evaluation.findViewById(R.id.btn_deepen_understanding).performClick();
        Intent next = shadowOf(evaluation).getNextStartedActivity();
        assertEquals(list.getName(), next.getComponent().getClassName());
        android.app.Activity shown = Robolectric.buildActivity(list, next).setup().get();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return ((PullToRefreshListView) shown.findViewById(R.id.refresh_view)).getRefreshableView().getAdapter();
    }
}
