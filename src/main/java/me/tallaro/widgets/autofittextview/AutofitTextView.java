/*
 * Single-line text view that remembers a maximum text size. Whenever the text, the set size or the
 * width changes, it lowers the drawn size in whole pixels until the text fits the inner width or
 * reaches a third of that maximum. refit measures with a separate paint copied from the view's
 * paint. It applies the result through the superclass setter, so the maximum stays unchanged.
 */
package me.tallaro.widgets.autofittextview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A single-line text view that shrinks its text size (down to a third of the set size) until the
 * text fits its width.
 */
public class AutofitTextView extends AppCompatTextView {

    /**
     * Size last set through the constructor or setTextSize, in pixels; refit never goes above it.
     */
    private float maxTextSize;
    private final TextPaint measurePaint = new TextPaint();

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
        setSingleLine(true);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Records the new size in pixels as the ceiling before refitting.
        maxTextSize = getTextSize();
        refit(getWidth());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) refit(w);
    }

    private void refit(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Before the first layout the width is 0, so fitting waits for onSizeChanged.
        if (available <= 0 || maxTextSize <= 0) return;
        CharSequence text = getText();
        measurePaint.set(getPaint());
        float size = maxTextSize;
        float min = maxTextSize / 3f;
        measurePaint.setTextSize(size);
        // Steps down one pixel at a time. A 48px maximum stops at 16px at the lowest, even if the
        // text is still too wide.
        while (size > min && measurePaint.measureText(text, 0, text.length()) > available) {
            size -= 1f;
            measurePaint.setTextSize(size);
        }
        // Goes through super because the override would reset maxTextSize to the shrunk size and
        // call refit again.
        if (getTextSize() != size) super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
