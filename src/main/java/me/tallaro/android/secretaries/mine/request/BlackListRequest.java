/*
 * A request bean for a paged list; API_NAME and VERSION name the remote call. pageNum and pageSize
 * are its parameters, and both read 0 until set, because nothing here gives a default or checks
 * the range.
 */
package me.tallaro.android.secretaries.mine.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 黑名单列表请求
 */
public class BlackListRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.service.BlackListService.blackUserList";
    public static final String VERSION = "v1";

    private int pageNum;
    private int pageSize;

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
