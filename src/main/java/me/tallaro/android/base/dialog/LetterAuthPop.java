/*
 * Shows a full-screen popup holding an auth button and a close icon, and reports which one was
 * tapped to an optional OnAuthClickListener. The constructor inflates the layout and wires both
 * views to this class's onClick, which calls onAuth() or onClose() and then dismisses the window.
 * Callers build it with create(context), attach the listener through the chaining setter, then
 * call open(anchor) to show it centred.
 */
package me.tallaro.android.base.dialog;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import me.tallaro.android.base.R;

public class LetterAuthPop extends PopupWindow implements View.OnClickListener {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private View mContentView = null;
    private AppCompatButton btnAuth = null;
    private AppCompatImageView ivClose = null;

    public static LetterAuthPop create(Context context) {
        return new LetterAuthPop(context);
    }

    public LetterAuthPop(Context context) {
        mContext = context;
        mInflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Inflated without a parent, so the root's layout params are not applied; the window size
        // comes from setWidth/setHeight below.
        mContentView = mInflater.inflate(R.layout.pop_letter_auth, null);
        btnAuth = (AppCompatButton) mContentView.findViewById(R.id.btn_auth);
        ivClose = (AppCompatImageView) mContentView.findViewById(R.id.iv_close);
        // PopupWindow的配置
        setContentView(mContentView);
        // With focus and outside touches both off, the back key and taps outside do not close it;
        // it closes through its two buttons or a direct dismiss() call.
        setFocusable(false);
        setOutsideTouchable(false);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);// 设置大小
        btnAuth.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss(), and dismiss() runs on every click even when no
        // listener is set.
        int id = v.getId();
        if (id == R.id.btn_auth) {
            if (onAuthClickListener != null) {
                onAuthClickListener.onAuth();
            }
        } else if (id == R.id.iv_close) {
            if (onAuthClickListener != null) {
                onAuthClickListener.onClose();
            }
        }
        dismiss();
    }

    public void open(View view) {
        // The view only supplies the window token; the popup is centred with zero offset.
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * May be null; onClick checks it before each call.
     */
    OnAuthClickListener onAuthClickListener;

    public LetterAuthPop setOnAuthClickListener(OnAuthClickListener onAuthClickListener) {
        this.onAuthClickListener = onAuthClickListener;
        // Returns this so the setter can be chained after create(context).
        return this;
    }

    public interface OnAuthClickListener {
        void onAuth();

        void onClose();
    }
}
