/*
 * Parameter object for one page of the message box list, marked as an MTOP data object with
 * API_NAME and VERSION constants; besides pageNum and pageSize it carries a newsType number.
 */
package me.tallaro.android.secretaries.message.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 消息盒子列表请求
 */
public class GetMsgBoxListRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.newpoint.service.NewpointSysService.listSysNews";
    public static final String VERSION = "v1";

    private int pageNum;
    private int pageSize;
    /**
     * newsType is a plain int with no values defined here; like the paging fields, it stays 0
     * unless set.
     */
    private int newsType;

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

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }
}
