/*
 * Holds a company's profile as a mutable bean: location ids and names, working hours, counters,
 * flags and descriptive strings, each with a plain getter and setter. No method validates, derives
 * or converts anything, so a value read back is exactly the last one set, or the Java default (0,
 * false or null) if it was never set. Because primitives default to 0 and false, an unset id,
 * count or flag reads the same as an explicit zero or false.
 */
package me.tallaro.android.secretaries.work.index.data;

/**
 * No constructor is declared, so the implicit no-argument one is used and every field starts at
 * its default; values arrive only through the setters.
 */
public class CompanyInfoEntity {

    /**
     * Province, city and county each keep a numeric id and a display name in separate fields;
     * nothing keeps an id and its name in step, so setting one leaves the other unchanged.
     */
    private int provinceId;
    /**
     * The begin and end of the working day are kept as raw strings with no parsing, so neither
     * their format nor their order is checked here.
     */
    private String workBegTime;
    /**
     * Counters such as activityNum and taskNum are ints with no lower bound; a negative value
     * passes through the setters unchanged.
     */
    private int activityNum;
    private int cityId;
    private boolean isAllDay;
    private String cityName;
    private String introduce;
    private boolean enable;
    private boolean isDepartStyle;
    private String provinceName;
    private boolean isDissolve;
    private int taskNum;
    private boolean departmentGroup;
    private int id;
    private String countyName;
    private String categoryName;
    /**
     * Kept as a bare int code; this class attaches no meaning to any particular value.
     */
    private int auditStatus;
    private boolean isOpenRealName;
    private int updateVersion;
    private int implement;
    private String workEndTime;
    private int countyId;
    private int createUserId;
    /**
     * Licence, logo and website are free strings; no URL or path check is made before they are
     * stored.
     */
    private String licence;
    private String logo;
    /**
     * Working days are held as one unparsed string, not as a collection.
     */
    private String workDays;
    private boolean isInvite;
    private int leadership;
    private String website;
    private int categoryId;
    private String code;
    private String companyName;
    private int qualificationRank;
    private int affinity;
    private boolean isActivate;
    private int activateUserId;
    private String operName;
    private String activateTime;

    /**
     * Getters return the stored primitive or reference directly, so reading never fails, even on a
     * fresh instance.
     */
    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getWorkBegTime() {
        return workBegTime;
    }

    public void setWorkBegTime(String workBegTime) {
        this.workBegTime = workBegTime;
    }

    public int getActivityNum() {
        return activityNum;
    }

    public void setActivityNum(int activityNum) {
        this.activityNum = activityNum;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    /**
     * Boolean fields whose names already start with is get a second is prefix on their accessors,
     * as in isIsAllDay; callers must use that accessor name, not the field name.
     */
    public boolean isIsAllDay() {
        return isAllDay;
    }

    public void setIsAllDay(boolean isAllDay) {
        this.isAllDay = isAllDay;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isIsDepartStyle() {
        return isDepartStyle;
    }

    public void setIsDepartStyle(boolean isDepartStyle) {
        this.isDepartStyle = isDepartStyle;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public boolean isIsDissolve() {
        return isDissolve;
    }

    public void setIsDissolve(boolean isDissolve) {
        this.isDissolve = isDissolve;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    /**
     * Unlike the is-prefixed flags, departmentGroup gets a single-prefix accessor, so the boolean
     * getter names in this class follow two patterns.
     */
    public boolean isDepartmentGroup() {
        return departmentGroup;
    }

    public void setDepartmentGroup(boolean departmentGroup) {
        this.departmentGroup = departmentGroup;
    }

    /**
     * Reads 0 until set, the same value an explicit id of 0 would give.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public boolean isIsOpenRealName() {
        return isOpenRealName;
    }

    public void setIsOpenRealName(boolean isOpenRealName) {
        this.isOpenRealName = isOpenRealName;
    }

    /**
     * Stored as given; no method here increments or compares it.
     */
    public int getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }

    public int getImplement() {
        return implement;
    }

    public void setImplement(int implement) {
        this.implement = implement;
    }

    public String getWorkEndTime() {
        return workEndTime;
    }

    public void setWorkEndTime(String workEndTime) {
        this.workEndTime = workEndTime;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getWorkDays() {
        return workDays;
    }

    public void setWorkDays(String workDays) {
        this.workDays = workDays;
    }

    public boolean isIsInvite() {
        return isInvite;
    }

    public void setIsInvite(boolean isInvite) {
        this.isInvite = isInvite;
    }

    public int getLeadership() {
        return leadership;
    }

    public void setLeadership(int leadership) {
        this.leadership = leadership;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getQualificationRank() {
        return qualificationRank;
    }

    public void setQualificationRank(int qualificationRank) {
        this.qualificationRank = qualificationRank;
    }

    public int getAffinity() {
        return affinity;
    }

    public void setAffinity(int affinity) {
        this.affinity = affinity;
    }

    public boolean isIsActivate() {
        return isActivate;
    }

    public void setIsActivate(boolean isActivate) {
        this.isActivate = isActivate;
    }

    public int getActivateUserId() {
        return activateUserId;
    }

    public void setActivateUserId(int activateUserId) {
        this.activateUserId = activateUserId;
    }

    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public String getActivateTime() {
        return activateTime;
    }

    /**
     * Like every setter here, it stores the reference as passed, with no null check.
     */
    public void setActivateTime(String activateTime) {
        this.activateTime = activateTime;
    }
}
