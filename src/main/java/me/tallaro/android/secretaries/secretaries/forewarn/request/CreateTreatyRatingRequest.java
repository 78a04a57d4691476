/*
 * Request holder for the rating call named by API_NAME at VERSION. Every field is a plain getter
 * and setter pair with no checks, so the object holds exactly what was set and unset fields keep
 * their defaults.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 对一条约定发起评价：评价项、时间、地区、地址、对象、标签、内容和逗号分隔的图片地址。
 */
public class CreateTreatyRatingRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.operation.client.TreatyRatingService.createTreatyRating";
    public static final String VERSION = "v1";
    /**
     * Links the rating to its treaty; as a long it is 0 until set.
     */
    private long treatyId;
    /**
     * The rating item's id and its parent id, both 0 until set; nothing here checks that they fit
     * together.
     */
    private long ratingId;
    private long ratingParentId;
    /**
     * The full and the short name of the rating item are set separately, and nothing keeps them in
     * step.
     */
    private String ratingName;
    private String shortRatingName;
    /**
     * The write time is a string that is passed on unparsed.
     */
    private String writeTime;
    /**
     * Region ids are strings here, each paired with a name; nothing checks that an id matches its
     * name.
     */
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String countyId;
    private String countyName;
    /**
     * The detailed address, beyond the province, city and county.
     */
    private String sendAddress;
    private String reportName;
    /**
     * All tags are held in one string; their separator is not set here.
     */
    private String tags;
    private String content;
    /**
     * All picture addresses are in one comma-separated string, for example "a.jpg,b.jpg" for two
     * uploads.
     */
    private String images;

    public long getTreatyId() {
        return treatyId;
    }

    public void setTreatyId(long treatyId) {
        this.treatyId = treatyId;
    }

    public long getRatingId() {
        return ratingId;
    }

    public void setRatingId(long ratingId) {
        this.ratingId = ratingId;
    }

    public long getRatingParentId() {
        return ratingParentId;
    }

    public void setRatingParentId(long ratingParentId) {
        this.ratingParentId = ratingParentId;
    }

    public String getRatingName() {
        return ratingName;
    }

    public void setRatingName(String ratingName) {
        this.ratingName = ratingName;
    }

    public String getShortRatingName() {
        return shortRatingName;
    }

    public void setShortRatingName(String shortRatingName) {
        this.shortRatingName = shortRatingName;
    }

    public String getWriteTime() {
        return writeTime;
    }

    public void setWriteTime(String writeTime) {
        this.writeTime = writeTime;
    }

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

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
