/*
 * Represents one offer record row: id, candidate phone and name, job, department, an int state, a
 * report time as a long and a reminder text. As in the interview appointment row, only evaluate
 * and evaluateContent can be changed on an existing object, so a row can be marked evaluated
 * without rebuilding it.
 */
package me.tallaro.android.base.entity.enterprise;

import java.util.List;

public class OfferRecordEntity {
    private long id;
    private String phone;
    private boolean evaluate;
    private String userName;
    private String jobName;
    private String department;
    private int state;
    private String evaluateContent;
    private long reportTime;
    private String remind;

    public long getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    /**
     * The flag and evaluateContent are set independently; nothing keeps them consistent, so update
     * both together.
     */
    public void setEvaluate(boolean evaluate) {
        this.evaluate = evaluate;
    }

    public String getUserName() {
        return userName;
    }

    public String getJobName() {
        return jobName;
    }

    public String getDepartment() {
        return department;
    }

    public int getState() {
        return state;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public long getReportTime() {
        return reportTime;
    }

    public String getRemind() {
        return remind;
    }
}
