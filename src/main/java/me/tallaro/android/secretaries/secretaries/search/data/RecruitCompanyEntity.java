/*
 * Plain holder for a job's company, with a getter and setter per field. No value is checked or
 * converted.
 */
package me.tallaro.android.secretaries.secretaries.search.data;

/**
 * 招聘职位所属的公司：logo、名称、认证状态（1 已认证）、网址、行业、规模、位置、发布人和 HR 的 IM 账号。
 */
public class RecruitCompanyEntity {
    private String logo;
    private String companyName;
    /**
     * Stored as a plain int that defaults to 0 when absent, and no other status values are
     * interpreted here.
     */
    private int auditStatus;
    private String website;
    private String categoryName;
    private String scaleName;
    /**
     * Coordinates are doubles that default to 0.0. Because 0.0 is a valid coordinate, an absent
     * position cannot be told apart from a real one at 0,0.
     */
    private double latitude;
    private double longitude;
    /**
     * Both ids are longs that default to 0 when absent. hrIm is numeric, not an account name
     * string.
     */
    private long createUserId;
    private long hrIm;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getScaleName() {
        return scaleName;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public long getHrIm() {
        return hrIm;
    }

    public void setHrIm(long hrIm) {
        this.hrIm = hrIm;
    }
}
