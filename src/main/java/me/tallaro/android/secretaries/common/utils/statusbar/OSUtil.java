/*
 * Tells which vendor ROM the device runs by checking system properties in a fixed order, where the
 * first match wins: EMUI, then MIUI, then Flyme. A device that has none of those keys but has a
 * build display id containing "Flyme" also counts as Flyme. Every other device gets OTHER_ROM.
 */
package me.tallaro.android.secretaries.common.utils.statusbar;

import android.text.TextUtils;

import java.io.IOException;

public class OSUtil {
    public static ROM_TYPE getRomType() {
        ROM_TYPE type = ROM_TYPE.OTHER_ROM;
        try {
            SystemPropertyReader propReader = SystemPropertyReader.getInstance();
            if (propReader.containsKey("ro.build.version.emui")) {
                type = ROM_TYPE.EMUI_ROM;
            } else if (propReader.containsKey("ro.miui.ui.version.code") || propReader.containsKey("ro.miui.ui.version.name")) {
                type = ROM_TYPE.MIUI_ROM;
            } else if (propReader.containsKey("persist.sys.use.flyme.icon") || propReader.containsKey("ro.meizu.setupwizard.flyme")
                    || propReader.containsKey("ro.flyme.published")) {
                type = ROM_TYPE.FLYME_ROM;
            } else if(propReader.containsKey("ro.build.display.id")) {
                String val = propReader.getProperty("ro.build.display.id");
                if(!TextUtils.isEmpty(val) && val.contains("Flyme")) {
                    type = ROM_TYPE.FLYME_ROM;
                }
            }
        } catch (IOException e) {
            // An IOException returns whatever type was set before it was thrown, which is
            // OTHER_ROM unless a key had already matched.
            e.printStackTrace();
        }
        return type;
    }

    public enum ROM_TYPE {
        MIUI_ROM,
        FLYME_ROM,
        EMUI_ROM,
        OTHER_ROM
    }
}
