/*
 * Request object for the editLoginPassword service that carries the current password and the new
 * password entered twice. Each setter stores the result of PhoneFormatUtils.format on its
 * argument, not the raw text, so each getter returns the formatted value.
 */
package me.tallaro.android.secretaries.mine.request;

import me.tallaro.android.secretaries.common.utils.PhoneFormatUtils;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 修改登录密码请求
 *
 */

public class EditPwdRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.mtop.UserService.editLoginPassword";
    public static final String VERSION = "v1";

    private String pass;
    private String newPass;
    /**
     * The second entry of the new password. Nothing in this class checks that it equals newPass.
     */
    private String newPass2;

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = PhoneFormatUtils.format(pass);
    }

    public String getNewPass() {
        return newPass;
    }

    public void setNewPass(String newPass) {
        this.newPass = PhoneFormatUtils.format(newPass);
    }

    public String getNewPass2() {
        return newPass2;
    }

    public void setNewPass2(String newPass2) {
        this.newPass2 = PhoneFormatUtils.format(newPass2);
    }

}
