/*
 * Request payload holding a single circle id, paired with constant API name and version strings;
 * circleId stays 0 until setCircleId is called.
 */
package me.tallaro.android.secretaries.secretaries.moments.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FavorRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.circle.service.CircleService.favor";

    public static final String VERSION = "v1";

    private long circleId;

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }
}
