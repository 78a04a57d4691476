package me.tallaro.android.secretaries.work.ideasbox.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The remote call for one page of the ideas the user published.
 * API_NAME and VERSION select it; the fields are sent with it.
 */
public class ListUserAdvicesRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.advice.service.AdviceService.listUserAdvices";
    public static final String VERSION = "v1";

    private long companyId;
    private int pageNo;
    private int pageSize;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
