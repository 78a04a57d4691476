package me.tallaro.android.secretaries.common.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs work on a shared background pool or on the main thread.
 */
public class TaskExecutor {

    private static final ExecutorService sPool = Executors.newCachedThreadPool();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        sPool.execute(runnable);
    }

    public static Future<?> submit(Runnable runnable) {
        return sPool.submit(runnable);
    }

    public static void executeInBackground(Runnable runnable) {
        sPool.execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        sPool.execute(runnable);
    }

    /**
     * Runs the work after the delay, on the background pool.
     */
    public static void executeDelayed(final Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sPool.execute(runnable);
            }
        }, delayMillis);
    }

    /** Runs the work on the main thread after the delay (its callers update views). */
    public static void runDelayed(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs at once when called on the main thread, else posts it there.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /** Runs the work on the background pool after the delay. */
    public static void execute(Runnable runnable, long delayMillis) {
        executeDelayed(runnable, delayMillis);
    }
}
