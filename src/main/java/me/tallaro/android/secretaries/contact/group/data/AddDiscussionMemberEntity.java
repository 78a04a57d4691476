package me.tallaro.android.secretaries.contact.group.data;

/**
 * Answer to adding members to a discussion group: the group's new name.
 */
public class AddDiscussionMemberEntity {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
