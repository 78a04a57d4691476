/*
 * Holds one address-book row with both contact fields and group fields. It is persisted column by
 * column through AddressBookEntityDao, passed through a Parcel, and can list the rows whose
 * parentId equals its own id. The Parcel constructor and writeToParcel must keep the same field
 * order. The child list is parcelled but has no table column. The phone getter returns a formatted
 * value, so anything reading through getters sees that form.
 */
package me.tallaro.android.secretaries.contact.friends.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.utils.PhoneFormatUtils;

/**
 * 通讯录实体
 */
public class AddressBookEntity implements Parcelable {

    private long id;
    private long userId;
    private long linkmanUserId; //联系人id
    private String linkmanUserPhone; //联系人手机号
    private String linkmanIcon; //联系人头像
    private String remark; //姓名及备注
    private String firstLetter; //搜索首字母
    private long dicussionId; //讨论组id
    private long parentId;  //分组id
    private String groupsName;  //分组名字
    /**
     * Kept as text rather than a boolean; it is stored in a TEXT column and may be null.
     */
    private String isDefaultGroup;  //是否是默认分组
    private long onlineCounts;
    private int personCounts;   //人数
    /**
     * This is not a table column. It is filled by setAddressBookList, by the Parcel constructor,
     * or lazily by getAddressBookList.
     */
    private List<AddressBookEntity> addressBookList;
    /**
     * The DAO uses this constructor when reading a row. It leaves addressBookList null, so the
     * first getter call runs the child query.
     */
    public AddressBookEntity(long id, long userId, long linkmanUserId,
            String linkmanUserPhone, String linkmanIcon, String remark,
            String firstLetter, long dicussionId, long parentId, String groupsName,
            String isDefaultGroup, long onlineCounts, int personCounts) {
        this.id = id;
        this.userId = userId;
        this.linkmanUserId = linkmanUserId;
        this.linkmanUserPhone = linkmanUserPhone;
        this.linkmanIcon = linkmanIcon;
        this.remark = remark;
        this.firstLetter = firstLetter;
        this.dicussionId = dicussionId;
        this.parentId = parentId;
        this.groupsName = groupsName;
        this.isDefaultGroup = isDefaultGroup;
        this.onlineCounts = onlineCounts;
        this.personCounts = personCounts;
    }
    public AddressBookEntity() {
    }


    /**
     * Reads in exactly the order writeToParcel writes. Reordering or adding a field on only one
     * side shifts every later value.
     */
    protected AddressBookEntity(Parcel in) {
        id = in.readLong();
        userId = in.readLong();
        linkmanUserId = in.readLong();
        linkmanUserPhone = in.readString();
        linkmanIcon = in.readString();
        remark = in.readString();
        firstLetter = in.readString();
        dicussionId = in.readLong();
        parentId = in.readLong();
        groupsName = in.readString();
        isDefaultGroup = in.readString();
        onlineCounts = in.readLong();
        personCounts = in.readInt();
        // Each child is rebuilt through CREATOR, so nested lists are read recursively. A list
        // written as null comes back as null.
        addressBookList = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(userId);
        dest.writeLong(linkmanUserId);
        // The raw field is written here, not the formatted getter value.
        dest.writeString(linkmanUserPhone);
        dest.writeString(linkmanIcon);
        dest.writeString(remark);
        dest.writeString(firstLetter);
        dest.writeLong(dicussionId);
        dest.writeLong(parentId);
        dest.writeString(groupsName);
        dest.writeString(isDefaultGroup);
        dest.writeLong(onlineCounts);
        dest.writeInt(personCounts);
        // This must stay last to match the read order in the Parcel constructor.
        dest.writeTypedList(addressBookList);
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors.
        return 0;
    }


    @SuppressWarnings("unused")
    public static final Creator<AddressBookEntity> CREATOR = new Creator<AddressBookEntity>() {
        @Override
        public AddressBookEntity createFromParcel(Parcel in) {
            return new AddressBookEntity(in);
        }

        @Override
        public AddressBookEntity[] newArray(int size) {
            return new AddressBookEntity[size];
        }
    };

    /**
     * Queries the DAO at most once per entity. A non-null result is kept and returned on later
     * calls, even if it is an empty list. A null DAO leaves the field null, so the next call tries
     * again. The query runs synchronously on the calling thread through the app's DaoSession.
     */
    public List<AddressBookEntity> getAddressBookList() {
        if (addressBookList == null) {
            AddressBookEntityDao Dao = SecretariesApp.getInstance().getDaoSession().getAddressBookEntityDao();
            if (Dao != null) {
                // entries whose parentId is this entity's id
                addressBookList = Dao.queryBuilder().where(AddressBookEntityDao.Properties.ParentId.eq(id)).build().list();
            }
        }
        return addressBookList;
    }

    public void setAddressBookList(List<AddressBookEntity> addressBookList) {
        this.addressBookList = addressBookList;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getLinkmanUserId() {
        return linkmanUserId;
    }

    public void setLinkmanUserId(long linkmanUserId) {
        this.linkmanUserId = linkmanUserId;
    }

    public String getLinkmanUserPhone() {
        // Passes the stored number through PhoneFormatUtils.format on every call. The DAO binds
        // this formatted value, not the raw field.
        return PhoneFormatUtils.format(linkmanUserPhone);
    }

    public void setLinkmanUserPhone(String linkmanUserPhone) {
        this.linkmanUserPhone = linkmanUserPhone;
    }

    public String getLinkmanIcon() {
        return linkmanIcon;
    }

    public void setLinkmanIcon(String linkmanIcon) {
        this.linkmanIcon = linkmanIcon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public long getDicussionId() {
        return dicussionId;
    }

    public void setDicussionId(long dicussionId) {
        this.dicussionId = dicussionId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getGroupsName() {
        return groupsName;
    }

    public void setGroupsName(String groupsName) {
        this.groupsName = groupsName;
    }

    public String getIsDefaultGroup() {
        return isDefaultGroup;
    }

    public void setIsDefaultGroup(String isDefaultGroup) {
        this.isDefaultGroup = isDefaultGroup;
    }

    public int getPersonCounts() {
        return personCounts;
    }

    public void setPersonCounts(int personCounts) {
        this.personCounts = personCounts;
    }

    public long getOnlineCounts() {
        return onlineCounts;
    }

    public void setOnlineCounts(long onlineCounts) {
        this.onlineCounts = onlineCounts;
    }

    @Override
    public String toString() {
        // Built from the fields only, so it never triggers the child query. onlineCounts and the
        // child list are not printed.
        return "AddressBookEntity{" +
                "id=" + id +
                ", userId=" + userId +
                ", linkmanUserId=" + linkmanUserId +
                ", linkmanUserPhone='" + linkmanUserPhone + '\'' +
                ", linkmanIcon='" + linkmanIcon + '\'' +
                ", remark='" + remark + '\'' +
                ", firstLetter='" + firstLetter + '\'' +
                ", dicussionId=" + dicussionId +
                ", parentId=" + parentId +
                ", groupsName='" + groupsName + '\'' +
                ", isDefaultGroup='" + isDefaultGroup + '\'' +
                ", personCounts=" + personCounts +
                '}';
    }
}
