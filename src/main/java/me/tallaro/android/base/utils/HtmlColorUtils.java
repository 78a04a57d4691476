package me.tallaro.android.base.utils;

import android.text.TextUtils;

/** Html text in a colour, for Html.fromHtml. */
public class HtmlColorUtils {

    /** "<font color='#010101'>text</font>"; a null text gives an empty font tag. */
    public static String toColoredHtml(String text, String color) {
        return "<font color='" + color + "'>" + (TextUtils.isEmpty(text) ? "" : TextUtils.htmlEncode(text)) + "</font>";
    }
}
