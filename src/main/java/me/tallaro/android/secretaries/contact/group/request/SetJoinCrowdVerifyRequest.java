/*
 * Carries the data for one remote call, named by API_NAME and VERSION: a crowd id and a type
 * string, set through the setters before the object is sent.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SetJoinCrowdVerifyRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdMasterService.setJoinCrowdVerify";
    public static final String VERSION = "v1";

    /**
     * Stays 0 until setCrowdId is called, because a primitive long cannot be null.
     */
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
