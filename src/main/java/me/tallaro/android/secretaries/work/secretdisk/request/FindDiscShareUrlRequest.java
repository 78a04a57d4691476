/*
 * Asks the remote service named by API_NAME at VERSION for the share link of one entry. companyId
 * names the company and id names the entry; if either is unset, it goes out as 0.
 */
package me.tallaro.android.secretaries.work.secretdisk.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for the share link of an entry.
 */
public class FindDiscShareUrlRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.disc.service.DiscService.findDiscShareUrl";
    public static final String VERSION = "v1";

    private long companyId;
    private long id;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
