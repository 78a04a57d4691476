/*
 * Request object for the updateIsInvite service call. It carries a company id and an isInvite
 * flag, and API_NAME and VERSION name the call.
 */
package me.tallaro.android.secretaries.work.global.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UpdateIsInviteRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.service.CompanyService.updateIsInvite";
    public static final String VERSION = "v1";

    private long id;
    private boolean isInvite;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The accessor pair is isInvite and setInvite, without repeating the field's is prefix.
     */
    public boolean isInvite() {
        return isInvite;
    }

    public void setInvite(boolean invite) {
        isInvite = invite;
    }
}
