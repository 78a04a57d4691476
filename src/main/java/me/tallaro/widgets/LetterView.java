/*
 * Draws the 27 index labels ('#' then A to Z) in equal-height cells down the view and maps a
 * touch's y position to a cell. Each move into a new cell stores its index in choose, highlights
 * it and tells the listener once; lifting or cancelling clears the highlight without a callback.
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
 * The A-Z index bar beside a contact list: touching or sliding over a letter reports it, so the
 * list can jump to that section.
 */
public class LetterView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * Index of the highlighted label, or -1 when no label is touched.
     */
    private int choose = -1;

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /** For wrap_content: as wide as the widest letter and as tall as one line per letter. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String letter : LETTERS) widest = Math.max(widest, paint.measureText(letter));
        int width = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        // One font line height per label, plus padding; resolveSize still lets an exact or at-most
        // size from the parent win.
        int height = paint.getFontMetricsInt(null) * LETTERS.length + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cells divide the actual height rather than the measured line height, so the labels
        // spread out when the view is stretched.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#27BC88") : Color.parseColor("#666666"));
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down and centres the glyphs in the cell.
            float y = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a 540 px height, a touch at y 100 gives 100 / 540 * 27 = 5, the label E; an index
        // outside 0 to 26, as from a touch below the view, is ignored.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                break;
            default:
                // Only a change of cell calls the listener, so sliding within one letter reports
                // it just once.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) listener.onTouchingLetterChanged(LETTERS[index]);
                    invalidate();
                }
                break;
        }
        // Returning true keeps the gesture's later move and up events coming to this view.
        return true;
    }
}
