// Stand-in for AMap's search SDK (com.amap.api:search): the position GeocodeSearch looks up (the
// platform's Geocoder takes no radius or coordinate type).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }
}
