/*
 * Read-only personal section of a resume: avatar url, name, gender, idNumber, tel and email, plus
 * province, city, education and work years, each held as a long id or code and a name string.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class ResumePersonalInfoEntity {
    private String avatarUrl;
    /**
     * Each long code has a matching name field; the class neither looks one up from the other nor
     * checks that they agree.
     */
    private long provinceCode;
    private long cityCode;
    private long educationId;
    private long workYearId;
    private String name;
    /**
     * gender is an int with no mapping defined here and defaults to 0.
     */
    private int gender;
    private String idNumber;
    private String tel;
    private String email;
    private String province;
    private String city;
    private String educationName;
    private String workYearName;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getProvinceCode() {
        return provinceCode;
    }

    public long getCityCode() {
        return cityCode;
    }

    public long getEducationId() {
        return educationId;
    }

    public long getWorkYearId() {
        return workYearId;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getTel() {
        return tel;
    }

    public String getEmail() {
        return email;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getEducationName() {
        return educationName;
    }

    public String getWorkYearName() {
        return workYearName;
    }
}
