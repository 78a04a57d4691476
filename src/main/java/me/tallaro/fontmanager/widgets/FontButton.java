/*
 * Button that scales its text once, during construction, by the Application's font scale.
 */
package me.tallaro.fontmanager.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import me.tallaro.fontmanager.FontScaler;

/**
 * A button whose text size follows the font size the user chose.
 */
public class FontButton extends AppCompatButton {

    public FontButton(Context context) {
        super(context);
        // Runs after super so the styled size is already set; e.g. 40 px at scale 1.125 becomes 45
        // px. Later scale changes don't resize it.
        FontScaler.apply(this);
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontScaler.apply(this);
    }

    public FontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontScaler.apply(this);
    }
}
