/*
 * Checks the secretaries tab of the main screen against records seeded on the backend server: a
 * news item and a voice file, played through Robolectric's media player shadow. The first test
 * reads the news list, toggles the voice and checks the three tabs. It then opens job search and a
 * news item's details. The second test destroys a main screen and shows that a later `logIn`
 * broadcast leaves that screen's news list unchanged. Every wait is a bounded loop of short sleeps
 * and main-looper idling.
 */
package me.tallaro.android.secretaries.secretaries.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.secretaries.OlderSession;
import me.tallaro.android.secretaries.secretaries.knowsecret.KnowSecretDetailActivity;
import me.tallaro.android.secretaries.secretaries.search.acts.FindJobActivity;
import me.tallaro.android.secretaries.module.letter.LetterFlow;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;
import standin.backend.BackendServer;

/** The secretaries tab of the older program's main screen: the stored news with their voice, its entries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class SecretariesHomeTest {
    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = BackendServer.start();
        // The served analytics jar fails bytecode verification under Robolectric (JDK 17).
        UMApplication.CONFIG_UM_ENABLE = false;
    }

    @Test
    public void secretariesTabShowsItsToolsAndOpensJobSearch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // what the operators publish: a news item and the voice that reads the news
        String service = "me.tallaro.zhime.operation.client.";
        LetterFlow.seed(server, service + "ZhimeIndexService.addNews", "{\"title\":\"今日职场早报\",\"content\":\"正文\"}");
        // The voice file's URL lies under the server's own base URL. The player shadow below is
        // told about that same URL.
        LetterFlow.seed(server, service + "VoiceCenterService.addVoice", "{\"fileUrl\":\"" + server.getBaseUrl() + "/files/none.mp3\"}");
        // the phone's player plays it: a minute long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "/files/none.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAG_INDEX, MainActivity.FRAGMENT_INDEX_SECRETARIES);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the work that setup queued before the fragments are inspected.
        ShadowLooper.idleMainLooper();

        // Finds the visible `SecretariesFragment`. If more than one were visible, the last one
        // would be kept.
        SecretariesFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SecretariesFragment && f.isVisible()) {
                home = (SecretariesFragment) f;
            }
        }
        assertTrue("secretaries tab shown", home != null);
        ListView news = ((PullToRefreshListView) home.getView().findViewById(R.id.lv_view)).getRefreshableView();
        // The news arrive asynchronously, so this waits up to 300 turns for a first row.
        for (int i = 0; i < 300 && news.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Builds row 0's view straight from the adapter to read its title.
        assertEquals("今日职场早报", ((TextView) news.getAdapter().getView(0, null, news).findViewById(R.id.tv_saying)).getText().toString());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.view_voice).getVisibility());
        View voice = home.getView().findViewById(R.id.iv_voice);
        // The voice icon's selected state mirrors playback, so the first tap starts playing.
        voice.performClick();
        assertTrue("voice playing", voice.isSelected());
        for (boolean playing : new boolean[]{false, true, false}) { // the next taps pause it, play on, pause it again
            ShadowLooper.idleMainLooper();
            voice.performClick();
            assertEquals(playing, voice.isSelected());
        }
        TabLayout tabs = (TabLayout) home.getView().findViewById(R.id.tab_secretaries);
        // Exactly three tabs, checked by their labels in order.
        assertEquals(3, tabs.getTabCount());
        assertEquals("知秘", tabs.getTabAt(0).getText().toString());
        assertEquals("预警", tabs.getTabAt(1).getText().toString());
        assertEquals("圈子", tabs.getTabAt(2).getText().toString());

        home.getView().findViewById(R.id.iv_find_job).performClick();
        assertEquals(FindJobActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a news row opens the news itself
        shadowOf(news).performItemClick(news.getHeaderViewsCount());
        KnowSecretDetailActivity detail = Robolectric.buildActivity(KnowSecretDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView content = (TextView) detail.findViewById(R.id.tv_news_content);
        // The details load asynchronously, so this waits until the content text is non-empty.
        for (int i = 0; i < 300 && content.getText().length() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("正文", content.getText().toString());
        assertEquals("今日职场早报", ((TextView) detail.findViewById(R.id.tv_news_title)).getText().toString());
    }

    /** A main screen closed for good takes no part in a later log-in: the news it showed are left as they were. */
    @Test
    public void closedSecretariesTabIsLeftOutOfLogIns() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String service = "me.tallaro.zhime.operation.client.ZhimeIndexService.addNews";
        LetterFlow.seed(server, service, "{\"title\":\"周一早报\",\"content\":\"正文\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.TAG_INDEX, MainActivity.FRAGMENT_INDEX_SECRETARIES);
        // The controller is kept so that this screen can later be taken through pause, stop and
        // destroy.
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ListView news = null;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof SecretariesFragment && f.isVisible()) {
                news = ((PullToRefreshListView) f.getView().findViewById(R.id.lv_view)).getRefreshableView();
            }
        }
        for (int i = 0; i < 300 && news.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The row count before the screen closes, which the final check compares against.
        int shown = news.getAdapter().getCount();
        // The screen is destroyed before the second news item is seeded and before the login
        // broadcast is sent.
        screen.pause().stop().destroy();

        // A second item is seeded, so a refresh of this list would make its count grow.
        LetterFlow.seed(server, service, "{\"title\":\"周二早报\",\"content\":\"正文\"}");
        OlderSession.logIn(server, "13700000048");
        // Waits up to 100 turns of 20 ms, about 2 s, for a change that must not come. The count is
        // expected to stay at `shown`.
        for (int i = 0; i < 100 && news.getAdapter().getCount() == shown; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(shown, news.getAdapter().getCount());
    }
}
