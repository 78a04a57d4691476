/*
 * Robolectric test that opens the city picker, finds one named city row in its list and clicks it.
 * It then checks that the activity sets RESULT_OK and puts that city, with name and id, in the
 * result intent under city_info_extra_entity.
 */
package me.tallaro.android.base.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.tallaro.android.base.R;
import me.tallaro.android.base.entity.SelectCityEntity;
import me.tallaro.android.base.widget.CityAlphaCompt;
import me.tallaro.android.secretaries.app.AppFlow;

/** The job list's city filter: the cities of the address data under their letters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectCityActivityTest {

    @Test
    public void tappedCityIsReturned() {
        SelectCityActivity activity = Robolectric.setupActivity(SelectCityActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.lv_city);
        assertTrue(list.getAdapter().getCount() > 0);
        // Letters come first in each group: a letter heads the list.
        assertTrue(list.getAdapter().getView(0, null, list) instanceof CityAlphaCompt);
        // Scans every adapter item. Only SelectCityEntity rows are compared by name, and rows of
        // other types are skipped.
        int hangzhou = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof SelectCityEntity && "杭州市".equals(((SelectCityEntity) row).getName())) {
                hangzhou = i;
            }
        }
        // Must be greater than 0 because position 0 holds a letter header, as checked above.
        assertTrue(hangzhou > 0);
        list.setSelection(hangzhou); // the user's swipe down to the row
        // Runs pending main-looper work so the list lays out rows around the new selection before
        // a child is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // List children are indexed from the first visible position, so the adapter position is
        // converted before the click.
        AppFlow.click(list.getChildAt(hangzhou - list.getFirstVisiblePosition()));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SelectCityEntity city = shadowOf(activity).getResultIntent().getParcelableExtra("city_info_extra_entity");
        assertEquals("杭州市", city.getName());
        assertEquals(330100L, city.getId());
    }
}
