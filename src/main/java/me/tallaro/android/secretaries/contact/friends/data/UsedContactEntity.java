/*
 * Holds a recent contact so it can be passed between Android components as a Parcelable and also
 * stored by UsedContactEntityDao, which reads and writes its four strings through the getters,
 * setters and four-argument constructor. The parcel constructor and writeToParcel must keep the
 * same field order (phone, name, userId, type), or values land in the wrong fields after
 * unparcelling.
 */
package me.tallaro.android.secretaries.contact.friends.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact the user reached recently (phone is the key): name, user id and type.
 */
public class UsedContactEntity implements Parcelable {
    private String phone;
    private String name;
    private String userId;
    private String type;

    /**
     * Leaves all four fields null, to be filled with setters.
     */
    public UsedContactEntity() {
    }

    public UsedContactEntity(String phone, String name, String userId, String type) {
        this.phone = phone;
        this.name = name;
        this.userId = userId;
        this.type = type;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; a null written by
     * writeString comes back as null.
     */
    protected UsedContactEntity(Parcel in) {
        phone = in.readString();
        name = in.readString();
        userId = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(name);
        dest.writeString(userId);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<UsedContactEntity> CREATOR = new Creator<UsedContactEntity>() {
        @Override
        public UsedContactEntity createFromParcel(Parcel in) {
            return new UsedContactEntity(in);
        }

        @Override
        public UsedContactEntity[] newArray(int size) {
            return new UsedContactEntity[size];
        }
    };

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
