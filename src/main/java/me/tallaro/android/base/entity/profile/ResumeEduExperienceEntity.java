/*
 * Editable education entry of a resume, Serializable so it can pass whole through Java
 * serialization. School, specialty, entry and leave times and educationId have setters;
 * educationName, degreeName, degreeId, resumeId and id are read-only. Times are strings.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class ResumeEduExperienceEntity implements java.io.Serializable {
    private String schoolName;
    private String specialty;
    private String entryTime;
    private String leaveTime;
    private String educationName;
    private String degreeName;
    private long resumeId;
    /**
     * educationId is a boxed Long and may hold null, while the other ids are primitive longs that
     * default to 0; unboxing a null educationId into a long throws NullPointerException.
     */
    private Long educationId;
    private long degreeId;
    private long id;

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getEducationName() {
        return educationName;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public long getResumeId() {
        return resumeId;
    }

    public Long getEducationId() {
        return educationId;
    }

    public void setEducationId(Long educationId) {
        this.educationId = educationId;
    }

    public long getDegreeId() {
        return degreeId;
    }

    public long getId() {
        return id;
    }
}
