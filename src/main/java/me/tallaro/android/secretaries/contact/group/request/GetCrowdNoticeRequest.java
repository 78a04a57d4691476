/*
 * Carries only the crowd id whose notice the remote call reads. The create-or-update and delete
 * notice requests take the same id.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetCrowdNoticeRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdManageService.getCrowdNotice";
    public static final String VERSION = "v1";

    private long crowdId;

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
    }
}
