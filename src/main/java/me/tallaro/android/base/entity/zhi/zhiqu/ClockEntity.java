package me.tallaro.android.base.entity.zhi.zhiqu;

import java.util.List;

public class ClockEntity {
    private String clockTime;

    public String getClockTime() {
        return clockTime;
    }
}
