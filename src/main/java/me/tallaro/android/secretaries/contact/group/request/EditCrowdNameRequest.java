package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for CrowdManageService.editCrowdName: renames a group. Its instance fields become the call's
 * parameters under their own names.
 */
public class EditCrowdNameRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdManageService.editCrowdName";
    public static final String VERSION = "v1";

    private long crowdId;
    private String crowdName;

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
    }

    public String getCrowdName() {
        return crowdName;
    }

    public void setCrowdName(String crowdName) {
        this.crowdName = crowdName;
    }
}
