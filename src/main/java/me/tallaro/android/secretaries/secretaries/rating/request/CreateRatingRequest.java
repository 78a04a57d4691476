/*
 * Request body for publishing one rating, with a getter and setter per field. API_NAME and VERSION
 * identify the remote call. Every field of RatingEntity has a field here with the same name and
 * type, and only ratingUserName and deviceId are extra. A request can therefore be filled field by
 * field from an entity, plus those two values from elsewhere. No field is checked: strings stay
 * null and numbers stay 0 when unset.
 */
package me.tallaro.android.secretaries.secretaries.rating.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 发布一条评价：被评价人的资料、评价项、时间、位置、地区、地址、对象、标签、内容、图片和设备 id。
 */
public class CreateRatingRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.circle.service.RatingService.createRating";
    public static final String VERSION = "v1";
    /**
     * RatingEntity has no counterpart for this, so it must be set separately.
     */
    private String ratingUserName;
    /**
     * Defaults to false when unset, so a request built without setSex always sends false.
     */
    private boolean sex;
    private String jobNumber;
    private String cardId;
    private String phone;
    private String companyName;
    private String post;
    /**
     * The rating* region set is independent of provinceId through countyName below, and each must
     * be set on its own.
     */
    private String ratingProvinceId;
    private String ratingProvinceName;
    private String ratingCityId;
    private String ratingCityName;
    /**
     * A long that defaults to 0, so an unset item id is sent as 0 rather than omitted.
     */
    private long ratingId;
    private String ratingName;
    private String shortRatingName;
    /**
     * Text, with no format enforced by this class.
     */
    private String writeTime;
    /**
     * Coordinates are strings, so they are sent exactly as set, including null.
     */
    private String lat;
    private String lng;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String countyId;
    private String countyName;
    private String sendAddress;
    private String reportName;
    /**
     * Sent as one string. Any joining of several tags happens before setTags.
     */
    private String tags;
    private String content;
    /**
     * Comma-joined picture addresses. CommaListUtils.join(UploadTask) yields "" when there is no
     * task or no result list, so "" rather than null can mean no pictures.
     */
    private String ratingPics;
    /**
     * Like ratingId, this defaults to 0 when unset.
     */
    private long ratingParentId;
    private String color;
    /**
     * CommaListUtils.getDeviceId yields the device's Android id, or "" when there is none.
     */
    private String deviceId;

    public String getRatingUserName() {
        return ratingUserName;
    }

    public void setRatingUserName(String ratingUserName) {
        this.ratingUserName = ratingUserName;
    }

    public boolean isSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getRatingProvinceId() {
        return ratingProvinceId;
    }

    public void setRatingProvinceId(String ratingProvinceId) {
        this.ratingProvinceId = ratingProvinceId;
    }

    public String getRatingProvinceName() {
        return ratingProvinceName;
    }

    public void setRatingProvinceName(String ratingProvinceName) {
        this.ratingProvinceName = ratingProvinceName;
    }

    public String getRatingCityId() {
        return ratingCityId;
    }

    public void setRatingCityId(String ratingCityId) {
        this.ratingCityId = ratingCityId;
    }

    public String getRatingCityName() {
        return ratingCityName;
    }

    public void setRatingCityName(String ratingCityName) {
        this.ratingCityName = ratingCityName;
    }

    public long getRatingId() {
        return ratingId;
    }

    public void setRatingId(long ratingId) {
        this.ratingId = ratingId;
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

    public String getRatingPics() {
        return ratingPics;
    }

    public void setRatingPics(String ratingPics) {
        this.ratingPics = ratingPics;
    }

    public long getRatingParentId() {
        return ratingParentId;
    }

    public void setRatingParentId(long ratingParentId) {
        this.ratingParentId = ratingParentId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
