package me.tallaro.fontmanager;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Applies the app's font scale to a text view once, when it is created.
 */
public final class FontScaler {

    private FontScaler() {
    }

    public static void apply(TextView view) {
        Context app = view.getContext().getApplicationContext();
        if (!(app instanceof FontAppCallback)) return;
        float scale = ((FontAppCallback) app).getFontScaleSize();
        if (scale > 0 && scale != 1f) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * scale);
        }
    }
}
