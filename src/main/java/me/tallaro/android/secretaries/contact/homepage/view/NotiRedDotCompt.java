package me.tallaro.android.secretaries.contact.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the contacts home (its icon and title come from the layout) that ends with a red dot
 * showing how many unread items it has; the dot is hidden at zero and shows "99+" above 99.
 */
public class NotiRedDotCompt extends LinearLayout {

    private final TextView dot;

    public NotiRedDotCompt(Context context) {
        this(context, null);
    }

    public NotiRedDotCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        dot = new TextView(context);
        dot.setTextColor(Color.WHITE);
        dot.setTextSize(11);
        dot.setGravity(Gravity.CENTER);
        int pad = (int) (5 * getResources().getDisplayMetrics().density);
        dot.setPadding(pad, 0, pad, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.rgb(0xf0, 0x3d, 0x3d));
        bg.setCornerRadius(20 * getResources().getDisplayMetrics().density);
        dot.setBackground(bg);
        dot.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(dot);
    }

    public void setMsgCount(int count) {
        if (dot.getParent() == null) {
            addView(dot);
        }
        dot.setText(count > 99 ? "99+" : String.valueOf(count));
        dot.setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
