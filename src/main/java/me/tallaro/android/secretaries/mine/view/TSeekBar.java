/*
 * Draws a SeekBar with a bitmap above the track that follows the progress, and paints a level word
 * over that bitmap. The constructor reads the text size, color, top spacing and image from styled
 * attributes and decodes the image. It then pads the view so the image fits above the track and
 * past each end. Each onDraw reads the track bounds and lets SeekBar draw. It then calls
 * setTextLocation to pick the word and its baseline, and draws the image and the word at an x in
 * proportion to the progress. Touch events only add a redraw request before SeekBar handles them.
 */
package me.tallaro.android.secretaries.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import me.tallaro.android.secretaries.R;

/**
 * 自定义SeekBar，在滑块图片上显示当前进度对应的等级文字
 *
 */

@SuppressWarnings("ResourceType")
public class TSeekBar extends SeekBar {

    /**
     * Decoded from img in getImgWH and drawn on every frame; its size drives the padding and the
     * text placement.
     */
    private Bitmap map ;
    // 标题字体颜色
    private int mTitleTextColor;
    // 需要绘制的标题属性
    private String mTitleText;
    // 标题显示的位置
    private int textAlign;
    // 标题的字体大小
    private float mTitleTextSize;
    // 标题文字的宽度
    private float numTextWidth;

    /**
     * One paint serves both the bitmap and the word; its size and color are set once in the
     * constructor.
     */
    Paint paint;
    // 绘制位置调整
    private Paint.FontMetrics fm;
    // 滑块图片上方的间距
    private float upPadding;

    // 进度条区域
    private Rect rect_seek;
    /**
     * Set only by getImgWH, so both stay zero until the image is decoded.
     */
    private float img_height ;
    private float img_width ;
    private Context context;
    /**
     * Default image, replaced when the layout sets the thumb attribute.
     */
    private int img = R.mipmap.ic_launcher;

    /**
     * Offsets inside the image, recomputed by setTextLocation on every draw.
     */
    private float textCenterX;
    private float textBaselineY;

    //展示在左侧
    public static final int TEXT_ALIGN_LEFT = 1;
    //展示在右侧
    public static final int TEXT_ALIGN_RIGHT = 0b10000;
    //垂直居中
    public static final int TEXT_ALIGN_CENTER_VERTICAL = 1 << 8;
    //水平居中
    public static final int TEXT_ALIGN_CENTER_HORIZONTAL = 1 << 12;
    // 10进制：     65536
    //展示在顶部
    public static final int TEXT_ALIGN_TOP = 0b10000000000000000;
    // 10进制：       1048576
    //展示在底部
    public static final int TEXT_ALIGN_BOTTOM = 1 << 20;

    /**
     * Delegates down the chain to the three-argument constructor, which does all of the setup.
     */
    public TSeekBar(Context context) {
        this(context, null);
        this.context = context;
    }

