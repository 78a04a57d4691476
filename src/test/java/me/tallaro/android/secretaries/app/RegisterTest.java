/*
 * Checks registration, the role choice and the register guide's form against a shared
 * BackendServer. Before each test, the program is relaunched, and each test registers its own
 * phone number first. The guide tests fill in the form field by field and read btnSave's enabled
 * state, which they expect to turn true only once the head picture and sex are set as well. The
 * picture step plays the album and the cropper by hand: the picture library's result callback gets
 * a temporary JPEG, and the crop result goes back to the picker as an activity result.
 */
package me.tallaro.android.secretaries.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.SelectSinglePictureDialog;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.login.act.RegisterGuideActivity;
import me.tallaro.android.secretaries.app.login.act.SelectRoleActivity;
import standin.backend.BackendServer;

/** Register, choose the role, the register guide's steps. */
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
        // register leaves the new user logged in, which the guest check below relies on.
        AppFlow.register(backend, "13900000011", "secret11");
        // Another toast (the SMS answer's) may come later on a busy machine: look at all shown.
        assertTrue(ShadowToast.showedToast("注册成功~"));
        assertFalse(UserManager.getInstance().isGuest());
        // The phone may sit anywhere in a stored user's JSON, so each record's full text is
        // searched and any match counts.
        boolean stored = false;
        for (JsonElement user : backend.stored("user")) {
            stored |= user.toString().contains("13900000011");
        }
        assertTrue(stored);

        final SelectRoleActivity role = AppFlow.open(SelectRoleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectRoleActivity.class));
        // Picks the person role and confirms. The screen finishes once the server accepts, and the
        // wait below covers that.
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
            // The chooser's list may not have arrived yet, so each round opens it, confirms its
            // preselected first row and repeats until the text box is filled.
            AppFlow.await(() -> {
                AppFlow.click(guide, pick[0]);
                // The latest dialog is the chooser the tap just opened, and complete confirms its
                // current row.
                AppFlow.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.complete));
                return ((android.widget.TextView) guide.findViewById(pick[1])).getText().length() > 0;
            });
        }
        assertEquals("大专", ((android.widget.TextView) guide.findViewById(R.id.etEdu)).getText().toString());
        assertEquals("应届生", ((android.widget.TextView) guide.findViewById(R.id.etJobExp)).getText().toString());
        // Without the head picture and the chosen sex the form stays unsaved.
        assertFalse(guide.findViewById(R.id.btnSave).isEnabled());

        // Goes to the job-objective step by calling the activity's method instead of tapping. The
        // wait covers the step's views being added.
        guide.jump2JobObjective();
        AppFlow.await(() -> guide.findViewById(R.id.input_business) != null);
        AppFlow.scrollIntoView(guide.findViewById(R.id.text_skip)); // below the form: the page scrolls down to it
        AppFlow.click(guide, R.id.text_skip);
        // Skipping finishes the guide at once, without waiting for the server.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideFormFilledUpToTheYearsLastCanBeSaved() throws Exception {
        AppFlow.register(backend, "13900000027", "secret27");
        final RegisterGuideActivity guide = AppFlow.open(RegisterGuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterGuideActivity.class));
        // The head picture: 从相册选择, a picture picked and cut as it is.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The icon opens SelectSinglePictureDialog as an activity, which openNext builds from the
        // started intent; reading the album needs the storage permission granted above.
        AppFlow.click(guide, R.id.imgUserIcon);
        SelectSinglePictureDialog picker = AppFlow.openNext(SelectSinglePictureDialog.class);
        AppFlow.click(picker, R.id.tv_pick_photo);
        // The album's intent is only taken off the queue, so the later nextStarted returns the
        // cropper's intent.
        AppFlow.nextStarted(); // the album
        File picture = File.createTempFile("head", ".jpg");
        FileOutputStream out = new FileOutputStream(picture);
        // A small real JPEG file stands in place of the photo picked from the album.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // Hands the picked photo to the library's result callback, as the album would after a
        // choice.
        PictureConfig.getInstance().resultCallback.onSelectSuccess(Collections.singletonList(media));
        // Answers the cropper's intent with RESULT_OK and the same file as output, so the picture
        // is used as cut.
        shadowOf(picker).receiveResult(AppFlow.nextStarted(), Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture)));
        AppFlow.click(guide, R.id.layoutSex);
        // The sex dialog's options may show later, so this waits until the option text is found
        // before tapping it.
        AppFlow.await(() -> findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "男") != null);
        AppFlow.click(findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "男"));
        AppFlow.type(guide, R.id.etName, "李四");
        AppFlow.type(guide, R.id.etEmail, "lisi@example.com");
        AppFlow.type(guide, R.id.etCompany, "湖畔科技");
        // The years come last: their choice alone completes the form.
        for (final int[] pick : new int[][]{{R.id.layoutEdu, R.id.etEdu}, {R.id.layoutJobExp, R.id.etJobExp}}) {
            // Same retrying pick as in the test above, done after every other field, so the years'
            // choice is the last one to complete the form.
            AppFlow.await(() -> {
                AppFlow.click(guide, pick[0]);
                AppFlow.click(ShadowDialog.getLatestDialog().findViewById(R.id.complete));
                return ((TextView) guide.findViewById(pick[1])).getText().length() > 0;
            });
        }
        assertTrue(guide.findViewById(R.id.btnSave).isEnabled());
    }

    /**
     * Depth-first search in child order. It returns the first TextView whose text equals the
     * string exactly, or null when none does.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findByText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
