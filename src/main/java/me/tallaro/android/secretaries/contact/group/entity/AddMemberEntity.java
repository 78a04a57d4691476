/*
 * Lets a chosen person travel between Android components as a Parcelable, along with a public
 * isSelected flag. The parcel constructor reads id, name, phone and then the flag in the same
 * order writeToParcel writes them. Reordering only one side would scramble the fields.
 */
package me.tallaro.android.secretaries.contact.group.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person being added to a new group or activity: address-book id, name and phone.
 */
public class AddMemberEntity implements Parcelable {

    private String id;
    private String name;
    private String phone;
    /**
     * Public and written into the parcel, so the selection survives parcelling.
     */
    public boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public AddMemberEntity() {
    }

    protected AddMemberEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AddMemberEntity> CREATOR = new Creator<AddMemberEntity>() {
        @Override
        public AddMemberEntity createFromParcel(Parcel in) {
            return new AddMemberEntity(in);
        }

        @Override
        public AddMemberEntity[] newArray(int size) {
            return new AddMemberEntity[size];
        }
    };
}
