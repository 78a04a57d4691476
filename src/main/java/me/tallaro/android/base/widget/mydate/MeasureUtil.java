package me.tallaro.android.base.widget.mydate;

import android.content.Context;

/**
 * Size conversions for the calendar and the check-in panel.
 */
public class MeasureUtil {

    /** dp to whole pixels of the given context's screen, rounded. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
