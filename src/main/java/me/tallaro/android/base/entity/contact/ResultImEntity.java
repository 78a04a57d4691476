/*
 * Carries a boolean result flag with an imId string; neither field can be changed through this
 * class.
 */
package me.tallaro.android.base.entity.contact;

import java.util.List;

public class ResultImEntity {
    private boolean result;
    private String imId;

    public boolean isResult() {
        return result;
    }

    public String getImId() {
        return imId;
    }
}
