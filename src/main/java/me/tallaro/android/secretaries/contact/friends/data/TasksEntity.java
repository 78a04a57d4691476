/*
 * Carries one project entry as four strings with plain getters and setters. The two times are kept
 * as text, so any date parsing or ordering is left to whoever reads them.
 */
package me.tallaro.android.secretaries.contact.friends.data;

/**
 * One project a user did at a company.
 */
public class TasksEntity {

    private String title;
    private String jobRole;
    /**
     * Raw text, not parsed here; null when never set.
     */
    private String gmtCreate;
    private String endTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJobRole() {
        return jobRole;
    }

    public void setJobRole(String jobRole) {
        this.jobRole = jobRole;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
