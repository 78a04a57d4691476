/*
 * Holds the single marker parameter for the call named by API_NAME and VERSION. The marker is null
 * until set and is passed on unchanged.
 */
package me.tallaro.android.secretaries.mine.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 按广告位标记（marker）读取广告列表。
 */
public class GetAdvertisingsRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.operation.client.AdvertisingService.getAdvertisings";
    public static final String VERSION = "v1";
    private String marker;

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }
}
