package me.tallaro.android.base.biz.contact;

/**
 * 手机通讯录中的一个联系人
 */
public class ContactEntity {
    private String name;
    private String phone;
    private int friendsType;
    private String firstLetter;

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

    public int getFriendsType() {
        return friendsType;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
