/*
 * Carries only the crowd id whose notice the remote call deletes. It pairs with the
 * create-or-update and get notice requests, which take the same id.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DeleteCrowdNoticeRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdManageService.deleteCrowdNotice";
    public static final String VERSION = "v1";

    private long crowdId;

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
    }
}
