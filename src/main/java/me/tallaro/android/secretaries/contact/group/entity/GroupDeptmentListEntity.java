/*
 * Carries one department for group selection: its id, name, level, parent id, selection flag and
 * member list, plus section letters and a letter-to-index map. Android can pass it between
 * components as a Parcelable. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them: sections, id, name, level, parent id, selected flag, members.
 */
package me.tallaro.android.secretaries.contact.group.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.base.h5.entity.DeptmentMemberDTO;

public class GroupDeptmentListEntity implements Parcelable {

    private long id;
    private String departmentName;
    private int level;
    private long parentId;
    public boolean isSelected;
    private List<DeptmentMemberDTO> memberEntities;
    public List<String> allSections;
    /**
     * allCountMap is never written to or read from the parcel, so a copy rebuilt from a Parcel
     * holds null here.
     */
    public Map<String, Integer> allCountMap;

    public GroupDeptmentListEntity() {

    }

    /**
     * Reads back in the same order writeToParcel wrote; reordering either side shifts every later
     * value into the wrong field. isSelected comes back true for any non-zero byte.
     */
    protected GroupDeptmentListEntity(Parcel in) {
        allSections = in.createStringArrayList();
        id = in.readLong();
        departmentName = in.readString();
        level = in.readInt();
        parentId = in.readLong();
        isSelected = in.readByte() != 0;
        memberEntities = in.createTypedArrayList(DeptmentMemberDTO.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(allSections);
        dest.writeLong(id);
        dest.writeString(departmentName);
        dest.writeInt(level);
        dest.writeLong(parentId);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        // Members are written with DeptmentMemberDTO's own writer, so reading them needs
        // DeptmentMemberDTO.CREATOR as the constructor uses; a null list is read back as null.
        dest.writeTypedList(memberEntities);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupDeptmentListEntity> CREATOR = new Creator<GroupDeptmentListEntity>() {
        @Override
        public GroupDeptmentListEntity createFromParcel(Parcel in) {
            return new GroupDeptmentListEntity(in);
        }

        @Override
        public GroupDeptmentListEntity[] newArray(int size) {
            return new GroupDeptmentListEntity[size];
        }
    };

    public List<DeptmentMemberDTO> getMemberEntities() {
        return memberEntities;
    }

    public void setMemberEntities(List<DeptmentMemberDTO> memberEntities) {
        this.memberEntities = memberEntities;
    }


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
}
