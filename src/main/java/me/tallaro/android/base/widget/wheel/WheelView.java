/*
 * Shows a column of adapter items as a picker wheel. onMeasure sizes it as visibleItems rows of
 * one cached item height. onDraw paints the rows around the vertical centre, shifted by
 * scrollOffset. Touch moves feed scrollBy, which shifts the offset and steps currentItem through
 * setCurrentItem each time a row crosses half its height. On lift, settle animates the offset to a
 * whole row through the same scrollBy, so every item change reaches the changing listeners in
 * order. currentItem, scrollOffset and the cached item height and views are shared by drawing,
 * touch and animation.
 */
package me.tallaro.android.base.widget.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.widget.wheel.adapters.AbstractWheelTextAdapter;

/**
 * A picker wheel: a column of the adapter's items, scrolled by dragging or flinging, with the
 * current item in the middle between two lines. It may be cyclic. Every change of the current
 * item is told to the changing listeners.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private AbstractWheelTextAdapter viewAdapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int currentItem;
    private boolean cyclic;
    /**
     * Pixel shift of all rows from their resting places; positive moves rows down toward earlier
     * items. scrollBy keeps it within half a row either way and clamps it at the ends of a
     * non-cyclic wheel.
     */
    private float scrollOffset;
    private float lastY;
    /**
     * Cached row height in pixels; 0 means not measured yet, and setViewAdapter sets it back to 0.
     */
    private int itemHeight;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    /**
     * One view per item index, handed back to the adapter as convertView so each index reuses its
     * own view; cleared when the adapter changes.
     */
    private final SparseArray<View> itemViews = new SparseArray<>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        // Line width is the screen density in pixels, but never under 1 pixel.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    /**
     * Clears both caches and the offset. If currentItem is past the new adapter's end, it is
     * clamped to the last index and listeners are told: current 7 with a 5-item adapter becomes 4
     * and they get (7, 4). An empty adapter clamps to 0. A null adapter leaves currentItem as it
     * is.
     */
    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        viewAdapter = adapter;
        itemViews.clear();
        itemHeight = 0;
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            int old = currentItem;
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
            if (old != currentItem) {
                // Listeners are called over a copy, so one may add or remove listeners during its
                // callback.
                for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                    listener.onChanged(this, old, currentItem);
                }
            }
        }
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Ignored when there are no items, and ignored for an out-of-range index unless cyclic. A
     * cyclic index wraps: with 5 items, -1 becomes ((-1 % 5) + 5) % 5 = 4 and 7 becomes 2.
     * Listeners hear only a real change. scrollOffset is not touched.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Has the adapter fill or reuse the cached view for this index, with no parent. It is measured
     * at the exact width with free height and laid out at the origin, so it can be drawn straight
     * onto the wheel's canvas.
     */
    private View itemView(int index, int width) {
        View view = viewAdapter.getItem(index, itemViews.get(index), null);
        itemViews.put(index, view);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    /**
     * Measured once from item 0, but never below 36 dp: at density 2 that is 72 pixels. A width of
     * 0 is raised to 1 for that measure. With no items it returns 36 dp without caching.
     */
    private int itemHeight(int width) {
        if (itemHeight == 0 && itemsCount() > 0) {
            itemHeight = Math.max(itemView(0, Math.max(width, 1)).getMeasuredHeight(),
                    (int) (36 * getResources().getDisplayMetrics().density));
        }
        return itemHeight == 0 ? (int) (36 * getResources().getDisplayMetrics().density) : itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, 72-pixel rows and 5 visible items ask for 360 pixels plus padding, and
        // resolveSize then fits that to the parent's spec.
        int height = itemHeight(width) * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        int width = getWidth();
        int h = itemHeight(width);
        float center = getHeight() / 2f;
        // One extra row on each side is drawn, so rows slide in while scrolling. With 5 visible
        // items, half is 3 and rows -3 to 3 are painted.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Row 0 with no offset is centred: its top is half a row above the centre.
            float top = center - h / 2f + i * h + scrollOffset;
            View view = itemView(index, width);
            canvas.save();
            // A view shorter than the row is centred inside its slot.
            canvas.translate(0, top + (h - view.getMeasuredHeight()) / 2f);
            // Alpha fades with distance from the centre, measured in units of half rows of height.
            // With 72-pixel rows and half 3, row 2 at rest has 144 / 216 ≈ 0.67, so alpha is about
            // 0.33. Row 3 gives 1.0, so alpha is held at 0.3.
            float distance = Math.abs(top + h / 2f - center) / (h * half);
            view.setAlpha(Math.max(0.3f, 1f - distance));
            view.draw(canvas);
            canvas.restore();
        }
        // The two lines are drawn after the items, so they lie over them and frame the centre
        // slot.
        canvas.drawLine(0, center - h / 2f, width, center - h / 2f, linePaint);
        canvas.drawLine(0, center + h / 2f, width, center + h / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel does not consume touches.
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Listeners are removed before cancel, because cancel also ends the animation. Its
                // end listener would otherwise reset scrollOffset under the new drag.
                if (animator != null) {
                    animator.removeAllListeners();
                    animator.cancel();
                }
                lastY = event.getY();
                // Keeps the parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second. The tracker is recycled at the end of each
                // gesture and obtained again on the next event.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                settle(velocity);
                break;
            default:
                break;
        }
        return true;
    }

    /** Moves the items by dy pixels, changing the current item each time one passes the middle. */
    private void scrollBy(float dy) {
        // If the offset passes half a row, the neighbouring item becomes current and the offset
        // moves back by a row. With h = 72, offset 30 plus dy 20 gives 50 > 36, so the offset
        // becomes -22 and currentItem goes down by one. Loops handle moves of several rows at
        // once.
        int h = itemHeight(getWidth());
        scrollOffset += dy;
        while (scrollOffset > h / 2f) {
            if (!cyclic && currentItem == 0) {
                // At the first item of a non-cyclic wheel, the pull stops at half a row.
                scrollOffset = Math.min(scrollOffset, h / 2f);
                break;
            }
            scrollOffset -= h;
            setCurrentItem(currentItem - 1);
        }
        while (scrollOffset < -h / 2f) {
            if (!cyclic && currentItem == itemsCount() - 1) {
                scrollOffset = Math.max(scrollOffset, -h / 2f);
                break;
            }
            scrollOffset += h;
            setCurrentItem(currentItem + 1);
        }
        invalidate();
    }

    /** After the finger lifts: runs on with the fling's speed, then stops on an item. */
    private void settle(float velocity) {
        // Adds a quarter second of fling to the offset and rounds to whole rows. With h = 72,
        // offset 10 and velocity -1000, travel is -250 and the target is round(-240 / 72) × 72 =
        // -216. The animation then passes through scrollBy, which steps three items and leaves the
        // offset at 0. Duration is min(800, 200 + 125) = 325 ms.
        int h = itemHeight(getWidth());
        float travel = velocity * 0.25f;
        float target = Math.round((scrollOffset + travel) / h) * h;
        // The previous animated value is held in an array so the listener can update it. Each
        // frame then passes only its delta to scrollBy, which also subtracts whole rows.
        final float[] last = {scrollOffset};
        animator = ValueAnimator.ofFloat(scrollOffset, target);
        animator.setDuration(Math.min(800, 200 + (long) Math.abs(travel) / 2));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                scrollBy(value - last[0]);
                last[0] = value;
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Drops any leftover fraction, such as a clamped half row at a non-cyclic end, so
                // the current item rests centred.
                scrollOffset = 0;
                invalidate();
            }
        });
        animator.start();
    }
}
