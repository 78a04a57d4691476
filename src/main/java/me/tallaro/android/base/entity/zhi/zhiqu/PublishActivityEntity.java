/*
 * Collects the form data for publishing an activity: detail text, type, cover picture, category, a
 * date range, weekdays, daily start and end times, an enteredEndTime value and a province, city
 * and county address. Every field has a getter and a setter, so the object can be filled step by
 * step. It is Serializable, so a partly filled instance can be serialized as one value.
 */
package me.tallaro.android.base.entity.zhi.zhiqu;

import java.io.Serializable;
import java.util.List;

/**
 * Holds only String and long fields, so every field serializes without extra handling. No
 * serialVersionUID is declared, so the default computed one applies.
 */
public class PublishActivityEntity implements Serializable {
    private String detail;
    private String activityType;
    private String coverPic;
    private String title;
    /**
     * categoryId and categoryName are set independently, and nothing keeps them matching, so
     * callers choosing a category must set both.
     */
    private long categoryId;
    private String categoryName;
    /**
     * Dates and times are plain Strings with no parsing or validation here, so an end before its
     * start is accepted. ZhiQuDetailEntity holds starDay and endDay as longs instead.
     */
    private String starDay;
    private String endDay;
    /**
     * A single String rather than a list, so the encoding of several days is up to whatever code
     * sets it.
     */
    private String weekDays;
    private String starTime;
    private String endTime;
    private String enteredEndTime;
    /**
     * Each region level is an id plus a name set by separate setters, so both halves must be
     * updated together for province, city and county.
     */
    private long provinceId;
    private String proviceName;
    private long cityId;
    private String cityName;
    private long countryId;
    private String countryName;
    private String address;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getStarDay() {
        return starDay;
    }

    public void setStarDay(String starDay) {
        this.starDay = starDay;
    }

    public String getEndDay() {
        return endDay;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public String getWeekDays() {
        return weekDays;
    }

    public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }

    public String getStarTime() {
        return starTime;
    }

    public void setStarTime(String starTime) {
        this.starTime = starTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEnteredEndTime() {
        return enteredEndTime;
    }

    public void setEnteredEndTime(String enteredEndTime) {
        this.enteredEndTime = enteredEndTime;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public String getProviceName() {
        return proviceName;
    }

    public void setProviceName(String proviceName) {
        this.proviceName = proviceName;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getCountryId() {
        return countryId;
    }

    public void setCountryId(long countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
