package me.tallaro.android.base.entity.enterprise;

import java.util.List;

public class InterviewAppointEntity {
    private long id;
    private String phone;
    private boolean evaluate;
    private String userName;
    private String jobName;
    private String department;
    private String state;
    private String evaluateContent;
    private String interviewDate;
    private String remarks;

    public long getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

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

    public String getState() {
        return state;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public String getInterviewDate() {
        return interviewDate;
    }

    public String getRemarks() {
        return remarks;
    }
}
