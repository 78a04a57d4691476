/*
 * Request object for the remote add-member call. It carries the company, the member's name, phone
 * and job, and the target department by both id and name. API_NAME and VERSION name the remote
 * method and its version, and the fields are reached through plain getters and setters.
 */
package me.tallaro.android.secretaries.work.struct.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for adding one member to a department.
 */
public class AddMemberRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.department.service.MemberService.addMember";
    public static final String VERSION = "v1";

    /**
     * companyId and departmentId are primitive longs, so either one reads as 0 if it is never set.
     */
    private long companyId;
    private String realName;
    private String mobilephone;
    /**
     * Both flags default to false when not set.
     */
    private boolean hideMobilephone;
    private boolean headerMode;
    private String job;
    private long departmentId;
    /**
     * Set alongside departmentId; nothing here checks that the two refer to the same department.
     */
    private String departmentName;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public boolean isHideMobilephone() {
        return hideMobilephone;
    }

    public void setHideMobilephone(boolean hideMobilephone) {
        this.hideMobilephone = hideMobilephone;
    }

    public boolean isHeaderMode() {
        return headerMode;
    }

    public void setHeaderMode(boolean headerMode) {
        this.headerMode = headerMode;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
