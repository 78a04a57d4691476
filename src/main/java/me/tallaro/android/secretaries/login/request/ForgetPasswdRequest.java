/*
 * Request for the forget-password API carrying phone, sm code and new password. The phone setter
 * passes its input through PhoneFormatUtils.format before storing it, while sm is stored exactly
 * as given; the getters return the stored values.
 */
package me.tallaro.android.secretaries.login.request;

import me.tallaro.android.secretaries.common.utils.PhoneFormatUtils;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ForgetPasswdRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.mtop.UserService.forget";
    public static final String VERSION = "v1";

    private String phone;
    private String sm;
    private String newPass;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = PhoneFormatUtils.format(phone);
    }

    public String getSm() {
        return sm;
    }

    public void setSm(String sm) {
        this.sm = sm;
    }

    public String getNewPass() {
        return newPass;
    }

    public void setNewPass(String newPass) {
        this.newPass = PhoneFormatUtils.format(newPass);
    }
}
