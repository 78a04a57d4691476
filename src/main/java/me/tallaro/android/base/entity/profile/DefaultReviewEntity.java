/*
 * Read-only nickname and icon string pair; both stay null until something outside the class sets
 * them.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class DefaultReviewEntity {
    private String nickIcon;
    private String nickName;

    public String getNickIcon() {
        return nickIcon;
    }

    public String getNickName() {
        return nickName;
    }
}
