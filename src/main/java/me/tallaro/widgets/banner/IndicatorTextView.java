/*
 * Plain text view whose three standard constructors forward to AppCompatTextView, with no
 * behaviour of its own; indicator text such as "2/5" has to be set on it from outside.
 */
package me.tallaro.widgets.banner;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The text page indicator of a pager ("2/5").
 */
public class IndicatorTextView extends AppCompatTextView {

    public IndicatorTextView(Context context) {
        super(context);
    }

    public IndicatorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
