/*
 * Parcelable holder of one manager's id and names together with the picker's selection state,
 * written and read in one fixed field order so it can be passed through a Parcel.
 */
package me.tallaro.android.secretaries.base.h5.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A company manager offered by the manager picker. isSelect and tag are the picker's own state.
 */
public class LeaderMembersEntity implements Parcelable {

    private long userId;
    private String realName;
    private String departmentName;
    private String companyName;
    /**
     * tag and isSelect are public and parcelled with the other fields, so a list passed back from
     * the picker keeps which entries were selected.
     */
    public int tag = 0;
    public boolean isSelect = false;

    public LeaderMembersEntity() {
    }

    /**
     * Reads a long, three strings, an int, then a byte, in exactly the order writeToParcel writes
     * them. Any change must be made in both places.
     */
    protected LeaderMembersEntity(Parcel in) {
        userId = in.readLong();
        realName = in.readString();
        departmentName = in.readString();
        companyName = in.readString();
        tag = in.readInt();
        // Any nonzero byte reads as true, while writeToParcel only ever writes 1 or 0.
        isSelect = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(realName);
        dest.writeString(departmentName);
        dest.writeString(companyName);
        dest.writeInt(tag);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static creator required by the Parcelable contract, used to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<LeaderMembersEntity> CREATOR = new Creator<LeaderMembersEntity>() {
        @Override
        public LeaderMembersEntity createFromParcel(Parcel in) {
            return new LeaderMembersEntity(in);
        }

        @Override
        public LeaderMembersEntity[] newArray(int size) {
            return new LeaderMembersEntity[size];
        }
    };

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
