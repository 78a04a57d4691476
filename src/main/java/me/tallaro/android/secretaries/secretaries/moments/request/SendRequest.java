/*
 * Mutable request payload for posting a circle entry: plain content and media fields, location,
 * and a separate block of anonymous-post fields, paired with constant API name and version
 * strings. Callers fill it through setters that return the same instance, so a request can be
 * built in one chained expression. No setter validates or normalises its value. A null overwrites
 * the previous value, and unset primitives stay at 0 or false. Nothing links the anonymous block
 * to the isAnonymous flag, so callers must set both consistently themselves.
 */
package me.tallaro.android.secretaries.secretaries.moments.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The only supertype is the SDK's IMTOPDataObject interface; the class itself adds no behaviour
 * beyond field access.
 */
public class SendRequest implements IMTOPDataObject {
    /**
     * Both constants are static, so every instance shares them and they are not part of the
     * per-request field set.
     */
    public static final String API_NAME = "me.tallaro.zhime.circle.service.CircleService.send";
    public static final String VERSION = "v1";

    //deviceId
    private String deviceId;
    //内容
    private String content;
    //圈子类别
    private int circleType;
    //图片
    private String pics;
    //文件名称
    private String fileName;
    //文件地址
    private String fileUrl;
    //文件大小
    private String fileSize;
    //视频文件地址
    private String videos;
    //外链地址
    private String outUrl;
    //外链图片地址
    private String outPics;
    //外链标题
    private String outTitle;
    //是否匿名
    private boolean isAnonymous;
    //纬度
    private String lat;
    //经度
    private String lng;
    //地址
    private String sendAddress;

    //匿名id
    private long anonymousId;
    //匿名类型
    private String anonymousType;
    //匿名key
    private String anonymousKey;
    //匿名图片
    private String anonymousPics;
    //匿名发表时间
    private String anonymousTime;
    //纬度
    private String anonymousLat;
    //经度
    private String anonymousLng;
    //省 id
    private String anonymousProvinceId;
    //省名
    private String anonymousProvinceName;
    //市 id
    private String anonymousCityId;
    //市名
    private String anonymousCityName;
    //区 id
    private String anonymousCountyId;
    //区名
    private String anonymousCountyName;
    //发表地址
    private String anonymousSendAddress;
    //匿名对象
    private String anonymousObject;
    //匿名标签
    private String anonymousTags;
    //匿名描述
    private String anonymousDesc;
    //匿名颜色
    private String anonymousColor;

    /**
     * Returns whatever was last set, or null if the setter was never called; the device id is kept
     * as plain text.
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Like every setter here, it stores the argument as given and returns this, which is what
     * allows chains such as new SendRequest().setDeviceId(id).setContent(text).
     */
    public SendRequest setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getContent() {
        return content;
    }

    public SendRequest setContent(String content) {
        this.content = content;
        return this;
    }

    public int getCircleType() {
        return circleType;
    }

    /**
     * Takes a raw int with no range check; an instance that never calls this keeps the default 0.
     */
    public SendRequest setCircleType(int circleType) {
        this.circleType = circleType;
        return this;
    }

    public String getPics() {
        return pics;
    }

    /**
     * Pictures are held as one String rather than a list, so how several pictures are joined into
     * it is up to the caller.
     */
    public SendRequest setPics(String pics) {
        this.pics = pics;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public SendRequest setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public SendRequest setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        return this;
    }

    public String getFileSize() {
        return fileSize;
    }

    /**
     * The size is stored as text, so no numeric check or unit conversion happens here.
     */
    public SendRequest setFileSize(String fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public String getVideos() {
        return videos;
    }

    /**
     * Like pics, video addresses share a single String field.
     */
    public SendRequest setVideos(String videos) {
        this.videos = videos;
        return this;
    }

    public String getOutUrl() {
        return outUrl;
    }

    public SendRequest setOutUrl(String outUrl) {
        this.outUrl = outUrl;
        return this;
    }

    public String getOutPics() {
        return outPics;
    }

    public SendRequest setOutPics(String outPics) {
        this.outPics = outPics;
        return this;
    }

    public String getOutTitle() {
        return outTitle;
    }

    public SendRequest setOutTitle(String outTitle) {
        this.outTitle = outTitle;
        return this;
    }

    /**
     * The getter and setter follow bean naming for a property called anonymous, while the backing
     * field is named isAnonymous; code that reads fields and code that reads bean properties see
     * different names.
     */
    public boolean isAnonymous() {
        return isAnonymous;
    }

    /**
     * Only flips the flag; it neither fills nor clears the anonymous fields below.
     */
    public SendRequest setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
        return this;
    }

    public String getLat() {
        return lat;
    }

