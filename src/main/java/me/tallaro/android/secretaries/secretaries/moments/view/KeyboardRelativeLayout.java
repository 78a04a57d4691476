/*
 * Relative layout that infers soft-keyboard visibility from its own bottom edge on each layout
 * pass and reports state changes to a single listener.
 */
package me.tallaro.android.secretaries.secretaries.moments.view;

import android.content.Context;
import android.util.AttributeSet;

import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;

/**
 * 自定义的相对布局用来监听键盘状态的改变
 * 抛出onKybdsChangeListener接口回调
 *  -> 参数（-2,-3,-1）
 *    ** -1 初始化状态
 *    ** -2 键盘隐藏
 *    ** -3 键盘展开
 */
public class KeyboardRelativeLayout extends AutoRelativeLayout {
    private static final String TAG = KeyboardRelativeLayout.class.getSimpleName();
    public static final byte KEYBOARD_STATE_INIT = -1;
    public static final byte KEYBOARD_STATE_HIDE = -2;
    public static final byte KEYBOARD_STATE_SHOW = -3;
    private boolean isHasInit = false;
    private boolean isHasKeybord = false;
    private int mHeight;
    private onKybdsChangeListener mListener;

    public KeyboardRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public KeyboardRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnkbdStateListener(onKybdsChangeListener listener){
        mListener = listener;
    }

    public interface onKybdsChangeListener{
        public void onKeyBoardStateChange(int state);
    }

    /**
     * The first pass records b as the full height and reports INIT, so a listener set later never
     * receives it. Afterwards mHeight keeps the largest b seen. Any pass with b below that reports
     * SHOW, again on each such pass, and HIDE fires once when b returns to mHeight. Example: 1920,
     * then 1100 gives SHOW, then back to 1920 gives HIDE.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // An IllegalStateException from super.onLayout or from a listener is caught and dropped,
        // so the remaining checks for that pass are skipped.
        try {
            super.onLayout(changed, l, t, r, b);
            if ( !isHasInit){
                isHasInit = true;
                mHeight = b;
                if (mListener != null){
                    mListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
                }
            }else {
                mHeight = mHeight < b ? b : mHeight;
            }
            if (isHasInit && mHeight > b){
                isHasKeybord = true;
                if (mListener != null){
                    mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
                }
            }
            if (isHasInit && isHasKeybord && b == mHeight){
                isHasKeybord = false;
                if (mListener != null){
                    mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
                }
            }
        } catch ( IllegalStateException e ) {

        }
    }

}
