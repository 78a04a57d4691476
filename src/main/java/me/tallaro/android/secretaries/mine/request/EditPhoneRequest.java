/*
 * Carries a phone number and a code for the phone-change call named by API_NAME and VERSION. Both
 * strings start as null and are stored as given, with no format check here.
 */
package me.tallaro.android.secretaries.mine.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 修改绑定手机请求
 */
public class EditPhoneRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.mtop.UserService.editUserPhone";
    public static final String VERSION = "v1";

    private String code;
    private String phone;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
