/*
 * Holds a start time and an end time as plain strings for the call named by API_NAME and VERSION.
 * No format is parsed here, and nothing checks that the start comes before the end.
 */
package me.tallaro.android.secretaries.mine.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 免打扰时间设置请求
 */
public class PrivacyInfoDisturbTimeSetRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.service.PrivacySetService.disturbTimeSet";
    public static final String VERSION = "v1";

    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
