/*
 * Switches status bar icons between dark and light on two vendor ROMs by reaching vendor window
 * members through reflection. Both public methods go to apply, which returns true only when the
 * vendor call went through.
 */
package me.tallaro.android.secretaries.common.utils.statusbar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Dark or light status bar icons on vendor ROMs that predate the platform's light status bar:
 * type 1 is MIUI, type 2 is Flyme.
 */
public class RomStatusBarUtil {

    public static boolean setDarkIcons(Activity activity, int type) {
        return apply(activity, type, true);
    }

    public static boolean clearDarkIcons(Activity activity, int type) {
        return apply(activity, type, false);
    }

    private static boolean apply(Activity activity, int type, boolean dark) {
        // The window is fetched outside the try, so the activity must not be null; the exception
        // would not be caught.
        Window window = activity.getWindow();
        try {
            if (type == 1) {
                Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
                Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
                // The second argument is the mask, so only the dark-mode bit is set or cleared and
                // the other extra flags stay.
                setExtraFlags.invoke(window, dark ? flag : 0, flag);
                return true;
            } else if (type == 2) {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // OR sets the bit and AND with its complement clears it, leaving the other vendor
                // bits alone; setAttributes then applies the changed params.
                meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
                window.setAttributes(lp);
                return true;
            }
        } catch (Exception e) {
            // not this vendor's ROM
        }
        // Reached for any type other than 1 or 2, or when reflection fails because the ROM lacks
        // those members.
        return false;
    }
}
