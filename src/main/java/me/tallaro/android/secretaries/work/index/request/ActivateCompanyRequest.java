/*
 * Carries what activation sends: the company id, the industry as an id and a name, the province
 * and city each as an id and a name, and the first members.
 */
package me.tallaro.android.secretaries.work.index.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The remote call for activating the company with its industry, area and first members.
 * API_NAME and VERSION select it; the fields are sent with it.
 */
public class ActivateCompanyRequest implements IMTOPDataObject {
    /**
     * updateActivateCompany sits on the same CompanyService that answers getIsOpenRealName,
     * getWorkTime and getIndexData.
     */
    public static final String API_NAME = "me.tallaro.zhime.company.service.CompanyService.updateActivateCompany";
    public static final String VERSION = "v1";

    private long id;
    /**
     * categoryId is a long, while provinceId and cityId below are Strings; each id travels beside
     * its name, and nothing here checks that they agree.
     */
    private long categoryId;
    private String categoryName;
    private String provinceName;
    private String provinceId;
    private String cityId;
    private String cityName;
    /**
     * members is one String rather than a list, so a list such as CompanyMemberEntity values has
     * to be turned into text by the caller before setMembers.
     */
    private String members;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }
}
