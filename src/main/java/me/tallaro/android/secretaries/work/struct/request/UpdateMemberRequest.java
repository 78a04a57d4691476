/*
 * Carries the fields of one member's record for the update-member call: a sender reads API_NAME
 * and VERSION to choose the remote method and sends the filled object as its body. It holds only
 * plain get/set pairs, with no checks on any value.
 */
package me.tallaro.android.secretaries.work.struct.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for saving a member's information; jobType and shakedown are the keys of the chosen options.
 */
public class UpdateMemberRequest implements IMTOPDataObject {
    /**
     * API_NAME together with VERSION names the remote method; both are constants, so every
     * instance targets the same call.
     */
    public static final String API_NAME = "me.tallaro.zhime.company.department.service.MemberService.updateMember";
    public static final String VERSION = "v1";

    /**
     * The member being updated; as a primitive long it is 0 until setId is called.
     */
    private long id;
    private String realName;
    private String mobilephone;
    /**
     * Sent next to departmentName; nothing here keeps the two consistent, so callers set both
     * together.
     */
    private long departmentId;
    private String departmentName;
    /**
     * Primitive booleans: each is false unless its setter is called.
     */
    private boolean hideMobilephone;
    private boolean headerMode;
    private String sex;
    private String job;
    private String idcard;
    /**
     * Dates are held as strings in whatever format the caller passes; nothing here parses them.
     */
    private String idcardEndTime;
    private String location;
    /**
     * Primitive ints, so an option that was never chosen holds 0.
     */
    private int jobType;
    private String joinTime;
    private int shakedown;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIdcardEndTime() {
        return idcardEndTime;
    }

    public void setIdcardEndTime(String idcardEndTime) {
        this.idcardEndTime = idcardEndTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public int getShakedown() {
        return shakedown;
    }

    public void setShakedown(int shakedown) {
        this.shakedown = shakedown;
    }
}
