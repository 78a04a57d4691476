package me.tallaro.android.secretaries.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the program's open screens so that logging out or leaving can close them all at once.
 * The application registers it for the activity lifecycle.
 */
public class AccountManager implements Application.ActivityLifecycleCallbacks {

    private static final AccountManager sInstance = new AccountManager();

    private final List<Activity> mActivities = new ArrayList<>();

    public static AccountManager getInstance() {
        return sInstance;
    }

    /**
     * Closes every open screen: the account is left and the program ends.
     */
    public void logout(Activity activity) {
        clear();
        activity.finish();
    }

    /**
     * Closes every open screen.
     */
    public void clear() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }

    public void release(Context context) {
        mActivities.clear();
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
