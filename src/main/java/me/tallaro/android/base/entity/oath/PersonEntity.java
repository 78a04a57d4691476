/*
 * Describes one contact person (name, phone, avatar URL, user id, a selection flag, an evaluation
 * value and whether the phone can be edited) and implements Parcelable so instances can be passed
 * in a Parcel. writeToParcel and the Parcel constructor must write and read the same seven fields
 * in the same order: name, phone, headUrl, userId, isSelect, isEvaluate, phoneEditable. If the two
 * orders drift apart, values land in the wrong fields or the read fails. Each boolean travels as
 * one byte, 1 for true and 0 for false.
 */
package me.tallaro.android.base.entity.oath;

import android.os.Parcel;
import android.os.Parcelable;

import me.tallaro.android.base.utils.StringUtils;

public class PersonEntity implements Parcelable {

    private String name = ""; //联系人姓名
    private String phone = ""; //手机号码
    private String headUrl = "";
    private long userId; //用户id
    private boolean isSelect;
    /**
     * Kept as a String rather than a boolean; getEvaluation decides which text values count as
     * true.
     */
    private String isEvaluate;
    /**
     * New instances allow phone editing unless setPhoneEditable(false) is called.
     */
    private boolean phoneEditable = true;

    public PersonEntity() {
    }

    protected PersonEntity(Parcel in) {
        name = in.readString();
        phone = in.readString();
        headUrl = in.readString();
        userId = in.readLong();
        // Any nonzero byte reads back as true, which matches the 1 or 0 written in writeToParcel.
        isSelect = in.readByte() != 0;
        isEvaluate = in.readString();
        phoneEditable = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(headUrl);
        dest.writeLong(userId);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(isEvaluate);
        dest.writeByte((byte) (phoneEditable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled contents hold no file descriptors.
        return 0;
    }

    public static final Creator<PersonEntity> CREATOR = new Creator<PersonEntity>() {
        @Override
        public PersonEntity createFromParcel(Parcel in) {
            return new PersonEntity(in);
        }

        @Override
        public PersonEntity[] newArray(int size) {
            return new PersonEntity[size];
        }
    };

    public String getName() {
        return name;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        // Only phone goes through StringUtils.emptyIfNull. The other String getters return the
        // field as stored, which can be null after unparcelling a null string.
        return StringUtils.emptyIfNull(phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isPhoneEditable() {
        return phoneEditable;
    }

    public void setPhoneEditable(boolean phoneEditable) {
        this.phoneEditable = phoneEditable;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * Despite the boolean-style name, this returns the raw string, which may be null.
     */
    public String isEvaluate() {
        return isEvaluate;
    }

    public boolean getEvaluation() {
        // Only the exact strings "1" or "true" give true, so "TRUE", "0" or null give false.
        // Putting the constant first avoids a NullPointerException when the field is null.
        return "1".equals(isEvaluate) || "true".equals(isEvaluate);
    }

    public void setEvaluate(String evaluate) {
        isEvaluate = evaluate;
    }
}
