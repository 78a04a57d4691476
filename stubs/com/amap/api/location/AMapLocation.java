// Stand-in for AMap's location SDK (com.amap.api:location): a platform fix with the city, place and
// address the platform's Geocoder gave it (see AMapLocationClient).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;

    int errorCode = LOCATION_SUCCESS;
    String errorInfo = "success";
    String city;
    String poiName;
    String address;

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAddress() {
        return address;
    }
}
