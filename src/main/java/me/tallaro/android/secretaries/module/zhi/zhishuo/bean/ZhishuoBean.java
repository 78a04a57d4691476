/*
 * Plain data holder for one post, covering text, media, author, place, topic, source link, count,
 * identity and voice, with a getter and setter for each field. No setter validates, trims or
 * copies its input, so null and empty values are stored as given.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.bean;

public class ZhishuoBean {
    private String title;
    private String content;
    private String imageUrl;
    private String avatar;
    private String nickname;
    private String time;
    private String address;
    private String topic;
    private String source;
    private String link;
    /**
     * Primitive, so a count that was never set reads as 0 rather than null.
     */
    private int count;
    /**
     * Kept as a free string, so any value can be stored; nothing here checks it against the other
     * fields.
     */
    private String contentType;
    /**
     * A single string held apart from imageUrl; this class neither splits it nor keeps the two in
     * step.
     */
    private String images;
    /**
     * Latitude and longitude are kept as strings, so no parsing or range check happens here and
     * callers must parse them before use.
     */
    private String lat;
    private String lng;
    /**
     * Stored on its own, with no link to address or the coordinates.
     */
    private String city;
    private String identityName;
    private String identityLogo;
    /**
     * Primitive int, so it reads as 0 when never set, which callers cannot tell apart from an
     * explicit 0.
     */
    private int identityType;
    /**
     * Stored as a string; this class does not check its form.
     */
    private String voice;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public String getIdentityLogo() {
        return identityLogo;
    }

    public void setIdentityLogo(String identityLogo) {
        this.identityLogo = identityLogo;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
