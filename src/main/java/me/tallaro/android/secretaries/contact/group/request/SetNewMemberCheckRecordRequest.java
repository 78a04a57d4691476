/*
 * Request data object for the call named by API_NAME at VERSION; callers fill in the crowd id and
 * the type string before sending it.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SetNewMemberCheckRecordRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdMasterService.setNewMemberCheckRecord";
    public static final String VERSION = "v1";

    /**
     * A primitive long, so an unset id is sent as 0 rather than left out.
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
