/*
 * Builds an alphabetical city picker from the address data. Every city is grouped by the first
 * letter of its name, and the groups are flattened into one row list in which each letter string
 * comes before its cities. The adapter draws strings as letter headers and entities as tappable
 * city rows. A tap puts the chosen entity in the result and closes the screen.
 */
package me.tallaro.android.base.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.tallaro.android.base.R;
import me.tallaro.android.base.activity.CmTitleBarActivity;
import me.tallaro.android.base.entity.SelectCityEntity;
import me.tallaro.android.base.utils.PinyinUtils;
import me.tallaro.android.base.widget.CityAlphaCompt;
import me.tallaro.android.base.widget.CityItemCompt;
import me.tallaro.android.base.widget.wheel.model.AddressUtil;
import me.tallaro.android.base.widget.wheel.model.AreaModel;

/**
 * The cities of the address data under their first letters; a tap returns the city as
 * "city_info_extra_entity" with RESULT_OK.
 */
public class SelectCityActivity extends CmTitleBarActivity {

    /**
     * Mixed rows: a String is a letter header and a SelectCityEntity is a city; getItemViewType
     * and getView both depend on this split.
     */
    private final List<Object> rows = new ArrayList<>();

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_select_city_base;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.base_select_city);
        AddressUtil addressUtil = new AddressUtil();
        addressUtil.initProvinceData(this);
        // The TreeMap keeps the letters in String order, so "A" comes before "B". Within one
        // letter, cities stay in the order the loops visit them.
        Map<String, List<SelectCityEntity>> byLetter = new TreeMap<>();
        for (AreaModel[] cities : addressUtil.getCitiesDataMap().values()) {
            for (AreaModel city : cities) {
                SelectCityEntity entity = new SelectCityEntity();
                String letter = PinyinUtils.getFirstLetter(city.getName());
                entity.setAlpha(letter);
                entity.setName(city.getName());
                entity.setDataType(2);
                // Integer.parseInt throws NumberFormatException when a code is not a decimal
                // integer, and that would abort the screen's setup.
                entity.setCode(Integer.parseInt(city.getCode()));
                entity.setId(city.getId());
                // A letter's list is created the first time one of its cities appears.
                List<SelectCityEntity> group = byLetter.get(letter);
                if (group == null) {
                    group = new ArrayList<>();
                    byLetter.put(letter, group);
                }
                group.add(entity);
            }
        }
        // For example, {"B": [Beijing], "C": [Chengdu, Chongqing]} becomes the rows "B", Beijing,
        // "C", Chengdu, Chongqing.
        for (Map.Entry<String, List<SelectCityEntity>> group : byLetter.entrySet()) {
            rows.add(group.getKey());
            rows.addAll(group.getValue());
        }
        ListView listView = (ListView) findViewById(R.id.lv_city);
        listView.setAdapter(new CityAdapter());
    }

    private class CityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types let the ListView pass a recycled header only to header rows and a
            // recycled city view only to city rows. The test in getItemViewType must match the
            // instanceof test in getView.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof String ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = rows.get(position);
            if (row instanceof String) {
                // The instanceof test also rejects a recycled view of the other kind and inflates
                // a new one instead.
                CityAlphaCompt alpha = convertView instanceof CityAlphaCompt ? (CityAlphaCompt) convertView
                        : new CityAlphaCompt(SelectCityActivity.this);
                alpha.setData((String) row);
                return alpha;
            }
            final CityItemCompt item = convertView instanceof CityItemCompt ? (CityItemCompt) convertView
                    : new CityItemCompt(SelectCityActivity.this);
            item.setData((SelectCityEntity) row);
            // The listener is set again on every bind and reads item.getData() when clicked, so a
            // recycled row returns the city it shows at that moment.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("city_info_extra_entity", item.getData());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            return item;
        }
    }
}
