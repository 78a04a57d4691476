/*
 * Draws several stacked sine waves across the view, with amplitude following a level from 0 to 1.
 * The animation drives itself: while running is true, each onDraw advances the phase waveOffsetX
 * by waveSpeed and posts the next frame. setWaveHeight with a level above zero starts this loop.
 * stop clears running and flattens the waves.
 */
package me.tallaro.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Voice-level waves: a few sine waves whose height follows the input level (0 to 1) and that
 * move while a level above zero arrives; {@link #stop()} flattens and halts them.
 */
public class SiriView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float waveHeight;
    private float waveOffsetX;
    private float waveSpeed = 0.1f;
    private int waveAmount = 1;
    private boolean running;

    public SiriView(Context context) {
        this(context, null);
    }

    public SiriView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SiriView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
    }

    /** level: 0 (flat) to 1 (full height); a level above zero sets the waves moving. */
    public void setWaveHeight(float level) {
        waveHeight = Math.max(0f, Math.min(1f, level));
        // Starts the frame loop only on the first level above zero; later calls just request a
        // redraw, and the running loop picks up the new height.
        if (waveHeight > 0 && !running) {
            running = true;
            postInvalidateOnAnimation();
        } else {
            invalidate();
        }
    }

    public void setWaveWidth(float width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    public void setWaveColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setWaveOffsetX(float offsetX) {
        waveOffsetX = offsetX;
        invalidate();
    }

    public void setWaveAmount(int amount) {
        waveAmount = Math.max(1, amount);
        invalidate();
    }

    public void setWaveSpeed(float speed) {
        waveSpeed = speed;
    }

    public void stop() {
        running = false;
        waveHeight = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        float cy = getHeight() / 2f;
        for (int n = 0; n < waveAmount; n++) {
            // Each further wave is lower and fainter by the factor 1 - n/(amount+1). With 3 waves
            // the factors are 1, 0.75 and 0.5.
            float amplitude = cy * waveHeight * (1f - n / (float) (waveAmount + 1));
            int alpha = Color.alpha(paint.getColor());
            // The paint's alpha is scaled for this wave and restored afterwards, so the colour
            // from setWaveColor keeps its own alpha across waves and frames.
            paint.setAlpha((int) (alpha * (1f - n / (float) (waveAmount + 1))));
            path.reset();
            // Samples every 4px, trading smoothness for fewer path points.
            for (int x = 0; x <= w; x += 4) {
                float t = x / (float) Math.max(1, w);
                // Fades out towards both ends.
                float envelope = (float) Math.sin(Math.PI * t);
                // 1.5 sine periods span the width, and the sine envelope pins both ends to the
                // centre line. Adding n shifts each wave's phase so the waves do not lie on top of
                // each other.
                float y = cy + amplitude * envelope * (float) Math.sin(2 * Math.PI * 1.5 * t + waveOffsetX + n);
                if (x == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            canvas.drawPath(path, paint);
            paint.setAlpha(alpha);
        }
        // The phase advances inside onDraw, so the speed is waveSpeed radians per frame and
        // follows the frame rate.
        if (running) {
            waveOffsetX += waveSpeed;
            postInvalidateOnAnimation();
        }
    }
}
