package me.tallaro.android.secretaries.work.struct.entity;

/**
 * A contact of the phone's address book, kept in the local table (phone is the key) with its
 * pinyin first letter, list position (tag) and address book version.
 */
public class ContactEntity {

    private int tag;
    private String name;
    private String phone;
    private String firstLetter;
    private int version;

    public ContactEntity() {
    }

    public ContactEntity(int tag, String name, String phone, String firstLetter, int version) {
        this.tag = tag;
        this.name = name;
        this.phone = phone;
        this.firstLetter = firstLetter;
        this.version = version;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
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

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
