/*
 * Carries only the crowd id for the remote call that dissolves a crowd on the owner's behalf; an
 * id that is never set stays 0.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DissolveCrowdForOwnerRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdService.dissolveCrowdForOwner";
    public static final String VERSION = "v1";

    private long crowdId;

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
    }
}
