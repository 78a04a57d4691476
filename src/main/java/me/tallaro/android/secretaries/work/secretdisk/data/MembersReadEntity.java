/*
 * Holds one member's entry in the read statistics (sender id, image, read flag and name) and is
 * parcelled so it can travel inside ReadStatisticsEntity.
 */
package me.tallaro.android.secretaries.work.secretdisk.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MembersReadEntity implements Parcelable {
    private long sendUserId;
    private String sendUserImage;
    private int isRead;
    private String sendUserName;

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public long getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(long sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserImage() {
        return sendUserImage;
    }

    public void setSendUserImage(String sendUserImage) {
        this.sendUserImage = sendUserImage;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public MembersReadEntity() {
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Written as long, string, int, string; the Parcel constructor reads them back in that same
     * order, so any change must be made in both places.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.sendUserId);
        dest.writeString(this.sendUserImage);
        dest.writeInt(this.isRead);
        dest.writeString(this.sendUserName);
    }

    protected MembersReadEntity(Parcel in) {
        this.sendUserId = in.readLong();
        this.sendUserImage = in.readString();
        this.isRead = in.readInt();
        this.sendUserName = in.readString();
    }

    /**
     * ReadStatisticsEntity uses this through createTypedArrayList to rebuild each member in its
     * two lists.
     */
    public static final Creator<MembersReadEntity> CREATOR = new Creator<MembersReadEntity>() {
        @Override public MembersReadEntity createFromParcel(Parcel source) {
            return new MembersReadEntity(source);
        }

        @Override public MembersReadEntity[] newArray(int size) {
            return new MembersReadEntity[size];
        }
    };
}
