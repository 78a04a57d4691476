/*
 * Holds one city entry with name, id, data type, code and alpha string, and passes it as a
 * Parcelable. Only name and id have getters; the other three are set from outside and carried
 * through parcels.
 */
package me.tallaro.android.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SelectCityEntity implements Parcelable {
    private String name;
    private long id;
    private int dataType;
    private int code;
    private String alpha;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public SelectCityEntity() {
    }

    /**
     * Reads name, id, dataType, code, alpha in the same order writeToParcel writes them, so the
     * three fields without getters still survive a parcel round trip.
     */
    protected SelectCityEntity(Parcel in) {
        name = in.readString();
        id = in.readLong();
        dataType = in.readInt();
        code = in.readInt();
        alpha = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(id);
        dest.writeInt(dataType);
        dest.writeInt(code);
        dest.writeString(alpha);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectCityEntity> CREATOR = new Creator<SelectCityEntity>() {
        @Override
        public SelectCityEntity createFromParcel(Parcel in) {
            return new SelectCityEntity(in);
        }

        @Override
        public SelectCityEntity[] newArray(int size) {
            return new SelectCityEntity[size];
        }
    };
}
