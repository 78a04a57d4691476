/*
 * Holds one enabled flag, readable only through isEnabled().
 */
package me.tallaro.android.secretaries.module.zhi.zhide.status;

public class ZhideStatus {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
