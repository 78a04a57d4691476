/*
 * Holds a display flag with a name, a logo and an int realNameType, all through getters only. The
 * flag defaults to false if never assigned.
 */
package me.tallaro.android.base.entity.zhi.zhiqu;

import java.util.List;

public class PrivacySettingEntity {
    private boolean display;
    private String logo;
    private int realNameType;
    private String name;

    public boolean isDisplay() {
        return display;
    }

    public String getLogo() {
        return logo;
    }

    public int getRealNameType() {
        return realNameType;
    }

    public String getName() {
        return name;
    }
}
