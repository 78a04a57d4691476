/*
 * Carries a list of task quota entries with activity and task counts held as strings and an
 * all-day flag, through plain getters and setters with no checks.
 */
package me.tallaro.android.secretaries.work.quota.entity;

import java.util.List;

public class TaskQuotasDTO {
    private String activityNum;
    private String taskNum;
    /**
     * False until setAllDay is called.
     */
    private boolean isAllDay;
    /**
     * The setter stores the caller's list reference; null until set.
     */
    private List<TaskQuotasEntity> taskQuotas;

    public String getActivityNum() {
        return activityNum;
    }

    public void setActivityNum(String activityNum) {
        this.activityNum = activityNum;
    }

    public String getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(String taskNum) {
        this.taskNum = taskNum;
    }

    public boolean isAllDay() {
        return isAllDay;
    }

    public void setAllDay(boolean allDay) {
        isAllDay = allDay;
    }

    public List<TaskQuotasEntity> getTaskQuotas() {
        return taskQuotas;
    }

    public void setTaskQuotas(List<TaskQuotasEntity> taskQuotas) {
        this.taskQuotas = taskQuotas;
    }
}
