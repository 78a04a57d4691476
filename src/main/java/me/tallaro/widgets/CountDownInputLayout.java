/*
 * Adds a tappable code button to the end of an InputLayout row and runs a CountDownTimer that
 * disables it, shows the seconds left and then re-enables it with a resend label. The end time is
 * kept on the elapsed-realtime clock, so detaching cancels the timer and reattaching either
 * restarts it with the time left or finishes it at once.
 */
package me.tallaro.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import me.tallaro.fontmanager.widgets.FontTextView;

/**
 * An {@link InputLayout} with a "get code" button on the right that counts down after a code
 * was sent and can be tapped again when the count reaches zero.
 */
public class CountDownInputLayout extends InputLayout {

    private TextView countDown;
    private CountDownTimer timer;
    private long endTime;
    private long tickInterval;

    public CountDownInputLayout(Context context) {
        this(context, null);
    }

    public CountDownInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        countDown = new FontTextView(context);
        countDown.setGravity(Gravity.CENTER);
        countDown.setTextColor(Color.parseColor("#27BC88"));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        countDown.setPadding(pad, pad / 2, pad, pad / 2);
        countDown.setText(R.string.count_down_get_code);
        // row is the InputLayout's horizontal row, and because the button is added last it sits
        // after the field and the right icon.
        row.addView(countDown, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getCountDown() {
        return countDown;
    }

    /** Counts down from total milliseconds, updating every interval; the button is off meanwhile. */
    public void startCountDown(long total, long interval) {
        // Cancelling the old timer keeps two timers from writing to the button at once.
        if (timer != null) timer.cancel();
        // elapsedRealtime keeps counting during deep sleep, so endTime stays valid across detach
        // and reattach.
        endTime = SystemClock.elapsedRealtime() + total;
        tickInterval = interval;
        countDown.setEnabled(false);
        countDown.setTextColor(Color.parseColor("#999999"));
        timer = new CountDownTimer(total, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are floored, so 59,500 ms left shows 59.
                countDown.setText(getResources().getString(R.string.count_down_seconds, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                countDown.setEnabled(true);
                countDown.setTextColor(Color.parseColor("#27BC88"));
                countDown.setText(R.string.count_down_resend);
            }
        };
        timer.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer != null) {
            // For a 60,000 ms countdown started 20,000 ms before reattaching, left is 40,000 and
            // the countdown restarts with it; one that expired while detached is finished
            // directly, which re-enables the button.
            long left = endTime - SystemClock.elapsedRealtime();
            if (left > 0) startCountDown(left, tickInterval);
            else timer.onFinish();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // timer stays set after cancel, which is how onAttachedToWindow knows that a countdown had
        // been running.
        if (timer != null) timer.cancel();
    }
}
