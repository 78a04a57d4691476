package me.tallaro.android.secretaries.work.notice.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The remote call for one page of the user's read or unread notices.
 * API_NAME and VERSION select it; the fields are sent with it.
 */
public class ListUserNoticesRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.notice.service.NoticeService.listUserNotices";
    public static final String VERSION = "v1";

    private long companyId;
    private int pageNo;
    private int pageSize;
    private boolean read;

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

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
