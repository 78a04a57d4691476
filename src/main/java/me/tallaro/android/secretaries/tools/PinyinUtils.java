package me.tallaro.android.secretaries.tools;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.regex.Pattern;

/**
 * Pinyin of Chinese names for sorting, letter indexes and search, and the checks on search text.
 * Pinyin and initials come out in lower case, as the searches type them; the letter a name is filed
 * under is a capital, and a name that starts with no letter is filed under "#".
 */
public class PinyinUtils {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final Pattern NUMERIC = Pattern.compile("[0-9]+");
    private static final Pattern PHONE = Pattern.compile("1[0-9]{10}");

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    private static String pinyinOf(char c) {
        try {
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (all != null && all.length > 0) {
                return all[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return String.valueOf(c).toLowerCase();
    }

    /**
     * Whole pinyin, syllables joined, e.g. 张三 gives zhangsan.
     */
    public static String getPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.trim().toCharArray()) {
            sb.append(pinyinOf(c));
        }
        return sb.toString();
    }

    /**
     * First letter of each syllable, e.g. 张三 gives zs.
     */
    public static String getInitials(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.trim().toCharArray()) {
            String p = pinyinOf(c);
            if (p.length() > 0) {
                sb.append(p.charAt(0));
            }
        }
        return sb.toString();
    }

    /**
     * The letter a name is filed under: the first letter of its pinyin as a capital, or "#".
     */
    public static String getFirstLetter(String text) {
        String pinyin = getPinyin(text);
        if (pinyin.length() > 0) {
            char c = Character.toUpperCase(pinyin.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }

    public static String firstLetter(String text) {
        return getFirstLetter(text);
    }

    public static String getInitial(String text) {
        return getFirstLetter(text);
    }

    public static String getFullPinyin(String text) {
        return getPinyin(text);
    }

    public static String fullPinyin(String text) {
        return getPinyin(text);
    }

    public static String toPinyin(String text) {
        return getPinyin(text);
    }

    /**
     * Sort key: the letter a name is filed under.
     */
    public static String toSortKey(String text) {
        return getFirstLetter(text);
    }

    public static String getPinyinInitials(String text) {
        return getInitials(text);
    }

    public static String getShortPinyin(String text) {
        return getInitials(text);
    }

    public static String toPinyinInitials(String text) {
        return getInitials(text);
    }

    public static String initials(String text) {
        return getInitials(text);
    }

    public static boolean containsChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    public static boolean isChinese(String text) {
        return containsChinese(text);
    }

    public static boolean isNumeric(String text) {
        return text != null && NUMERIC.matcher(text).matches();
    }

    public static boolean isDigits(String text) {
        return isNumeric(text);
    }

    public static boolean isAlphabetic(String text) {
        return containsChinese(text);
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Search text a search refuses: blank, or holding other than Chinese, letters and digits.
     */
    public static boolean isValidInput(String text) {
        return isEmpty(text) || !text.trim().matches("[\\u4e00-\\u9fa5a-zA-Z0-9]+");
    }
}
