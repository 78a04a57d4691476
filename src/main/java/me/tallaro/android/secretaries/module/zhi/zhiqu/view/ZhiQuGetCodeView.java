/*
 * A verification-code input made of a text field and a button-like TextView from an inflated
 * layout. After startCountDown the button is disabled and shows the remaining seconds. When the
 * CountDownTimer finishes or is cancelled, the button is re-enabled with its default label. The
 * timer is created lazily in startCountDown and reused on later calls, and it is cancelled and
 * dropped when the view leaves the window.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class ZhiQuGetCodeView extends AutoLinearLayout {
    /**
     * Fallback duration in milliseconds when startCountDown gets zero or less. With 60500 the
     * first tick divides to 60500 / 1000 = 60, so the label starts at 60s.
     */
    public static final long DEFAULT_DELAY = 60500;
    @BindView(R.id.code_btn)
    TextView mTvCountDown;
    @BindView(R.id.input_code)
    EditText inputCode;

    private String mCountDownText = "";

    public ZhiQuGetCodeView(Context context) {
        this(context, null);
    }

    public ZhiQuGetCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_zhiqu_code, this);
        ButterKnife.bind(this);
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

    /**
     * The timer is built only on the first call after construction or detach, so millisecond and
     * step from later calls are ignored while the existing timer is reused. start then runs it
     * again from its full duration.
     */
    public void startCountDown(long millisecond, long step) {
        if (millisecond <= 0) {
            millisecond = DEFAULT_DELAY;
        }
        if (mTimer == null) {
            mTimer = new CodeCountDownTimer(millisecond, step);
        }
        mTimer.start();
        // Keeps the button from being pressed again while the countdown runs.
        mTvCountDown.setEnabled(false);
    }

    public void cancelCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTvCountDown.setEnabled(true);
        mTvCountDown.setText(R.string.get_auth_code);
    }

    private CodeCountDownTimer mTimer;

    @Override
    protected void onDetachedFromWindow() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDetachedFromWindow();
    }

    private class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds, truncated: 60500 ms gives 60s and 999 ms gives 0s.
            mTvCountDown.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            mTvCountDown.setEnabled(true);
            mTvCountDown.setText(R.string.get_auth_code);
        }
    }
}
