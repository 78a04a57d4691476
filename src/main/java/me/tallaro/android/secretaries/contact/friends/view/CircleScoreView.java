/*
 * Draws a three-slice pie chart, each slice with a text label placed outside the circle. setAngle
 * and setTitle store the slice sizes and labels and trigger a redraw. onMeasure derives the centre
 * and radius from the measured size and padding. onDraw then paints the slices clockwise from
 * twelve o'clock in the order other, company, personal, and puts each label at the angular middle
 * of its slice, one text size beyond the rim.
 */
package me.tallaro.android.secretaries.contact.friends.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

public class CircleScoreView extends View {
    /**
     * Slice sizes are in degrees, because they are passed straight to Canvas.drawArc as sweep
     * angles.
     */
    private float persnoalAngle;
    private float companyAngle;
    private float otherAngle;

    private float centerPointX;
    private float centerPointY;
    private float radius;

    private float boundsWidth;
    private float textWidth = AutoLayoutUtils.scale(26);
    private float progressWidth = AutoLayoutUtils.scale(16);

    /**
     * Colours are used in slice order: index 0 for other, 1 for company and 2 for personal.
     */
    private int[] progressColors = new int[]{Color.parseColor("#f05b5b"), Color.parseColor("#fac84e"), Color.parseColor("#97dd4e")};
    private Paint paint;
    private Paint paintText;
    private String presonal = "";
    private String company = "";
    private String other = "";

    public CircleScoreView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public CircleScoreView(Context context) {
        this(context, null);
    }

    private void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paintText = new Paint();
        paintText.setColor(Color.parseColor("#99333333"));
        paintText.setTextSize(textWidth);
        paintText.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inner bounds are inset by progressWidth, so the company and personal slices come out
        // smaller than the other slice, which is drawn on the full circle.
        RectF mCircleBounds = new RectF(centerPointX - radius + progressWidth, centerPointY - radius + progressWidth, centerPointX + radius - progressWidth, centerPointY + radius - progressWidth);
        RectF mCTextCircleBounds = new RectF(centerPointX - radius, centerPointY - radius, centerPointX + radius, centerPointY + radius);
        paint.setColor(progressColors[0]);
        // A start angle of -90 is the top of the circle. Each later slice starts where the
        // previous one's sweep ended.
        canvas.drawArc(mCTextCircleBounds, -90, otherAngle, true, paint);
        paint.setColor(progressColors[1]);
        canvas.drawArc(mCircleBounds, -90 + otherAngle, companyAngle, true, paint);
        paint.setColor(progressColors[2]);
        canvas.drawArc(mCircleBounds, -90 + otherAngle + companyAngle, persnoalAngle, true, paint);
        // Labels sit textWidth beyond the outer radius, so they clear the largest slice.
        float otherTextRadius = radius + textWidth;
        // Adding 270 to the slice midpoint is the same as offsetting by -90, which measures from
        // the top. For otherAngle 90, k is 315, so cos is about 0.707 and sin about -0.707, which
        // puts the label upper-right.
        float k = otherAngle / 2f + 270;
        // The conversion from degrees to radians uses 3.14 for pi, and positive y points down on
        // screen.
        float textX = (float) (centerPointX + otherTextRadius * Math.cos((k) * 3.14 / 180f));
        float textY = (float) (centerPointY + otherTextRadius * Math.sin((k) * 3.14 / 180f));
        canvas.drawText(other, textX, textY, paintText);

        float companyK = otherAngle + companyAngle / 2f + 270;
        float companyX = (float) (centerPointX + otherTextRadius * Math.cos((companyK) * 3.14 / 180f));
        float companyY = (float) (centerPointY + otherTextRadius * Math.sin((companyK) * 3.14 / 180f));
        // A company midpoint more than 180 degrees past the top lies on the left half, so the
        // label is shifted left by a scaled 150 to keep it outside the circle. For other 90 and
        // company 180, companyK - 270 is exactly 180, and the label is drawn unshifted.
        if ((companyK - 270) > 180) {
            canvas.drawText(company, companyX - AutoLayoutUtils.scale(150), companyY, paintText);
        } else {
            canvas.drawText(company, companyX, companyY, paintText);
        }

        float personalK = otherAngle + companyAngle + persnoalAngle / 2f + 270;
        float personalX = (float) (centerPointX + otherTextRadius * Math.cos((personalK) * 3.14 / 180f));
        float personalY = (float) (centerPointY + otherTextRadius * Math.sin((personalK) * 3.14 / 180f));
        // The personal label is shifted left in every case, whichever side its midpoint falls on.
        canvas.drawText(presonal, personalX - AutoLayoutUtils.scale(150), personalY, paintText);
    }

    /**
     * The three slices are drawn back to back, so their sum sets how much of the circle is
     * covered.
     */
    public void setAngle(float persnoalAngle, float companyAngle, float otherAngle) {
        this.persnoalAngle = persnoalAngle;
        this.companyAngle = companyAngle;
        this.otherAngle = otherAngle;
        invalidate();
    }

    public void setTitle(String presonalStr, String companyStr, String otherStr) {
        this.presonal = presonalStr;
        this.company = companyStr;
        this.other = otherStr;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This local boundsWidth hides the field. The centre below uses the full measured width,
        // while the radius uses the smaller side kept in the field.
        float boundsWidth = MeasureSpec.getSize(widthMeasureSpec);
        float boundsHeight = MeasureSpec.getSize(heightMeasureSpec);
        // With a zero width or height, the previous geometry stays. Before the first non-zero
        // measure, the radius and centre are zero and nothing visible is drawn.
        if (boundsWidth > 0 && boundsHeight > 0) {
            this.boundsWidth = boundsWidth > boundsHeight ? boundsHeight : boundsWidth;
            centerPointX = getPaddingLeft() + (boundsWidth - getPaddingLeft() - getPaddingRight()) / 2f;
            centerPointY = getPaddingTop() + (boundsHeight - getPaddingTop() - getPaddingBottom()) / 2f;
            // Dividing by 3 leaves room outside the circle for the labels. For a 600x400 view with
            // no padding, the centre is (300, 200) and the radius is about 133.3.
            radius = (this.boundsWidth - getPaddingLeft() - getPaddingRight()) / 3F;
        }
    }
}
