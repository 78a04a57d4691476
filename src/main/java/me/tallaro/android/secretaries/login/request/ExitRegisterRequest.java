package me.tallaro.android.secretaries.login.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks whether a phone number is already registered; the answer is {"result": true|false}.
 */
public class ExitRegisterRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.client.sys.existRegister";
    public static final String VERSION = "v1";

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
