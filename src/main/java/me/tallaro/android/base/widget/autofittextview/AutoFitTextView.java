/*
 * Remembers the text size at construction as the largest size. On every size or text change it
 * shrinks the paint one pixel at a time from that size until the measured text fits inside the
 * padding, stopping at a third of the largest size. The result is then applied with setTextSize in
 * pixels.
 */
package me.tallaro.android.base.widget.autofittextview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A one-line text view that makes its text smaller, down to a third of its size, until the text
 * fits its width.
 */
public class AutoFitTextView extends AppCompatTextView {

    private float maxTextSize;

    public AutoFitTextView(Context context) {
        this(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once, so fit's own later setTextSize calls never raise the maximum.
        maxTextSize = getTextSize();
        setSingleLine(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // getWidth is 0 before layout, so this call returns early and onSizeChanged does the first
        // fit.
        fit(getWidth());
    }

    private void fit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        float size = maxTextSize;
        getPaint().setTextSize(size);
        String text = getText().toString();
        // Example: with a 30 px maximum the loop stops at the first size whose width fits. The
        // floor is 10 px, and at that size the text may still overflow.
        while (size > maxTextSize / 3 && getPaint().measureText(text) > available) {
            size -= 1;
            getPaint().setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
