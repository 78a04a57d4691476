/*
 * Holds one job in a recommendation list as a plain bean: the job's own fields together with the
 * company's name, logo, type, size and category, so one object carries what a single row shows.
 * Each getter returns what its setter stored, with no checks or conversion, and every field starts
 * at 0 or null.
 */
package me.tallaro.android.secretaries.secretaries.search.data;

/**
 * A recommended job of the job finder.
 */
public class ZhimiJobRecmdEntity {
    private long id;
    /**
     * The logo is held only as a String; this class does nothing to load or check it.
     */
    private String logo;
    private String jobName;
    /**
     * salaryMix and salaryMax are the ends of the salary range as floats, both 0 until set;
     * nothing here keeps salaryMix at or below salaryMax.
     */
    private float salaryMix;
    private float salaryMax;
    private String companyName;
    /**
     * score is a float with no range enforced in this class; an unset score reads as 0.
     */
    private float score;
    private String cityName;
    /**
     * The name fields from here on are plain display Strings; this class holds no codes or lookups
     * behind them.
     */
    private String workYearName;
    private String educationName;
    private String companyTypeName;
    private String scaleName;
    private String categoryName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public float getSalaryMix() {
        return salaryMix;
    }

    public void setSalaryMix(float salaryMix) {
        this.salaryMix = salaryMix;
    }

    public float getSalaryMax() {
        return salaryMax;
    }

    public void setSalaryMax(float salaryMax) {
        this.salaryMax = salaryMax;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getWorkYearName() {
        return workYearName;
    }

    public void setWorkYearName(String workYearName) {
        this.workYearName = workYearName;
    }

    public String getEducationName() {
        return educationName;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public String getCompanyTypeName() {
        return companyTypeName;
    }

    public void setCompanyTypeName(String companyTypeName) {
        this.companyTypeName = companyTypeName;
    }

    public String getScaleName() {
        return scaleName;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
