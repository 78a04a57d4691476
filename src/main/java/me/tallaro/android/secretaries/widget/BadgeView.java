/*
 * Styles a TextView as a count badge entirely in code, in both constructors.
 */
package me.tallaro.android.secretaries.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An unread count: white text on a round red background.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        // A corner radius far larger than any badge makes the ends fully round: a square view
        // becomes a circle and a wide one a pill.
        background.setCornerRadius(1000);
        background.setColor(Color.RED);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // Six density-independent pixels of side padding, turned into pixels and truncated by the
        // cast: density 2.0 gives 12 px, 1.33 gives 7.98 and so 7 px; top and bottom padding stay
        // 0.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }
}
