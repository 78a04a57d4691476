/*
 * Holds a user's name, phone, logo and letter string, each read-only through a getter.
 */
package me.tallaro.android.base.entity.zhi.zhiqu;

import java.util.List;

public class ActivityUserEntity {
    private String letter;
    private String phone;
    private String logo;
    private String name;

    public String getLetter() {
        return letter;
    }

    public String getPhone() {
        return phone;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }
}
