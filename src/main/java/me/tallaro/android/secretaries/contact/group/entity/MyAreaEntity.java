package me.tallaro.android.secretaries.contact.group.entity;

import java.io.Serializable;

/**
 * The province and city chosen on the address screen.
 */
public class MyAreaEntity implements Serializable {

    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;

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
}
