/*
 * Frame that shows one city's name, keeps the entity it was bound to so callers can read it back,
 * and disables the text for entries whose id is not positive.
 */
package me.tallaro.android.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import me.tallaro.android.base.R;
import me.tallaro.android.base.entity.SelectCityEntity;
import me.tallaro.android.base.widget.autolayout.AutoFrameLayout;

public class CityItemCompt extends AutoFrameLayout {
    private TextView tvCity;
    private SelectCityEntity data;

    public CityItemCompt(Context context) {
        this(context, null);
    }

    public CityItemCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.compt_layout_city_item, this);
        tvCity = findViewById(R.id.tvCity);
    }

    public void setData(SelectCityEntity entity) {
        // Stored even when null, so getData always returns whatever the last setData call
        // received.
        data = entity;
        if (entity != null) {
            // An empty name leaves the earlier text in place.
            if (!TextUtils.isEmpty(entity.getName())) {
                tvCity.setText(entity.getName());
            }
            // Ids above zero enable the text view, zero or negative ids disable it; e.g. id 12
            // gives enabled, id 0 gives disabled. A null entity leaves the state unchanged.
            tvCity.setEnabled(entity.getId() > 0);
        }
    }

    public SelectCityEntity getData() {
        return data;
    }


}
