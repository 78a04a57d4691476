/*
 * Robolectric test of the file picker. It writes two small files to the emulated external storage
 * root and opens the picker with max_number set to 1. It clicks both rows and checks that the
 * counter shows 1/1. Finally it checks that confirming returns only the first file in the
 * file_list extra.
 */
package me.tallaro.android.base.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import me.tallaro.android.base.R;
import me.tallaro.android.base.entity.AddFileInfo;
import me.tallaro.android.secretaries.app.AppFlow;

/** Attaching files to an oath: picking from the phone's storage, as many as are still free. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectFileActivityTest {

    @Test
    public void pickedFilesAreReturnedAndTheLimitHolds() throws Exception {
        // The files are written before the activity is built, so the listing shown right after
        // setup includes them.
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        write(new File(root, "合同.pdf"));
        write(new File(root, "照片.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectFileActivity.class)
                .putExtra("max_number", 1);
        SelectFileActivity activity = Robolectric.buildActivity(SelectFileActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_content);
        // Only the two written files are listed; the assertions below expect the PDF in the first
        // row.
        assertEquals(2, list.getAdapter().getCount());

        AppFlow.click(list.getChildAt(0));
        // This click comes after the limit of one is reached and must not add a second file.
        AppFlow.click(list.getChildAt(1));
        assertEquals("已选 1/1 个", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());

        AppFlow.click(activity.findViewById(R.id.btn_sure));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Only the first click's file comes back, and it is marked as a file, not a folder.
        List<AddFileInfo> files = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("file_list");
        assertEquals(1, files.size());
        assertEquals("合同.pdf", files.get(0).getName());
        assertFalse(files.get(0).isFolder());
    }

    /**
     * Writes three bytes so each file is non-empty.
     */
    private static void write(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
    }
}
