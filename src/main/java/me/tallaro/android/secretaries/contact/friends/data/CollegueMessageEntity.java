/*
 * Plain holder of a colleague's real name, department name and job title, filled through setters;
 * it does no checks, so any field may be null.
 */
package me.tallaro.android.secretaries.contact.friends.data;

/**
 * A colleague's company details on his card: real name and department.
 */
public class CollegueMessageEntity {

    private String realName;
    private String departmentName;
    private String job;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
