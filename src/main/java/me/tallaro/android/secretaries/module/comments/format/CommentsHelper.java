/*
 * Static helpers for comment data: they split delimited strings into strings or integers, join
 * lists, turn picked media into image URLs, space up to three labels, cap a count for display, and
 * choose the user's shown name and its type from UserManager.
 */
package me.tallaro.android.secretaries.module.comments.format;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import framework.util.CollectionUtils;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.SelectSinglePictureDialog;

public class CommentsHelper {

    /**
     * A null or empty value gives an empty list, and a value without splitSign gives a one-item
     * list; otherwise String.split treats splitSign as a regular expression and drops trailing
     * empty parts, so "a,b," with "," gives [a, b].
     */
    public static List<String> split(String value, String splitSign) {
        List<String> strings = new ArrayList<>();
        if (value != null && !value.isEmpty()) {
            if (value.contains(splitSign)) {
                String[] values = value.split(splitSign);
                Collections.addAll(strings, values);
            } else {
                //没有 后面几率的话 直接添加第一个
                strings.add(value);
            }
        }
        return strings;
    }

    /**
     * Each part goes through Integer.parseInt, so "3,5" gives [3, 5], while a non-numeric or empty
     * part such as the middle of "1,,2" throws NumberFormatException.
     */
    public static List<Integer> splitToIntegers(String content, String splitSign) {

        List<Integer> list = new ArrayList<>();
        if (content != null && !content.isEmpty()) {
            if (content.contains(splitSign)) {
                String[] ids = content.split(splitSign);
                for (int i = 0; i < ids.length; i++) {
                    list.add(Integer.parseInt(ids[i]));
                }
            } else {
                list.add(Integer.parseInt(content));
            }
        }

        return list;
    }

    /**
     * Returns one URL per item, in order, from SelectSinglePictureDialog.getImageURL; a null or
     * empty list gives an empty result.
     */
    public static List<String> getImageUrls(List<LocalMedia> photos) {

        List<String> imgUrls = new ArrayList<>();

        if (!CollectionUtils.isEmpty(photos)) {
            for (int i = 0; i < photos.size(); i++) {
                String url = SelectSinglePictureDialog.getImageURL(photos.get(i));
                imgUrls.add(url);
            }
        }
        return imgUrls;
    }

    /**
     * join string list by splitSign
     */
    public static String join(List<String> strings, String splitSign) {

        StringBuilder sb = new StringBuilder();

        // A null or empty list returns "" here, so the substring below always has at least one
        // item and its sign to cut.
        if (CollectionUtils.isEmpty(strings)) {
            return sb.toString();
        }
        for (int i = 0; i < strings.size(); i++) {
            sb.append(strings.get(i) + splitSign);
        }
        // Each item is appended with a trailing sign and then the final sign is cut: ["a","b"]
        // with "," builds "a,b," and returns "a,b".
        return sb.toString().substring(0, sb.toString().length() - splitSign.length());
    }

    /**
     * Each non-empty part is trimmed; the first two are followed by two spaces, so ("a ", "", "c")
     * gives "a  c" and ("a", "b", "") gives "a  b  " with trailing spaces.
     */
    public static String joinNonEmpty(String arr1, String arr2, String arr3) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(arr1)) {
            builder.append(arr1.trim() + "  ");
        }
        if (!TextUtils.isEmpty(arr2)) {
            builder.append(arr2.trim() + "  ");
        }
        if (!TextUtils.isEmpty(arr3)) {
            builder.append(arr3.trim());
        }
        return builder.toString();
    }

    /**
     * Counts up to 9999 are printed as they are, and anything larger shows "9999+": 9999 gives
     * "9999" and 10000 gives "9999+".
     */
    public static String formatCount(long count) {
        String goodCount;
        if (count > 9999) {
            goodCount = "9999+";
        } else {
            goodCount = count + "";
        }
        return goodCount;
    }

    /**
     * Uses the real name when it is non-empty and falls back to the nickname otherwise, reading
     * UserManager each time.
     */
    public static String getDisplayName() {
        boolean isRealNameNotEmpty = !TextUtils.isEmpty(UserManager.getInstance().getRealName());

        return isRealNameNotEmpty ? UserManager.getInstance().getRealName() : UserManager.getInstance().getNickName();
    }

    // 2 when only a nick name is available, 1 when a real name is set
    public static int getNameType() {

        return TextUtils.isEmpty(UserManager.getInstance().getRealName()) ? 2 : 1;
    }
}
