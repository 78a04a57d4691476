package me.tallaro.android.secretaries.tools;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

/**
 * One shared location client: start it with a listener (once, or repeatedly), stop it, and
 * measure the distance between two positions; turn a position into an address.
 */
public class LocationHelper {

    private static final double EARTH_RADIUS = 6378137.0;

    private static AMapLocationClient sClient;

    /**
     * @param once true for a single fix, false for repeated fixes until stopped
     */
    public static synchronized void startLocation(Context context, boolean once, AMapLocationListener listener) {
        stopLocation();
        sClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(once);
        sClient.setLocationOption(option);
        sClient.setLocationListener(listener);
        sClient.startLocation();
    }

    public static void requestLocation(Context context, boolean once, AMapLocationListener listener) {
        startLocation(context, once, listener);
    }

    public static synchronized void stopLocation() {
        if (sClient != null) {
            sClient.stopLocation();
            sClient.onDestroy();
            sClient = null;
        }
    }

    public static void stop() {
        stopLocation();
    }

    /**
     * Great-circle distance in metres between two latitude/longitude pairs.
     */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /** Looks up the address of a position (within 200 m); the listener gets the answer. */
    public static void reverseGeocode(Context context, double latitude, double longitude,
                                      GeocodeSearch.OnGeocodeSearchListener listener) {
        GeocodeSearch search = new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(listener);
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200, GeocodeSearch.AMAP));
    }
}
