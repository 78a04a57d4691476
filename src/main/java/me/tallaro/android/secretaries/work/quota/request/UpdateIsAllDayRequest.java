/*
 * Request object for the task quota service's updateIsAllDay call: API_NAME and VERSION name the
 * method and its version, while id and isAllDay carry the record and the new flag value.
 */
package me.tallaro.android.secretaries.work.quota.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UpdateIsAllDayRequest implements IMTOPDataObject{
    public static final String API_NAME = "me.tallaro.zhime.company.quota.service.TaskQuotaService.updateIsAllDay";
    public static final String VERSION = "v1";
    private long id;
    private boolean isAllDay;

    public boolean isAllDay() {
        return isAllDay;
    }

    public void setAllDay(boolean allDay) {
        isAllDay = allDay;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
