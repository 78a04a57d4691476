package me.tallaro.android.secretaries.module.zhi;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoPublishActivity;
import standin.backend.BackendServer;

/** Job 3: publishing a post with text only; the server keeps it and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class ZhishuoPublishTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    @Test
    public void textPostIsPublished() throws Exception {
        ZhiFlow.signIn(backend, "13600000003");
        // The zhi tab's publish button opens the editor.
        final ZhishuoPublishActivity publish = ZhiFlow.open(ZhishuoPublishActivity.class,
                ZhiFlow.intent(ZhishuoPublishActivity.class));
        android.view.View submit = publish.findViewById(R.id.btn_submit);
        ((EditText) publish.findViewById(R.id.edt_content)).setText("今天学会了做周报的新方法");
        assertTrue(submit.isEnabled());
        ZhiFlow.click(submit);
        ZhiFlow.await(publish::isFinishing);
        String stored = backend.stored("topicv3").toString();
        assertTrue(stored, stored.contains("今天学会了做周报的新方法"));
    }
}
