package me.tallaro.android.secretaries.module.zhi.zhiqu.util;

import java.util.List;

/**
 * Turns an online activity's week days (1 is Monday ... 7 is Sunday, as the publish screen sends
 * them) into the text the detail screen shows, e.g. [1, 3] gives "周一,周三".
 */
public class WeekDayFormatter {
    private static final String[] NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static String format(List<Integer> days) {
        StringBuilder text = new StringBuilder();
        if (days == null) {
            return text.toString();
        }
        for (Integer day : days) {
            if (day == null || day < 1 || day > NAMES.length) {
                continue;
            }
            if (text.length() > 0) {
                text.append(",");
            }
            text.append(NAMES[day - 1]);
        }
        return text.toString();
    }
}
