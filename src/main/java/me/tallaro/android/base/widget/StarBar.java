/*
 * Measures to starCount fixed-size stars with gaps between them, plus padding, and draws each star
 * as a ten-point path, filling the first ones up to the mark. Touches become a whole-star mark
 * only while the bar is enabled and has a listener. setStarMark clamps to 0..starCount and keeps
 * fractions, but drawing fills star i when i < mark, so a mark of 2.5 fills three stars.
 */
package me.tallaro.android.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

/**
 * A row of stars (five unless setStarCount says otherwise) of which the first "mark" are filled.
 * A touch sets the mark to the star under the finger and tells the listener.
 */
public class StarBar extends View {

    private int starCount = 5;
    /**
     * 0 means no filled stars; a touch always sets at least 1.
     */
    private float starMark;
    private final int starSize = AutoLayoutUtils.scale(36);
    private final int starGap = AutoLayoutUtils.scale(16);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private OnStarChangeListener onStarChangeListener;

    public StarBar(Context context) {
        super(context);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarCount(int count) {
        // A new count changes the size, so layout is requested as well as a redraw. The current
        // mark is not re-clamped to the new count.
        starCount = count;
        requestLayout();
        invalidate();
    }

    public void setStarMark(float mark) {
        starMark = Math.max(0, Math.min(starCount, mark));
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        onStarChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: five stars need 5×36 + 4×16 = 244 scaled units plus padding; max keeps a count
        // of zero from giving a negative gap.
        int width = starCount * starSize + Math.max(0, starCount - 1) * starGap + getPaddingLeft() + getPaddingRight();
        int height = starSize + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or smaller parent size take precedence over the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled or without a listener, touches go to View's handling, which makes the bar
        // read-only.
        if (!isEnabled() || onStarChangeListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX() - getPaddingLeft();
            // Each star plus the gap after it forms one cell of 52 scaled units, and ceil counts
            // any x inside a cell as that star. Example: x = 60 gives 60/52 ≈ 1.15, which rounds
            // up to 2.
            int mark = (int) Math.ceil(x / (starSize + starGap));
            // Touches left of the first star clamp to 1, and touches past the last star clamp to
            // starCount.
            mark = Math.max(1, Math.min(starCount, mark));
            // The listener hears only real changes, so dragging within one star sends no repeats.
            if (mark != starMark) {
                starMark = mark;
                invalidate();
                onStarChangeListener.onStarChange(starMark);
            }
            return true;
        }
        // Other actions such as UP are consumed as well, so the whole gesture stays with this
        // view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < starCount; i++) {
            paint.setColor(i < starMark ? Color.rgb(0xFF, 0xB4, 0x00) : Color.rgb(0xDD, 0xDD, 0xDD));
            buildStar(left + i * (starSize + starGap), top, starSize);
            canvas.drawPath(star, paint);
        }
    }

    /**
     * Ten points, 36 degrees apart, alternate between the outer radius and 0.4 of it, starting
     * straight up at -90 degrees. The result is a five-pointed star inside a size × size square.
     */
    private void buildStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2, cy = top + size / 2;
        float outer = size / 2, inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
