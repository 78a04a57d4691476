/*
 * One job posting: company name, id and logo, the job name with its type, nature and working
 * names, degree, salary bounds, age bounds, sex and head count. It also holds an address split
 * into province, city and county, the description with and without styling, a recruit date, a
 * creation time and a state code. Only hasCollection has a setter, so a caller can mark or unmark
 * the posting in place while every other field stays as filled.
 */
package me.tallaro.android.base.entity.comments;

import java.util.List;

public class RecruitJobEntity {
    private String logo;
    private String companyName;
    private String degreeName;
    private String jobTemptation;
    private String jobDescription;
    private long recruitDate;
    private String jobTypeName;
    private String jobName;
    private String address;
    /**
     * salaryLower and salaryCap are Strings, so comparing or formatting them as numbers needs
     * parsing first.
     */
    private String salaryLower;
    private String salaryCap;
    private String workingName;
    private int recruitNum;
    private String cityName;
    private String jobNatureName;
    private String sex;
    /**
     * capAge and lowAge are ints that default to 0; the class does not check that lowAge is at
     * most capAge.
     */
    private int capAge;
    private int lowAge;
    private String provinceName;
    private String countyName;
    private String jobDescriptionNoStyle;
    private boolean hasCollection;
    private long companyId;
    private long id;
    /**
     * gmtCreate is a String while recruitDate is a long, so the two times need different handling.
     */
    private String gmtCreate;
    private int state;

    public String getLogo() {
        return logo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public String getJobTemptation() {
        return jobTemptation;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public long getRecruitDate() {
        return recruitDate;
    }

    public String getJobTypeName() {
        return jobTypeName;
    }

    public String getJobName() {
        return jobName;
    }

    public String getAddress() {
        return address;
    }

    public String getSalaryLower() {
        return salaryLower;
    }

    public String getSalaryCap() {
        return salaryCap;
    }

    public String getWorkingName() {
        return workingName;
    }

    public int getRecruitNum() {
        return recruitNum;
    }

    public String getCityName() {
        return cityName;
    }

    public String getJobNatureName() {
        return jobNatureName;
    }

    public String getSex() {
        return sex;
    }

    public int getCapAge() {
        return capAge;
    }

    public int getLowAge() {
        return lowAge;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getJobDescriptionNoStyle() {
        return jobDescriptionNoStyle;
    }

    public boolean isHasCollection() {
        return hasCollection;
    }

    public void setHasCollection(boolean hasCollection) {
        this.hasCollection = hasCollection;
    }

    public long getCompanyId() {
        return companyId;
    }

    public long getId() {
        return id;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public int getState() {
        return state;
    }
}
