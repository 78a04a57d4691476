/*
 * Carries one address as five strings (province, city, county, detail, remark) and passes it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, because a Parcel is read back by position, with no field names.
 */
package me.tallaro.android.secretaries.secretaries.moments.common;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressEntity implements Parcelable {
    private String provinceName;
    private String cityName;
    private String countyName;
    private String detailAddress;
    private String remark;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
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

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; adding or moving a field
     * in one without the other shifts every later value.
     */
    protected AddressEntity(Parcel in) {
        provinceName = in.readString();
        cityName = in.readString();
        countyName = in.readString();
        detailAddress = in.readString();
        remark = in.readString();
    }

    /**
     * Leaves all five fields null; writeString and readString carry null through, so an empty
     * instance round-trips unchanged.
     */
    public AddressEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(countyName);
        dest.writeString(detailAddress);
        dest.writeString(remark);
    }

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
}
