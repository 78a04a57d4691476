/*
 * Horizontal header row with a fixed background colour that shows one label for a group of cities,
 * set through setData.
 */
package me.tallaro.android.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.tallaro.android.base.R;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;

public class CityAlphaCompt extends AutoLinearLayout {
    private TextView tvCityAlpha;

    public CityAlphaCompt(Context context) {
        this(context,null);
    }

    public CityAlphaCompt(Context context, AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.rgb_eef1f9));
        inflate(getContext(), R.layout.compt_layout_city_alpha,this);
        // The view is looked up after inflation, so it exists from construction on.
        tvCityAlpha = findViewById(R.id.tvCityAlpha);
    }

    public void setData(String name) {
        // A null or empty name is ignored, so the text view keeps its previous label; a reused row
        // given an empty name still shows the old one.
        if (!TextUtils.isEmpty(name)){
            tvCityAlpha.setText(name);
        }
    }
}
