/*
 * Plain data object for one entry of the new-request list; its fields are filled through setters,
 * and nothing here checks that type or state hold any particular value.
 */
package me.tallaro.android.secretaries.contact.homepage.data;

/**
 * One friend, group or company request (type "PERSON", "CROWD" or "COMPANY") with its state.
 */
public class NewFriendListEntity {

    /**
     * A primitive long, so an entry whose id was never set reads as 0 rather than null.
     */
    private long id;
    private String type;
    private String name;
    private String icon;
    private String content;
    private String state;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
