package me.tallaro.android.base.biz.um;

import com.umeng.analytics.MobclickAgent;

import me.tallaro.android.base.GreendaoApplication;

/**
 * Application base that switches the analytics collection on for the whole program; uncaught
 * errors are reported by the application itself.
 */
public class UMApplication extends GreendaoApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        MobclickAgent.setCatchUncaughtExceptions(false);
    }
}
