package me.tallaro.android.secretaries.common.utils;

import android.text.TextUtils;

/**
 * Wraps text in an html font tag of the given colour, for Html.fromHtml.
 */
public class HtmlColorUtils {

    /** E.g. ("abc", "#333333") gives {@code <font color="#333333">abc</font>}; the text is escaped. */
    public static String toColoredHtml(String text, String color) {
        return "<font color=\"" + color + "\">" + (text == null ? "" : TextUtils.htmlEncode(text)) + "</font>";
    }

    public static String colorize(String text, String color) {
        return toColoredHtml(text, color);
    }
}
