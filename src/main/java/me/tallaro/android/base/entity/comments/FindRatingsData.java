/*
 * One rating as a list entry: author name and icon, a shortTime text, content, pictures, a voice
 * clip and its length, province, city and county names, a range string, an advice flag with a url,
 * counts for fabulous, stepon and comments, and flags such as makeFabulous, makeStepon and
 * makeOneself. Only closeRating, fabulousCount and makeFabulous have setters, so a caller can flip
 * a like and adjust its count, or close the rating, in place. steponCount and makeStepon stay as
 * filled.
 */
package me.tallaro.android.base.entity.comments;

import java.util.List;

public class FindRatingsData {
    private boolean advice;
    private String url;
    private long id;
    private String voices;
    private boolean closeRating;
    private String ratingNickIcon;
    private String ratingNickName;
    private String shortTime;
    private int fabulousCount;
    private boolean makeFabulous;
    private String ratingPics;
    private String content;
    private int commentCount;
    private float voicesTime;
    private boolean rantingType;
    private boolean card;
    private boolean makeOneself;
    private String range;
    private String provinceName;
    private String cityName;
    private String countyName;
    private int steponCount;
    private boolean makeStepon;

    public boolean isAdvice() {
        return advice;
    }

    public String getUrl() {
        return url;
    }

    public long getId() {
        return id;
    }

    public String getVoices() {
        return voices;
    }

    public boolean isCloseRating() {
        return closeRating;
    }

    public void setCloseRating(boolean closeRating) {
        this.closeRating = closeRating;
    }

    public String getRatingNickIcon() {
        return ratingNickIcon;
    }

    public String getRatingNickName() {
        return ratingNickName;
    }

    public String getShortTime() {
        return shortTime;
    }

    public int getFabulousCount() {
        return fabulousCount;
    }

    /**
     * fabulousCount and makeFabulous are separate fields with separate setters and nothing ties
     * them together, so a caller changing one must set the other itself, for example
     * setMakeFabulous(true) together with setFabulousCount(3 + 1).
     */
    public void setFabulousCount(int fabulousCount) {
        this.fabulousCount = fabulousCount;
    }

    public boolean isMakeFabulous() {
        return makeFabulous;
    }

    public void setMakeFabulous(boolean makeFabulous) {
        this.makeFabulous = makeFabulous;
    }

    public String getRatingPics() {
        return ratingPics;
    }

    public String getContent() {
        return content;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public float getVoicesTime() {
        return voicesTime;
    }

    public boolean isRantingType() {
        return rantingType;
    }

    public boolean isCard() {
        return card;
    }

    public boolean isMakeOneself() {
        return makeOneself;
    }

    public String getRange() {
        return range;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public int getSteponCount() {
        return steponCount;
    }

    public boolean isMakeStepon() {
        return makeStepon;
    }
}
