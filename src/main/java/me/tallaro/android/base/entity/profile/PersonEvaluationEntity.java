/*
 * Carries one evaluation record: the score and comment, the evaluator's name, id and avatar, a
 * second user's id, name and avatar, the linked treaty's id and title, a start and end time, and
 * display, complaint and delete state. It implements Parcelable, and its only constructor is
 * protected and reads from a Parcel, so code outside the package gets instances through CREATOR.
 * writeToParcel and that constructor handle all 22 fields in one shared order that differs from
 * the order the fields are declared in. Any field added, removed or reordered in one of them must
 * change in the other the same way.
 */
package me.tallaro.android.base.entity.profile;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonEvaluationEntity implements Parcelable {
    private boolean isComplain;
    /**
     * Raw long values with no unit conversion or formatting here; the same holds for startTime and
     * endTime.
     */
    private long gmtModified;
    private long gmtCreate;
    /**
     * Float with no range check.
     */
    private float scoreValue; // 分数
    private String comment; // 评价内容
    private String meUserName; // 评价者名字
    private String headUrl;
    private String meHeadUrl;
    private long startTime;
    private long endTime;
    private long id;
    /**
     * The "me" fields (meUserId, meUserName, meHeadUrl) are separate from userId, userName and
     * headUrl, and each set has its own accessors.
     */
    private long meUserId;
    private long scoreItemId;
    private long userId;
    /**
     * This one field has two accessor pairs, isIsDelete/setIsDelete and isDelete/setDelete, which
     * read and write the same value.
     */
    private boolean isDelete;
    private String userName;
    private String scoretitle;
    private boolean display;// 是否展示
    /**
     * A plain int that this class does not interpret; it is 0 until it is set or read from a
     * Parcel.
     */
    private int complainStatus; //申诉状态
    private String complainAuditeContent;
    private long treatyInfoId;
    private String treatyTitle;

    /**
     * The reads must follow writeToParcel exactly. For example, if treatyTitle were read before
     * treatyInfoId, the long would be read where a string was written and every later field would
     * shift.
     */
    protected PersonEvaluationEntity(Parcel in) {
        gmtModified = in.readLong();
        gmtCreate = in.readLong();
        treatyInfoId = in.readLong();
        treatyTitle = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        scoreValue = in.readFloat();
        // Each boolean is one byte, and any nonzero value counts as true. isComplain and isDelete
        // below work the same way.
        display = in.readByte() != 0;
        isComplain = in.readByte() != 0;
        complainStatus = in.readInt();
        complainAuditeContent = in.readString();
        meUserName = in.readString();
        scoretitle = in.readString();
        meHeadUrl = in.readString();
        meUserId = in.readLong();
        isDelete = in.readByte() != 0;
        id = in.readLong();
        userId = in.readLong();
        userName = in.readString();
        scoreItemId = in.readLong();
        headUrl = in.readString();
        comment = in.readString();
    }

    public boolean isComplain() {
        return isComplain;
    }

    public void setComplain(boolean complain) {
        isComplain = complain;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getTreatyInfoId() {
        return treatyInfoId;
    }

    public void setTreatyInfoId(long treatyInfoId) {
        this.treatyInfoId = treatyInfoId;
    }

    public float getScoreValue() {
        return scoreValue;
    }

    public void setScoreValue(float scoreValue) {
        this.scoreValue = scoreValue;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public String getMeUserName() {
        return meUserName;
    }

    public void setMeUserName(String meUserName) {
        this.meUserName = meUserName;
    }

    public String getScoretitle() {
        return scoretitle;
    }

    public void setScoretitle(String scoretitle) {
        this.scoretitle = scoretitle;
    }

    public String getMeHeadUrl() {
        return meHeadUrl;
    }

    public void setMeHeadUrl(String meHeadUrl) {
        this.meHeadUrl = meHeadUrl;
    }

    public long getMeUserId() {
        return meUserId;
    }

    public void setMeUserId(long meUserId) {
        this.meUserId = meUserId;
    }

    /**
     * Returns the same field as isDelete(). Either accessor can be used, and both stay consistent.
     */
    public boolean isIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean delete) {
        isDelete = delete;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getScoreItemId() {
        return scoreItemId;
    }

    public void setScoreItemId(long scoreItemId) {
        this.scoreItemId = scoreItemId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTreatyTitle() {
        return treatyTitle;
    }

    public void setTreatyTitle(String treatyTitle) {
        this.treatyTitle = treatyTitle;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Same value as isIsDelete(); setDelete and setIsDelete are interchangeable.
     */
    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public int getComplainStatus() {
        return complainStatus;
    }

    public void setComplainStatus(int complainStatus) {
        this.complainStatus = complainStatus;
    }

    public String getComplainAuditeContent() {
        return complainAuditeContent;
    }

    public void setComplainAuditeContent(String complainAuditeContent) {
        this.complainAuditeContent = complainAuditeContent;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the Parcel layout that the constructor reads back: 22 values,
        // made of ten longs, one float, three booleans as bytes, one int and seven strings.
        dest.writeLong(gmtModified);
        dest.writeLong(gmtCreate);
        dest.writeLong(treatyInfoId);
        dest.writeString(treatyTitle);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeFloat(scoreValue);
        dest.writeByte((byte) (display ? 1 : 0));
        dest.writeByte((byte) (isComplain ? 1 : 0));
        dest.writeInt(complainStatus);
        dest.writeString(complainAuditeContent);
        dest.writeString(meUserName);
        dest.writeString(scoretitle);
        dest.writeString(meHeadUrl);
        dest.writeLong(meUserId);
        dest.writeByte((byte) (isDelete ? 1 : 0));
        dest.writeLong(id);
        dest.writeLong(userId);
        dest.writeString(userName);
        dest.writeLong(scoreItemId);
        dest.writeString(headUrl);
        dest.writeString(comment);
    }

    /**
     * Parcelable requires a public static field named CREATOR, which is found by that name when an
     * instance is rebuilt from a Parcel.
     */
    public static final Creator<PersonEvaluationEntity> CREATOR = new Creator<PersonEvaluationEntity>() {
        @Override
        public PersonEvaluationEntity createFromParcel(Parcel in) {
            return new PersonEvaluationEntity(in);
        }

        @Override
        public PersonEvaluationEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size for the caller to fill.
            return new PersonEvaluationEntity[size];
        }
    };
}
