/*
 * Carries the address-book ids for the remote call that creates a personal crowd.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CreateCrowdForPersonalRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdService.createCrowdForPersonal";
    public static final String VERSION = "v1";

    /**
     * Starts at 0, the same value Java gives any unset long, so a request built without setCrowdId
     * carries 0.
     */
    private long crowdId = 0;
    private String addressBooksIds;

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
    }

    public String getAddressBooksIds() {
        return addressBooksIds;
    }

    public void setAddressBooksIds(String addressBooksIds) {
        this.addressBooksIds = addressBooksIds;
    }
}
