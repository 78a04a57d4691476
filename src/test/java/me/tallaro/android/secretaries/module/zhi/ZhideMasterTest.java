package me.tallaro.android.secretaries.module.zhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.MasterIntroEditActivity;
import standin.backend.BackendServer;

/** Job 1: a master edits the intro of the master home; the server keeps the new text. */
@RunWith(RobolectricTestRunner.class)
public class ZhideMasterTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    @Test
    public void introEditIsSavedAndHandedBack() throws Exception {
        ZhiFlow.signIn(backend, "13600000001");
        // The master home opens the editor with the intro it shows.
        Intent intent = ZhiFlow.intent(MasterIntroEditActivity.class).putExtra("extra_content", "旧简介");
        final MasterIntroEditActivity edit = ZhiFlow.open(MasterIntroEditActivity.class, intent);
        EditText content = (EditText) edit.findViewById(R.id.edtContent);
        assertEquals("旧简介", content.getText().toString());

        content.setText("十年产品经理，专注职场成长");
        ZhiFlow.click(edit.findViewById(R.id.btnConfirm));
        ZhiFlow.await(edit::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("十年产品经理，专注职场成长", shadowOf(edit).getResultIntent().getStringExtra("extra_content"));
        String stored = backend.stored("masterintro").toString();
        assertTrue(stored, stored.contains("十年产品经理，专注职场成长"));
    }
}
