// Stand-in for AMap's location SDK (com.amap.api:location), whose client needs the device's location
// service and AMap's servers: the fix comes from the platform's LocationManager, its city, place and
// address from the platform's Geocoder; the listener hears each on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient implements LocationListener {
    private final Context context;
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The newest fix the enabled providers know comes first, then each new one (only the first when once);
     * with no provider enabled and no fix known, a location that carries error 13 and no city.
     */
    public void startLocation() {
        stopLocation();
        started = true;
        try {
            Location last = null;
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
                manager.requestLocationUpdates(provider, option.interval, 0, this, Looper.getMainLooper());
            }
            if (last != null) onLocationChanged(last);
            else if (providers.isEmpty()) {
                AMapLocation failed = new AMapLocation(new Location(""));
                failed.errorCode = AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP;
                failed.errorInfo = "定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用";
                deliver(failed);
            }
        } catch (SecurityException e) {
            manager.removeUpdates(this);
            AMapLocation failed = new AMapLocation(new Location(""));
            failed.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION;
            failed.errorInfo = e.getMessage();
            deliver(failed);
        }
    }

    public void stopLocation() {
        started = false;
        manager.removeUpdates(this);
    }

    public void onDestroy() {
        stopLocation();
    }

    @Override
    public void onLocationChanged(final Location fix) {
        if (option.once) manager.removeUpdates(this);
        new Thread(() -> {
            // The coordinates stay the platform's own WGS-84 ones; AMap's client reports GCJ-02
            // coordinates inside mainland China, so a fix here can sit a few hundred metres away
            // from one that AMap would give for the same spot.
            AMapLocation located = new AMapLocation(fix);
            if (option.needAddress) {
                try {
                    List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        Address address = found.get(0);
                        located.city = address.getLocality();
                        located.poiName = address.getFeatureName();
                        located.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                    }
                } catch (IOException e) {
                    located.errorInfo = e.getMessage();
                }
            }
            deliver(located);
        }).start();
    }

    private void deliver(final AMapLocation location) {
        main.post(() -> {
            if (started && listener != null) listener.onLocationChanged(location);
        });
    }
}
