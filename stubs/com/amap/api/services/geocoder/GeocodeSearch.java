// Stand-in for AMap's search SDK (com.amap.api:search), whose geocoding needs AMap's servers: a
// position's address comes from the platform's Geocoder, on a worker thread, and the listener hears it
// on the main thread with AMap's codes (1000 found, 1902 the lookup failed).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public final class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int code = 1000;
            RegeocodeAddress address = null;
            try {
                List<Address> found = new Geocoder(context).getFromLocation(query.point.getLatitude(), query.point.getLongitude(), 1);
                if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                    address = new RegeocodeAddress(found.get(0).getAddressLine(0));
                }
            } catch (IOException e) {
                code = 1902;
            }
            final RegeocodeResult result = new RegeocodeResult(address);
            final int resultCode = code;
            main.post(() -> {
                if (listener != null) listener.onRegeocodeSearched(result, resultCode);
            });
        }).start();
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
