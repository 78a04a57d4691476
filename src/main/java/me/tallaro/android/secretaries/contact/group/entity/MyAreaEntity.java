/*
 * Holds one chosen area as four strings, the province and city names plus their codes, and lets it
 * travel between Android components as a Parcelable: writeToParcel flattens it, and CREATOR
 * rebuilds it through the Parcel constructor.
 */
package me.tallaro.android.secretaries.contact.group.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The province and city chosen on the address screen.
 */
public class MyAreaEntity implements Parcelable {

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

    public MyAreaEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (province, provinceCode,
     * city, cityCode). Parcel strings carry no names, so swapping two lines on either side
     * silently mixes values up; city would then receive the province code, for example.
     */
    protected MyAreaEntity(Parcel in) {
        province = in.readString();
        provinceCode = in.readString();
        city = in.readString();
        cityCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province);
        dest.writeString(provinceCode);
        dest.writeString(city);
        dest.writeString(cityCode);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * The Parcelable contract requires this field; newArray lets typed arrays of this class be
     * unparcelled.
     */
    public static final Creator<MyAreaEntity> CREATOR = new Creator<MyAreaEntity>() {
        @Override
        public MyAreaEntity createFromParcel(Parcel in) {
            return new MyAreaEntity(in);
        }

        @Override
        public MyAreaEntity[] newArray(int size) {
            return new MyAreaEntity[size];
        }
    };
}
