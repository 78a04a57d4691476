/*
 * Edit text that scales its text once, during construction, by the Application's font scale.
 */
package me.tallaro.fontmanager.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import me.tallaro.fontmanager.FontScaler;

/**
 * An edit text whose text size follows the font size the user chose.
 */
public class FontEditText extends AppCompatEditText {

    public FontEditText(Context context) {
        super(context);
        // Runs after super so the styled size is already set; e.g. 32 px at scale 1.25 becomes 40
        // px. Later scale changes don't resize it.
        FontScaler.apply(this);
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontScaler.apply(this);
    }

    public FontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontScaler.apply(this);
    }
}
