/*
 * Text view that scales its text once, during construction, by the Application's font scale.
 */
package me.tallaro.fontmanager.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import me.tallaro.fontmanager.FontScaler;

/**
 * A text view whose text size follows the font size the user chose.
 */
public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        super(context);
        // Runs after super so the styled size is already set; e.g. 48 px at scale 0.875 becomes 42
        // px. A scale of 1 leaves it untouched.
        FontScaler.apply(this);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontScaler.apply(this);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontScaler.apply(this);
    }
}
