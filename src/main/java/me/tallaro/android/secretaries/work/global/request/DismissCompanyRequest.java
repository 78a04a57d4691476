package me.tallaro.android.secretaries.work.global.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The remote call for dissolving the company.
 * API_NAME and VERSION select it; the fields are sent with it.
 */
public class DismissCompanyRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.service.CompanyService.dissolveCompany";
    public static final String VERSION = "v1";

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
