// Stand-in for the IM SDK's RecordButton (the IM SDK is served by no registry): the hold-to-talk button of the chat input
// bar. The stand-in records no sound: holding it only changes its state, which the app's drawing hook shows.
package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.Button;

public class RecordButton extends Button {

    /** Called before each draw, where the SDK lets the app restyle the button. */
    public interface DrawHook {
        void onDraw(Canvas canvas, RecordButton button);
    }

    private boolean longPress;
    private DrawHook drawHook;

    public RecordButton(Context context) {
        super(context);
        setOnLongClickListener(v -> {
            longPress = true;
            invalidate();
            return true;
        });
    }

    public void setDrawHook(DrawHook drawHook) {
        this.drawHook = drawHook;
    }

    public boolean isLongPress() {
        return longPress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (longPress && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            longPress = false;
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawHook != null) {
            drawHook.onDraw(canvas, this);
        }
        super.onDraw(canvas);
    }
}
