/*
 * Holds one member's record and implements Android's Parcelable so it can travel between
 * components in a Parcel. writeToParcel flattens every field in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Booleans travel as
 * single bytes, 1 for true and 0 for false. Outside parceling, the class is plain getters and
 * setters with no checks.
 */
package me.tallaro.android.base.entity.enterprise;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberEntity implements Parcelable {

    private String phone;
    private int state;
    private boolean isEvaluate;
    private String jobName;
    private long empUserId;
    private long id;
    private String userName;
    private long entryDate;
    private String companyName;
    private String departmentName;
    private boolean isDirector;
    private boolean isDlete;
    private String uuid;
    private long companyId;
    private long departmentId;
    private boolean isLeader;
    /**
     * Defaults to true only for objects built with the no-argument constructor. An object rebuilt
     * from a Parcel takes whatever byte was written, so this default never overrides a parceled
     * false.
     */
    private boolean isEdit = true;
    private boolean isSelected;

    public MemberEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a field in one method without the other shifts
     * every later read onto the wrong bytes. For example, isSelected, isLeader and isEdit come
     * last in both methods, in that order.
     */
    protected MemberEntity(Parcel in) {
        phone = in.readString();
        state = in.readInt();
        // A byte of 0 means false and any other value means true, matching the 1 or 0 written for
        // each boolean.
        isEvaluate = in.readByte() != 0;
        jobName = in.readString();
        empUserId = in.readLong();
        id = in.readLong();
        userName = in.readString();
        entryDate = in.readLong();
        companyName = in.readString();
        departmentName = in.readString();
        isDirector = in.readByte() != 0;
        isDlete = in.readByte() != 0;
        uuid = in.readString();
        companyId = in.readLong();
        departmentId = in.readLong();
        isSelected = in.readByte() != 0;
        isLeader = in.readByte() != 0;
        isEdit = in.readByte() != 0;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeInt(state);
        dest.writeByte((byte) (isEvaluate ? 1 : 0));
        dest.writeString(jobName);
        dest.writeLong(empUserId);
        dest.writeLong(id);
        dest.writeString(userName);
        dest.writeLong(entryDate);
        dest.writeString(companyName);
        dest.writeString(departmentName);
        dest.writeByte((byte) (isDirector ? 1 : 0));
        dest.writeByte((byte) (isDlete ? 1 : 0));
        dest.writeString(uuid);
        dest.writeLong(companyId);
        dest.writeLong(departmentId);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isLeader ? 1 : 0));
        dest.writeByte((byte) (isEdit ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild objects. createFromParcel delegates to
     * the protected constructor, and newArray only allocates an array of nulls of the requested
     * size.
     */
    public static final Creator<MemberEntity> CREATOR = new Creator<MemberEntity>() {
        @Override
        public MemberEntity createFromParcel(Parcel in) {
            return new MemberEntity(in);
        }

        @Override
        public MemberEntity[] newArray(int size) {
            return new MemberEntity[size];
        }
    };

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(boolean isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public long getEmpUserId() {
        return empUserId;
    }

    public void setEmpUserId(long empUserId) {
        this.empUserId = empUserId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(long entryDate) {
        this.entryDate = entryDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public boolean isDirector() {
        return isDirector;
    }

    public void setDirector(boolean director) {
        isDirector = director;
    }

    public boolean isIsDlete() {
        return isDlete;
    }

    public void setIsDlete(boolean isDlete) {
        this.isDlete = isDlete;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public boolean isLeader() {
        return isLeader;
    }

    public void setLeader(boolean leader) {
        isLeader = leader;
    }


    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
