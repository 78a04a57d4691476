package me.tallaro.android.secretaries.work.struct.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.tallaro.android.secretaries.contact.friends.data.DaoSession;

/**
 * A company department, kept in the local table (id is the key), with its level and parent; memberEntities
 * are its members of the local member table (read on first use, as a to-many relation by departmentId)
 * unless a screen sets them; tag is the screens' own, not stored.
 */
public class DeptmentListEntity implements Parcelable {
    private long id;
    private String departmentName;
    private int level;
    private long parentId;
    private List<DeptmentMemberEntity> memberEntities;
    public int tag = 0;
    private transient DaoSession daoSession;
    public boolean isSelected = false;

    public DeptmentListEntity() {
    }

    public DeptmentListEntity(long id, String departmentName, int level, long parentId) {
        this.id = id;
        this.departmentName = departmentName;
        this.level = level;
        this.parentId = parentId;
    }

    protected DeptmentListEntity(Parcel in) {
        id = in.readLong();
        departmentName = in.readString();
        level = in.readInt();
        parentId = in.readLong();
        memberEntities = in.createTypedArrayList(DeptmentMemberEntity.CREATOR);
        tag = in.readInt();
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(departmentName);
        dest.writeInt(level);
        dest.writeLong(parentId);
        dest.writeTypedList(memberEntities);
        dest.writeInt(tag);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeptmentListEntity> CREATOR = new Creator<DeptmentListEntity>() {
        @Override
        public DeptmentListEntity createFromParcel(Parcel in) {
            return new DeptmentListEntity(in);
        }

        @Override
        public DeptmentListEntity[] newArray(int size) {
            return new DeptmentListEntity[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public List<DeptmentMemberEntity> getMemberEntities() {
        if (memberEntities == null && daoSession != null) {
            memberEntities = daoSession.getDeptmentMemberEntityDao().queryBuilder()
                    .where(DeptmentMemberEntityDao.Properties.DepartmentId.eq(id)).list();
        }
        return memberEntities;
    }

    /** Set by the DAO on the entities it loads, so that the members can be read. */
    void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public void setMemberEntities(List<DeptmentMemberEntity> memberEntities) {
        this.memberEntities = memberEntities;
    }
}
