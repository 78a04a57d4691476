/*
 * Tests the global search screen against a backend server started once for the class. Each test
 * signs in with its own phone number, and some first publish a topic through the circle-square
 * repository. Each then types a keyword and sends the keyboard's done action to submit it. It then
 * polls until either the empty view shows or the topic's text appears. The last test searches
 * twice in one screen, so that a not-found state left by the first keyword has to clear when the
 * second one finds something.
 */
package me.tallaro.android.secretaries.module.search;

import static me.tallaro.android.secretaries.module.comments.Flow.intent;
import static me.tallaro.android.secretaries.module.comments.Flow.open;
import static me.tallaro.android.secretaries.module.comments.Flow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.AppFlow;
import me.tallaro.android.secretaries.module.comments.Flow;
import me.tallaro.android.secretaries.module.search.acts.SearchActivity;
import standin.backend.BackendServer;

/** Global search, opened from the home tab's search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    /**
     * Shared by every test in the class, so each test signs in with a different phone number to
     * keep its user apart on the one server.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    @Test
    public void searchWithoutMatchesSaysWhatWasNotFound() throws Exception {
        // The topic published in the next test is stored under a different user, and this keyword
        // matches none of its text, so the result must be empty.
        Flow.signIn(backend, "1373000");
        final SearchActivity search = open(SearchActivity.class, intent(SearchActivity.class));
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText("无此关键词");
        // Sends the editor action a keyboard's done key would send; setting the text alone starts
        // no search.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        final View empty = search.findViewById(R.id.ll_empty);
        // Results come back asynchronously, so the empty view is polled rather than checked once.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        // The expected message quotes the exact keyword typed, so changing the keyword means
        // changing this string too.
        assertEquals("没有找到\"无此关键词\"相关联系人/职说/资讯",
                ((TextView) search.findViewById(R.id.tv_empty_text)).getText().toString());
    }

    @Test
    public void searchFindsAPublishedTopic() throws Exception {
        Flow.signIn(backend, "1374000");
        // Awaited before the screen opens, so the topic is already stored on the server when the
        // search runs.
        Flow.await(RepoProvider.getInstance().getCircleSquareRepo().sendTopic("周末一起去爬山", "", "", ""));
        final SearchActivity search = open(SearchActivity.class, intent(SearchActivity.class));
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText("爬山");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Only the full topic text is checked, which shows that a keyword matching part of it is
        // enough to find it.
        waitUntil(() -> Flow.texts(search).contains("周末一起去爬山"));
    }

    @Test
    public void anEditedKeywordThatFindsATopicNoLongerSaysNotFound() throws Exception {
        Flow.signIn(backend, "1373500");
        Flow.await(RepoProvider.getInstance().getCircleSquareRepo().sendTopic("下班后去游泳", "", "", ""));
        final SearchActivity search = open(SearchActivity.class, intent(SearchActivity.class));
        EditText box = (EditText) search.findViewById(R.id.et_search);
        // The first keyword is the second one plus one more character, so the topic text contains
        // the second but not the first, and this search must come back empty.
        AppFlow.typeInto(box, "游泳馆");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        final View empty = search.findViewById(R.id.ll_empty);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        // Replaces the text in the same box, so the activity is reused with its empty view already
        // visible.
        AppFlow.typeInto(box, "游泳");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> Flow.texts(search).contains("下班后去游泳"));
        // Checks the screen's text for the start of the not-found message, so a stale empty view
        // left over from the first search fails the test.
        assertFalse(Flow.texts(search).contains("没有找到"));
    }
}
