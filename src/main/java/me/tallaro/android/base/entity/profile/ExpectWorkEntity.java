/*
 * Read-only expectation for a wanted job: industry, position, city and province names with their
 * codes, a status as a name plus an int code, and the expected salary as text.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class ExpectWorkEntity {
    private String industry;
    private String position;
    private String city;
    private String province;
    private String statusName;
    private String expectSalary;
    /**
     * Region codes are Strings here, unlike the long codes in ResumeJobIntentionEntity, so the two
     * cannot be compared without conversion.
     */
    private String provinceCode;
    private String cityCode;
    private int statuscode;

    public String getIndustry() {
        return industry;
    }

    public String getPosition() {
        return position;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getExpectSalary() {
        return expectSalary;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getStatuscode() {
        return statuscode;
    }
}
