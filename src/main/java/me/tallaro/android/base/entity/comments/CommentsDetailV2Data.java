/*
 * Rating detail whose comments come as a list of CommentsEntity in commentDto, alongside the
 * rating's own text, pictures, voice clip and length, author name and icon, location, address and
 * city, two timestamps, the makeCollect and makeFabulous flags, and a commentCount. Every field is
 * read-only here, so the object reflects exactly the data it was filled with.
 */
package me.tallaro.android.base.entity.comments;

import java.util.List;

public class CommentsDetailV2Data {
    /**
     * Returned by reference, so changes to the list that getCommentDto returns show in this
     * object.
     */
    private List<me.tallaro.android.base.entity.comments.CommentsEntity> commentDto;
    private boolean makeCollect;
    private boolean makeFabulous;
    /**
     * commentCount is a separate number and is not derived from commentDto's size.
     */
    private int commentCount;
    private long id;
    private String ratingNickIcon;
    private String ratingNickName;
    private long gmtCreate;
    private String currentLocation;
    private String address;
    private String cityName;
    private long writeTime;
    private String content;
    private String ratingPics;
    private String voices;
    private float voicesTime;

    public List<me.tallaro.android.base.entity.comments.CommentsEntity> getCommentDto() {
        return commentDto;
    }

    public boolean isMakeCollect() {
        return makeCollect;
    }

    public boolean isMakeFabulous() {
        return makeFabulous;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public long getId() {
        return id;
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

    public String getAddress() {
        return address;
    }

    public String getCityName() {
        return cityName;
    }

    public long getWriteTime() {
        return writeTime;
    }

    public String getContent() {
        return content;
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
