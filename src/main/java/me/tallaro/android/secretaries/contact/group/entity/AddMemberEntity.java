package me.tallaro.android.secretaries.contact.group.entity;

/**
 * A person being added to a new group or activity: address-book id, name and phone.
 */
public class AddMemberEntity {

    private String id;
    private String name;
    private String phone;
    public boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
