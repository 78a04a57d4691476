/*
 * Draws each letter centred in an equal horizontal band of the view's height. On touch it maps the
 * y position to a band. choose remembers the last band reported, so sliding reports each letter
 * once as the finger enters it. Lifting or cancelling resets choose.
 */
package me.tallaro.android.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

/**
 * The letter index beside a contact list: a column of letters ("#" and A to Z unless setLetter
 * gives others). Touching or sliding over a letter reports it to the listener.
 */
public class BladeView extends View {

    private List<String> letters = new ArrayList<>(Arrays.asList("#", "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"));
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is under the finger, so the first touch always reports.
     */
    private int choose = -1;
    private OnItemClickListener onItemClickListener;

    public BladeView(Context context) {
        super(context);
        init();
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.rgb(0x66, 0x66, 0x66));
        paint.setTextSize(AutoLayoutUtils.scale(24));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetter(ArrayList<String> letter) {
        // Copies the given list, so later changes to the caller's list do not change what is
        // drawn.
        letters = new ArrayList<>(letter);
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        // For example, a height of 540 px with 27 letters gives 20 px per letter.
        float cell = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            // ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // until the glyphs sit centred on the band's middle.
            float y = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        int action = event.getAction();
        // Still returns true, so the gesture stays with this view; the next touch then starts
        // fresh from -1.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            return true;
        }
        // At y 250 of 540 px with 27 letters, 250 / 540 × 27 = 12.5, which becomes 12, that is
        // "L". A touch just above the top truncates toward zero and still maps to 0.
        int index = (int) (event.getY() / getHeight() * letters.size());
        // Indexes outside the list are ignored, and so is the band already reported, so the
        // listener hears only changes.
        if (index >= 0 && index < letters.size() && index != choose) {
            choose = index;
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(letters.get(index));
            }
        }
        // Returning true on the down event is what makes the view receive the moves that follow.
        return true;
    }

    public interface OnItemClickListener {
        void onItemClick(String s);
    }
}
