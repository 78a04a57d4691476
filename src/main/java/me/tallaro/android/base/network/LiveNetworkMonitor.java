/*
 * Asks ConnectivityManager on each call whether a network is active or still connecting; nothing
 * is cached.
 */
package me.tallaro.android.base.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 检查当前是否有可用网络
 */
public class LiveNetworkMonitor {
    private final Context context;

    public LiveNetworkMonitor(Context context) {
        // The application context is kept so that an Activity passed in is not retained by the
        // monitor.
        this.context = context.getApplicationContext();
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }
}
