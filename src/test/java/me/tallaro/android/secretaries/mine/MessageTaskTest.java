package me.tallaro.android.secretaries.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.secretaries.contact.ContactFlow;
import me.tallaro.android.secretaries.message.MessageFragment;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.message.acts.MessageSearchActivity;
import me.tallaro.android.secretaries.message.acts.MsgBoxActivity;
import me.tallaro.android.secretaries.message.acts.MsgBoxSettingActivity;
import me.tallaro.android.secretaries.message.acts.MyTaskListActivity;
import me.tallaro.android.secretaries.message.acts.RemindMessageActivity;
import me.tallaro.android.secretaries.message.acts.TaskConfirmActivity;
import me.tallaro.android.secretaries.message.acts.TaskCommentListActivity;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;
import mtopsdk.mtop.domain.IMTOPDataObject;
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

    /** Message box settings show the chat history's storage; clearing the messages is done on the server. */
    @Test
    public void msgBoxSettingShowsStorage() throws Exception {
        OldFlow.register(server, "13900000004", "pass123456");
        MsgBoxSettingActivity box = OldFlow.open(MsgBoxSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgBoxSettingActivity.class));
        assertTrue(OldFlow.texts(box.getWindow().getDecorView()).contains("聊天记录占用空间"));
        box.findViewById(R.id.btn_clear).performClick();
        OldFlow.await(() -> "清除成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** A task's comments: a comment sent is stored on the server under that task and listed with its writer. */
    @Test
    public void taskCommentIsStored() throws Exception {
        OldFlow.register(server, "13900000005", "pass123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskCommentListActivity.class);
        intent.putExtra("TASK_ID", 7L);
        final TaskCommentListActivity comments = OldFlow.open(TaskCommentListActivity.class, intent);
        ((EditText) comments.findViewById(R.id.et_comment)).setText("周五前完成");
        comments.findViewById(R.id.tv_send).performClick();
        OldFlow.await(() -> server.stored("comment").toString().contains("周五前完成"));
        assertTrue(server.stored("comment").toString().contains("\"taskId\":7"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list reloads after its scroll
        OldFlow.await(() -> OldFlow.texts(comments.getWindow().getDecorView()).contains("13900000005")); // the row, with its writer
        assertTrue(OldFlow.texts(comments.getWindow().getDecorView()).contains("周五前完成"));
    }

    /** The system row's reminders, then one reminder type's message box: both say they are empty for a new user. */
    @Test
    public void remindersAndMessageBoxShowEmpty() throws Exception {
        OldFlow.register(server, "13900000041", "pass123456");
        final RemindMessageActivity remind = OldFlow.open(RemindMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RemindMessageActivity.class));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the pull-to-refresh starts after its scroll
        OldFlow.await(() -> OldFlow.texts(remind.getWindow().getDecorView()).contains("暂无提醒"));
        Intent box = new Intent(RuntimeEnvironment.getApplication(), MsgBoxActivity.class).putExtra("MESSAGE_NEW_TYPE", 1);
        final MsgBoxActivity msgBox = OldFlow.open(MsgBoxActivity.class, box);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        OldFlow.await(() -> OldFlow.texts(msgBox.getWindow().getDecorView()).contains("没有消息"));
    }

    /** Message search: a blank search asks for words; a search sent finds no more messages for a new user. */
    @Test
    public void messageSearchAsksForWords() throws Exception {
        OldFlow.register(server, "13900000042", "pass123456");
        MessageSearchActivity search = OldFlow.open(MessageSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageSearchActivity.class));
        EditText words = (EditText) search.findViewById(R.id.et_search);
        words.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertTrue("搜索消息内容".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        words.setText("周报");
        words.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        OldFlow.await(() -> OldFlow.texts(search.getWindow().getDecorView()).contains("没有更多数据了"));
    }

    /** The task row's task list (every kind before a filter is picked), and a task's confirmation screen with its unconfirmed and confirmed tabs. */
    @Test
    public void myTasksAndConfirmTabs() throws Exception {
        OldFlow.register(server, "13900000043", "pass123456");
        CreateTask task = new CreateTask();
        task.taskType = 2;
        task.count = "整理季度报表";
        OldFlow.send(task);
        final MyTaskListActivity tasks = OldFlow.open(MyTaskListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTaskListActivity.class));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        OldFlow.await(() -> OldFlow.texts(tasks.getWindow().getDecorView()).contains("整理季度报表"));
        Intent confirm = new Intent(RuntimeEnvironment.getApplication(), TaskConfirmActivity.class).putExtra("TASK_ID", 7L);
        TaskConfirmActivity confirmed = OldFlow.open(TaskConfirmActivity.class, confirm);
        String shown = OldFlow.texts(confirmed.getWindow().getDecorView());
        assertTrue(shown, shown.contains("未确认") && shown.contains("已确认"));
    }

    /** My tasks → a task's 确认 → its unconfirmed tab → 提醒未确认的人: the reminder is sent; once the task is gone it reminds nobody. */
    @Test
    public void unconfirmedAreReminded() throws Exception {
        OldFlow.register(server, "13900000044", "pass123456");
        CreateTask task = new CreateTask();
        task.taskType = 1;
        task.count = "提交月度总结";
        long id = new org.json.JSONObject(OldFlow.send(task)).getLong("id");
        Unconfirmed who = new Unconfirmed();
        who.taskId = id;
        who.userName = "张三";
        OldFlow.send(who);
        MyTaskListActivity tasks = OldFlow.open(MyTaskListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTaskListActivity.class));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        OldFlow.await(() -> OldFlow.texts(tasks.getWindow().getDecorView()).contains("提交月度总结"));
        tap(row(tasks.findViewById(R.id.pull_refresh_list), "提交月度总结").findViewById(R.id.tv_confirm));
        TaskConfirmActivity confirm = OldFlow.openNext(TaskConfirmActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        OldFlow.await(() -> confirm.findViewById(R.id.btn_remind) != null && confirm.findViewById(R.id.btn_remind).isShown());
        tap(confirm.findViewById(R.id.btn_remind));
        OldFlow.await(() -> "提醒成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(server.stored("remindmsg").toString().contains("\"taskId\":" + id));
        DeleteTask gone = new DeleteTask(); // the task's web page deletes it
        gone.id = id;
        OldFlow.send(gone);
        tap(confirm.findViewById(R.id.btn_remind));
        OldFlow.await(() -> "提醒失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** The 消息 tab's task row → my tasks: a task opened is read; the list reopened shows it read and the other still unread. */
    @Test
    public void openedTaskStaysRead() throws Exception {
        OldFlow.register(server, "13900000045", "pass123456");
        for (String count : new String[]{"提交周报", "预订会议室"}) {
            CreateTask task = new CreateTask();
            task.taskType = 1;
            task.count = count;
            OldFlow.send(task);
        }
        OldFlow.send(new TaskRow());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(((ViewGroup) main.findViewById(R.id.my_tab_host)).getChildAt(0)); // 消息
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list refreshes once scrolled
        OldFlow.await(() -> tab(main) != null && row(tab(main).getView().findViewById(R.id.list_message), "我的任务") != null);
        View tasksRow = row(tab(main).getView().findViewById(R.id.list_message), "我的任务");
        tap(tasksRow.findViewById(R.id.layout_item));
        ListView open = shownTasks();
        View opened = row(open, "提交周报");
        assertTrue("unread", unread(opened));
        tap(ContactFlow.scrolledTo(opened.findViewById(R.id.tv_content)));
        assertEquals(H5Activity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        OldFlow.await(() -> server.stored("task").toString().contains("\"isRead\":true"));
        OldFlow.await(() -> { // the open list marks it read a second after the server's answer
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return !unread(row(open, "提交周报"));
        });
        tap(tasksRow.findViewById(R.id.layout_item));
        ListView again = shownTasks();
        assertFalse("read", unread(row(again, "提交周报")));
        assertTrue("unread", unread(row(again, "预订会议室")));
    }

    /** My tasks as the messages row opens them, once both tasks are listed. */
    private static ListView shownTasks() throws Exception {
        MyTaskListActivity tasks = OldFlow.openNext(MyTaskListActivity.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView list = ((PullToRefreshListView) tasks.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        OldFlow.await(() -> row(list, "提交周报") != null && row(list, "预订会议室") != null);
        return list;
    }

    /** The row a list shows with the given text (scrolled to, as a user scrolls a list taller than the screen), or null. */
    private static View row(View list, String text) {
        ListView rows = list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
        for (int p = 0; p <= rows.getCount(); p++) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (OldFlow.texts(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
            }
            if (p < rows.getCount()) rows.setSelection(p);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return null;
    }

    /** Whether a task's row shows the unread dot beside its type. */
    private static boolean unread(View taskRow) {
        return ((TextView) taskRow.findViewById(R.id.tv_task)).getCompoundDrawables()[2] != null;
    }

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a user can't tap it", ContactFlow.tappable(view));
        view.performClick();
    }

    /** The row of the user's tasks in the messages list (the server's task service keeps it for the user). */
    public static class TaskRow implements IMTOPDataObject {
        public static final String API_NAME = "me.tallaro.zhime.newpoint.client.NewpointOutService.addNewpoint";
        public static final String VERSION = "v1";
        int groupType = 2;
        String groupName = "我的任务";
    }

    /** A task as its web page makes it (the older program has no request of its own for it). */
    public static class CreateTask implements IMTOPDataObject {
        public static final String API_NAME = "me.tallaro.zhime.task.service.TaskService.createTask";
        public static final String VERSION = "v1";
        int taskType;
        String count;
    }

    /** A task deleted, as its web page deletes it. */
    public static class DeleteTask implements IMTOPDataObject {
        public static final String API_NAME = "me.tallaro.zhime.task.service.TaskService.deleteTask";
        public static final String VERSION = "v1";
        long id;
    }

    /** One of a task's parties who has not confirmed it yet (the task's web page names them). */
    public static class Unconfirmed implements IMTOPDataObject {
        public static final String API_NAME = "me.tallaro.zhime.task.service.TaskService.addUnconfirm";
        public static final String VERSION = "v1";
        long taskId;
        String userName;
    }
}
