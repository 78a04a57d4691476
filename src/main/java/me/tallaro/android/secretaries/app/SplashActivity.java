/*
 * Shows a portrait splash screen with a skip label and a three-second countdown, then opens the
 * guide screen on first launch or the main screen otherwise. onCreate reads the "is_first" flag
 * and defers the rest to an idle handler, which requests an ad for returning users and starts the
 * timer. The ad bitmap is loaded off the main thread and set on it. The timer's finish and a tap
 * on skip both go through doFinish, which clears the first-launch flag and closes the splash.
 */
package me.tallaro.android.secretaries.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import framework.util.ScreenUtils;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.entity.ZMAdEntity;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.utils.SpUtils;
import me.tallaro.android.secretaries.R;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView ivAdv;
    TextView tvSkip;
    /**
     * Defaults to true and is replaced from preferences in onCreate, so a missing "is_first" entry
     * counts as a first launch.
     */
    private boolean isFirst = true;
    //倒计时定时器
    private SkipCountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Orientation is locked before the superclass onCreate and before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ivAdv = (ImageView) findViewById(R.id.iv_adv);
        tvSkip = (TextView) findViewById(R.id.tv_skip);
        tvSkip.setOnClickListener(this);

        isFirst = SpUtils.get(this, "is_first", true);

        //3秒跳转事件
        countDownTimer = new SkipCountDownTimer(3000, 1 * 1000);
        //界面绘制好之后是需要加载广告的
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // First launches show no ad; this runs once the main thread's message queue has
                // nothing pending.
                if (!isFirst) {
                    requestSplashAdv();
                }

                countDownTimer.start();
                // Returning false removes the idle handler, so the ad request and the first timer
                // start happen only once.
                return false;
            }
        });
    }

    protected void requestSplashAdv() {
        RepoProvider.getInstance().getBizRepo().getLoadAd().subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object entity) {
                showSplashAdv((ZMAdEntity) entity);
            }

            protected void showSplashAdv(final ZMAdEntity adv) {
                // The image view is made visible before the bitmap has arrived.
                ivAdv.setVisibility(View.VISIBLE);
                TaskExecutor.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // Decodes the 2x image sized to the screen width and height on a
                        // background thread; only setImageBitmap returns to the main thread.
                        final Bitmap bitmap = ImageLoader.loadBitmap(SplashActivity.this, adv.getImages2X(), ScreenUtils.getScreenWidth(SplashActivity.this), ScreenUtils.getScreenHeight(SplashActivity.this));
                        TaskExecutor.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ivAdv.setImageBitmap(bitmap);
                            }
                        });
                    }
                });
            }

            @Override
            protected void _onError(String code, String msg) {
            }

            @Override
            protected void _onComplete() {
                // The timer is started again when the ad request completes; the null check covers
                // an activity already destroyed, since onDestroy clears the field.
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a pending onFinish from opening the next screen after this activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        //点击了跳过
        doFinish();
    }

    /**
     * 自定义计时器
     */
    private class SkipCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *   {@link #start()} until the countdown is done and {@link #onFinish()}
         *   is called.
         * @param countDownInterval The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         */
        SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Integer division shows whole seconds, so 3000 ms gives "3" before the first tick.
            tvSkip.setText(String.format("跳过 %1$ss", millisInFuture / 1000));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With 2950 ms remaining the label shows "2", counting down the whole seconds left.
            tvSkip.setText(String.format("跳过 %1$ss", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            doFinish();
        }
    }

    /**
     * 跳转引导页或首页
     */
    private void doFinish() {
        // On first launch the flag is written as false before GuideActivity opens, so later
        // launches go to MainActivity and may show an ad.
        if (isFirst) {
            SpUtils.put(SplashActivity.this, "is_first", false);
            startActivity(new Intent(SplashActivity.this,GuideActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        }
        // Passing 0 and 0 removes the transition animation, and finish drops the splash so back
        // navigation does not return to it.
        overridePendingTransition(0, 0);
        finish();
    }
}
