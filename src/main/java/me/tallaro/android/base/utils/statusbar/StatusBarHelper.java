package me.tallaro.android.base.utils.statusbar;

import android.app.Activity;

import me.tallaro.android.secretaries.common.utils.statusbar.RomStatusBarUtil;

/**
 * Dark status bar icons on the vendor ROMs that predate the platform's light status bar: mode 1 is
 * MIUI, mode 2 is Flyme.
 */
public class StatusBarHelper {

    public static boolean setStatusBarMode(Activity activity, int mode) {
        return RomStatusBarUtil.setDarkIcons(activity, mode);
    }
}
