/*
 * Carries the result of a send as a type code, a phone number, an SMS text and an id, and moves it
 * between components through a Parcel. The Parcel constructor and writeToParcel must keep the same
 * field order, and setType is the only mutator, so every other field comes from the parcel or from
 * outside the class.
 */
package me.tallaro.android.base.entity.enterprise;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the server answers to a sent offer or interview invitation; handed to the result screen
 * as an intent extra, so it is Parcelable.
 */
public class StartOffferSuccessEntity implements Parcelable {
    private int type;
    private String phone;
    private String smsMessage;
    private long id;

    public StartOffferSuccessEntity() {
    }

    /**
     * Reads in the order writeToParcel writes: int type, string phone, string smsMessage, long id;
     * swapping any two would shift every later value.
     */
    protected StartOffferSuccessEntity(Parcel in) {
        type = in.readInt();
        phone = in.readString();
        smsMessage = in.readString();
        id = in.readLong();
    }

    /**
     * Android calls this to rebuild an instance from a parcel and to allocate arrays; newArray
     * leaves every slot null.
     */
    public static final Creator<StartOffferSuccessEntity> CREATOR = new Creator<StartOffferSuccessEntity>() {
        @Override
        public StartOffferSuccessEntity createFromParcel(Parcel in) {
            return new StartOffferSuccessEntity(in);
        }

        @Override
        public StartOffferSuccessEntity[] newArray(int size) {
            return new StartOffferSuccessEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(phone);
        dest.writeString(smsMessage);
        dest.writeLong(id);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public String getSmsMessage() {
        return smsMessage;
    }

    public long getId() {
        return id;
    }
}
