/*
 * Vertical picker wheel that draws a list of strings around a selected index and changes that
 * index as the user drags vertically. Drawing and touch share two fields: selected is the centred
 * item, and offset is the drag displacement in pixels. offset is kept near zero by moving selected
 * whenever a row crosses the middle. onDraw places, shrinks and fades each nearby item by its
 * distance from the centre. On release the offset drops to zero and the listener receives the
 * centred string; setData and setSelected also reset the offset.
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

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the chosen text sits in the middle, its neighbours above and below
 * fade out. Dragging moves through the items; on release it settles on the nearest item and
 * reports it.
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    /**
     * Rows shown on each side of the centre, so the view height is split into 2*2+1 = 5 rows.
     */
    private static final int VISIBLE_ABOVE_BELOW = 2;

    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private int selected;
    private float offset;
    private float lastY;
    private onSelectListener listener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
    }

    public void setData(List<String> items) {
        data.clear();
        if (items != null) data.addAll(items);
        // Keeps the previous index while it is still in range and otherwise clamps it to the last
        // item. An empty list leaves 0, and onDraw and onTouchEvent both return early on an empty
        // list.
        selected = data.isEmpty() ? 0 : Math.min(selected, data.size() - 1);
        offset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        // A fifth of the view height: a 200px tall view gives 40px rows.
        return getHeight() / (2f * VISIBLE_ABOVE_BELOW + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) return;
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        // Draws one extra row on each side (i from -3 to 3), so an item sliding in during a drag
        // is already painted at the edge.
        for (int i = -VISIBLE_ABOVE_BELOW - 1; i <= VISIBLE_ABOVE_BELOW + 1; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) continue;
            float y = centerY + i * row + offset;
            // Distance from the centre as a fraction of three rows, capped at 1. With 40px rows,
            // an item 60px off centre gives 0.5, so its text is 80% of full size and its alpha is
            // 255*0.6 = 153.
            float distance = Math.min(1f, Math.abs(y - centerY) / (row * (VISIBLE_ABOVE_BELOW + 1)));
            paint.setTextSize(maxTextSize * (1f - 0.4f * distance));
            paint.setColor(Color.argb((int) (255 * (1f - 0.8f * distance)), 0x33, 0x33, 0x33));
            // ascent is negative, so subtracting half of descent+ascent moves the baseline down
            // until the glyphs are centred vertically on y.
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(data.get(index), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return super.onTouchEvent(event);
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the gesture, so vertical drags keep
                // reaching this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Each drag past half a row steps selected by one and moves offset back by a full
                // row. With row 40, offset 25 becomes selected-1 with offset -15. At the first
                // item the loop stops, so offset can grow past half a row there.
                while (offset > row / 2 && selected > 0) {
                    selected--;
                    offset -= row;
                }
                // Mirror of the loop above for upward drags, stopping at the last item.
                while (offset < -row / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += row;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Jumps straight to the centred item without animation and then reports it; a
                // cancelled gesture reports too.
                offset = 0;
                invalidate();
                if (listener != null) listener.onSelect(data.get(selected));
                break;
            default:
                break;
        }
        return true;
    }
}