    public TSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Order matters here: attributes are read before getImgWH so that a custom image is the one
     * decoded, and the image size must be known before setPadding uses it.
     */
    public TSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // getIndex yields only attributes set in the layout, so an unset one keeps its field's
        // zero value.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TSeekBar, defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.TSeekBar_tsbTextSize:
                    // 标题字体大小
                    mTitleTextSize = a.getDimension(attr, 15);
                    break;
                case R.styleable.TSeekBar_tsbTitleColor:
                    // 标题字体颜色
                    mTitleTextColor = a.getColor(attr, 0XFFFFFFFF);
                    break;
                case R.styleable.TSeekBar_tsbUpPadding:
                    // 标题上边距
                    upPadding = a.getDimension(attr,15);
                    break;
                case R.styleable.TSeekBar_tsbUpThumb:
                    // 滑块图片
                    img = a.getResourceId(attr, R.mipmap.ic_launcher);
                    break;
            }
        }
        a.recycle();
        getImgWH();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(mTitleTextSize);
        paint.setColor(mTitleTextColor);
        // 根据图片大小留出左右及顶部的空间
        setPadding((int)Math.ceil(img_width)/2, (int)Math.ceil(img_height)+(int)upPadding+1, (int)Math.ceil(img_width)/2, 0);
        // Two distinct bit flags joined with OR; setTextLocation matches this exact combination.
        textAlign = TEXT_ALIGN_CENTER_VERTICAL | TEXT_ALIGN_CENTER_HORIZONTAL;

    }

    private void getImgWH() {
        // Called once from the constructor; the same bitmap is reused for every draw.
        map = BitmapFactory.decodeResource(this.getResources(), img);
        img_width = map.getWidth();
        img_height = map.getHeight();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Track bounds, whose width and height feed the placement math below.
        rect_seek = this.getProgressDrawable().getBounds();
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(0);
        backgroundPaint.setAntiAlias(true);

        canvas.drawRoundRect(new RectF(this.getPaddingLeft() - 10, rect_seek.top - 10, this.getPaddingLeft() + rect_seek.right + 10, rect_seek.bottom +10), 15, 15, backgroundPaint);
        // SeekBar draws after the rounded rect, so the track and thumb land on top of it.
        super.onDraw(canvas);
        // 触发重置标题内容以及绘制位置
        setTextLocation();

        // The multiplication runs before the integer division, so width 600, progress 30 and max
        // 100 give 600*30/100 = 180.
        float imgx = rect_seek.width()*getProgress()/getMax();
        float imgy = rect_seek.height() - upPadding ;
        // The image x plus half the spare width centers the word on the image: a 48-wide image and
        // a 20-wide word shift it by 14.
        float textx = rect_seek.width()*getProgress()/getMax()+(img_width-numTextWidth)/2;

        /** 获取需要显示的文字内容 & 计算显示坐标，进行绘制*/
         canvas.drawBitmap(map,imgx,imgy,paint);
        // The baseline is the image top plus textBaselineY and a fraction of the image height,
        // moved up by upPadding.
        canvas.drawText(mTitleText,  textx, (float) (imgy+textBaselineY+(0.16*img_height/2))-upPadding, paint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Requests a redraw on every touch so the image and word follow the changing progress.
        invalidate();
        return super.onTouchEvent(event);
    }

    private void setTextLocation() {
        fm = paint.getFontMetrics();
        int max = getMax();
        int progress = getProgress();

        // The cutoffs are integer fifths of max. With max 100 they are 20, 40, 60 and 80, so
        // progress 20 still gets the first word and 81 gets the last. With max below 5 every
        // cutoff is 0, so any positive progress gets the last word.
        if (progress <= max / 5) {
            mTitleText = context.getString(R.string.know);
        } else if (progress <= max / 5 * 2) {
            mTitleText = context.getString(R.string.familiar);
        } else if (progress <= max / 5 * 3) {
            mTitleText = context.getString(R.string.grasp);
        } else if (progress <= max / 5 * 4) {
            mTitleText = context.getString(R.string.master);
        } else {
            mTitleText = context.getString(R.string.specialist);
        }
        numTextWidth = paint.measureText(mTitleText);
        // h puts the text's vertical middle at the image middle: with ascent -12, descent 4 and a
        // 48-high image, hx is 8 and h is 24 - 4 + 8 = 28.
        float hx = (fm.descent - fm.ascent) / 2;
        float h = (img_height / 2) - fm.descent + hx;
        // Cases match exact OR pairs of one horizontal and one vertical flag; any other value
        // leaves the previous offsets unchanged.
        switch (textAlign) {
            case TEXT_ALIGN_LEFT | TEXT_ALIGN_TOP: {
                textCenterX = numTextWidth / 2;
                textBaselineY = -fm.ascent;
                break;
            }
            case TEXT_ALIGN_LEFT | TEXT_ALIGN_BOTTOM: {
                textCenterX = numTextWidth / 2;
                textBaselineY = img_height - fm.bottom;
                break;
            }
            case TEXT_ALIGN_LEFT | TEXT_ALIGN_CENTER_VERTICAL: {
                textCenterX = numTextWidth / 2;
                textBaselineY = h;
                break;
            }
            case TEXT_ALIGN_RIGHT | TEXT_ALIGN_TOP: {
                textCenterX = img_width - numTextWidth / 2;
                textBaselineY = -fm.ascent;
                break;
            }
            case TEXT_ALIGN_RIGHT | TEXT_ALIGN_BOTTOM: {
                textCenterX = img_width - numTextWidth / 2;
                textBaselineY = img_height - fm.bottom;
                break;
            }
            case TEXT_ALIGN_RIGHT | TEXT_ALIGN_CENTER_VERTICAL: {
                textCenterX = img_width - numTextWidth / 2;
                textBaselineY = h;
                break;
            }
            case TEXT_ALIGN_CENTER_HORIZONTAL | TEXT_ALIGN_TOP: {
                textCenterX = img_width / 2;
                textBaselineY = -fm.ascent;
                break;
            }
            case TEXT_ALIGN_CENTER_HORIZONTAL | TEXT_ALIGN_BOTTOM: {
                textCenterX = img_width / 2;
                textBaselineY = img_height - fm.bottom;
                break;
            }
            case TEXT_ALIGN_CENTER_HORIZONTAL | TEXT_ALIGN_CENTER_VERTICAL: {
                textCenterX = img_width / 2;
                textBaselineY = h;
                break;
            }
        }
    }

}
