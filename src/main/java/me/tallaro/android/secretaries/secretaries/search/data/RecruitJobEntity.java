/*
 * Holds one recruiting job as a plain bean: each private field has a getter and a setter that
 * store and return the value unchanged, with no checks or conversion. It implements Serializable,
 * so a whole instance can be put into anything that takes a Serializable, such as an Intent extra;
 * every field is a primitive or a String, so all of them go with it.
 */
package me.tallaro.android.secretaries.secretaries.search.data;

import java.io.Serializable;

/**
 * 招聘职位：名称、薪资范围、城市、经验、学历、性质、福利、职位类别、描述和要求。
 */
public class RecruitJobEntity implements Serializable {
    /**
     * The job's id; a long field starts at 0, so an instance whose setId was never called reports
     * 0.
     */
    private long id;
    private String jobName;
    /**
     * salaryMix and salaryMax are the two ends of the salary range as floats, both 0 until set;
     * the class keeps no order between them.
     */
    private float salaryMix;
    private float salaryMax;
    private String cityName;
    private String workYearName;
    private String educationName;
    private String jobPropertyName;
    /**
     * welfareNames and customWelfareNames are each held as one String rather than a list, so any
     * splitting into single items happens where they are read.
     */
    private String welfareNames;
    private String customWelfareNames;
    private String jobTypeNames;
    /**
     * jobDetail and jobRequire are free text, stored and returned exactly as set.
     */
    private String jobDetail;
    private String jobRequire;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getJobPropertyName() {
        return jobPropertyName;
    }

    public void setJobPropertyName(String jobPropertyName) {
        this.jobPropertyName = jobPropertyName;
    }

    public String getWelfareNames() {
        return welfareNames;
    }

    public void setWelfareNames(String welfareNames) {
        this.welfareNames = welfareNames;
    }

    public String getCustomWelfareNames() {
        return customWelfareNames;
    }

    public void setCustomWelfareNames(String customWelfareNames) {
        this.customWelfareNames = customWelfareNames;
    }

    public String getJobTypeNames() {
        return jobTypeNames;
    }

    public void setJobTypeNames(String jobTypeNames) {
        this.jobTypeNames = jobTypeNames;
    }

    public String getJobDetail() {
        return jobDetail;
    }

    public void setJobDetail(String jobDetail) {
        this.jobDetail = jobDetail;
    }

    public String getJobRequire() {
        return jobRequire;
    }

    public void setJobRequire(String jobRequire) {
        this.jobRequire = jobRequire;
    }
}
