/*
 * Models one circle item as a mutable bean: author fields, text, a type code, and attachment
 * fields for pictures, a file, videos or an outside link. It also holds eleven anonymous* strings
 * that match CircleRatingEntity, plus favor and detail flags. Favors and comments are both lists
 * of CommentsEntity. Plain strings default to "" so a new or partly filled item reads as empty
 * text rather than null, while the lists and numeric fields keep Java defaults. Unlike
 * CircleRatingEntity, it isn't Parcelable.
 */
package me.tallaro.android.secretaries.secretaries.moments.data;

import java.util.List;

public class CirclesEntity {
    /**
     * Starts null, not as an empty list, so callers must null-check favors and comments before
     * iterating or sizing them.
     */
    private List<CommentsEntity> favors;
    private List<CommentsEntity> comments;
    /**
     * id, circleType and fileSize stay 0 until set, so 0 can't tell an unset value from a real
     * zero.
     */
    private long id;
    /**
     * The "" defaults hold only until a setter is called; setNickName(null) and the like store
     * null as given, after which the getter returns null.
     */
    private String nickName = "";
    private String icon = "";
    private boolean isAnonymous = false;
    private String content = "";
    private int circleType;
    /**
     * pics, videos, outPics and anonymousPics are single strings; the caller has to split out any
     * structure inside them.
     */
    private String pics = "";

    /**
     * fileName, fileUrl, filePdfUrl and fileSize describe one attached file; only fileSize is
     * numeric.
     */
    private String fileName = "";
    private String fileUrl = "";
    private String filePdfUrl = "";
    private long fileSize;

    private String videos = "";

    private String outUrl = "";
    private String outPics = "";
    private String outTitle = "";

    private String timeMark = "";

    private String anonymousType = "";
    private String anonymousDesc = "";
    private String anonymousPics = "";
    private String anonymousTime = "";
    private String anonymousProvinceName = "";
    private String anonymousCityName = "";
    private String anonymousCountyName = "";
    private String anonymousSendAddress = "";
    private String anonymousObject = "";
    private String anonymousTags = "";
    private String anonymousColor = "";

    /**
     * Both flags default to false; isFavor is a separate field from the favors list, so changing
     * one does not update the other.
     */
    private boolean isFavor;
    private boolean seeDetail;

    public String getAnonymousColor() {
        return anonymousColor;
    }

    public void setAnonymousColor(String anonymousColor) {
        this.anonymousColor = anonymousColor;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this item.
     */
    public List<CommentsEntity> getFavors() {
        return favors;
    }

    /**
     * Stores the reference it is given without copying; later edits to the caller's list change
     * this item too.
     */
    public void setFavors(List<CommentsEntity> favors) {
        this.favors = favors;
    }

    public List<CommentsEntity> getComments() {
        return comments;
    }

    public void setComments(List<CommentsEntity> comments) {
        this.comments = comments;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    /**
     * The accessors are isAnonymous() and setAnonymous(), so the bean property is named anonymous
     * while the field is isAnonymous; binding by field and binding by property see different
     * names.
     */
    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCircleType() {
        return circleType;
    }

    public void setCircleType(int circleType) {
        this.circleType = circleType;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFilePdfUrl() {
        return filePdfUrl;
    }

    public void setFilePdfUrl(String filePdfUrl) {
        this.filePdfUrl = filePdfUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public String getOutUrl() {
        return outUrl;
    }

    public void setOutUrl(String outUrl) {
        this.outUrl = outUrl;
    }

    public String getOutPics() {
        return outPics;
    }

    public void setOutPics(String outPics) {
        this.outPics = outPics;
    }

    public String getOutTitle() {
        return outTitle;
    }

    public void setOutTitle(String outTitle) {
        this.outTitle = outTitle;
    }

    public String getTimeMark() {
        return timeMark;
    }

    public void setTimeMark(String timeMark) {
        this.timeMark = timeMark;
    }

    public String getAnonymousType() {
        return anonymousType;
    }

    public void setAnonymousType(String anonymousType) {
        this.anonymousType = anonymousType;
    }

    public String getAnonymousDesc() {
        return anonymousDesc;
    }

    public void setAnonymousDesc(String anonymousDesc) {
        this.anonymousDesc = anonymousDesc;
    }

    public String getAnonymousPics() {
        return anonymousPics;
    }

    public void setAnonymousPics(String anonymousPics) {
        this.anonymousPics = anonymousPics;
    }

    public String getAnonymousTime() {
        return anonymousTime;
    }

    public void setAnonymousTime(String anonymousTime) {
        this.anonymousTime = anonymousTime;
    }

    public String getAnonymousProvinceName() {
        return anonymousProvinceName;
    }

    public void setAnonymousProvinceName(String anonymousProvinceName) {
        this.anonymousProvinceName = anonymousProvinceName;
    }

    public String getAnonymousCityName() {
        return anonymousCityName;
    }

    public void setAnonymousCityName(String anonymousCityName) {
        this.anonymousCityName = anonymousCityName;
    }

    public String getAnonymousCountyName() {
        return anonymousCountyName;
    }

    public void setAnonymousCountyName(String anonymousCountyName) {
        this.anonymousCountyName = anonymousCountyName;
    }

    public String getAnonymousSendAddress() {
        return anonymousSendAddress;
    }

    public void setAnonymousSendAddress(String anonymousSendAddress) {
        this.anonymousSendAddress = anonymousSendAddress;
    }

    public String getAnonymousObject() {
        return anonymousObject;
    }

    public void setAnonymousObject(String anonymousObject) {
        this.anonymousObject = anonymousObject;
    }

    public String getAnonymousTags() {
        return anonymousTags;
    }

    public void setAnonymousTags(String anonymousTags) {
        this.anonymousTags = anonymousTags;
    }

    /**
     * Same naming split as anonymous: the property is favor, the field isFavor.
     */
    public boolean isFavor() {
        return isFavor;
    }

    public void setFavor(boolean favor) {
        isFavor = favor;
    }

    public boolean isSeeDetail() {
        return seeDetail;
    }

    /**
     * seeDetail uses isSeeDetail() and setSeeDetail(), so its field and property names agree.
     */
    public void setSeeDetail(boolean seeDetail) {
        this.seeDetail = seeDetail;
    }
}
