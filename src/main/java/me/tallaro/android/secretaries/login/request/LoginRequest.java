/*
 * Login request for the endpoint named by API_NAME, carrying one identifier that may be an
 * account, phone or email, plus a password. The identifier setter runs its input through
 * PhoneFormatUtils.format before storing it.
 */
package me.tallaro.android.secretaries.login.request;

import me.tallaro.android.secretaries.common.utils.PhoneFormatUtils;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LoginRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.client.sys.login";
    public static final String VERSION = "v1";

    private String accountOrPhoneOrEmail;
    private String passWd;

    public String getAccountOrPhoneOrEmail() {
        return accountOrPhoneOrEmail;
    }

    public void setAccountOrPhoneOrEmail(String accountOrPhoneOrEmail) {
        this.accountOrPhoneOrEmail = PhoneFormatUtils.format(accountOrPhoneOrEmail);
    }

    public String getPassWd() {
        return passWd;
    }

    public void setPassWd(String passWd) {
        this.passWd = PhoneFormatUtils.format(passWd);
    }
}
