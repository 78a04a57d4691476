/*
 * Mutable data object in which every field has a plain getter and setter with no checks or
 * conversion, so each value comes back exactly as it was stored.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.data;

/**
 * 一条约定（预警）：发生时间、地点、约定对象、对方、详情、状态（1 进行中，2 已结束）和逗号分隔的图片地址。
 */
public class FindTreatyEntity {
    /**
     * Defaults to 0 until setId is called.
     */
    private long id;
    /**
     * Start and end times are kept as strings: no format is parsed here, and nothing checks that
     * the start comes before the end.
     */
    private String startTime;
    private String endTime;
    /**
     * Only the region names are held here; no region ids are stored.
     */
    private String provinceName;
    private String cityName;
    private String countyName;
    private String sendAddress;
    /**
     * Names and phone numbers of both sides are plain strings, so any leading zeros or plus signs
     * in the numbers are kept as given.
     */
    private String appointName;
    private String appointPhone;
    private String partyName;
    private String partyPhone;
    private String content;
    /**
     * An int that is 0 until set, which is neither of the two documented state values.
     */
    private int state;
    /**
     * One string for all the pictures. Splitting it is left to the reader: "a.jpg,b.jpg" gives two
     * addresses.
     */
    private String images;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
