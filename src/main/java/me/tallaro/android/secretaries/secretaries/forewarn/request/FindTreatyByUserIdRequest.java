/*
 * Paging request in which pageNo and pageSize are plain ints. Both default to 0, and nothing here
 * checks that they are positive.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 分页读取当前用户发起的约定。
 */
public class FindTreatyByUserIdRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.operation.client.TreatyService.findTreatyByUserId";
    public static final String VERSION = "v1";
    private int pageNo;
    /**
     * Any int is stored as the page size; no upper bound is applied here.
     */
    private int pageSize;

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
