/*
 * Draws a pill-shaped badge: a filled bar with rounded ends. Its left end is a ring in the badge
 * colour that holds a short title, and a one-line content text follows in white, cut with an
 * ellipsis when it would overflow. onMeasure sets width, height and radius, and onDraw and
 * getStringContent then read them, so drawing depends on a measure pass having run first. The
 * setters only store new values and request a redraw.
 */
package me.tallaro.android.secretaries.secretaries.moments.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

/**
 * 圈子-四边形
 */
public class RatingView extends View {
    /**
     * paintbg draws every shape and paintText draws both texts; each onDraw recolours both paints
     * before use.
     */
    private Paint paintbg;
    private Paint paintText;

    /**
     * 文字大小
     */
    private float textWidth;

    /**
     * 左右间隔
     */
    private float margin;

    /**
     * 边框宽度
     */
    private int circleWidth;

    private int backColor;
    private int backColorWhite;//内部颜色

    /**
     * These are cached by onMeasure. radius is half the height, so the end circles span the full
     * height of the view.
     */
    private int height;
    private int width;

    private String title = "";
    private String content = "";

    /**
     * 四边形圆角
     */
    private int radius;


    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        // All sizes pass through AutoLayoutUtils.scaleSize. circleWidth is also the thickness of
        // the ring left around the title.
        textWidth = AutoLayoutUtils.scaleSize(28);
        margin = AutoLayoutUtils.scaleSize(30);
        circleWidth = AutoLayoutUtils.scaleSize(2);

        backColor = Color.parseColor("#f05b5b");
        backColorWhite = Color.parseColor("#ffffff");

        paintbg = new Paint();
        paintbg.setFlags(Paint.ANTI_ALIAS_FLAG);
        paintbg.setStrokeWidth(circleWidth);//circle

        paintText = new Paint();
        paintText.setTextSize(textWidth);
        paintText.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /*背景*/

        //左右矩形填充
        paintbg.setColor(backColor);
        paintbg.setStyle(Paint.Style.FILL);

        // The rectangle runs between the two circle centres, so together with the circles it forms
        // the rounded bar. With radius 30 and width 200 it covers x 30 to 170.
        canvas.drawRect(new RectF(radius, 0, width - radius, height), paintbg);

        //右边圆形
        canvas.drawCircle(width - radius, radius, radius, paintbg);
        //左边圆形
        canvas.drawCircle(radius, radius, radius, paintbg);
        //左边圆形填充白色
        paintbg.setColor(backColorWhite);
        // A white circle, smaller by circleWidth, is painted over the left end and leaves a ring
        // of the badge colour around the title area.
        canvas.drawCircle(radius, radius, radius - circleWidth, paintbg);


        /*文字(匿名类型)*/
        Rect rect = new Rect();
        paintText.setColor(backColor);
        if (title != null && title.length() >= 0) {
            paintText.getTextBounds(title, 0, title.length(), rect);
            Paint.FontMetricsInt fontMetrics = paintText.getFontMetricsInt();
            // Centres the text vertically. With height 60, top -30 and bottom 8, (60 - 8 - 30) / 2
            // = 11, and 11 + 30 = 41 is the baseline, which leaves 11 pixels above and below the
            // glyphs.
            float baseline = (height - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            // Centres the title horizontally inside the left circle, whose centre is at height /
            // 2.
            float startX = height / 2 - rect.width() / 2;
            canvas.drawText(title, startX, baseline, paintText);
        }

        /*文字(匿名说)*/

        paintText.setColor(backColorWhite);
        Paint.FontMetricsInt fontMetrics = paintText.getFontMetricsInt();
        float baseline = (height - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        // Content starts after the left circle's diameter, which equals height, plus the margin.
        float startX = height + margin;
        canvas.drawText(getStringContent(), startX, baseline, paintText);
    }

    /**
     * 重新组装content，过长时截断并加省略号
     */
    private String getStringContent() {

        // A null content is replaced by an empty string in the field itself.
        if (content == null) {
            content = "";
        }
        String tempStr = content;

        if (content != null && content.length() > 0) {
            float textCount = paintText.measureText(content);
            if (textCount > width - height - margin) {  // 文字总长度 > 控件 -(左边圆形） - (左右间隔)

                // With measureForwards true, breakText returns how many leading characters fit in
                // the space after the circle and margin. If 20 fit, the result is the first 17
                // plus "...".
                int index = paintText.breakText(content, 0, content.length(), true, width - height - margin, null);
                // Drops the last three characters that fit to make room for the ellipsis, keeping
                // none when fewer than three fit.
                tempStr = content.substring(0, Math.max(0, index - 3)) + "...";
            }
        }
        return tempStr;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For wrap_content the left circle is as tall as the title, or a line, with the margin.
        Rect bounds = new Rect();
        paintText.getTextBounds(title == null ? "" : title, 0, title == null ? 0 : title.length(), bounds);
        // Line spacing from getFontMetricsInt(null) keeps the height at least one text line when
        // the title is narrower. For example, a 40-pixel-wide title with 36-pixel spacing and
        // margin 30 asks for 70.
        int wanted = (int) (Math.max(bounds.width(), paintText.getFontMetricsInt(null)) + margin);
        // Width takes whatever size the parent offers. Height is resolved against the spec, so an
        // exact height overrides the wanted one.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.max(wanted, getSuggestedMinimumHeight()), heightMeasureSpec));

        width = getMeasuredWidth();
        height = getMeasuredHeight();
        radius = height / 2;
    }


    /**
     * 设置 标题, 内容, 背景颜色
     */
    public void setData(String title, String content, String backColor) {
        this.title = title;
        this.content = content;
        try {
            this.backColor = Color.parseColor(backColor);
        } catch (Exception e) {
            // 颜色无效时保留原背景色
        }
        // Only a redraw is requested, so the height measured from the old title stays until the
        // next layout pass.
        invalidate();
    }


    public void setBackColor(String backColor) {
        this.backColor = Color.parseColor(backColor);
        invalidate();
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public void setContent(String content) {
        this.content = content;
        invalidate();
    }

}
