package me.tallaro.android.base.utils;

/** Pinyin of Chinese text, as the pinyin tool of the older program makes it. */
public class PinyinUtils {

    /** The upper-case first letter of the text's pinyin, "#" when there is none. */
    public static String getFirstLetter(String text) {
        return me.tallaro.android.secretaries.tools.PinyinUtils.getFirstLetter(text);
    }
}
