/*
 * Holds one member or applicant and implements Parcelable, so it can be passed to another screen
 * in an Intent. writeToParcel and the Parcel constructor handle the seven fields in one fixed
 * order, id, userId, nickName, mobilephone, icon, companyName, agreeType, and must stay in step,
 * since a Parcel is read back by position; a new field has to be added at the same place in both.
 */
package me.tallaro.android.secretaries.work.global.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A company member or applicant as the member lists show it; passed to the detail screen as a
 * Parcelable. agreeType: 0, 1 or 2, the state of the application.
 */
public class MenberDetailEntity implements Parcelable {
    private long id;
    private long userId;
    private String nickName;
    private String mobilephone;
    private String icon;
    private String companyName;
    /**
     * agreeType starts at 0 on a new instance, so an unset value cannot be told apart from state
     * 0.
     */
    private int agreeType;

    public MenberDetailEntity() {
    }

    protected MenberDetailEntity(Parcel in) {
        id = in.readLong();
        userId = in.readLong();
        nickName = in.readString();
        mobilephone = in.readString();
        icon = in.readString();
        companyName = in.readString();
        // Each read must use the same type as its write, readInt here for writeInt; a mismatch
        // reads the wrong bytes.
        agreeType = in.readInt();
    }

    public static final Creator<MenberDetailEntity> CREATOR = new Creator<MenberDetailEntity>() {
        @Override
        public MenberDetailEntity createFromParcel(Parcel in) {
            return new MenberDetailEntity(in);
        }

        @Override
        public MenberDetailEntity[] newArray(int size) {
            return new MenberDetailEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(userId);
        dest.writeString(nickName);
        dest.writeString(mobilephone);
        dest.writeString(icon);
        dest.writeString(companyName);
        dest.writeInt(agreeType);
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getAgreeType() {
        return agreeType;
    }

    public void setAgreeType(int agreeType) {
        this.agreeType = agreeType;
    }
}
