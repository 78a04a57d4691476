package me.tallaro.android.secretaries.work.global.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The remote call for one page of applications to join the company.
 * API_NAME and VERSION select it; the fields are sent with it.
 */
public class GetCompanyMembersRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.department.service.MemberService.listCompanyMembers";
    public static final String VERSION = "v1";

    private long id;
    private int pageNum;
    private int pageSize;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
