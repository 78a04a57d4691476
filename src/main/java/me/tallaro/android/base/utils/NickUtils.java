package me.tallaro.android.base.utils;

/** The text of a nickname's round head picture, as NameIconUtils makes it. */
public class NickUtils {

    public static String getHeadText(String nick) {
        return NameIconUtils.getIconText(nick);
    }
}
