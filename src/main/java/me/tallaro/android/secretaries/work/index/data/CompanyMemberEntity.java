package me.tallaro.android.secretaries.work.index.data;

/**
 * A first member sent with the company's activation: the name and phone number.
 */
public class CompanyMemberEntity {
    private String name;
    private String phone;

    public CompanyMemberEntity(String name, String phone) {
        this.name = name;
        this.phone = phone;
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
