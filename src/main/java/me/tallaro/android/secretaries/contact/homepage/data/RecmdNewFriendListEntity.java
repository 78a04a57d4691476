/*
 * Plain data object for one recommended person, set and read through its accessors with no checks.
 */
package me.tallaro.android.secretaries.contact.homepage.data;

/**
 * One person recommended as a new friend.
 */
public class RecmdNewFriendListEntity {

    /**
     * A primitive long, so it is 0 until set, while name, icon and content stay null until set.
     */
    private long userId;
    private String name;
    private String icon;
    private String content;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
