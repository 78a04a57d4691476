/*
 * Verification-code input with a countdown button. startCountDown disables the button and starts a
 * timer whose ticks show the whole seconds left. When the timer finishes, or when cancelCountDown
 * is called, the button shows the get-code string again and is enabled. The timer is created on
 * the first start and reused after that; it is dropped when the view leaves the window, so the
 * next start builds a fresh one.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

/**
 * description: 获取验证码 组件
 */

public class GetCodeCompt extends AutoLinearLayout {
    /**
     * The extra 500 ms keeps the first tick at 60 s even if it arrives slightly late, since 60500
     * / 1000 is 60 in integer division.
     */
    public static final long DEFAULT_DELAY = 60000L + 500L;

    ImageView icon;
    EditText inputCode;
    TextView mTvCountDown;

    /**
     * Null until the first startCountDown, and null again after the view is detached from the
     * window.
     */
    private CodeCountDownTimer mTimer;

    private String mCountDownText = "";

    public GetCodeCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GetCodeCompt(Context context) {
        this(context, null);
    }

    private void init() {
        inflate(getContext(), R.layout.compt_ge_code, this);
        inputCode = (EditText) findViewById(R.id.input_code);
        mTvCountDown = (TextView) findViewById(R.id.code_btn);
        icon = (ImageView) findViewById(R.id.icon);
    }

    public String getText() {
        return inputCode.getText().toString();
    }

    public EditText getInputCode() {
        return inputCode;
    }

    public EditText getEditText() {
        return inputCode;
    }

    public void startCountDown(long delayMillis, long intervalMillis) {
        // A zero or negative delay falls back to the default.
        if (delayMillis <= 0) {
            delayMillis = DEFAULT_DELAY;
        }

        // An existing timer restarts with the values it was built with, so the delay and interval
        // passed here only take effect when no timer exists yet.
        if (mTimer == null) {
            mTimer = new CodeCountDownTimer(delayMillis, intervalMillis);
        }

        mTimer.start();
        mTvCountDown.setEnabled(false);
    }

    public void cancelCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTvCountDown.setEnabled(true);
        mTvCountDown.setText(R.string.get_auth_code);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            mTimer.cancel();
            // Nulled so that a later startCountDown builds a new timer.
            mTimer = null;
        }
        super.onDetachedFromWindow();
    }

    private class CodeCountDownTimer extends CountDownTimer {
        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45999 ms left shows as "45s".
            mTvCountDown.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            mTvCountDown.setText(R.string.get_auth_code);
            mTvCountDown.setEnabled(true);
        }
    }
}
