package me.tallaro.android.secretaries.base.h5;

/**
 * The device's position and the connected Wi-Fi's address, sent to the web page for clocking in.
 */
public class LocationJsonEntity {

    private double lat;
    private double lng;
    private String wifi;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }
}
