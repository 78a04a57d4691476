package me.tallaro.im.entity;

/**
 * A contact's card sent in a chat: the picture, name and phone number of the contact.
 */
public class Card {
    private String logo;
    private String name;
    private String number;
    private int degrade;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getDegrade() {
        return degrade;
    }

    public void setDegrade(int degrade) {
        this.degrade = degrade;
    }
}
