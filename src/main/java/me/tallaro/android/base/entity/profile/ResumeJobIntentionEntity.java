/*
 * Read-only job intention of a resume: status, province, city and expected salary, each as a long
 * code plus a name string, and a self-evaluation text.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class ResumeJobIntentionEntity {
    /**
     * Codes and names are stored separately, so a code and its name can disagree; the class keeps
     * no link between them.
     */
    private long statuscode;
    private long provinceCode;
    private long cityCode;
    private long expectSalaryId;
    private String statusName;
    private String province;
    private String city;
    private String expectSalaryName;
    private String selfEvaluation;

    public long getStatuscode() {
        return statuscode;
    }

    public long getProvinceCode() {
        return provinceCode;
    }

    public long getCityCode() {
        return cityCode;
    }

    public long getExpectSalaryId() {
        return expectSalaryId;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getExpectSalaryName() {
        return expectSalaryName;
    }

    public String getSelfEvaluation() {
        return selfEvaluation;
    }
}
