/*
 * Measures as a square, with its height always equal to its measured width.
 */
package me.tallaro.android.base.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A square image: its height is always its width (1:1).
 */
public class Constant11ImageView extends AppCompatImageView {

    public Constant11ImageView(Context context) {
        super(context);
    }

    public Constant11ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both sides, and the measured height is then forced to the
        // width. A view 300 px wide is therefore 300 px high whatever the height spec says.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
