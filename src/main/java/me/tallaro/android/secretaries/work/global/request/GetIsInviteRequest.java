package me.tallaro.android.secretaries.work.global.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The remote call for the company's invite switch.
 * API_NAME and VERSION select it; the fields are sent with it.
 */
public class GetIsInviteRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.service.CompanyService.getIsInvite";
    public static final String VERSION = "v1";

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
