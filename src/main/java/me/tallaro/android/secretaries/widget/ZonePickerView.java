/*
 * Wraps a PickerView that deals only in strings and maps its choice back to an AreaEntify. setData
 * copies the list into zones and gives the picker the names from getmZone in the same order; the
 * listener set by setOnSelectListener then looks the chosen name up in zones and reports that
 * entity.
 */
package me.tallaro.android.secretaries.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.dialog.entity.AreaEntify;
import me.tallaro.widgets.PickerView;

/**
 * A picker wheel over provinces, cities or areas: shows their names and reports the chosen one.
 */
public class ZonePickerView extends FrameLayout {

    public interface onSelectListener {
        void onSelect(AreaEntify zone);
    }

    /**
     * Kept in the same order as the names given to the picker; cleared and refilled by each
     * setData call.
     */
    private final List<AreaEntify> zones = new ArrayList<>();
    private final PickerView picker;

    public ZonePickerView(Context context) {
        this(context, null);
    }

    public ZonePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new PickerView(context);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<AreaEntify> list) {
        zones.clear();
        List<String> names = new ArrayList<>();
        // A null list leaves both zones and the picker empty, rather than keeping the earlier
        // data.
        if (list != null) {
            zones.addAll(list);
            for (AreaEntify zone : list) {
                names.add(zone.getmZone());
            }
        }
        picker.setData(names);
    }

    public void setOnSelectListener(final onSelectListener listener) {
        picker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                for (AreaEntify zone : zones) {
                    // Matching is by name and the first hit wins: two zones with the same name
                    // always report the first, and a zone whose name is null is never reported.
                    if (zone.getmZone() != null && zone.getmZone().equals(text)) {
                        listener.onSelect(zone);
                        return;
                    }
                }
            }
        });
    }

    /**
     * index is a position in the list last given to setData; it goes straight to the picker with
     * no range check here.
     */
    public void setSelected(int index) {
        picker.setSelected(index);
    }
}
