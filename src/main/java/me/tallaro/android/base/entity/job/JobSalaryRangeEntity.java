/*
 * A salary range label as a string with a select flag; neither can be changed through this class.
 */
package me.tallaro.android.base.entity.job;

import java.util.List;

public class JobSalaryRangeEntity {
    private boolean select;
    private String range;

    public boolean isSelect() {
        return select;
    }

    public String getRange() {
        return range;
    }
}
