/*
 * Editable work entry of a resume, Serializable for Java serialization. Company name, position,
 * entry and leave times and work content have setters; resumeId and id are read-only and default
 * to 0 until set from outside. Times are plain strings with no format check.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class ResumeJobExperienceEntity implements java.io.Serializable {
    private String companyName;
    private String position;
    private String entryTime;
    private String leaveTime;
    private String workContent;
    private long resumeId;
    private long id;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getEntryTime() {
        return entryTime;
    }

    /**
     * Entry and leave times are set independently; nothing here checks that the leave time comes
     * after the entry time.
     */
    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getWorkContent() {
        return workContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public long getResumeId() {
        return resumeId;
    }

    public long getId() {
        return id;
    }
}
