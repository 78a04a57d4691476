package me.tallaro.android.base.utils;

/** The text of a name's round head picture, as NameIconUtils makes it. */
public class AvatarTextUtils {

    public static String getAvatarText(String name) {
        return NameIconUtils.getIconText(name);
    }
}
