package me.tallaro.android.base.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh frame: the library's classic frame (header with arrow, text and last
 * update time) with the app's settings: it keeps the header while refreshing and resists the pull
 * a little more.
 */
public class PtrClassicFrameLayout extends in.srain.cube.views.ptr.PtrClassicFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
        init();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setKeepHeaderWhenRefresh(true);
        setResistance(1.7f);
        setDurationToCloseHeader(500);
        setLastUpdateTimeRelateObject(this);
    }
}
