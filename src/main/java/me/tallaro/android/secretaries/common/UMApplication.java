package me.tallaro.android.secretaries.common;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;

import me.tallaro.android.secretaries.common.utils.AccountManager;

/**
 * Application base that switches the analytics collection on for the whole program.
 */
public class UMApplication extends Application {

    /**
     * Whether the activities report their resume and pause to the analytics service.
     */
    public static boolean CONFIG_UM_ENABLE = true;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(AccountManager.getInstance());
        if (CONFIG_UM_ENABLE) {
            MobclickAgent.setCatchUncaughtExceptions(false);
        }
    }
}
