/*
 * Builds a vertical list of text rows in code, one per visible action, inside a focusable
 * PopupWindow that closes on a touch outside it. showPopupWindow toggles it under the anchor, and
 * a row tap dismisses the menu before calling the listener with the row's view, its index and its
 * action.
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

import java.util.List;

import me.tallaro.android.base.entity.ActionEntity;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

/**
 * The "more" menu under a title bar's right icon: one row per action; a tap closes the menu and
 * tells the listener which action it was.
 */
public class CmRightMorePop extends PopupWindow {

    /**
     * Optional; with none set, a tap only closes the menu.
     */
    private OnItemClickLinstener mOnItemClickLinstener;

    public CmRightMorePop(Context context, List<ActionEntity> actions) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padH = AutoLayoutUtils.scale(40);
        int rowHeight = AutoLayoutUtils.scale(90);
        for (int i = 0; i < actions.size(); i++) {
            // position is the index in the full actions list, hidden ones counted, so with [hidden
            // A, B] the row for B reports 1.
            final int position = i;
            final ActionEntity entity = actions.get(i);
            if (!entity.isVisible()) {
                continue;
            }
            TextView row = new TextView(context);
            row.setText(entity.getText());
            row.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padH, 0, padH, 0);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed first, so a listener that opens another screen or popup does not
                    // have this menu still on top.
                    dismiss();
                    if (mOnItemClickLinstener != null) {
                        mOnItemClickLinstener.onItemClick(v, position, entity);
                    }
                }
            });
            // Each row fills the menu's width and has a fixed height of scale(90).
            content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable, the menu closes on the back
        // key or a touch outside; the transparent drawable adds no visible frame.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setElevation(AutoLayoutUtils.scale(8));
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener listener) {
        mOnItemClickLinstener = listener;
    }

    /** Shows the menu below the anchor, at its right edge. */
    public void showPopupWindow(View anchor) {
        // A second tap on the anchor closes an open menu instead of showing it again.
        if (isShowing()) {
            dismiss();
        } else {
            // Gravity.END lines the menu's right edge up with the anchor's, with no extra offset.
            showAsDropDown(anchor, 0, 0, Gravity.END);
        }
    }

    public interface OnItemClickLinstener {
        void onItemClick(View view, int position, ActionEntity entity);
    }
}
