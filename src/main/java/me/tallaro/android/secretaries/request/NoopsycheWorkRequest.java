/*
 * Holds the parameters for the clock-in call named by API_NAME at VERSION: the company id, the
 * latitude and longitude, the Wi-Fi value and a flag. Each is set and read through its own getter
 * and setter, with no checks.
 */
package me.tallaro.android.secretaries.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Smart clocking in: the company, where the device is and the access point it sees.
 */
public class NoopsycheWorkRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.inside.work.clock.noopsycheWork";
    public static final String VERSION = "v1";

    private long companyId;
    /**
     * Latitude and longitude are kept as strings, so they are sent exactly as they were set, with
     * no number parsing here.
     */
    private String lat;
    private String lng;
    private String wifi;
    /**
     * Defaults to false until setStartJonFourg is called.
     */
    private boolean startJonFourg;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public boolean isStartJonFourg() {
        return startJonFourg;
    }

    public void setStartJonFourg(boolean startJonFourg) {
        this.startJonFourg = startJonFourg;
    }
}
