/*
 * Carries one address-book contact between screens as a Parcelable, with getters and setters for
 * each field plus a public tag and isSelect for list use. The constructor takes every field except
 * isSelect, which starts false.
 */
package me.tallaro.android.secretaries.work.struct.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact of the phone's address book, kept in the local table (phone is the key) with its
 * pinyin first letter, list position (tag) and address book version.
 */
public class ContactEntity implements Parcelable {

    /**
     * tag is public and also has a getter and setter; all of them reach the same field.
     */
    public int tag;
    /**
     * Selection flag with no accessor and no constructor argument; it is reached only through the
     * public field and survives a parcel round trip.
     */
    public boolean isSelect;
    private String name;
    private String phone;
    private String firstLetter;
    private int version;

    public ContactEntity() {
    }

    public ContactEntity(int tag, String name, String phone, String firstLetter, int version) {
        this.tag = tag;
        this.name = name;
        this.phone = phone;
        this.firstLetter = firstLetter;
        this.version = version;
    }

    /**
     * Reads in the same order writeToParcel writes: tag, flag byte, the three strings, then
     * version. This order differs from the constructor's argument order, so keep the parcel pair
     * matched.
     */
    protected ContactEntity(Parcel in) {
        tag = in.readInt();
        isSelect = in.readByte() != 0;
        name = in.readString();
        phone = in.readString();
        firstLetter = in.readString();
        version = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tag);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(firstLetter);
        dest.writeInt(version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this field to rebuild single contacts and arrays of them.
     */
    public static final Creator<ContactEntity> CREATOR = new Creator<ContactEntity>() {
        @Override
        public ContactEntity createFromParcel(Parcel in) {
            return new ContactEntity(in);
        }

        @Override
        public ContactEntity[] newArray(int size) {
            return new ContactEntity[size];
        }
    };

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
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

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
