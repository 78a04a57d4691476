/*
 * Carries a crowd id and a new head image URL for the remote call that edits a crowd's head
 * picture. The URL is stored as a plain String, and nothing here checks its format.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class EditCrowdHeadUrlRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdManageService.editCrowdHeadUrl";
    public static final String VERSION = "v1";

    private long crowdId;
    private String headUrl;

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
