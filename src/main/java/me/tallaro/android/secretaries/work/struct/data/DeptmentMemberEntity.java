/*
 * Holds one department member both as a row of the local greenDAO table and as a Parcelable that
 * can be passed between components. The nine-argument constructor and the setters carry the stored
 * columns. The fields tag, isSelect and isSelected live only in memory and in parcels. Parcel
 * writing and reading walk the same twelve values in the same order, so the two must be changed
 * together.
 */
package me.tallaro.android.secretaries.work.struct.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member of a company department, kept in the local table (id is the key). isSelect/isSelected and tag are the pickers' own state.
 */
public class DeptmentMemberEntity implements Parcelable {
    /**
     * Primary key of the local table; it is a primitive long, so it is never null and defaults to
     * 0.
     */
    private long id;
    private String userId;
    private String icon;
    private String realName;
    private String job;
    private int proportion;
    /**
     * Role code inside the department. isLeader treats 1 as leader and every other value,
     * including the default 0, as non-leader.
     */
    private int departRole;
    private String mobilephone;
    private long departmentId;
    /**
     * The three public fields below are not among the nine columns the DAO stores, so a row read
     * back from the table has them at 0 and false.
     */
    public int tag = 0;
    public boolean isSelect = false;
    public boolean isSelected = false;

    public DeptmentMemberEntity() {
    }

    /**
     * Used by the DAO's readEntity with the columns in table order; the picker fields keep their
     * defaults.
     */
    public DeptmentMemberEntity(long id, String userId, String icon, String realName, String job, int proportion, int departRole, String mobilephone, long departmentId) {
        this.id = id;
        this.userId = userId;
        this.icon = icon;
        this.realName = realName;
        this.job = job;
        this.proportion = proportion;
        this.departRole = departRole;
        this.mobilephone = mobilephone;
        this.departmentId = departmentId;
    }

    /**
     * Reads in exactly the order writeToParcel writes: longs, strings and ints first, then the two
     * flags as single bytes, where any non-zero byte means true.
     */
    protected DeptmentMemberEntity(Parcel in) {
        id = in.readLong();
        userId = in.readString();
        icon = in.readString();
        realName = in.readString();
        job = in.readString();
        proportion = in.readInt();
        departRole = in.readInt();
        mobilephone = in.readString();
        departmentId = in.readLong();
        tag = in.readInt();
        isSelect = in.readByte() != 0;
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(userId);
        dest.writeString(icon);
        dest.writeString(realName);
        dest.writeString(job);
        dest.writeInt(proportion);
        dest.writeInt(departRole);
        dest.writeString(mobilephone);
        dest.writeLong(departmentId);
        dest.writeInt(tag);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Parcelable requires this static field to rebuild single objects and arrays from a Parcel.
     */
    public static final Creator<DeptmentMemberEntity> CREATOR = new Creator<DeptmentMemberEntity>() {
        @Override
        public DeptmentMemberEntity createFromParcel(Parcel in) {
            return new DeptmentMemberEntity(in);
        }

        @Override
        public DeptmentMemberEntity[] newArray(int size) {
            return new DeptmentMemberEntity[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getProportion() {
        return proportion;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    public int getDepartRole() {
        return departRole;
    }

    public void setDepartRole(int departRole) {
        this.departRole = departRole;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    /** Members with departRole 1 lead their department. */
    public boolean isLeader() {
        return departRole == 1;
    }

    /**
     * Reads and writes only isSelect; isSelected has no accessor and is reached through the public
     * field.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
