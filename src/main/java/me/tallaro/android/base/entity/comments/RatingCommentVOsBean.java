/*
 * One comment on a rating, with author data under two name pairs (userName with userIcon,
 * ratingNickName with ratingNickIcon), plus content, pictures, a voice clip and its length, an
 * address, a shortTime text, a fabulous count and flag, and replies as RatingReplysBean items.
 * Only fabulousCount can be changed; makeFabulous has no setter, so through this class a caller
 * can change the count but not the flag.
 */
package me.tallaro.android.base.entity.comments;

import java.util.List;

public class RatingCommentVOsBean {
    private long id;
    private List<me.tallaro.android.base.entity.comments.RatingReplysBean> ratingReplys;
    /**
     * fabulousCount is a long here, while CommentsDetailData and FindRatingsData keep it as an
     * int.
     */
    private long fabulousCount;
    private String userIcon;
    private String userName;
    private String address;
    private String shortTime;
    private boolean makeFabulous;
    private String content;
    private long userId;
    private String ratingNickIcon;
    private String ratingNickName;
    private String ratingPics;
    private String voices;
    private float voicesTime;

    public long getId() {
        return id;
    }

    public List<me.tallaro.android.base.entity.comments.RatingReplysBean> getRatingReplys() {
        return ratingReplys;
    }

    public long getFabulousCount() {
        return fabulousCount;
    }

    public void setFabulousCount(long fabulousCount) {
        this.fabulousCount = fabulousCount;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public String getAddress() {
        return address;
    }

    public String getShortTime() {
        return shortTime;
    }

    public boolean isMakeFabulous() {
        return makeFabulous;
    }

    public String getContent() {
        return content;
    }

    public long getUserId() {
        return userId;
    }

    public String getRatingNickIcon() {
        return ratingNickIcon;
    }

    public String getRatingNickName() {
        return ratingNickName;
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
}
