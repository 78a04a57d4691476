// Stand-in for AMap's search SDK (com.amap.api:search): a position's address, the platform Geocoder's
// first address line (see GeocodeSearch).
package com.amap.api.services.geocoder;

public final class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    @Override
    public String toString() {
        return formatAddress;
    }
}
