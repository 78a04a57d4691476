package me.tallaro.android.secretaries.module.zhi;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonArray;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.ZhiQuDetailNewActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.dialog.PhoneAuthenticationDialog;
import standin.backend.BackendServer;

/** Job 2: the detail of an offline activity, and joining it with name, phone and code. */
@RunWith(RobolectricTestRunner.class)
public class ZhiQuDetailTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    @Test
    public void detailShowsActivityAndJoinReachesServer() throws Exception {
        ZhiFlow.signIn(backend, "13600000002");
        // Another user's offline activity, kept at the server.
        ZhiFlow.call(backend, "me.tallaro.zhime.activity.service.ActivityToUserService.saveActivity",
                "{\"title\":\"周末读书会\",\"activityType\":\"OFFLINE\",\"nickName\":\"读书人\",\"cityName\":\"杭州\"}");
        JsonArray activities = backend.stored("activity");
        long id = activities.get(0).getAsJsonObject().get("id").getAsLong();

        // The activity list opens the detail with the activity's id.
        // Not made visible: the collapsing header's offset listener retitles the toolbar on every
        // layout pass, which asks for the next pass, and Robolectric's looper would never idle.
        final ZhiQuDetailNewActivity detail = org.robolectric.Robolectric.buildActivity(ZhiQuDetailNewActivity.class,
                ZhiFlow.intent(ZhiQuDetailNewActivity.class).putExtra("extra_id", id)).create().start().postCreate(null).resume().get();
        ZhiFlow.await(() -> ZhiFlow.texts(detail.getWindow().getDecorView()).contains("周末读书会"));
        assertTrue(ZhiFlow.texts(detail.getWindow().getDecorView()).contains("读书人"));

        // An offline activity asks for name, phone and code before joining.
        ZhiFlow.click(detail.findViewById(R.id.zhiqu_bottom).findViewById(R.id.tv_apply));
        PhoneAuthenticationDialog dialog = null;
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhoneAuthenticationDialog) dialog = (PhoneAuthenticationDialog) f;
        }
        assertTrue("no join form", dialog != null);
        android.view.View form = dialog.getView();
        ((EditText) form.findViewById(R.id.edt_name)).setText("张三");
        ((EditText) form.findViewById(R.id.edt_phone)).setText("13600000002");
        ((EditText) form.findViewById(R.id.input_code)).setText("123456");
        ZhiFlow.click(form.findViewById(R.id.tv_apply));
        ZhiFlow.await(() -> backend.stored("activity").toString().contains("张三"));
    }
}
