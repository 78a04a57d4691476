/*
 * Read-only enterprise attestation record: location as three id and name pairs (county, city,
 * province), a licence string, a category as id and name, and company details under the names
 * people, companyName, code and operName.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class EnterpriseAttestation {
    /**
     * Each location level stores an id next to its display name; the class keeps no link between
     * the two and does not check that they match.
     */
    private long countyId;
    private String countyName;
    private long cityId;
    private String cityName;
    private long provinceId;
    private String provinceName;
    private String licence;
    private String categoryName;
    /**
     * categoryId is an int, while the location ids are longs.
     */
    private int categoryId;
    private String people;
    private String companyName;
    private String code;
    private String operName;

    public long getCountyId() {
        return countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public long getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getLicence() {
        return licence;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getPeople() {
        return people;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCode() {
        return code;
    }

    public String getOperName() {
        return operName;
    }
}
