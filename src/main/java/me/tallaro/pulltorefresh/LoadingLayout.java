/*
 * Builds a fixed-height row in code: a small spinner beside a hint line and a "last updated" line.
 * setState is the one place that changes what the row shows: it stores the state, shows the
 * spinner only while refreshing, and picks the hint text from the state and whether this is a
 * header or a footer. PullToRefreshBase reads getState to decide how a pull ends and
 * getContentSize to know how far the row lies out of view. The height is set once in the
 * constructor and must match what getContentSize returns.
 */
package me.tallaro.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The header or footer of a pull-to-refresh view: a hint for the current state, a spinner while
 * refreshing and, for the header, when the list was last updated.
 */
public class LoadingLayout extends FrameLayout {

    /**
     * NONE is only the field's value before the constructor calls setState(RESET); NONE, RESET and
     * PULL_TO_REFRESH all show the same hint.
     */
    public enum State {
        NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, NO_MORE_DATA
    }

    /**
     * Chooses the header or footer wording for the pull and release hints.
     */
    private final boolean header;
    private final ProgressBar progress;
    private final TextView hint;
    private final TextView updated;
    private State state = State.NONE;

    public LoadingLayout(Context context, boolean header) {
        super(context);
        this.header = header;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        // Hidden at first; setState makes it visible only in REFRESHING.
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 8 dp between spinner and texts; dp uses this view's display metrics.
        plp.rightMargin = dp(8);
        row.addView(progress, plp);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        hint = new TextView(context);
        hint.setTextColor(Color.parseColor("#999999"));
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        updated = new TextView(context);
        updated.setTextColor(Color.parseColor("#BBBBBB"));
        updated.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // Hidden until setLastUpdatedLabel gets a non-empty label.
        updated.setVisibility(GONE);
        texts.addView(hint);
        texts.addView(updated);
        row.addView(texts);
        // 56 dp tall, the same value getContentSize returns; change both together.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56), Gravity.CENTER));
        // Sets the first hint text and leaves the spinner hidden.
        setState(State.RESET);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** Height this layout needs to be fully shown. */
    public int getContentSize() {
        // A constant rather than a measured height, so it is right even before the first layout.
        return dp(56);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        progress.setVisibility(state == State.REFRESHING ? View.VISIBLE : View.GONE);
        switch (state) {
            case RELEASE_TO_REFRESH:
                hint.setText(header ? R.string.pull_to_refresh_header_release : R.string.pull_to_refresh_footer_release);
                break;
            case REFRESHING:
                hint.setText(R.string.pull_to_refresh_refreshing);
                break;
            case NO_MORE_DATA:
                hint.setText(R.string.pull_to_refresh_no_more_data);
                break;
            // Covers NONE, RESET and PULL_TO_REFRESH.
            default:
                hint.setText(header ? R.string.pull_to_refresh_header_hint : R.string.pull_to_refresh_footer_hint);
                break;
        }
    }

    /** The "last updated" line under the hint; empty hides it. */
    public void setLastUpdatedLabel(CharSequence label) {
        updated.setText(label);
        // Null and empty both hide the line, via TextUtils.isEmpty.
        updated.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }
}
