/*
 * Holds eleven strings whose names match the anonymous* fields of CirclesEntity and passes them
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel walk the
 * fields in one shared order, and that order is the only thing tying a written parcel to the
 * values read back. The framework rebuilds instances through CREATOR; the public no-arg
 * constructor plus the setters is the other way to build one.
 */
package me.tallaro.android.secretaries.secretaries.moments.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CircleRatingEntity implements Parcelable {
    /**
     * Every field is a String, including time, pictures and tags, so any parsing of those values
     * happens outside this class.
     */
    private String anonymousType;
    private String anonymousDesc;
    private String anonymousPics;
    private String anonymousTime;
    private String anonymousProvinceName;
    private String anonymousCityName;
    private String anonymousCountyName;
    private String anonymousSendAddress;
    private String anonymousObject;
    private String anonymousTags;
    private String anonymousColor;

    /**
     * The order here must match writeToParcel field for field. For example, if the writer dropped
     * anonymousPics, this constructor would put the time string into anonymousPics, and every
     * later field would take its neighbour's value.
     */
    protected CircleRatingEntity(Parcel in) {
        anonymousType = in.readString();
        anonymousDesc = in.readString();
        anonymousPics = in.readString();
        anonymousTime = in.readString();
        anonymousProvinceName = in.readString();
        anonymousCityName = in.readString();
        anonymousCountyName = in.readString();
        anonymousSendAddress = in.readString();
        anonymousObject = in.readString();
        anonymousTags = in.readString();
        anonymousColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(anonymousType);
        dest.writeString(anonymousDesc);
        dest.writeString(anonymousPics);
        dest.writeString(anonymousTime);
        dest.writeString(anonymousProvinceName);
        dest.writeString(anonymousCityName);
        dest.writeString(anonymousCountyName);
        dest.writeString(anonymousSendAddress);
        dest.writeString(anonymousObject);
        dest.writeString(anonymousTags);
        dest.writeString(anonymousColor);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel delegates to the protected
     * constructor, which keeps parcel reading in one place.
     */
    public static final Creator<CircleRatingEntity> CREATOR = new Creator<CircleRatingEntity>() {
        @Override
        public CircleRatingEntity createFromParcel(Parcel in) {
            return new CircleRatingEntity(in);
        }

        @Override
        public CircleRatingEntity[] newArray(int size) {
            return new CircleRatingEntity[size];
        }
    };

    public String getAnonymousType() {
        return anonymousType;
    }

    public void setAnonymousType(String anonymousType) {
        this.anonymousType = anonymousType;
    }

    public String getAnonymousDesc() {
        return anonymousDesc;
    }

    public void setAnonymousDesc(String anonymousDesc) {
        this.anonymousDesc = anonymousDesc;
    }

    public String getAnonymousPics() {
        return anonymousPics;
    }

    public void setAnonymousPics(String anonymousPics) {
        this.anonymousPics = anonymousPics;
    }

    public String getAnonymousTime() {
        return anonymousTime;
    }

    public void setAnonymousTime(String anonymousTime) {
        this.anonymousTime = anonymousTime;
    }

    public String getAnonymousProvinceName() {
        return anonymousProvinceName;
    }

    public void setAnonymousProvinceName(String anonymousProvinceName) {
        this.anonymousProvinceName = anonymousProvinceName;
    }

    public String getAnonymousCityName() {
        return anonymousCityName;
    }

    public void setAnonymousCityName(String anonymousCityName) {
        this.anonymousCityName = anonymousCityName;
    }

    public String getAnonymousCountyName() {
        return anonymousCountyName;
    }

    public void setAnonymousCountyName(String anonymousCountyName) {
        this.anonymousCountyName = anonymousCountyName;
    }

    public String getAnonymousSendAddress() {
        return anonymousSendAddress;
    }

    public void setAnonymousSendAddress(String anonymousSendAddress) {
        this.anonymousSendAddress = anonymousSendAddress;
    }

    public String getAnonymousObject() {
        return anonymousObject;
    }

    public void setAnonymousObject(String anonymousObject) {
        this.anonymousObject = anonymousObject;
    }

    public String getAnonymousTags() {
        return anonymousTags;
    }

    public void setAnonymousTags(String anonymousTags) {
        this.anonymousTags = anonymousTags;
    }

    public String getAnonymousColor() {
        return anonymousColor;
    }

    public void setAnonymousColor(String anonymousColor) {
        this.anonymousColor = anonymousColor;
    }

    /**
     * Leaves every field null, unlike CirclesEntity, whose matching fields start as empty strings;
     * callers reading getters on a fresh instance must expect null.
     */
    public CircleRatingEntity() {
    }
}
