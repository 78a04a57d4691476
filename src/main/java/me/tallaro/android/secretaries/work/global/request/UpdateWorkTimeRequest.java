package me.tallaro.android.secretaries.work.global.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request object for the updateWorkTime service call. It carries an id plus the work start and end
 * times, and API_NAME and VERSION name the call.
 */
public class UpdateWorkTimeRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.service.CompanyService.updateWorkTime";
    public static final String VERSION = "v1";

    private long id;
    /**
     * These are plain strings, the same pair of fields WorkTimeEntity holds; no format or ordering
     * is checked before sending.
     */
    private String workBegTime;
    private String workEndTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWorkBegTime() {
        return workBegTime;
    }

    public void setWorkBegTime(String workBegTime) {
        this.workBegTime = workBegTime;
    }

    public String getWorkEndTime() {
        return workEndTime;
    }

    public void setWorkEndTime(String workEndTime) {
        this.workEndTime = workEndTime;
    }

}
