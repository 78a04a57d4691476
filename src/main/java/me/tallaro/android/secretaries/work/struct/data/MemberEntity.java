/*
 * Plain holder for one staff member's profile, with a getter and setter per field and no
 * persistence or parceling of its own. It keeps the member's department id together with the
 * department's name, so both travel together.
 */
package me.tallaro.android.secretaries.work.struct.data;

import java.util.Date;

/**
 * One staff member's information as the server sends it; jobType and shakedown are option keys.
 */
public class MemberEntity {

    private String realName;
    /**
     * sex is kept as free text in a String, not as a numeric code.
     */
    private String sex;
    private String idcard;
    /**
     * idcardEndTime and joinTime are mutable Date objects stored and returned by reference, so a
     * caller that changes a returned Date also changes this entity.
     */
    private Date idcardEndTime;
    private String location;
    private String mobilephone;
    private Date joinTime;
    /**
     * jobType and shakedown are primitive ints, so either one reads as 0 when it has not been set.
     */
    private int jobType;
    private int shakedown;
    /**
     * A primitive long that defaults to 0 when not set; departmentName is kept separately and is
     * not derived from it.
     */
    private long departmentId;
    private String departmentName;
    private String job;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public Date getIdcardEndTime() {
        return idcardEndTime;
    }

    public void setIdcardEndTime(Date idcardEndTime) {
        this.idcardEndTime = idcardEndTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public Date getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(Date joinTime) {
        this.joinTime = joinTime;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public int getShakedown() {
        return shakedown;
    }

    public void setShakedown(int shakedown) {
        this.shakedown = shakedown;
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

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
