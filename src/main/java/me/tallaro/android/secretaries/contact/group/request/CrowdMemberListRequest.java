/*
 * Carries only the crowd id for the remote crowd member list call; an id that is never set stays
 * 0, Java's default for a long.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CrowdMemberListRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdManageService.crowdMemberList";
    public static final String VERSION = "v1";

    private long crowdId;

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
    }
}
