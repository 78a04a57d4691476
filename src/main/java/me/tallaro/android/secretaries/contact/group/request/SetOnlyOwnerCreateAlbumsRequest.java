/*
 * Holds the two values sent with the remote call named by API_NAME and VERSION: which crowd it
 * concerns and a type string whose values the server defines.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SetOnlyOwnerCreateAlbumsRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdMasterService.setOnlyOwnerCreateAlbums";
    public static final String VERSION = "v1";

    /**
     * Defaults to 0 until setCrowdId runs, since a long field cannot hold null.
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
