/*
 * A grey line of text, centred, with the same scaled padding above and below and none at the
 * sides, all built in code. setOnTextClickListener gives the screen's click handler to the text
 * alone.
 */
package me.tallaro.android.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

/**
 * What a comment list shows while it has no comments: an invitation to write the first one,
 * which the screen may make clickable.
 */
public class CommentEmptyView extends AutoLinearLayout {

    private final TextView textView;

    public CommentEmptyView(Context context) {
        this(context, null);
    }

    public CommentEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = AutoLayoutUtils.scale(80);
        setPadding(0, pad, 0, pad);
        textView = new TextView(context);
        textView.setText("暂无评论，快来抢沙发吧~");
        textView.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only the text gets the listener, so taps on the padding around it do nothing.
     */
    public void setOnTextClickListener(OnClickListener listener) {
        textView.setOnClickListener(listener);
    }
}
