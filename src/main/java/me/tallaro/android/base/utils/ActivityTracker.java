/*
 * Keeps an ordered list of live activities fed by the lifecycle callbacks: a created activity
 * joins at the end, a resumed one moves to the end, and a destroyed one leaves. The last entry is
 * therefore the most recently resumed or created activity, which getCurrentActivity returns, or
 * null when none is tracked.
 */
package me.tallaro.android.base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities, newest last, once registered with the Application.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final ActivityTracker INSTANCE = new ActivityTracker();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void register(Application application) {
        // Unregistering first means repeated register calls leave a single registration, so no
        // callback runs twice.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes every open activity that is not of the given class. */
    public void finishAllExcept(Class<? extends Activity> keep) {
        // Loops over a copy so that removals from the list during finishing cannot disturb the
        // iteration; the class test is exact, so subclasses of keep are finished too.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != keep) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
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

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
