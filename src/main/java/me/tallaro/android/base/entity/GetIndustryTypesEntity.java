/*
 * Holds one industry's name and integer id and passes it between components as a Parcelable.
 */
package me.tallaro.android.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetIndustryTypesEntity implements Parcelable {
    private String industryName;
    private int id;

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public GetIndustryTypesEntity() {
    }

    /**
     * Reads the name, then the id, in the order writeToParcel writes them; changing one order
     * without the other misreads the id.
     */
    protected GetIndustryTypesEntity(Parcel in) {
        industryName = in.readString();
        id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(industryName);
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the platform rebuild single entities and arrays from a Parcel.
     */
    public static final Creator<GetIndustryTypesEntity> CREATOR = new Creator<GetIndustryTypesEntity>() {
        @Override
        public GetIndustryTypesEntity createFromParcel(Parcel in) {
            return new GetIndustryTypesEntity(in);
        }

        @Override
        public GetIndustryTypesEntity[] newArray(int size) {
            return new GetIndustryTypesEntity[size];
        }
    };
}
