/*
 * Clips the image's drawing to a rounded rectangle the size of the view. The path is rebuilt on
 * every draw, with a corner radius of 10 scaled by AutoLayoutUtils.
 */
package me.tallaro.android.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

/**
 * An image with rounded corners.
 */
public class RoundImageView extends AppCompatImageView {

    private final Path mClip = new Path();
    private final RectF mRect = new RectF();
    /**
     * The radius is fixed at construction; no setter changes it.
     */
    private float mRadius = AutoLayoutUtils.scale(10);

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilding the path on every draw keeps it in step with size changes.
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // save and restore limit the clip to the image's own drawing, so anything drawn on the
        // canvas afterwards is not clipped.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