    /**
     * Latitude and longitude are kept as Strings, so the caller decides their formatting and
     * precision; nothing here parses them.
     */
    public SendRequest setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public String getLng() {
        return lng;
    }

    public SendRequest setLng(String lng) {
        this.lng = lng;
        return this;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public SendRequest setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
        return this;
    }

    /**
     * A primitive long, so an id that was never set reads as 0 rather than null, unlike the String
     * fields.
     */
    public long getAnonymousId() {
        return anonymousId;
    }

    public SendRequest setAnonymousId(long anonymousId) {
        this.anonymousId = anonymousId;
        return this;
    }

    public String getAnonymousType() {
        return anonymousType;
    }

    public SendRequest setAnonymousType(String anonymousType) {
        this.anonymousType = anonymousType;
        return this;
    }

    public String getAnonymousKey() {
        return anonymousKey;
    }

    public SendRequest setAnonymousKey(String anonymousKey) {
        this.anonymousKey = anonymousKey;
        return this;
    }

    public String getAnonymousPics() {
        return anonymousPics;
    }

    public SendRequest setAnonymousPics(String anonymousPics) {
        this.anonymousPics = anonymousPics;
        return this;
    }

    public String getAnonymousTime() {
        return anonymousTime;
    }

    /**
     * The posting time is free text; no format is imposed here.
     */
    public SendRequest setAnonymousTime(String anonymousTime) {
        this.anonymousTime = anonymousTime;
        return this;
    }

    public String getAnonymousLat() {
        return anonymousLat;
    }

    /**
     * These coordinates are independent of lat and lng; setting one pair does not copy into the
     * other.
     */
    public SendRequest setAnonymousLat(String anonymousLat) {
        this.anonymousLat = anonymousLat;
        return this;
    }

    public String getAnonymousLng() {
        return anonymousLng;
    }

    public SendRequest setAnonymousLng(String anonymousLng) {
        this.anonymousLng = anonymousLng;
        return this;
    }

    public String getAnonymousProvinceId() {
        return anonymousProvinceId;
    }

    /**
     * Province, city and county each come as a separate id and name pair, all Strings; the class
     * does not check that an id matches its name or that the levels agree.
     */
    public SendRequest setAnonymousProvinceId(String anonymousProvinceId) {
        this.anonymousProvinceId = anonymousProvinceId;
        return this;
    }

    public String getAnonymousProvinceName() {
        return anonymousProvinceName;
    }

    public SendRequest setAnonymousProvinceName(String anonymousProvinceName) {
        this.anonymousProvinceName = anonymousProvinceName;
        return this;
    }

    public String getAnonymousCityId() {
        return anonymousCityId;
    }

    public SendRequest setAnonymousCityId(String anonymousCityId) {
        this.anonymousCityId = anonymousCityId;
        return this;
    }

    public String getAnonymousCityName() {
        return anonymousCityName;
    }

    public SendRequest setAnonymousCityName(String anonymousCityName) {
        this.anonymousCityName = anonymousCityName;
        return this;
    }

    public String getAnonymousCountyId() {
        return anonymousCountyId;
    }

    public SendRequest setAnonymousCountyId(String anonymousCountyId) {
        this.anonymousCountyId = anonymousCountyId;
        return this;
    }

    public String getAnonymousCountyName() {
        return anonymousCountyName;
    }

    public SendRequest setAnonymousCountyName(String anonymousCountyName) {
        this.anonymousCountyName = anonymousCountyName;
        return this;
    }

    public String getAnonymousSendAddress() {
        return anonymousSendAddress;
    }

    /**
     * Independent of sendAddress; either can be set without the other.
     */
    public SendRequest setAnonymousSendAddress(String anonymousSendAddress) {
        this.anonymousSendAddress = anonymousSendAddress;
        return this;
    }

    public String getAnonymousObject() {
        return anonymousObject;
    }

    public SendRequest setAnonymousObject(String anonymousObject) {
        this.anonymousObject = anonymousObject;
        return this;
    }

    public String getAnonymousTags() {
        return anonymousTags;
    }

    public SendRequest setAnonymousTags(String anonymousTags) {
        this.anonymousTags = anonymousTags;
        return this;
    }

    public String getAnonymousDesc() {
        return anonymousDesc;
    }

    public SendRequest setAnonymousDesc(String anonymousDesc) {
        this.anonymousDesc = anonymousDesc;
        return this;
    }

    public String getAnonymousColor() {
        return anonymousColor;
    }

    /**
     * The colour is stored as given text; no colour parsing happens here.
     */
    public SendRequest setAnonymousColor(String anonymousColor) {
        this.anonymousColor = anonymousColor;
        return this;
    }
}
