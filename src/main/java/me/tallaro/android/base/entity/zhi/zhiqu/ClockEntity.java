/*
 * Wraps a single long clockTime value that can be read but not set.
 */
package me.tallaro.android.base.entity.zhi.zhiqu;

import java.util.List;

public class ClockEntity {
    private long clockTime;

    public long getClockTime() {
        return clockTime;
    }
}
