/*
 * Carries one rating between screens as a Parcelable. writeToParcel writes every field in a fixed
 * order, the Parcel constructor reads them back in that same order, and CREATOR is how Android
 * rebuilds the object on the other side. A Parcel stores no field names, so the order and type of
 * each write and read are the whole contract. Everything else is a getter and setter per field.
 */
package me.tallaro.android.secretaries.secretaries.rating.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一次评价在界面之间传递的内容：评价项（id、父 id、名称、简称、颜色、标签），被评价人的资料，\n发生时间、地区、地址、位置、对象、内容和逗号分隔的图片地址。
 */
public class RatingEntity implements Parcelable {
    /**
     * Written first as two longs. Both are 0 on an entity made with the no-argument constructor.
     */
    private long ratingId;
    private long ratingParentId;
    private String ratingName;
    private String shortRatingName;
    private String color;
    private String tags;
    /**
     * Crosses the parcel as one byte: 1 for true and 0 for false. Nothing here fixes which sex
     * true stands for.
     */
    private boolean sex;
    private String jobNumber;
    private String cardId;
    private String phone;
    private String companyName;
    private String post;
    /**
     * The rating* region ids and names are a separate set from provinceId through countyName
     * further down. Each set is copied on its own, and setting one does not fill the other.
     */
    private String ratingProvinceId;
    private String ratingProvinceName;
    private String ratingCityId;
    private String ratingCityName;
    /**
     * Kept as text, and no date format is enforced.
     */
    private String writeTime;
    /**
     * lat and lng are strings, not numbers, so they survive the parcel exactly as set, including
     * null.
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
    private String content;
    /**
     * Comma-separated addresses. CommaListUtils.join gives this form: two addresses a and b become
     * "a,b", and no pictures become "".
     */
    private String ratingPics;

    /**
     * Leaves both longs at 0, sex false and every string null. Parcel writes null strings and
     * reads them back as null.
     */
    public RatingEntity() {
    }

    /**
     * Must mirror writeToParcel exactly. Example: an entity with ratingId 5 and sex true parcels
     * as long 5, the parentId long, four strings, byte 1, then twenty-two strings. Skipping or
     * swapping any read shifts every later value onto the wrong field.
     */
    protected RatingEntity(Parcel in) {
        ratingId = in.readLong();
        ratingParentId = in.readLong();
        ratingName = in.readString();
        shortRatingName = in.readString();
        color = in.readString();
        tags = in.readString();
        // Any non-zero byte counts as true, matching the 1/0 that writeToParcel writes.
        sex = in.readByte() != 0;
        jobNumber = in.readString();
        cardId = in.readString();
        phone = in.readString();
        companyName = in.readString();
        post = in.readString();
        ratingProvinceId = in.readString();
        ratingProvinceName = in.readString();
        ratingCityId = in.readString();
        ratingCityName = in.readString();
        writeTime = in.readString();
        lat = in.readString();
        lng = in.readString();
        provinceId = in.readString();
        provinceName = in.readString();
        cityId = in.readString();
        cityName = in.readString();
        countyId = in.readString();
        countyName = in.readString();
        sendAddress = in.readString();
        reportName = in.readString();
        content = in.readString();
        ratingPics = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling, so it cannot be
     * renamed. newArray gives Parcel a correctly typed array.
     */
    public static final Creator<RatingEntity> CREATOR = new Creator<RatingEntity>() {
        @Override
        public RatingEntity createFromParcel(Parcel in) {
            return new RatingEntity(in);
        }

        @Override
        public RatingEntity[] newArray(int size) {
            return new RatingEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ratingId);
        dest.writeLong(ratingParentId);
        dest.writeString(ratingName);
        dest.writeString(shortRatingName);
        dest.writeString(color);
        dest.writeString(tags);
        // The boolean is converted to one byte because it is written with writeByte.
        dest.writeByte((byte) (sex ? 1 : 0));
        dest.writeString(jobNumber);
        dest.writeString(cardId);
        dest.writeString(phone);
        dest.writeString(companyName);
        dest.writeString(post);
        dest.writeString(ratingProvinceId);
        dest.writeString(ratingProvinceName);
        dest.writeString(ratingCityId);
        dest.writeString(ratingCityName);
        dest.writeString(writeTime);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(provinceId);
        dest.writeString(provinceName);
        dest.writeString(cityId);
        dest.writeString(cityName);
        dest.writeString(countyId);
        dest.writeString(countyName);
        dest.writeString(sendAddress);
        dest.writeString(reportName);
        dest.writeString(content);
        dest.writeString(ratingPics);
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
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
}
