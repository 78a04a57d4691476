/*
 * An MTOP request for the password-check API with a single field; the setter stores the value
 * after passing it through PhoneFormatUtils.encode.
 */
package me.tallaro.android.secretaries.request;

import me.tallaro.android.secretaries.common.utils.PhoneFormatUtils;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PwdCheckRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.mtop.UserService.checkThePassword";
    public static final String VERSION = "v1";

    private String pass;

    public String getPass() {
        return pass;
    }

    /**
     * Because encoding happens here, getPass returns the encoded form rather than the input.
     */
    public void setPass(String password) {
        this.pass = PhoneFormatUtils.encode(password);
    }
}
