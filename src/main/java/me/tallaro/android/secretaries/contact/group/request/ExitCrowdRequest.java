/*
 * Carries only the crowd id for the remote call that leaves a crowd; it is the counterpart of the
 * join crowd request.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ExitCrowdRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdMemberService.exitCrowd";
    public static final String VERSION = "v1";

    private long crowdId;

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
    }
}
