/*
 * Carries the inputs for creating a company group: a name, an industry given as a type plus a
 * display name, an area given as a province and a city each with a code, and the members packed
 * into the single phoneAndName string. Callers fill it through the setters and hand it to the mtop
 * client, which addresses the call by API_NAME and VERSION.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for CrowdService.createCrowdForCompany: creates a company group with its members. Its instance fields become the call's
 * parameters under their own names.
 */
public class CreateCrowdForCompanyRequest implements IMTOPDataObject {

    /**
     * Static, so it is not sent as a parameter; it names the remote service method, and VERSION
     * beside it selects that method's version.
     */
    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdService.createCrowdForCompany";
    public static final String VERSION = "v1";

    private String crowdName;
    private String industryType;
    private String industryName;
    /**
     * These four area fields match MyAreaEntity field for field, so a chosen area copies across
     * with one setter per getter.
     */
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    private String phoneAndName;

    public String getCrowdName() {
        return crowdName;
    }

    public void setCrowdName(String crowdName) {
        this.crowdName = crowdName;
    }

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getPhoneAndName() {
        return phoneAndName;
    }

    public void setPhoneAndName(String phoneAndName) {
        this.phoneAndName = phoneAndName;
    }
}
