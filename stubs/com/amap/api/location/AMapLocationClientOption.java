// Stand-in for AMap's location SDK (com.amap.api:location): the options its client reads (see AMapLocationClient).
package com.amap.api.location;

public class AMapLocationClientOption {
    long interval = 2000L;
    boolean once;
    boolean needAddress = true;

    public enum AMapLocationMode { Hight_Accuracy }

    /** The platform's enabled providers are all asked, whatever the mode. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.once = once;
        return this;
    }

    /** The stand-in always hands on the newest fix it is told. */
    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }
}
