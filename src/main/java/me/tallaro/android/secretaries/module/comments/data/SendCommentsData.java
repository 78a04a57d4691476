/*
 * A write-mostly bean: callers fill it through setters, and the finished object is turned into
 * JSON. Only content, ratingPics and voices can be read back through getters. Any part of the form
 * the caller leaves unset keeps its Java default: null for strings, 0 for userId and false for the
 * flags.
 */
package me.tallaro.android.secretaries.module.comments.data;

/**
 * A comment being published, sent to the server as JSON: its text, pictures and voice, where it was
 * written and, for a comment on a person or a company, who or what it is about.
 */
public class SendCommentsData {
    private String content;
    /**
     * The pictures travel as one string, not a list, and this class neither joins nor splits them.
     * The caller must build the string in whatever form the server expects.
     */
    private String ratingPics;
    /**
     * Voices and voicesTime are set separately, and nothing here keeps them in step.
     */
    private String voices;
    private String voicesTime;
    /**
     * A long that reads 0 when it is never set.
     */
    private long userId;
    /**
     * A flag that stays false unless setReadRating(true) is called.
     */
    private boolean readRating;
    private String lat;
    private String lng;
    /**
     * Position is held three ways, as lat and lng, as currentLocation and as address. Each one is
     * set on its own, and none is derived from another.
     */
    private String currentLocation;
    private String writeTime;
    private String address;
    private String ratingUserName;
    /**
     * A boolean that defaults to false when the caller never sets it.
     */
    private boolean sex;
    private String jobNumber;
    private String cardId;
    private String phone;
    private String companyName;
    private String companyNature;
    private String post;
    /**
     * A flag that stays false unless setCard(true) is called.
     */
    private boolean card;
    private String tags;
    /**
     * Two parallel sets of province, city and county names and ids start here. The first six have
     * no prefix and the next six carry the rating prefix. Each name and its id are set separately,
     * so nothing keeps them matched.
     */
    private String provinceName;
    private String provinceId;
    private String cityName;
    private String cityId;
    private String countyName;
    private String countyId;
    /**
     * This second set, with the rating prefix, is filled independently of the plain set above.
     */
    private String ratingProvinceName;
    private String ratingProvinceId;
    private String ratingCityName;
    private String ratingCityId;
    private String ratingCountyName;
    private String ratingCountyId;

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

    public String getVoices() {
        return voices;
    }

    public void setVoices(String voices) {
        this.voices = voices;
    }

    /**
     * Setter-only from here on; these values can be written but not read back through this class.
     */
    public void setVoicesTime(String voicesTime) {
        this.voicesTime = voicesTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setReadRating(boolean readRating) {
        this.readRating = readRating;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setCurrentLocation(String currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void setWriteTime(String writeTime) {
        this.writeTime = writeTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRatingUserName(String ratingUserName) {
        this.ratingUserName = ratingUserName;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyNature(String companyNature) {
        this.companyNature = companyNature;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setCard(boolean card) {
        this.card = card;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public void setRatingProvinceName(String ratingProvinceName) {
        this.ratingProvinceName = ratingProvinceName;
    }

    public void setRatingProvinceId(String ratingProvinceId) {
        this.ratingProvinceId = ratingProvinceId;
    }

    public void setRatingCityName(String ratingCityName) {
        this.ratingCityName = ratingCityName;
    }

    public void setRatingCityId(String ratingCityId) {
        this.ratingCityId = ratingCityId;
    }

    public void setRatingCountyName(String ratingCountyName) {
        this.ratingCountyName = ratingCountyName;
    }

    public void setRatingCountyId(String ratingCountyId) {
        this.ratingCountyId = ratingCountyId;
    }
}
