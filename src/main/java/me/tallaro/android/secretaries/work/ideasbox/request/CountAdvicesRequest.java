package me.tallaro.android.secretaries.work.ideasbox.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The remote call for the counts of the company's ideas box.
 * API_NAME and VERSION select it; the fields are sent with it.
 */
public class CountAdvicesRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.advice.service.AdviceService.countAdvices";
    public static final String VERSION = "v1";

    private long companyId;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }
}
