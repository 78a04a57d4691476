/*
 * A ProgressBar that is always horizontal and counts to 100.
 */
package me.tallaro.android.secretaries.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal bar showing the company's score out of 100.
 */
public class GradeProgressBar extends ProgressBar {

    public GradeProgressBar(Context context) {
        this(context, null);
    }

    public GradeProgressBar(Context context, AttributeSet attrs) {
        // Passing progressBarStyleHorizontal as the default style attribute makes the bar
        // horizontal even when the layout sets no style; with setMax(100) a progress of 75 fills
        // three quarters.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
