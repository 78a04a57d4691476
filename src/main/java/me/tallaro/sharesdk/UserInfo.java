/*
 * Holds the profile of a signed-in third-party account and carries it through an Android Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order: five strings, then
 * gender and platform as ints, with -1 standing for null. Several getters and setters are aliases
 * that read or write the same name, icon or platform field.
 */
package me.tallaro.sharesdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account a third-party platform signed in with, passed between screens as a Parcelable.
 * The enum ordinals are what the server receives, so their order stays fixed.
 */
public class UserInfo implements Parcelable {

    public enum Gender {
        MALE, FEMALE, UN_KNOWN
    }

    public enum PlatformType {
        QQ, WECHAT, SINA_WEIBO
    }

    private String uid;
    private String userId;
    private String unionId;
    private String userName;
    private String userIcon;
    private Gender gender;
    private PlatformType platformType;

    public UserInfo() {
    }

    /**
     * Rebuilds an instance by reading the fields in exactly the order writeToParcel wrote them, so
     * a change on one side must be mirrored on the other.
     */
    protected UserInfo(Parcel in) {
        uid = in.readString();
        userId = in.readString();
        unionId = in.readString();
        userName = in.readString();
        userIcon = in.readString();
        int g = in.readInt();
        // A stored -1 becomes null; any other value indexes the enum, so 1 gives FEMALE, and
        // reordering the constants changes what earlier parcels decode to.
        gender = g < 0 ? null : Gender.values()[g];
        int p = in.readInt();
        platformType = p < 0 ? null : PlatformType.values()[p];
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /** The platform user id; the union id when no separate user id was set. */
    public String getUserId() {
        // If only unionId was set, both this getter and getUnionId return it; the result is null
        // only when neither id was set.
        return userId != null ? userId : unionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * getNickname, setNickName and setName all share the userName field with getUserName and
     * setUserName.
     */
    public String getNickname() {
        return userName;
    }

    public void setNickName(String nickName) {
        this.userName = nickName;
    }

    public void setName(String name) {
        this.userName = name;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    /**
     * getIcon, setIcon and getAvatar all use the same userIcon field as getUserIcon and
     * setUserIcon.
     */
    public String getIcon() {
        return userIcon;
    }

    public void setIcon(String icon) {
        this.userIcon = icon;
    }

    public String getAvatar() {
        return userIcon;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public PlatformType getPlatformType() {
        return platformType;
    }

    public PlatformType getPlatform() {
        return platformType;
    }

    public void setPlatformType(PlatformType platformType) {
        this.platformType = platformType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(userId);
        dest.writeString(unionId);
        dest.writeString(userName);
        dest.writeString(userIcon);
        // Ordinals start at 0, so -1 can mark a null gender or platform without clashing with a
        // real constant.
        dest.writeInt(gender == null ? -1 : gender.ordinal());
        dest.writeInt(platformType == null ? -1 : platformType.ordinal());
    }

    /**
     * Parcel uses this creator to rebuild single instances and arrays of them on the receiving
     * side.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
