/*
 * An image view that runs a countdown with one-second ticks alongside its image. startProgress
 * marks progress as shown, starts the timer and requests a redraw. stopProgress cancels the timer,
 * resets the counter to zero and redraws. The timer adds one to progress on each tick and calls
 * stopProgress when its total time runs out.
 */
package me.tallaro.android.secretaries.secretaries.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProgressImageView extends ImageView {

    /**
     * Countdown length in milliseconds; with the 1000 ms interval set in init this gives about
     * thirty ticks, in line with max of 30.
     */
    private static final int DEFAULT_TOTAL_TIME = 30500;

    private float mLastAngle;
    private long progress; //进度
    private long max = 30; // 最大进度
    private float roundWidth = 5;
    private Paint paint;
    private ProgressCountDown mCountDown; //倒计时
    private boolean showProgress;
    private int mTotalTime = DEFAULT_TOTAL_TIME;

    public ProgressImageView(Context context) {
        super(context);
        init();
    }

    public ProgressImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        // One timer is created per view, and startProgress and stopProgress reuse it.
        mCountDown = new ProgressCountDown(mTotalTime, 1000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 开始进度条
     */
    public void startProgress() {
        showProgress = true;
        mCountDown.start();
        invalidate();
    }

    /**
     * 停止进度条
     */
    public void stopProgress() {
        showProgress = false;
        mCountDown.cancel();
        // Reset after the cancel so the next start counts from zero.
        progress = 0;
        invalidate();
    }

    /**
     * 倒计时
     */
    private class ProgressCountDown extends CountDownTimer {

        public ProgressCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            progress += 1;
        }

        @Override
        public void onFinish() {
            // Running out of time performs the same reset as a manual stop.
            stopProgress();
        }
    }


}
