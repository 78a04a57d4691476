/*
 * Request object for the privacyButtonSet service that names one privacy setting in function and
 * gives its new state in onOff.
 */
package me.tallaro.android.secretaries.mine.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 设置隐私信息
 *
 */

public class PrivacyInfoSetRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.service.PrivacySetService.privacyButtonSet";
    public static final String VERSION = "v1";

    private String function;
    /**
     * PrivacySwitchCheckListener sets 1 for on and 0 for off. This class checks no value.
     */
    private int onOff;

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public int getOnOff() {
        return onOff;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }
}
