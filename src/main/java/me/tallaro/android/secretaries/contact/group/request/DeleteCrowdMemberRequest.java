/*
 * Carries a crowd id and a memberIds string for the remote call that removes members from a crowd.
 * All the ids travel in one String, so the caller must build that string before setting it.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DeleteCrowdMemberRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdMasterService.deleteCrowdMember";
    public static final String VERSION = "v1";

    private long crowdId;
    private String memberIds;

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
    }

    public String getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(String memberIds) {
        this.memberIds = memberIds;
    }
}
