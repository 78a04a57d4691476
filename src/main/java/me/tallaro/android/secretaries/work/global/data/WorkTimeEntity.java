/*
 * Holds a work start time and end time as strings, with an empty constructor and one that sets
 * both.
 */
package me.tallaro.android.secretaries.work.global.data;

public class WorkTimeEntity {
    /**
     * Kept as text with no parsing, so any format passes through and the start is never checked
     * against the end.
     */
    private String workBegTime;
    private String workEndTime;

    public WorkTimeEntity() {
    }

    public WorkTimeEntity(String workBegTime, String workEndTime) {
        this.workBegTime = workBegTime;
        this.workEndTime = workEndTime;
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
