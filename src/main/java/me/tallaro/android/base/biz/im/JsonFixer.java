/*
 * Closes a JSON object string that was cut off, by appending the missing end. It looks only at the
 * first and last characters, not at the structure.
 */
package me.tallaro.android.base.biz.im;

import android.text.TextUtils;

public class JsonFixer {

    public static String fixJsonString(String originalJsonStr) {
        if (TextUtils.isEmpty(originalJsonStr)) {
            return originalJsonStr;
        }
        if (originalJsonStr.endsWith("\"}")) {
            return originalJsonStr;
        }
        if (originalJsonStr.endsWith("\"")) {
            // For example, {"a":"b" becomes {"a":"b"} here, while {"a":"b falls through to the
            // next check and gets "} appended.
            return originalJsonStr + "}";
        }
        if (originalJsonStr.startsWith("{\"") && !originalJsonStr.endsWith("}")) {
            return originalJsonStr + "\"}";
        }
        return originalJsonStr;
    }
}
