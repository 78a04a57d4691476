/*
 * A Parcelable bean of seven strings, so one address can be handed between screens inside an
 * Intent or Bundle. Every field is written and read with writeString and readString, in a fixed
 * order, and no field is parsed or validated. Coordinates stay text, and two name pairs sit side
 * by side, so whoever fills the object decides which pair carries what.
 */
package me.tallaro.android.secretaries.module.comments.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One place of the current-position list: the title shown (city), the detail line (poiName), the
 * full address, its coordinates and the city and place names of the search result.
 */
public class AddressEntity implements Parcelable {
    private String city;
    private String poiName;
    private String address;
    /**
     * Latitude and longitude are kept as strings, not numbers. Nothing in this class parses them
     * or checks their range.
     */
    private String lat;
    private String lng;
    /**
     * These are held apart from city and poiName, so setting one pair leaves the other pair
     * unchanged.
     */
    private String newCityName;
    private String newPoiName;

    public AddressEntity() {
    }

    /**
     * Reads back the seven strings in exactly the order that writeToParcel writes them. A new
     * field must be added at the same position in both methods.
     */
    protected AddressEntity(Parcel in) {
        city = in.readString();
        poiName = in.readString();
        address = in.readString();
        lat = in.readString();
        lng = in.readString();
        newCityName = in.readString();
        newPoiName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeString(poiName);
        dest.writeString(address);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(newCityName);
        dest.writeString(newPoiName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild AddressEntity objects and arrays from
     * a Parcel.
     */
    public static final Creator<AddressEntity> CREATOR = new Creator<AddressEntity>() {
        @Override
        public AddressEntity createFromParcel(Parcel in) {
            return new AddressEntity(in);
        }

        @Override
        public AddressEntity[] newArray(int size) {
            return new AddressEntity[size];
        }
    };

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getNewCityName() {
        return newCityName;
    }

    public void setNewCityName(String newCityName) {
        this.newCityName = newCityName;
    }

    public String getNewPoiName() {
        return newPoiName;
    }

    public void setNewPoiName(String newPoiName) {
        this.newPoiName = newPoiName;
    }
}
