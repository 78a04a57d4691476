/*
 * Builds a seven-column GridView in code from a fixed list of strings, and each cell shows its
 * string. A tap goes to the ExpressionView.OnClickListener: the last cell calls delete, and every
 * other cell calls click with that cell's string. With no listener set, taps are ignored.
 */
package me.tallaro.android.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

/**
 * The emoji panel under a comment input: a grid of emoji; a tap hands the emoji's text to the
 * listener, which puts it into the input.
 */
public class ExpressionView extends AutoLinearLayout {

    /**
     * Each entry is one cell's whole text and may be more than one UTF-16 unit, so the listener
     * receives it intact. The final entry must stay last, because the click handler treats the
     * last position as delete. The 36 entries fill five rows of seven and leave the last one alone
     * on a sixth row.
     */
    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05", "\uD83D\uDE06",
            "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE0F", "\uD83D\uDE12",
            "\uD83D\uDE13", "\uD83D\uDE14", "\uD83D\uDE18", "\uD83D\uDE1C", "\uD83D\uDE1D", "\uD83D\uDE1E", "\uD83D\uDE20",
            "\uD83D\uDE21", "\uD83D\uDE22", "\uD83D\uDE23", "\uD83D\uDE25", "\uD83D\uDE2D", "\uD83D\uDE31", "\uD83D\uDE33",
            "\uD83D\uDE37", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764\uFE0F",
            "\u232B"};

    private OnClickListener onClickListener;

    public ExpressionView(Context context) {
        this(context, null);
    }

    public ExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        int pad = AutoLayoutUtils.scale(20);
        grid.setPadding(pad, pad, pad, pad);
        grid.setVerticalSpacing(pad);
        // Resource id 0 is passed because getView below builds its own TextView and never asks the
        // adapter to inflate a layout.
        grid.setAdapter(new ArrayAdapter<String>(context, 0, EMOJI) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid hands one back and makes a new one
                // otherwise; every property is set again either way.
                TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                text.setGravity(Gravity.CENTER);
                // This size is in sp and is not passed through AutoLayoutUtils, unlike the padding
                // above.
                text.setTextSize(24);
                text.setText(getItem(position));
                return text;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onClickListener != null) {
                    // The last cell is the backspace key.
                    if (position == EMOJI.length - 1) {
                        onClickListener.delete();
                    } else {
                        // position is within the array here, since the grid has exactly one cell
                        // per entry.
                        onClickListener.click(EMOJI[position]);
                    }
                }
            }
        });
        addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /** The emoji listener; this overloads View.setOnClickListener. */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * click receives the text to insert; delete carries nothing and is fired only by the last
     * cell.
     */
    public interface OnClickListener {
        void click(String str);

        void delete();
    }
}
