/*
 * Horizontal row that inflates one text view and shows the city name passed to setData.
 */
package me.tallaro.android.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.tallaro.android.base.R;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;

public class CityNameCompt extends AutoLinearLayout {

    private TextView tvCityName;

    public CityNameCompt(Context context) {
        this(context,null);
    }

    public CityNameCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(getContext(), R.layout.compt_layout_city_name,this);
        tvCityName = findViewById(R.id.tvCityName);
    }

    public void setData(String name) {
        // A null or empty name keeps the previous text, so a reused row may still show an earlier
        // name.
        if(!TextUtils.isEmpty(name)){
            tvCityName.setText(name);
        }
    }
}
