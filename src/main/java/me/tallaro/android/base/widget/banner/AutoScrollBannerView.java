package me.tallaro.android.base.widget.banner;

import android.content.Context;
import android.util.AttributeSet;


/**
 * A cyclic banner that turns its pages by itself, with indicator dots in the given colours.
 */
public class AutoScrollBannerView<T> extends AutoScrollCycleBannerView<T> {

    public AutoScrollBannerView(Context context) {
        super(context);
    }

    public AutoScrollBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param style only round dots are drawn, whatever the style
     */
    public void setIndicatorColor(int style, int selectedColor, int normalColor) {
        indicatorSelectedColor = selectedColor;
        indicatorNormalColor = normalColor;
    }
}
