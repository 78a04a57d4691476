package me.tallaro.android.secretaries.mine;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.message.MessageFragment;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.message.acts.MsgBoxSettingActivity;
import me.tallaro.android.secretaries.message.acts.TaskCommentListActivity;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessageTaskTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
        UMApplication.CONFIG_UM_ENABLE = false;
    }

    /** The message tab of the main screen lists the messages under a search bar. */
    @Test
    public void messageTabShowsSearchBar() throws Exception {
        OldFlow.register(server, "13900000006", "pass123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.my_tab_host)).getChildAt(0).performClick();
        OldFlow.await(() -> tab(main) != null && tab(main).getView() != null
                && OldFlow.texts(tab(main).getView()).contains("搜索"));
        assertTrue(tab(main).getView().findViewById(R.id.list_message).isShown());
    }

    private static Fragment tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(MessageFragment.class.getSimpleName());
    }

    /** Message box settings show the chat history's storage. */
    @Test
    public void msgBoxSettingShowsStorage() throws Exception {
        OldFlow.register(server, "13900000004", "pass123456");
        MsgBoxSettingActivity box = OldFlow.open(MsgBoxSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgBoxSettingActivity.class));
        assertTrue(OldFlow.texts(box.getWindow().getDecorView()).contains("聊天记录占用空间"));
    }

    /** A task's comments: a comment sent is stored on the server under that task. */
    @Test
    public void taskCommentIsStored() throws Exception {
        OldFlow.register(server, "13900000005", "pass123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskCommentListActivity.class);
        intent.putExtra("TASK_ID", 7L);
        TaskCommentListActivity comments = OldFlow.open(TaskCommentListActivity.class, intent);
        ((EditText) comments.findViewById(R.id.et_comment)).setText("周五前完成");
        comments.findViewById(R.id.tv_send).performClick();
        OldFlow.await(() -> server.stored("comment").toString().contains("周五前完成"));
        assertTrue(server.stored("comment").toString().contains("\"taskId\":7"));
    }
}
