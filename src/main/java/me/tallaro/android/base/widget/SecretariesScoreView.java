/*
 * Draws a faint 270-degree track, a white arc over it in proportion to the score, and the score
 * text in the centre, all sized from the smaller side of the view. setScore stores the text as
 * given and redraws. The text is parsed into a number only while drawing.
 */
package me.tallaro.android.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The credit score in a ring: the ring fills in proportion to the score out of 1000. */
public class SecretariesScoreView extends View {

    private static final float MAX_SCORE = 1000f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Kept as text so it is drawn exactly as set. A non-numeric string is still drawn but fills no
     * arc.
     */
    private String score = "0";

    public SecretariesScoreView(Context context) {
        this(context, null);
    }

    public SecretariesScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setScore(String score) {
        this.score = score == null ? "0" : score;
        invalidate();
    }

    public String getScore() {
        return score;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a sixteenth of the side, and the oval is inset by one stroke on each side
        // so the ring stays inside the square; for example, a 320-pixel side gives a 20-pixel
        // stroke.
        float stroke = size / 16f;
        ringPaint.setStrokeWidth(stroke);
        oval.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
                (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
        ringPaint.setColor(Color.argb(0x60, 0xFF, 0xFF, 0xFF));
        // Angles run clockwise from three o'clock, so starting at 135 and sweeping 270 degrees
        // leaves the gap at the bottom.
        canvas.drawArc(oval, 135, 270, false, ringPaint);
        float value;
        try {
            value = Float.parseFloat(score);
        } catch (NumberFormatException e) {
            value = 0;
        }
        ringPaint.setColor(Color.WHITE);
        // Example: a score of 750 sweeps 270 × 0.75 = 202.5 degrees. Values below 0 or above 1000
        // clamp to an empty or a full ring.
        canvas.drawArc(oval, 135, 270 * Math.max(0, Math.min(1, value / MAX_SCORE)), false, ringPaint);
        textPaint.setTextSize(size / 4f);
        // Adding a third of the text size to the baseline lowers the text to roughly the vertical
        // centre.
        canvas.drawText(score, getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3f, textPaint);
    }
}
