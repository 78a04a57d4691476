/*
 * Converts sizes from a 750 by 1334 design into screen pixels and applies them to views. scale (by
 * width) and scaleHeight (by height) do the arithmetic from the system display metrics; the other
 * public conversions delegate to one of them. While a layout file is inflated, scaleParams
 * rescales px sizes and margins on the params at once and parks px padding and text size in
 * PENDING, keyed by those params. applyPending must then run once the child is added, because
 * padding and text size belong to the view, not to its params. apply scales a view built in code.
 */
package me.tallaro.android.base.widget.autolayout.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Scales sizes given in design units to the screen. The layouts are drawn for a screen 750 units
 * wide and 1334 high; a size in units becomes pixels in proportion to the real screen's width (or
 * height). In the Auto* layouts, sizes written in "px" in a layout file are such units.
 */
public class AutoLayoutUtils {

    public static final int DESIGN_WIDTH = 750;
    public static final int DESIGN_HEIGHT = 1334;

    private static final int[] ATTRS;
    /**
     * Holds unscaled px padding and text size between scaleParams and applyPending; weak keys let
     * an entry go once its params are no longer reachable, even if no child ever takes them.
     */
    private static final Map<ViewGroup.LayoutParams, int[]> PENDING = new WeakHashMap<>();

    static {
        ATTRS = new int[]{android.R.attr.textSize, android.R.attr.padding, android.R.attr.paddingLeft,
                android.R.attr.paddingTop, android.R.attr.paddingRight, android.R.attr.paddingBottom,
                android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.layout_margin,
                android.R.attr.layout_marginLeft, android.R.attr.layout_marginTop,
                android.R.attr.layout_marginRight, android.R.attr.layout_marginBottom};
        // Sorted because obtainStyledAttributes expects ascending attribute ids and pxValue finds
        // each attribute's position by binary search.
        Arrays.sort(ATTRS);
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Takes the short side, so the result does not depend on orientation: a 1080 by 1920 screen
     * gives 1080 in portrait and in landscape.
     */
    private static int screenWidth() {
        DisplayMetrics dm = metrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    private static int screenHeight() {
        DisplayMetrics dm = metrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    /** Design units to pixels, by the screen's width. */
    public static int scale(int units) {
        if (units == 0) {
            return 0;
        }
        // For example, 30 units on a 1080-wide screen give 30 * 1080 / 750 = 43.2, rounded to 43.
        int px = Math.round(units * (float) screenWidth() / DESIGN_WIDTH);
        // A nonzero size never rounds away: 1 unit on a 360-wide screen gives 0.48, which rounds
        // to 0, so 1 is returned (and -1 for negative units).
        return px == 0 ? (units > 0 ? 1 : -1) : px;
    }

    /**
     * The aliases from here to toPixel all scale by width, except toScaledHeight, which scales by
     * height.
     */
    public static int scaleSize(int units) {
        return scale(units);
    }

    public static int scaleWidth(int units) {
        return scale(units);
    }

    /** Design units to pixels, by the screen's height. */
    public static int scaleHeight(int units) {
        if (units == 0) {
            return 0;
        }
        // For example, 667 units on a screen whose long side is 1920 give 667 * 1920 / 1334 = 960.
        int px = Math.round(units * (float) screenHeight() / DESIGN_HEIGHT);
        return px == 0 ? (units > 0 ? 1 : -1) : px;
    }

    public static int toScaledHeight(int units) {
        return scaleHeight(units);
    }

    public static int getScaledSize(int units) {
        return scale(units);
    }

    public static int toScaledSize(int units) {
        return scale(units);
    }

    public static int scaleTextSize(int units) {
        return scale(units);
    }

    public static int getPxWidth(int units) {
        return scale(units);
    }

    public static int toPixel(int units) {
        return scale(units);
    }

    /** Density-independent pixels to pixels. */
    public static int dp(int dp) {
        // For example, 16 dp at density 3 gives 48 pixels.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics()));
    }

    /** Scales a view made in code whose padding and text size are in design units. */
    public static void apply(View view) {
        // Scales the values the view has now, read as units, so a second call scales the already
        // scaled values again.
        view.setPadding(scale(view.getPaddingLeft()), scale(view.getPaddingTop()),
                scale(view.getPaddingRight()), scale(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // getTextSize reports pixels as a float; it is rounded and then read as units.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(Math.round(tv.getTextSize())));
        }
    }

    private static int pxValue(TypedArray a, int attr) {
        // A TypedArray from obtainStyledAttributes keeps the order of the attribute array, so the
        // position in ATTRS is the index here.
        int index = Arrays.binarySearch(ATTRS, attr);
        TypedValue value = a.peekValue(index);
        // Integer.MIN_VALUE marks "not given in px": an absent attribute, a dp or sp size, or a
        // non-dimension value such as match_parent.
        if (value == null || value.type != TypedValue.TYPE_DIMENSION
                || value.getComplexUnit() != TypedValue.COMPLEX_UNIT_PX) {
            return Integer.MIN_VALUE;
        }
        // Gives the number as written, e.g. "30px" gives 30; a fraction is cut off by the int
        // cast.
        return (int) TypedValue.complexToFloat(value.data);
    }

    /**
     * Called by an Auto* layout when it makes a child's layout params from a layout file: sizes
     * and margins written in px are scaled now, the child's padding and text size when the child
     * is added (applyPending).
     */
    public static <T extends ViewGroup.LayoutParams> T scaleParams(Context context, AttributeSet attrs, T params) {
        // The array is recycled in the finally block, even if reading fails.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        try {
            // Only a px width is replaced; match_parent, wrap_content and dp sizes keep what the
            // superclass parsed.
            int v = pxValue(a, android.R.attr.layout_width);
            if (v != Integer.MIN_VALUE) {
                params.width = scale(v);
            }
            v = pxValue(a, android.R.attr.layout_height);
            if (v != Integer.MIN_VALUE) {
                params.height = scale(v);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
                // The all-sides margin is set first so a side given on its own wins: margin 20px
                // with marginLeft 10px gives the left side scale(10) and the others scale(20).
                int all = pxValue(a, android.R.attr.layout_margin);
                if (all != Integer.MIN_VALUE) {
                    mp.leftMargin = mp.topMargin = mp.rightMargin = mp.bottomMargin = scale(all);
                }
                v = pxValue(a, android.R.attr.layout_marginLeft);
                if (v != Integer.MIN_VALUE) {
                    mp.leftMargin = scale(v);
                }
                v = pxValue(a, android.R.attr.layout_marginTop);
                if (v != Integer.MIN_VALUE) {
                    mp.topMargin = scale(v);
                }
                v = pxValue(a, android.R.attr.layout_marginRight);
                if (v != Integer.MIN_VALUE) {
                    mp.rightMargin = scale(v);
                }
                v = pxValue(a, android.R.attr.layout_marginBottom);
                if (v != Integer.MIN_VALUE) {
                    mp.bottomMargin = scale(v);
                }
            }
            // The order (padding, left, top, right, bottom, text size) is the one applyPending
            // indexes into.
            int[] pending = new int[]{pxValue(a, android.R.attr.padding), pxValue(a, android.R.attr.paddingLeft),
                    pxValue(a, android.R.attr.paddingTop), pxValue(a, android.R.attr.paddingRight),
                    pxValue(a, android.R.attr.paddingBottom), pxValue(a, android.R.attr.textSize)};
            // An entry is stored only if at least one value was given in px, so other children get
            // no entry.
            for (int p : pending) {
                if (p != Integer.MIN_VALUE) {
                    PENDING.put(params, pending);
                    break;
                }
            }
        } finally {
            a.recycle();
        }
        return params;
    }

    /** Scales the px padding and text size that scaleParams noted for this child. */
    public static void applyPending(View child) {
        // The entry is removed, so the noted values are applied once per params.
        int[] pending = PENDING.remove(child.getLayoutParams());
        if (pending == null) {
            return;
        }
        // Starts from the child's current padding so that sides not given in px keep it; padding
        // for all sides is then overridden by any side given alone.
        int left = child.getPaddingLeft(), top = child.getPaddingTop();
        int right = child.getPaddingRight(), bottom = child.getPaddingBottom();
        if (pending[0] != Integer.MIN_VALUE) {
            left = top = right = bottom = scale(pending[0]);
        }
        if (pending[1] != Integer.MIN_VALUE) {
            left = scale(pending[1]);
        }
        if (pending[2] != Integer.MIN_VALUE) {
            top = scale(pending[2]);
        }
        if (pending[3] != Integer.MIN_VALUE) {
            right = scale(pending[3]);
        }
        if (pending[4] != Integer.MIN_VALUE) {
            bottom = scale(pending[4]);
        }
        child.setPadding(left, top, right, bottom);
        // A text size is applied only to a TextView; for other views it is dropped.
        if (pending[5] != Integer.MIN_VALUE && child instanceof TextView) {
            ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(pending[5]));
        }
    }
}
