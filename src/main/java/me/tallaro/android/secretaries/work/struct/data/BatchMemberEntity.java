/*
 * Holds one person to be added to a department in a batch, as built from the phone's contacts and
 * sent as JSON with the others. departmentId and departmentName name the target department, while
 * mobilephone and realName describe the person.
 */
package me.tallaro.android.secretaries.work.struct.data;

/**
 * One member of a batch add (from the phone's contacts), sent as JSON.
 */
public class BatchMemberEntity {

    private long departmentId;
    private String departmentName;
    /**
     * The phone number is kept as text, so leading zeros and a plus sign survive.
     */
    private String mobilephone;
    private String realName;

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

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
