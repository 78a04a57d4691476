/*
 * Carries a crowd id and a type string for the remote call that sets the do-not-disturb state of a
 * crowd chat. The type is free-form text that this class never checks.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SetChatNoDisturbingRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdMemberService.setChatNoDisturbing";
    public static final String VERSION = "v1";

    private long crowdId;
    private String type;

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
