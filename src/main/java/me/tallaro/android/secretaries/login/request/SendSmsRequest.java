/*
 * SMS code request. In RegisterActivity only the phone is set, so timeExpire stays at the int
 * default of 0 there, and the phone is stored without formatting.
 */
package me.tallaro.android.secretaries.login.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SendSmsRequest  implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.inside.uc.auth.client.IdentifyingCodeService.sendZhime";
    public static final String VERSION = "v1";

    private String phone;
    private int timeExpire;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getTimeExpire() {
        return timeExpire;
    }

    public void setTimeExpire(int timeExpire) {
        this.timeExpire = timeExpire;
    }
}
