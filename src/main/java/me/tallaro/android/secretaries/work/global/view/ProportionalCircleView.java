/*
 * Draws a proportion as a red pie wedge laid over two concentric discs, a gray outer one and a
 * smaller yellow one. onMeasure derives the centre and radius from the smaller side, onDraw paints
 * the three layers in order, and setAngle sets the wedge size and requests a redraw.
 */
package me.tallaro.android.secretaries.work.global.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

public class ProportionalCircleView extends View {

    /**
     * Scaled ring width: the yellow disc is inset by twice this and the wedge by once, so the
     * wedge reaches past the yellow edge into the gray ring.
     */
    private float progressWidth;
    private int[] progressColors;
    private Paint paint;
    private float boundsWidth;
    private float centerPointX;
    private float centerPointY;
    private float radius;

    /**
     * Sweep of the red wedge in degrees; it starts at 0, so no red shows until setAngle is called.
     */
    private float angle;

    public ProportionalCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        progressWidth = AutoLayoutUtils.scale(27);
        progressColors = new int[]{
                Color.parseColor("#14333333"), Color.parseColor("#fac84e"), Color.parseColor("#f05b5b")
        };
    }

    public ProportionalCircleView(Context context) {
        this(context, null);
    }

    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Each layer paints over the one before. With radius 100 and progressWidth 27, the gray disc
     * has radius 100, the yellow one 46 and the wedge 73. The wedge starts at 270 - angle and
     * sweeps clockwise, so it always ends at twelve o'clock. For example, angle 90 runs from 180
     * to 270 and fills the upper-left quarter.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 第一个圆
         */
        // 设置颜色
        paint.setColor(progressColors[0]);
        canvas.drawCircle(centerPointX, centerPointY, radius, paint);
        /**
         * 第二个圆
         */
        // 设置颜色
        paint.setColor(progressColors[1]);
        // 画圆
        canvas.drawCircle(centerPointX, centerPointY, radius - progressWidth * 2, paint);

        /**
         * 第三个圆
         */
        // 画红色的扇形
        // 设置颜色
        paint.setColor(progressColors[2]);
        // 画弧形
        canvas.drawArc(new RectF(
                centerPointX-radius+progressWidth,
                centerPointY-radius+progressWidth,
                centerPointX+radius-progressWidth,
                centerPointY+radius-progressWidth),
                270 - angle,
                angle,
                true,
                paint
        );
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 按宽高中较小的一边计算圆心和半径
        float cmWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        float cmHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // A zero-size spec keeps the previous geometry, which starts as all zeros. With width 300,
        // height 200 and no padding, this gives boundsWidth 200, centre (100, 100) and radius 100.
        if (cmWidth > 0 && cmHeight > 0) {
            boundsWidth = cmWidth <= cmHeight ? cmWidth : cmHeight;
            centerPointX = getPaddingLeft() + (boundsWidth - getPaddingLeft() - getPaddingRight()) / 2;
            centerPointY = getPaddingTop() + (boundsWidth - getPaddingTop() - getPaddingBottom()) / 2;
            radius = (boundsWidth - getPaddingLeft() - getPaddingRight()) / 2;
        }

    }
}
