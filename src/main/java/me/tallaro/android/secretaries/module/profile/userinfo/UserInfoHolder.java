/*
 * Keeps a reference to one UserInfoEntity, passed in at construction. The reference cannot be
 * replaced afterwards.
 */
package me.tallaro.android.secretaries.module.profile.userinfo;

import me.tallaro.android.base.entity.profile.UserInfoEntity;

/**
 * Description: 只维护 userInfo 状态
 */

public class UserInfoHolder {
    private UserInfoEntity userInfo;

    public UserInfoHolder(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

}
