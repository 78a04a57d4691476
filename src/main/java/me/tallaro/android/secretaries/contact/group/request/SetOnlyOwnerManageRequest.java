/*
 * Request data object for the call named by API_NAME at VERSION, holding the crowd id and the type
 * string that the caller sets before the request is sent.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SetOnlyOwnerManageRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdMasterService.setOnlyOwnerManage";
    public static final String VERSION = "v1";

    /**
     * A long that is 0 until set; it is never null.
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
