/*
 * Shows SelectSingleRowDialog over a plain FragmentActivity with two rows, turns its wheel to the
 * second row and taps complete. The callback must receive that row's name and id. Rows are built
 * from JSON through Gson, the form the data dictionary answer takes.
 */
package me.tallaro.android.base.dialog;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.R;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.widget.wheel.WheelView;
import me.tallaro.android.secretaries.app.AppFlow;

/** Picking one row (e.g. an education) from the bottom wheel, as the profile screens do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelectSingleRowDialogTest {

    @Test
    public void completeReportsTheRowOnTheWheel() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        List<ClassicConstantEntity> rows = new ArrayList<>();
        rows.add(row(1, "本科"));
        rows.add(row(2, "硕士"));
        // chosen[0] receives the content and chosen[1] the id, autoboxed to Long.
        final Object[] chosen = new Object[2];
        SelectSingleRowDialog dialog = SelectSingleRowDialog.create().setChooseCallback(new SelectSingleRowDialog.SelectSingleCallback() {
            @Override
            public void choose(String content, long id) {
                chosen[0] = content;
                chosen[1] = id;
            }
        });
        dialog.show(activity.getSupportFragmentManager(), rows);
        // Idling lets the fragment transaction run, so getView() is non-null afterwards.
        ShadowLooper.idleMainLooper();

        ((WheelView) dialog.getView().findViewById(R.id.wheel_view)).setCurrentItem(1);
        AppFlow.click(dialog.getView().findViewById(R.id.complete));

        assertEquals("硕士", chosen[0]);
        // 2L, not 2: the id arrives boxed as a Long, and assertEquals on objects would not match
        // an Integer 2.
        assertEquals(2L, chosen[1]);
    }

    /** A row as the data dictionary answer carries it. */
    private static ClassicConstantEntity row(int id, String name) {
        // The id and name are spliced into a JSON object literal and parsed into the entity.
        return new Gson().fromJson("{\"id\":" + id + ",\"name\":\"" + name + "\"}", ClassicConstantEntity.class);
    }
}
