/*
 * Inflates a focusable popup with a transparent background. It is placed at the bottom-end corner
 * of the window holding the anchor, raised by barHeight. Each tap dismisses it and then reports
 * flag 1 or 2.
 */
package me.tallaro.android.secretaries.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import me.tallaro.android.secretaries.R;

/**
 * The "more" menu of the document viewer, shown just above its bottom bar: save to my disc (flag
 * 1) or full screen (flag 2).
 */
public class PdfMorePop extends PopupWindow implements View.OnClickListener {

    public interface ClickListener {
        void Click(int flag);
    }

    private final int barHeight;
    private ClickListener clickListener;

    public PdfMorePop(Context context, int barHeight) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_pdf_more, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.barHeight = barHeight;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.tv_save_disc).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_full_screen).setOnClickListener(this);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void showPopupWindow(View anchor) {
        // showAtLocation uses the anchor only for its window, not its position. With BOTTOM | END
        // gravity, the y offset of barHeight pixels lifts the popup above the bottom bar instead
        // of covering it.
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.END, 0, barHeight);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (clickListener != null) {
            // Any view other than tv_full_screen maps to 1. Only tv_save_disc and tv_full_screen
            // are given this listener.
            clickListener.Click(v.getId() == R.id.tv_full_screen ? 2 : 1);
        }
    }
}
