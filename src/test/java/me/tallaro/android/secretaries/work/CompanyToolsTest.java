package me.tallaro.android.secretaries.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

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
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.login.request.RegisterRequest;
import me.tallaro.android.secretaries.login.request.SendSmsRequest;
import me.tallaro.android.secretaries.work.ideasbox.act.PublishIdeaActivity;
import me.tallaro.android.secretaries.work.notice.acts.NoticeListActivity;
import me.tallaro.android.secretaries.work.notice.acts.NoticePublishStep1Activity;
import me.tallaro.android.secretaries.work.notice.acts.NoticePublishStep2Activity;
import me.tallaro.widgets.InputLayout;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import standin.backend.BackendServer;

/** Issue 16: the older program's company tools against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SecretariesApp.class)
public class CompanyToolsTest {
    private static BackendServer server;

    @BeforeClass
    public static void server() {
        // Analytics off: the analytics jar's bytecode does not load on this host.
        UMApplication.CONFIG_UM_ENABLE = false;
        server = BackendServer.start();
    }

    /** Job 3: an idea published with a chosen type reaches the server. */
    @Test
    public void publishedIdeaIsStored() throws Exception {
        register("13800001601");
        AddType type = new AddType();
        type.title = "管理建议";
        send(type);
        PublishIdeaActivity publish = Robolectric.buildActivity(PublishIdeaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishIdeaActivity.class)).setup().get();
        idle();
        ((InputLayout) publish.findViewById(R.id.in_idea_content)).getEditText().setText("午休时间延长半小时");
        publish.findViewById(R.id.in_idea_type).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) publish.getSupportFragmentManager()
                .findFragmentByTag("SelectAddStaffDialog");
        ListView types = find(dialog.getDialog().getWindow().getDecorView(), ListView.class);
        types.performItemClick(null, 0, 0);
        publish.findViewById(R.id.btn_save).performClick();
        await(publish::isFinishing);
        JsonObject idea = server.stored("advice").get(0).getAsJsonObject();
        assertEquals("午休时间延长半小时", idea.get("content").getAsString());
        assertEquals("管理建议", idea.get("typeName").getAsString());
    }

    /** Job 4: a notice published in two steps from the notice list reaches the server. */
    @Test
    public void noticePublishedInTwoStepsIsStored() throws Exception {
        register("13800001602");
        NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeListActivity.class)).setup().get();
        list.findViewById(R.id.iv_add).performClick();
        NoticePublishStep1Activity step1 = openNext(NoticePublishStep1Activity.class);
        ((InputLayout) step1.findViewById(R.id.et_notice_title)).getEditText().setText("放假通知");
        ((InputLayout) step1.findViewById(R.id.et_notice_author)).getEditText().setText("行政部");
        ((InputLayout) step1.findViewById(R.id.et_notice_content)).getEditText().setText("元旦放假三天");
        step1.findViewById(R.id.btn_next).performClick();
        NoticePublishStep2Activity step2 = openNext(NoticePublishStep2Activity.class);
        step2.findViewById(R.id.btn_publish).performClick();
        await(step2::isFinishing);
        JsonObject notice = server.stored("notice").get(0).getAsJsonObject();
        assertEquals("放假通知", notice.get("title").getAsString());
        assertEquals("行政部", notice.get("author").getAsString());
        assertEquals("元旦放假三天", notice.get("content").getAsString());
    }

    private static <T extends Activity> T openNext(Class<T> type) {
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The idea type the company defines (the type list's collection). */
    public static class AddType implements IMTOPDataObject {
        public static final String API_NAME = "me.tallaro.zhime.company.service.ZhimeClassifyService.add";
        public static final String VERSION = "v1";
        String title;
        int sort = 1;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    private static String send(IMTOPDataObject request) throws Exception {
        final AtomicReference<String> answer = new AtomicReference<>();
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String json) {
                answer.set(json == null ? "" : json);
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject dataObject, String code, String msg) {
                answer.set("error " + code + " " + msg);
            }
        });
        await(() -> answer.get() != null);
        assertTrue(answer.get(), !answer.get().startsWith("error "));
        return answer.get();
    }

    /** Registers and logs in the way the registration screen does. */
    private static void register(String phone) throws Exception {
        SendSmsRequest sms = new SendSmsRequest();
        sms.setPhone(phone);
        sms.setTimeExpire(10);
        send(sms);
        RegisterRequest request = new RegisterRequest();
        request.setPhone(phone);
        request.setSm(server.lastSmsCode(phone));
        request.setPassWd("secret1");
        request.setEnterpriseName("测试企业");
        Intent intent = new Intent("huha.me.login.state.action.Login");
        intent.putExtra("user_login_json", send(request));
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        idle();
    }
}
