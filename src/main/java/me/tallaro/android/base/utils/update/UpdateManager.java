/*
 * Decides whether the server's version is newer than the installed one. The caller builds it with
 * the server's GetVersionDTO and then asks hasNewVersion. That method reads the installed version
 * name from the package manager and compares the two names number by number.
 */
package me.tallaro.android.base.utils.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 比较已安装版本与服务端版本
 */
public class UpdateManager {
    private final Context context;
    private final GetVersionDTO version;

    private UpdateManager(Context context, GetVersionDTO version) {
        this.context = context;
        this.version = version;
    }

    public static UpdateManager getInstance(Context context, GetVersionDTO version) {
        return new UpdateManager(context, version);
    }

    /**
     * 服务端版本号（如 1.2.10）按段比较大于已安装的版本名时为 true
     */
    public boolean hasNewVersion() {
        // With no server version there is nothing to compare, so there is never an update.
        if (version == null || TextUtils.isEmpty(version.getAppVersion())) {
            return false;
        }
        String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        // An installed app with no version name always counts as out of date.
        if (TextUtils.isEmpty(installed)) {
            return true;
        }
        String[] remote = version.getAppVersion().trim().split("\\.");
        String[] local = installed.trim().split("\\.");
        // Missing segments count as 0, so "1.2" and "1.2.0" are equal (false). For "1.2.10"
        // against "1.2.9" the third segment gives 10 > 9, so the result is true.
        for (int i = 0; i < Math.max(remote.length, local.length); i++) {
            int r = i < remote.length ? parse(remote[i]) : 0;
            int l = i < local.length ? parse(local[i]) : 0;
            if (r != l) {
                return r > l;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            // Non-digits are removed first, so "3-beta" reads as 3. An all-letter segment becomes
            // "", which fails to parse and counts as 0, as does a number too large for an int.
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
