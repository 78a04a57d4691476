/*
 * Holds the full detail of one rating: its text, pictures and voice clip, author name and icon,
 * location parts, two timestamps, the makeCollect and makeFabulous flags, several counters, and
 * two lists of RatingCommentVOsBean, marvellousCommentVOs and ratingCommentVOs. Only
 * fabulousCount, steponCount and collsCount have setters, so a caller can adjust a count in place
 * while every other field stays as it was filled. The lists are returned as the stored references,
 * so adding to or removing from a returned list changes this object.
 */
package me.tallaro.android.base.entity.comments;

import java.util.List;

public class CommentsDetailData {
    private String content;
    private List<me.tallaro.android.base.entity.comments.RatingCommentVOsBean> marvellousCommentVOs;
    private List<me.tallaro.android.base.entity.comments.RatingCommentVOsBean> ratingCommentVOs;
    private boolean makeCollect;
    private boolean makeFabulous;
    private long id;
    private int fabulousCount;
    private int steponCount;
    private int collsCount;
    private String ratingNickIcon;
    private String ratingNickName;
    /**
     * gmtCreate and writeTime are both long timestamps; the class does not convert them, so their
     * unit is whatever the code that filled them used.
     */
    private long gmtCreate;
    private String currentLocation;
    private boolean card;
    private long writeTime;
    private String cityName;
    private String provinceName;
    private String countyName;
    private String address;
    private String ratingPics;
    private String voices;
    /**
     * voicesTime is a float length for the voices clip and defaults to 0.
     */
    private float voicesTime;
    /**
     * commentCount is stored on its own, apart from the lists, so it need not equal their sizes.
     */
    private int commentCount;

    public String getContent() {
        return content;
    }

    public List<me.tallaro.android.base.entity.comments.RatingCommentVOsBean> getMarvellousCommentVOs() {
        return marvellousCommentVOs;
    }

    public List<me.tallaro.android.base.entity.comments.RatingCommentVOsBean> getRatingCommentVOs() {
        return ratingCommentVOs;
    }

    public boolean isMakeCollect() {
        return makeCollect;
    }

    public boolean isMakeFabulous() {
        return makeFabulous;
    }

    public long getId() {
        return id;
    }

    public int getFabulousCount() {
        return fabulousCount;
    }

    /**
     * The value is stored as given, with no range check: calling
     * setFabulousCount(getFabulousCount() - 1) when the count is 0 stores -1.
     */
    public void setFabulousCount(int fabulousCount) {
        this.fabulousCount = fabulousCount;
    }

    public int getSteponCount() {
        return steponCount;
    }

    public void setSteponCount(int steponCount) {
        this.steponCount = steponCount;
    }

    public int getCollsCount() {
        return collsCount;
    }

    public void setCollsCount(int collsCount) {
        this.collsCount = collsCount;
    }

    public String getRatingNickIcon() {
        return ratingNickIcon;
    }

    public String getRatingNickName() {
        return ratingNickName;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public String getCurrentLocation() {
        return currentLocation;
    }

    public boolean isCard() {
        return card;
    }

    public long getWriteTime() {
        return writeTime;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getAddress() {
        return address;
    }

    public String getRatingPics() {
        return ratingPics;
    }

    public String getVoices() {
        return voices;
    }

    public float getVoicesTime() {
        return voicesTime;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
