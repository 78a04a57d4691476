/*
 * Builds a dark horizontal bar of four text items in code and shows it above an anchor view.
 * setData stores the comment's id and name before showing, and each item's click closes the bar,
 * then uses a fixed code to route to the matching callback method.
 */
package me.tallaro.android.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

/**
 * The small bar over a comment's text with its operations: reply, share, copy and complain. A
 * tap closes the bar and calls the callback.
 */
public class CommentOperateDialog extends PopupWindow {

    private final OperationCallback callback;
    /**
     * Stay 0 and null until setData runs; a click reads them when it happens, so the last setData
     * wins.
     */
    private long id;
    private String name;

    public CommentOperateDialog(Context context, OperationCallback callback) {
        super(context);
        this.callback = callback;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(Color.rgb(0x33, 0x33, 0x33));
        // The codes 0 to 3 select the callback method in addItem's switch, in the bar's order from
        // left to right.
        addItem(content, "回复", 0);
        addItem(content, "分享", 1);
        addItem(content, "复制", 2);
        addItem(content, "投诉", 3);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void addItem(LinearLayout content, String text, final int operation) {
        TextView item = new TextView(content.getContext());
        item.setText(text);
        item.setTextColor(Color.WHITE);
        int pad = AutoLayoutUtils.scale(24);
        item.setPadding(pad, pad / 2, pad, pad / 2);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes before calling back, so a callback that shows another dialog is not
                // covered by this bar.
                dismiss();
                // With no callback, an item only closes the bar.
                if (callback == null) {
                    return;
                }
                switch (operation) {
                    case 0:
                        // Only reply receives the name.
                        callback.onReply(id, name);
                        break;
                    case 1:
                        callback.onShare(id);
                        break;
                    case 2:
                        callback.onCopy(id);
                        break;
                    // default catches code 3 (complain), and any other code would land here too.
                    default:
                        callback.onComplaints(id);
                        break;
                }
            }
        });
        content.addView(item);
    }

    /** The comment the operations are for. */
    public void setData(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Shows the bar centred above the text. */
    public void showPopupWindow(View anchor) {
        // The bar is not laid out before it is first shown, so it is measured without limits to
        // learn its size.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = getContentView().getMeasuredWidth();
        int height = getContentView().getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // x centres the bar on the anchor, e.g. an anchor at 100 that is 300 wide and a bar 200
        // wide give 100 + 50 = 150; y puts the bar's bottom at the anchor's top.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + (anchor.getWidth() - width) / 2,
                location[1] - height);
    }

    public interface OperationCallback {
        void onReply(long id, String name);

        void onShare(long id);

        void onCopy(long id);

        void onComplaints(long id);
    }
}
