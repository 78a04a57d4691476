/*
 * Converts dp to pixels with the context's density, adding 0.5 to round.
 */
package me.tallaro.android.base.widget.banner;

import android.content.Context;

public class BannerUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
