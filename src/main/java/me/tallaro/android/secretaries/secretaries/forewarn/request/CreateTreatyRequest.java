/*
 * Request holder for the call named by API_NAME at VERSION that creates a treaty. Every field is a
 * plain getter and setter pair with no checks, so whatever is set is sent, and fields left unset
 * stay null.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 发起一条约定：地区、起止时间、约定对象与对方、具体地址、详情、位置和逗号分隔的图片地址。
 */
public class CreateTreatyRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.operation.client.TreatyService.createTreaty";
    public static final String VERSION = "v1";
    /**
     * Each region level has a string id and a name, set separately; nothing here keeps the two in
     * step.
     */
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String countyId;
    private String countyName;
    /**
     * Start and end times are strings, not parsed here; nothing checks that the end comes after
     * the start.
     */
    private String startTime;
    private String endTime;
    /**
     * The appointed person's name and phone, followed by those of the other party, all as plain
     * strings.
     */
    private String appointName;
    private String appointPhone;
    private String partyName;
    private String partyPhone;
    /**
     * The detailed address, beyond the province, city and county.
     */
    private String sendAddress;
    private String content;
    /**
     * The location as latitude and longitude strings, sent as set with no range check.
     */
    private String lat;
    private String lng;
    /**
     * Picture addresses joined by commas, for example "a.jpg,b.jpg" for two pictures.
     */
    private String images;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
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

    public String getCountyId() {
        return countyId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAppointName() {
        return appointName;
    }

    public void setAppointName(String appointName) {
        this.appointName = appointName;
    }

    public String getAppointPhone() {
        return appointPhone;
    }

    public void setAppointPhone(String appointPhone) {
        this.appointPhone = appointPhone;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyPhone() {
        return partyPhone;
    }

    public void setPartyPhone(String partyPhone) {
        this.partyPhone = partyPhone;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
