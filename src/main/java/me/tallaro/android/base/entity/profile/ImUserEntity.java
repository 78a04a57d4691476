/*
 * Read-only userid and password pair; neither is assigned anywhere in this class.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class ImUserEntity {
    private String userid;
    private String password;

    public String getUserid() {
        return userid;
    }

    public String getPassword() {
        return password;
    }
}
