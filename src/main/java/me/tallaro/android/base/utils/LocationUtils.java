package me.tallaro.android.base.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One location client for the app: a new request stops the one before it, and the listener hears
 * each fix (with its address) until stopLocation.
 */
public class LocationUtils {

    private static AMapLocationClient sClient;

    /**
     * @param once true for a single fix, false for a fix every two seconds until stopped
     */
    public static synchronized void startLocation(Context context, boolean once, AMapLocationListener listener) {
        stopLocation();
        sClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(once);
        option.setInterval(2000L);
        sClient.setLocationOption(option);
        sClient.setLocationListener(listener);
        sClient.startLocation();
    }

    public static void requestLocation(Context context, boolean once, AMapLocationListener listener) {
        startLocation(context, once, listener);
    }

    public static void getLocation(Context context, boolean once, AMapLocationListener listener) {
        startLocation(context, once, listener);
    }

    public static synchronized void stopLocation() {
        if (sClient != null) {
            sClient.stopLocation();
            sClient.onDestroy();
            sClient = null;
        }
    }

    public static void stopLacation() {
        stopLocation();
    }
}
