/*
 * Draws a ring from two numbers: each onDraw paints a full track, then an arc for progress over
 * max when both are above zero. Each setter stores its value and calls invalidate so the view
 * redraws, so the two can be set in either order.
 */
package me.tallaro.android.secretaries.message.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing progress out of max: a grey track with a green arc from the top, clockwise.
 */
public class RoundView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private long mMax = 100;
    private long mProgress;

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke style makes drawArc paint a line along the oval instead of a filled wedge.
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(long max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(long progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is a twelfth of the shorter side thick: a 120 by 96 view gets 8 px, and the
        // oval is inset by half that, 4 px, so the stroke stays inside the bounds.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        mPaint.setStrokeWidth(stroke);
        mOval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        mPaint.setColor(Color.parseColor("#e5e5e5"));
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        // Progress above max is clamped: with max 100, progress 25 sweeps 90 degrees and 150
        // sweeps 360. A max or progress of 0 or less draws only the track, which also keeps the
        // division off zero.
        if (mMax > 0 && mProgress > 0) {
            // A non-zero size stays visible as at least one degree.
            float sweep = Math.max(1f, 360f * Math.min(mProgress, mMax) / mMax);
            mPaint.setColor(Color.parseColor("#1aad19"));
            // Android measures angles from three o'clock, so -90 is what puts the start at the
            // top.
            canvas.drawArc(mOval, -90, sweep, false, mPaint);
        }
    }
}
