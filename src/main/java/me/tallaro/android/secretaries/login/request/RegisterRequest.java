/*
 * Plain registration request that RegisterActivity.doRegister fills from trimmed form fields. The
 * phone setter stores PhoneFormatUtils.format of its input, while sm and enterpriseName are stored
 * unchanged. API_NAME and VERSION name the registered endpoint at v1.
 */
package me.tallaro.android.secretaries.login.request;

import me.tallaro.android.secretaries.common.utils.PhoneFormatUtils;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RegisterRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.mtop.UserService.registered";
    public static final String VERSION = "v1";

    private String phone;
    private String passWd;
    private String sm;
    /**
     * May be empty, because RegisterActivity never requires a company name.
     */
    private String enterpriseName;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = PhoneFormatUtils.format(phone);
    }

    public String getPassWd() {
        return passWd;
    }

    public void setPassWd(String passWd) {
        this.passWd = PhoneFormatUtils.format(passWd);
    }

    public String getSm() {
        return sm;
    }

    public void setSm(String sm) {
        this.sm = sm;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }
}
