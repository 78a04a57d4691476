/*
 * One blocked contact with blackUserId, the IM id linkmanImId, a user name, an image and a
 * firstLetter; every field is read-only, so the letter is taken as filled, not computed from the
 * name.
 */
package me.tallaro.android.base.entity.contact;

import java.util.List;

public class BlockContactEntity {
    private String userImageSource;
    private String firstLetter;
    private String userName;
    private String linkmanImId;
    private long blackUserId;

    public String getUserImageSource() {
        return userImageSource;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getUserName() {
        return userName;
    }

    public String getLinkmanImId() {
        return linkmanImId;
    }

    public long getBlackUserId() {
        return blackUserId;
    }
}
