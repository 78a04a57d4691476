/*
 * Covers friend appraisals from both sides: a writer marks a friend, and the appraised user reads
 * the result. The first test drives the mark screen, then checks the score screen it opens and the
 * server's appraise store. The other tests seed appraisals through AppraiseRequest as different
 * users, log in as the appraised user and walk the evaluation screens. Helpers simulate a user:
 * tap asserts a view is reachable before clicking, await polls the main looper, and
 * shownRows/texts collect on-screen text joined with '|' for substring checks. All tests share one
 * BackendServer, and each signs up its own numbers.
 */
package me.tallaro.android.secretaries.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.MainActivity;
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

/** Marking a friend from the friend's card stores the appraisal and shows the score screen; the appraised reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class MarkHimTest {

    /**
     * Started once for the class, so the stores persist across tests; each test uses its own phone
     * numbers to keep its data separate.
     */
    private static BackendServer server;

    /**
     * Analytics must be disabled before any activity in this class is built.
     */
    @BeforeClass
    public static void server() {
        // Analytics off: the analytics jar's bytecode does not load on this host.
        UMApplication.CONFIG_UM_ENABLE = false;
        // Every test and helper here talks to this one server instance.
        server = BackendServer.start();
    }

    @Test
    public void appraisalIsStoredAndTheScoreScreenOpens() throws Exception {
        // The mark screen sends the appraisal as this signed-in user.
        ContactFlow.signIn(server, "13800000006");
        // The friend's id of 42 is checked again in the stored appraisal JSON at the end.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkHimActivity.class)
                .putExtra("user_id", 42L).putExtra("friends_name", "张三");
        MarkHimActivity mark = Robolectric.buildActivity(MarkHimActivity.class, intent).setup().get();
        // The evaluation row may sit below the fold, so it is scrolled into view before the tap
        // opens the edit dialog.
        ContactFlow.tap(ContactFlow.scrolledTo(mark.findViewById(R.id.ll_myself_evaluation)));
        CmEditDialogFragment dialog = null;
        for (Fragment f : mark.getSupportFragmentManager().getFragments()) {
            if (f instanceof CmEditDialogFragment) dialog = (CmEditDialogFragment) f;
        }
        dialog.getContent().setText("做事踏实可靠");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling applies the dialog's confirm so the text is on the screen before submitting.
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting finishes the mark screen once the server accepts the appraisal; the loop
        // below waits up to about 4 s for that.
        ContactFlow.tap(ContactFlow.scrolledTo(mark.findViewById(R.id.btn_friends)));
        for (int i = 0; i < 200 && !mark.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The score screen is not launched for real; its Intent is captured and used to build the
        // next activity by hand.
        Intent next = shadowOf(mark).getNextStartedActivity();
        assertEquals(FriendAddScoreActivity.class.getName(), next.getComponent().getClassName());
        FriendAddScoreActivity score = Robolectric.buildActivity(FriendAddScoreActivity.class, next).setup().get();
        // Only the text was entered, so the score screen reports one point.
        assertEquals("获得1分", ((TextView) score.findViewById(R.id.tv_secretaries_score)).getText().toString()); // one point: its text
        String stored = server.stored("appraise").toString();
        // Checks for the text and for "userId":42 as it appears in the stored JSON, which ties the
        // appraisal to the friend passed in the Intent.
        assertTrue(stored, stored.contains("做事踏实可靠") && stored.contains("\"userId\":42"));
    }
    /**
     * Friends' appraisals are read on the appraised user's own evaluation screens (the mine tab's
     * 人脉 row): their points added up, then each with its writer, chosen items and time; not among society ones.
     */
    @Test
    public void appraisalIsReadOnTheOwnEvaluationScreens() throws Exception {
        // Sets up three friends; the middle number is the one who gets appraised.
        ContactFlow.befriend(server, "13800000033", "13800000034", "13800000035");
        // Logs in as the appraised user only to read its id.
        ContactFlow.logIn("13800000034");
        long appraised = SecretariesApp.getInstance().getUserInfo().getId();
        // Per the inline notes, the text plus two chosen items give 3 points, and the text plus
        // one written-in item give 2, for a total of 5.0.
        appraise("13800000033", appraised, "值得信赖", "[9981,9982]", "[]"); // its text and two of the shipped items: 3 points
        appraise("13800000035", appraised, "很有耐心", "[]", "[\"很会带人\"]"); // its text and one written in: 2 points
        // appraise leaves the last writer logged in, so the appraised user logs in again before
        // the UI is built.
        ContactFlow.logIn("13800000034");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 4 is the mine tab.
        tap(((ViewGroup) main.findViewById(R.id.my_tab_host)).getChildAt(4)); // 我的
        await(() -> main.findViewById(R.id.ll_secretaries_person) != null && main.findViewById(R.id.ll_secretaries_person).isShown());
        TextView personal = main.findViewById(R.id.tv_secretaries_person); // 个人职秘分: the appraisals' points, as the evaluation screen adds them up
        // 3 + 2 points from the two appraisals above, shown with one decimal.
        await(() -> "5.0".contentEquals(personal.getText()));
        tap(ContactFlow.scrolledTo(main.findViewById(R.id.ll_secretaries_person)));
        EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView score = evaluation.findViewById(R.id.tv_score);
        await(() -> "5.0".contentEquals(score.getText()));
        tap(evaluation.findViewById(R.id.btn_deepen_understanding));
        DeepenUnderstandActivity list = Robolectric.buildActivity(DeepenUnderstandActivity.class,
                shadowOf(evaluation).getNextStartedActivity()).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.refresh_view)).getRefreshableView();
        // One row per appraisal: exactly two.
        await(() -> rows.getAdapter().getCount() == 2);
        String shown = shownRows(rows);
        // Each '|' marks the end of a TextView's text, so these matches are whole field values,
        // not fragments.
        assertTrue(shown, shown.contains("13800000035|") && shown.contains("很有耐心|") && shown.contains("很会带人|"));
        assertTrue(shown, shown.contains("13800000033|") && shown.contains("值得信赖|") && shown.contains("工作认真|") && shown.contains("按时交付|"));
        // At least one whole field must be a yyyy-MM-dd HH:mm time, and no 13-digit run (a raw
        // millisecond timestamp) may appear anywhere.
        assertTrue(shown, shown.matches("(?s).*\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}\\|.*") && !shown.matches("(?s).*\\d{13}.*")); // times as dates
        // The pause before idling gives background loading time to post its results to the main
        // looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Title 1 opens the society list; its first item must not be a friend appraisal entity.
        assertFalse(evaluations(1, SocialEvaluationActivity.class).getItem(0) instanceof FriendsAppriesItemEntity);
    }

    /** More friends' appraisals than one page (ten): the list, dragged to its end, loads the rest. */
    @Test
    public void appraisalsPastTheFirstPageLoadAtTheListsEnd() throws Exception {
        // Befriends the two numbers; the id read next is used as the appraised user.
        ContactFlow.befriend(server, "13800001750", "13800001751");
        long appraised = SecretariesApp.getInstance().getUserInfo().getId();
        // Eleven appraisals, one more than the ten-row page the doc comment describes.
        for (int i = 1; i <= 11; i++) appraise("13800001751", appraised, "第" + i + "条评价", "[]", "[]");
        ContactFlow.logIn("13800001750");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class) // as the mine tab's 人脉 row opens it
                .putExtra("evaluation_title", 0).putExtra("user_id", appraised);
        EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();
        tap(evaluation.findViewById(R.id.btn_deepen_understanding));
        DeepenUnderstandActivity list = Robolectric.buildActivity(DeepenUnderstandActivity.class,
                shadowOf(evaluation).getNextStartedActivity()).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.refresh_view)).getRefreshableView();
        // Waits for the first page to fill, at least ten rows.
        await(() -> rows.getCount() >= 10);
        // Drags up to ten times, stopping once the last row is visible.
        for (int k = 0; k < 10 && rows.getLastVisiblePosition() < rows.getCount() - 1; k++) dragUp(rows);
        // Passes only if the first-written appraisal's text appears among the rows once loading is
        // done.
        await(() -> shownRows(rows).contains("第1条评价|"));
    }

    /** A finger drags the list up by half its height, holds still and lets go. */
    private static void dragUp(View rows) {
        // Every event shares one down time t, and each event time is an offset from it.
        long t = android.os.SystemClock.uptimeMillis();
        // Starts at the horizontal centre, 80% of the way down the list.
        float x = rows.getWidth() / 2f, y = rows.getHeight() * 0.8f;
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 5% of the height each; for a 1000 px list, y goes from 800 to 750, 700, …
        // 300.
        for (int s = 1; s <= 10; s++) {
            rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * s, android.view.MotionEvent.ACTION_MOVE, x, y - s * rows.getHeight() * 0.05f, 0));
        }
        float end = y - rows.getHeight() * 0.5f;
        // A last move to the same point 580 ms after the previous one is the pause before the
        // finger lifts.
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 600, android.view.MotionEvent.ACTION_MOVE, x, end, 0));
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 610, android.view.MotionEvent.ACTION_UP, x, end, 0));
        // Idling lets the list handle the gesture and any load it triggers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An appraisal as a user writes it on the appraised friend's mark screen: its text and the items chosen (by id) or written in. */
    private static void appraise(String writer, long appraised, String text, String chosen, String written) throws Exception {
        // The request is sent as the writer, so the writer stays logged in afterwards.
        ContactFlow.logIn(writer);
        AppraiseRequest appraise = new AppraiseRequest();
        appraise.setUserId(appraised);
        appraise.setAppraiseContent(text);
        // chosen and written are inserted into the JSON as is, so they must already be JSON
        // arrays, such as "[9981,9982]" or "[]".
        appraise.setItemJsonStr("[{\"dimensionId\":1,\"itemIdList\":" + chosen + ",\"customItemStrList\":" + written + "}]");
        ContactFlow.send(appraise);
    }

    /** The texts of a list's rows as the user scrolls through them. */
    private static String shownRows(ListView rows) {
        // A row visited on several passes is appended more than once; callers only use contains
        // and matches, so repeats do no harm.
        StringBuilder shown = new StringBuilder();
        for (int p = 0; p < rows.getCount(); p++) {
            // ListView only has child views for on-screen rows, so each position is scrolled into
            // view and the looper idled 100 ms to lay it out before reading.
            rows.setSelection(p);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            for (int i = 0; i < rows.getChildCount(); i++) texts(rows.getChildAt(i), shown);
        }
        return shown.toString();
    }

    /**
     * Appends each shown TextView's text and a '|', depth first; a hidden view skips its whole
     * subtree.
     */
    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    private static void tap(View view) {
        // Pending layout runs first, so the tappable check sees the current screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a user can't tap it", ContactFlow.tappable(view));
        view.performClick();
    }

    /**
     * Polls up to 300 × 20 ms, about 6 s, then asserts the condition one last time, failing with
     * "timed out".
     */
    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    /** Opens the evaluation screen as the mine tab does (evaluation_title, the user's own id) and its list screen. */
    private static ListAdapter evaluations(int title, Class<? extends android.app.Activity> list) throws Exception {
        // Opens the evaluation screen with the signed-in user's own id and the given title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class)
                .putExtra("evaluation_title", title).putExtra("user_id", SecretariesApp.getInstance().getUserInfo().getId());
        EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        evaluation.findViewById(R.id.btn_deepen_understanding).performClick();
        Intent next = shadowOf(evaluation).getNextStartedActivity();
        // Fails if the list button opens a different screen than expected.
        assertEquals(list.getName(), next.getComponent().getClassName());
        android.app.Activity shown = Robolectric.buildActivity(list, next).setup().get();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The caller gets the adapter after one 300 ms wait, without polling, so it may not hold
        // every row yet.
        return ((PullToRefreshListView) shown.findViewById(R.id.refresh_view)).getRefreshableView().getAdapter();
    }
}
