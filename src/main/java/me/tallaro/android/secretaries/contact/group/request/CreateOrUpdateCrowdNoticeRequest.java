/*
 * Carries a crowd id and notice text for a single remote call that both creates and updates a
 * crowd notice, so the same object serves either case. Nothing in this class decides which of the
 * two happens.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CreateOrUpdateCrowdNoticeRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdManageService.createOrUpdateCrowdNotice";
    public static final String VERSION = "v1";

    private long crowdId;
    private String crowdNotice;

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
    }

    public String getCrowdNotice() {
        return crowdNotice;
    }

    public void setCrowdNotice(String crowdNotice) {
        this.crowdNotice = crowdNotice;
    }
}
