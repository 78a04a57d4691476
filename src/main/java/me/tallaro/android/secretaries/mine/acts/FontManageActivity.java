/*
 * Lets the user pick a font size index on a range slider. The slider starts at FontManager's
 * current index. Each slide sets the new index on FontManager and also writes it to preferences
 * under "font_size_index".
 */
package me.tallaro.android.secretaries.mine.acts;

import android.os.Bundle;

import butterknife.Bind;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.fontmanager.FontManager;
import me.tallaro.widgets.RangeSliderView;

/**
 * <p>
 * desc: 字体选择Activity
 * </p>
 */
public class FontManageActivity extends CmTitleBarActivity {

    @Bind(R.id.range_slider_view)
    RangeSliderView mRangeSliderView;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_font_manage;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.font_size);
        mRangeSliderView.setInitialIndex(FontManager.getInstance().getFontSizeIndex());
        mRangeSliderView.setOnSlideListener(new RangeSliderView.OnSlideListener() {
            @Override
            public void onSlide(int index) {
                // FontManager is updated first and preferences second, and both receive the same
                // index on every slide.
                FontManager.getInstance().setFontSizeIndex(index);
                PreferenceUtils.put(FontManageActivity.this,"font_size_index",index);
            }
        });

    }
}
