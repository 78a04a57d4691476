/*
 * Inflates a row with an icon, a code input and a countdown label, binds them through ButterKnife,
 * and exposes the typed text. startCountDown disables the label and runs an inner CountDownTimer
 * whose ticks write the remaining seconds into it. Finishing, or calling cancelCountDown,
 * re-enables the label and restores the get-code string. Detaching from the window cancels and
 * drops the timer so it stops touching the label.
 */
package me.tallaro.android.secretaries.app.login.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class GetAuthCodeCompt extends AutoLinearLayout {
    /**
     * Milliseconds used when startCountDown receives zero or a negative time.
     */
    public static final long DEFAULT_DELAY = 60500;
    @BindView(R.id.icon)
    ImageView            icon;
    @BindView(R.id.input_code)
    EditText             inputCode;
    @BindView(R.id.code_btn)
    TextView             mTvCountDown;
    /**
     * Created lazily by startCountDown; set back to null on detach.
     */
    private AuthCountDownTimer mTimer;
    private String             mCountDownText = "";

    public GetAuthCodeCompt(Context context) {
        this(context, null);
    }

    public GetAuthCodeCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflation must come before ButterKnife.bind, otherwise the bound ids do not exist yet.
        inflate(getContext(), R.layout.compt_get_auth_code, this);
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

    public void startCountDown(long time, long interval) {
        time = time <= 0 ? DEFAULT_DELAY : time;
        // The timer is built only on the first call. Later calls restart that same timer, so their
        // time and interval are not applied until a detach clears it.
        if (null == mTimer) {
            mTimer = new AuthCountDownTimer(time, interval);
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
            mTimer = null;
        }
        super.onDetachedFromWindow();
    }

    private class AuthCountDownTimer extends CountDownTimer {

        public AuthCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 59999 ms left shows "59s" and 60500 shows "60s".
            mTvCountDown.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            mTvCountDown.setEnabled(true);
            mTvCountDown.setText(R.string.get_auth_code);
        }
    }


}
