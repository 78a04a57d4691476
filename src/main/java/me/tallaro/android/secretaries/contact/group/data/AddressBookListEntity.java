/*
 * Holds one address-book contact row and lets Android pass it between components as a Parcelable.
 * The Parcel constructor, reached through CREATOR, reads the fields back in the same order
 * writeToParcel writes them: tag, isSelect, id, the four strings, then userId, dicussionId and
 * linkmanUserId. tag and isSelect are public mutable fields with no accessors, and both travel
 * through the Parcel with the rest.
 */
package me.tallaro.android.secretaries.contact.group.data;

import android.os.Parcel;
import android.os.Parcelable;

import me.tallaro.android.secretaries.common.utils.PhoneFormatUtils;

public class AddressBookListEntity implements Parcelable {

    public  int tag=0;
    public boolean isSelect = false;

    private long id;
    private String linkmanUserPhone;
    private String remark;
    /**
     * Starts as an empty string rather than null, so a fresh entity can be read without a null
     * check until someone sets it to null.
     */
    private String firstLetter="";
    private String linkmanIcon;
    private long userId;
    private long dicussionId;
    private long linkmanUserId;

    public AddressBookListEntity() {
    }

    /**
     * Any field added, removed or reordered here must change in writeToParcel the same way. Parcel
     * values carry no names, so a mismatch shifts every later read.
     */
    protected AddressBookListEntity(Parcel in) {
       tag = in.readInt();
        // Booleans travel as a byte. writeToParcel sends 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        isSelect = in.readByte() != 0;
        id = in.readLong();
        linkmanUserPhone = in.readString();
        remark = in.readString();
        firstLetter = in.readString();
        linkmanIcon = in.readString();
        userId = in.readLong();
        dicussionId = in.readLong();
        linkmanUserId = in.readLong();
    }


    public long getDicussionId() {
        return dicussionId;
    }

    public void setDicussionId(long dicussionId) {
        this.dicussionId = dicussionId;
    }

    public static final Creator<AddressBookListEntity> CREATOR = new Creator<AddressBookListEntity>() {
        @Override
        public AddressBookListEntity createFromParcel(Parcel in) {
            return new AddressBookListEntity(in);
        }

        @Override
        public AddressBookListEntity[] newArray(int size) {
            return new AddressBookListEntity[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns the stored number passed through PhoneFormatUtils.format, while writeToParcel writes
     * the stored value as it was set.
     */
    public String getLinkmanUserPhone() {
        return PhoneFormatUtils.format(linkmanUserPhone);
    }

    public void setLinkmanUserPhone(String linkmanUserPhone) {
        this.linkmanUserPhone = linkmanUserPhone;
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

    public String getLinkmanIcon() {
        return linkmanIcon;
    }

    public void setLinkmanIcon(String linkmanIcon) {
        this.linkmanIcon = linkmanIcon;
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



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tag);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeLong(id);
        dest.writeString(linkmanUserPhone);
        dest.writeString(remark);
        dest.writeString(firstLetter);
        dest.writeString(linkmanIcon);
        dest.writeLong(userId);
        dest.writeLong(dicussionId);
        dest.writeLong(linkmanUserId);
    }
}
