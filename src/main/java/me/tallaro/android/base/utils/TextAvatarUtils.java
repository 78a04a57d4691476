package me.tallaro.android.base.utils;

import android.widget.TextView;

/** Shows a name's head text (NameIconUtils) in a round text view. */
public class TextAvatarUtils {

    public static void setAvatarText(TextView textView, String name) {
        textView.setText(NameIconUtils.getIconText(name));
    }
}
