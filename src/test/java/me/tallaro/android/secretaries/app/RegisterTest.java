package me.tallaro.android.secretaries.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.login.act.RegisterGuideActivity;
import me.tallaro.android.secretaries.app.login.act.SelectRoleActivity;
import standin.backend.BackendServer;

/** Job 3: register, choose the role, the register guide's steps. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static BackendServer backend;

    @BeforeClass
    public static void backend() {
        backend = BackendServer.start();
    }

    @Before
    public void startProgram() {
        AppFlow.resetRouter();
        AppFlow.launch();
    }

    @Test
    public void registeredUserIsStoredLoggedInAndChoosesRole() throws Exception {
        AppFlow.register(backend, "13900000011", "secret11");
        // Another toast (the SMS answer's) may come later on a busy machine: look at all shown.
        assertTrue(ShadowToast.showedToast("注册成功~"));
        assertFalse(UserManager.getInstance().isGuest());
        boolean stored = false;
        for (JsonElement user : backend.stored("user")) {
            stored |= user.toString().contains("13900000011");
        }
        assertTrue(stored);

        final SelectRoleActivity role = AppFlow.open(SelectRoleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectRoleActivity.class));
        AppFlow.click(role, R.id.person);
        AppFlow.click(role, R.id.sureSelect);
        AppFlow.await(role::isFinishing);
        assertEquals("选择身份成功~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guideSavesOnlyACompleteFormAndItsStepsCanBeSkipped() throws Exception {
        AppFlow.register(backend, "13900000012", "secret12");
        RegisterGuideActivity guide = AppFlow.open(RegisterGuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterGuideActivity.class));
        AppFlow.type(guide, R.id.etName, "张三");
        AppFlow.type(guide, R.id.etEmail, "zhangsan@example.com");
        // The education and the years are picked from the lists the server ships (their first rows).
        for (final int[] pick : new int[][]{{R.id.layoutEdu, R.id.etEdu}, {R.id.layoutJobExp, R.id.etJobExp}}) {
            AppFlow.await(() -> {
                AppFlow.click(guide, pick[0]);
                AppFlow.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.complete));
                return ((android.widget.TextView) guide.findViewById(pick[1])).getText().length() > 0;
            });
        }
        assertEquals("大专", ((android.widget.TextView) guide.findViewById(R.id.etEdu)).getText().toString());
        assertEquals("应届生", ((android.widget.TextView) guide.findViewById(R.id.etJobExp)).getText().toString());
        // Without the head picture and the chosen sex the form stays unsaved.
        assertFalse(guide.findViewById(R.id.btnSave).isEnabled());

        guide.jump2JobObjective();
        AppFlow.await(() -> guide.findViewById(R.id.input_business) != null);
        AppFlow.scrollIntoView(guide.findViewById(R.id.text_skip)); // below the form: the page scrolls down to it
        AppFlow.click(guide, R.id.text_skip);
        assertTrue(guide.isFinishing());
    }
}
