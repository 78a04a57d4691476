/*
 * Slider with four evenly spaced stops on a horizontal line and a thumb that sits on one of them.
 * stopX maps a stop index to an x position inside the padding. That position is inset by the thumb
 * radius, so the thumb stays in view at either end; drawing and touch handling both use it. Each
 * touch event picks the nearest stop and moves the thumb there on down or move. On release or
 * cancel the listener gets the index.
 */
package me.tallaro.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider with a few fixed stops on a line; the thumb snaps to the stop nearest to the touch
 * and reports its index.
 */
public class RangeSliderView extends View {

    public interface OnSlideListener {
        void onSlide(int index);
    }

    /**
     * Number of stops; indices run from 0 to 3.
     */
    private static final int RANGE_COUNT = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int currentIndex;
    private OnSlideListener listener;

    public RangeSliderView(Context context) {
        this(context, null);
    }

    public RangeSliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        // The line is a fifth of the thumb radius wide, which is 2dp for the 10dp radius.
        paint.setStrokeWidth(radius / 5);
    }

    public void setInitialIndex(int index) {
        currentIndex = Math.max(0, Math.min(RANGE_COUNT - 1, index));
        invalidate();
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    private float stopX(int i) {
        float start = getPaddingLeft() + radius;
        float end = getWidth() - getPaddingRight() - radius;
        // Spaces the stops linearly between the first and the last. Width 340px with no padding
        // and radius 20px gives start 20 and end 320, so stop 1 is at 20 + 300*1/3 = 120.
        return start + (end - start) * i / (RANGE_COUNT - 1);
    }

    /** For wrap_content: as tall as the knob. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width uses the default sizing. The wanted height is the thumb diameter, rounded up, plus
        // vertical padding, and resolveSize fits that to the parent's limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        paint.setColor(Color.parseColor("#CCCCCC"));
        canvas.drawLine(stopX(0), cy, stopX(RANGE_COUNT - 1), cy, paint);
        for (int i = 0; i < RANGE_COUNT; i++) {
            canvas.drawCircle(stopX(i), cy, radius / 3, paint);
        }
        paint.setColor(Color.parseColor("#27BC88"));
        canvas.drawCircle(stopX(currentIndex), cy, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Picks the stop with the smallest horizontal distance to the touch. On a tie the strict <
        // keeps the lower index.
        int nearest = 0;
        for (int i = 1; i < RANGE_COUNT; i++) {
            if (Math.abs(event.getX() - stopX(i)) < Math.abs(event.getX() - stopX(nearest))) nearest = i;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Redraws only when the thumb moves to another stop.
                if (nearest != currentIndex) {
                    currentIndex = nearest;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                currentIndex = nearest;
                invalidate();
                if (listener != null) listener.onSlide(currentIndex);
                break;
            // A cancelled gesture leaves the thumb where the last down or move put it and reports
            // that index.
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onSlide(currentIndex);
                break;
            default:
                break;
        }
        return true;
    }
}
